/*
 * Receiver that casts each accepted object to String and forwards it in a one-element array to
 * MessageSink.dispatch, with the current time truncated to int.
 */
package com.welrorel.protection.android;

final class MessageForwarder implements com.welrorel.protection.functional.Receiver {
    public static final MessageForwarder INSTANCE = new MessageForwarder();

    public MessageForwarder() {
    }

    @Override
    public final void accept(Object o) {
        app.tango.util.MessageSink.dispatch(new Object[]{(String) o}, -369015413, 369015413,
                (int) System.currentTimeMillis());
    }
}
