/*
 * Implements ThrowableTransformer by cutting any stack trace longer than maxFrames down to exactly
 * maxFrames frames. The leading frames and the trailing frames are kept and the middle is dropped.
 */
package com.pelvinex.mobileEnablement.displayCard.trace;

import com.pelvinex.mobileEnablement.displayCard.dispatch.ThrowableTransformer;

public final class StackTraceTrimmer implements ThrowableTransformer {

    private final int maxFrames;

    public StackTraceTrimmer(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    // Keeps the first and last frames of an overly long stack trace.
    @Override
    public Throwable trimStackTrace(Throwable throwable) {
        if (throwable != null) {
            if (throwable.getStackTrace().length > this.maxFrames) {
                // With an odd limit the head gets the extra frame. For example, maxFrames 5 on a
                // 20-frame trace keeps frames 0-2 and 18-19.
                int tailCount = this.maxFrames / 2;
                int headCount = this.maxFrames - tailCount;
                StackTraceElement[] stackTraceElementArr = new StackTraceElement[this.maxFrames];
                System.arraycopy(throwable.getStackTrace(), 0, stackTraceElementArr, 0, headCount);
                System.arraycopy(throwable.getStackTrace(), throwable.getStackTrace().length - tailCount, stackTraceElementArr, headCount, tailCount);
                // The same Throwable is modified and returned. Short traces and null input pass
                // through unchanged.
                throwable.setStackTrace(stackTraceElementArr);
            }
            return throwable;
        }
        return null;
    }
}
