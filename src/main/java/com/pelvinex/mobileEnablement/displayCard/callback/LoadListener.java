/*
 * Interface that hands a loaded AuthorizationRequest to whoever implements onLoaded.
 */
package com.pelvinex.mobileEnablement.displayCard.callback;

import com.pelvinex.mobileEnablement.displayCard.e.AuthorizationRequest;

public interface LoadListener {
    void onLoaded(AuthorizationRequest request);
}
