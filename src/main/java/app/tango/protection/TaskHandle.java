package app.tango.protection;

import com.welrorel.protection.functional.setSubclassErrorHandlingOn;

import java.util.concurrent.Future;

public interface TaskHandle {
    void clear();

    setSubclassErrorHandlingOn<Future<TaskResult>> pending();
}
