/*
 * Counts activity creations, resumptions and pauses reported by the Application, and turns a
 * snapshot of those counts into a sample object. The counters and the latest sample share the
 * instance lock: the three counting callbacks and both sampling methods are synchronized.
 * Protection copies the counts under the lock and submits only the object's construction to a
 * single worker thread. As a result, getToken may return a Future that is not yet done.
 */
package app.tango.o;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.welrorel.protection.functional.Maybe;
import com.welrorel.protection.functional.Result;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Watches the app's activities through the Application's lifecycle callbacks and counts what
 * happens; setOnScrollChangeListener takes a sample every minute.
 */
public final class setOnLongClickListener implements Application.ActivityLifecycleCallbacks {
    /**
     * There is one worker, so samples are built in the order Protection submits them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int created;
    private int resumed;
    private int paused;
    private int samples;
    /**
     * Only the newest Future is kept; the next sample replaces it.
     */
    private Future<setHorizontalScrollbarThumbDrawable> latest;

    private setOnLongClickListener() {
    }

    /** Fails when the context does not lead to the Application. */
    public static Result<setOnLongClickListener, Exception> forContext(Context context) {
        // Any Context will do, because its application context is used. If that is not an
        // Application, nothing is registered.
        Context application = context.getApplicationContext();
        if (!(application instanceof Application)) {
            return Result.ofError(new IllegalArgumentException("no Application to monitor"));
        }
        // Only events after this registration are counted; activities created earlier are missed.
        setOnLongClickListener monitor = new setOnLongClickListener();
        ((Application) application).registerActivityLifecycleCallbacks(monitor);
        return Result.ofValue(monitor);
    }

    /** Takes a sample of the counts on the monitor's own thread. */
    public synchronized void Protection() {
        // Copied into final locals under the lock, so the sample shows the counts at this call
        // even if callbacks run before the worker builds it.
        final int c = created;
        final int r = resumed;
        final int p = paused;
        // Incremented before use, so the first call records sample 1.
        final int n = ++samples;
        final long at = SystemClock.elapsedRealtime();
        latest = executor.submit(new Callable<setHorizontalScrollbarThumbDrawable>() {
            @Override
            public setHorizontalScrollbarThumbDrawable call() {
                return new setHorizontalScrollbarThumbDrawable(c, r, p, n, at);
            }
        });
    }

    /** The latest sample, once one has been taken. */
    public synchronized Maybe<Future<setHorizontalScrollbarThumbDrawable>> getToken() {
        // Empty until Protection has run at least once.
        return Maybe.ofNullable(latest);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created++;
    }

    /**
     * Started, stopped, state-saving and destroyed events are not counted.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        paused++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
