/*
 * Declares a handle that can be cleared and that exposes an optional pending Future of
 * setHorizontalScrollbarThumbDrawable.
 */
package app.tango.protection;

import app.tango.o.setHorizontalScrollbarThumbDrawable;
import com.welrorel.protection.functional.Maybe;

import java.util.concurrent.Future;

public interface TaskHandle {
    void clear();

    Maybe<Future<setHorizontalScrollbarThumbDrawable>> pending();
}
