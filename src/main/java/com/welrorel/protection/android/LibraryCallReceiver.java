/*
 * Receiver that casts each accepted value to String and forwards it in a one-element array to
 * LibraryCalls.dispatch, discarding whatever that call returns.
 */
package com.welrorel.protection.android;

import app.tango.internal.LibraryCalls;

import com.welrorel.protection.functional.Receiver;

final class LibraryCallReceiver implements Receiver {
    public static final LibraryCallReceiver INSTANCE = new LibraryCallReceiver();

    public LibraryCallReceiver() {
    }

    @Override
    public final void accept(Object obj) {
        LibraryCalls.dispatch(new Object[]{(String) obj}, -1115906663, 1115906666, (int) System.currentTimeMillis());
    }
}
