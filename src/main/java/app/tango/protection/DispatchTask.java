package app.tango.protection;

import java.util.concurrent.Executor;

/**
 * Captures a handler, an executor and a token so the handler call can run later as a Runnable.
 */
final class DispatchTask implements Runnable {
    private final Executor executor;
    private final RefreshingCache handler;
    private final com.welrorel.protection.functional.TokenSupplier token;

    public DispatchTask(RefreshingCache cache, Executor executor, com.welrorel.protection.functional.TokenSupplier token) {
        this.handler = cache;
        this.executor = executor;
        this.token = token;
    }

    @Override
    public final void run() {
        // All the work is done by RefreshingCache.access$3300; this class only carries its three
        // arguments.
        RefreshingCache.access$3300(this.handler, this.executor, this.token);
    }
}
