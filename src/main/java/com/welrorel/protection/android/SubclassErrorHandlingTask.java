/*
 * Runnable that passes its stored TokenModelProvider and ResultHolder to
 * TokenModelProvider.access$3400, so that call happens only when run() is invoked.
 */
package com.welrorel.protection.android;

final class SubclassErrorHandlingTask implements Runnable {

    private final TokenModelProvider            mProtection;
    private final app.tango.internal.ResultHolder mPolicy;

    public SubclassErrorHandlingTask(TokenModelProvider protection, app.tango.internal.ResultHolder policy) {
        mProtection = protection;
        mPolicy     = policy;
    }

    @Override
    public void run() {
        TokenModelProvider.access$3400(mProtection, mPolicy);
    }
}
