/*
 * Single-method hook that receives a Throwable and returns a possibly altered one.
 */
package com.pelvinex.mobileEnablement.displayCard.dispatch;

public interface ThrowableTransformer {

    Throwable trimStackTrace(Throwable throwable);
}
