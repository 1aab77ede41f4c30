/*
 * Interface that reports how a request ended: an AuthorizationResponse on success or a
 * NetworkError on failure, each passed along with the LoadListener involved.
 */
package com.pelvinex.mobileEnablement.displayCard.callback;

import com.pelvinex.mobileEnablement.displayCard.e.AuthorizationResponse;
import com.pelvinex.mobileFoundation.dataProvider.NetworkError;

public interface ResultCallback {
    void onSuccess(LoadListener listener, AuthorizationResponse response);

    void onError(LoadListener listener, NetworkError error);
}
