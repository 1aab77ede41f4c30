package com.welrorel.protection.android;

import app.tango.internal.ResultHolder;

/**
 * Runnable that passes the service and config to TokenModelProvider.access$3300 when run.
 */
final class LoadTokenTask implements Runnable {
    private final TokenModelProvider blocking;
    private final ResultHolder config;

    public LoadTokenTask(TokenModelProvider blocking, ResultHolder config) {
        this.blocking = blocking;
        this.config = config;
    }

    @Override
    public final void run() {
        TokenModelProvider.access$3300(this.blocking, this.config);
    }
}
