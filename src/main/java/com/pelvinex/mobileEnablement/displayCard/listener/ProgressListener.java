/*
 * Callback that receives a progress count together with the total it counts toward.
 */
package com.pelvinex.mobileEnablement.displayCard.listener;

public interface ProgressListener {
    void onProgress(int progress, int total);
}
