package com.welrorel.protection.android;

import app.tango.internal.TokenConfig;

/**
 * Runnable that passes the service and config to TokenService.access$3300 when run.
 */
final class LoadTokenTask implements Runnable {
    private final TokenService blocking;
    private final TokenConfig config;

    public LoadTokenTask(TokenService blocking, TokenConfig config) {
        this.blocking = blocking;
        this.config = config;
    }

    @Override
    public final void run() {
        TokenService.access$3300(this.blocking, this.config);
    }
}
