/*
 * Groups three holders, one per device check, each holding a Boolean outcome or the exception the
 * check failed with. The challenge solver reduces each holder to a pass flag that requires no
 * error and true.
 */
package com.welrorel.protection.model;

import app.tango.internal.ResultHolder;
import com.welrorel.protection.functional.Result;

/** The three device checks TokenModelProvider runs in parallel, each filled in when its check ends. */
public final class CheckResults {
    public final ResultHolder<Result<Boolean, Exception>> first;
    public final ResultHolder<Result<Boolean, Exception>> second;
    public final ResultHolder<Result<Boolean, Exception>> third;

    public CheckResults(ResultHolder<Result<Boolean, Exception>> first, ResultHolder<Result<Boolean, Exception>> second,
            ResultHolder<Result<Boolean, Exception>> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
