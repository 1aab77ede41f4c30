package com.welrorel.protection.android;

/**
 * Captures the core and policy now, so the work happens only when this Runnable is run.
 */
final class SubclassErrorHandlingTask implements Runnable {

    private final ProtectionCore            mProtection;
    private final app.tango.internal.Config mPolicy;

    public SubclassErrorHandlingTask(ProtectionCore protection, app.tango.internal.Config policy) {
        mProtection = protection;
        mPolicy     = policy;
    }

    @Override
    public void run() {
        ProtectionCore.access$3400(mProtection, mPolicy);
    }
}
