/*
 * Adapts Receiver so each accepted object is cast to TaskHandle and handed to
 * TaskRegistry.getInstance; INSTANCE is a shared instance.
 */
package app.tango.protection;

import com.welrorel.protection.functional.Receiver;

final class TaskHandleReceiver implements Receiver {
    public static final TaskHandleReceiver INSTANCE = new TaskHandleReceiver();

    public TaskHandleReceiver() {}

    @Override
    public final void accept(Object resource) {
        TaskRegistry.getInstance((TaskHandle)resource);
    }
}
