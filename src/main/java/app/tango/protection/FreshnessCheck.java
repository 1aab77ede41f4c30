/*
 * A Transformer bound to one RefreshTask. transform hands the task and the value to
 * RefreshTask.dispatch and returns the result unchanged, with the task's identity hash code as the
 * last argument.
 */
package app.tango.protection;

import com.welrorel.protection.functional.Transformer;

/** Whether a cached value still passes the refresh task's check at the current clock reading. */
final class FreshnessCheck implements Transformer {
    private final RefreshingCache.RefreshTask task;

    FreshnessCheck(RefreshingCache.RefreshTask task) {
        this.task = task;
    }

    @Override
    public Object transform(Object value) {
        return RefreshingCache.RefreshTask.dispatch(new Object[]{task, value}, -446480067, 446480067,
                System.identityHashCode(task));
    }
}
