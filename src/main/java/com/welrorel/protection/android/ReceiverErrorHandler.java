/*
 * ErrorHandler that hands each Throwable, together with the Receiver given at construction, to
 * Protection.access$3900 and returns that method's boolean.
 */
package com.welrorel.protection.android;

final class ReceiverErrorHandler implements ErrorHandler {
    private final com.welrorel.protection.functional.Receiver receiver;

    public ReceiverErrorHandler(com.welrorel.protection.functional.Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final boolean handleError(Throwable e) {
        return Protection.access$3900(receiver, e);
    }
}
