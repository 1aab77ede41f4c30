package com.welrorel.protection.android;

import app.tango.internal.TokenConfig;

/**
 * Runnable that passes the service and config to TokenService.access$3700 when run.
 */
final class FetchTokenTask implements Runnable {
    private final TokenService blocking;
    private final TokenConfig config;

    public FetchTokenTask(TokenService blocking, TokenConfig config) {
        this.blocking = blocking;
        this.config = config;
    }

    @Override
    public final void run() {
        TokenService.access$3700(this.blocking, this.config);
    }
}
