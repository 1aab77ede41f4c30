package app.tango.protection;

import com.welrorel.protection.functional.Maybe;

import java.util.concurrent.Future;

public interface TaskHandle {
    void clear();

    Maybe<Future<TaskResult>> pending();
}
