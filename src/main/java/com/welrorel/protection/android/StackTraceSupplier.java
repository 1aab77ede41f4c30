/*
 * Captures the current thread's stack as an array of StackFrame values. Every entry point (get,
 * create and captureFrames) goes through the static dispatch, which computes a selector from its
 * three int arguments: selector 1 walks a fresh Exception's stack trace into StackFrame objects, 2
 * builds a new instance, and any other value runs supplyFrames, which calls dispatch again. The
 * static opaqueState and opaqueCounter are shared by all instances and rewritten on each path, and
 * supplyFrames reads opaqueCounter to decide whether it throws ArithmeticException.
 */
package com.welrorel.protection.android;

import app.tango.core.NonNullPicker;

import com.welrorel.protection.functional.TokenSupplier;
import com.welrorel.protection.model.StackFrame;

import java.util.ArrayList;
import java.util.Collection;

public final class StackTraceSupplier implements TokenSupplier<StackFrame[]> {
    private static int opaqueState;
    private static int opaqueCounter = 1;

    /**
     * Casts args[0] only, then fetches frames through dispatch; with opaqueCounter odd (it starts
     * at 1) both parity tests pass, with it even the first branch throws.
     */
    private static Object supplyFrames(Object[] args) {
        StackTraceSupplier stackTraceSupplier = (StackTraceSupplier) args[0];
        // next is opaqueCounter + 15, so it is odd exactly when opaqueCounter is even; the initial
        // counter 1 gives 16 and takes the else branch.
        int next = StackTraceSupplier.opaqueCounter + 15;
        opaqueState = next % 128;
        StackFrame[] frames;
        if (next % 2 != 0) {
            frames = (StackFrame[]) dispatch(new Object[0], -1730703998, 1730703999,
                    (int) System.currentTimeMillis());
            // Integer division by zero raises ArithmeticException here, so the frames fetched just
            // above are not returned on this path.
            int trap = 14 / 0;
        } else {
            frames = (StackFrame[]) dispatch(new Object[0], -1730703998, 1730703999,
                    (int) System.currentTimeMillis());
        }
        int counter = StackTraceSupplier.opaqueCounter;
        // xor plus twice the and is addition, so sum is counter + 0x1c, and ~sum + 2*sum is sum -
        // 1, making check counter + 27: 28 for counter 1, which is even.
        int sum = (counter ^ 0x1c) + ((counter & 0x1c) << 1);
        int check = ~sum + (sum << 1);
        opaqueState = check % 128;
        if (check % 2 != 0) {
            int trap = 16 / 0;
        }
        return frames;
    }

    @Override
    public final StackFrame[] get() {
        // Uses this object's identity hash as salt instead of the clock and passes itself as
        // args[0].
        return (StackFrame[]) dispatch(new Object[]{this}, 1009041334, -1009041334, System.identityHashCode(this));
    }

    /**
     * Private, so the only instances come from the selector 2 branch of dispatch.
     */
    private StackTraceSupplier() {
    }

    /**
     * Static factory returning the dispatch result for these keys cast to StackTraceSupplier; any
     * other result type throws ClassCastException.
     */
    static StackTraceSupplier create() {
        return (StackTraceSupplier) dispatch(new Object[0], -353476973, 353476975, (int) System.currentTimeMillis());
    }

    /**
     * Uses the same key and offset as the calls inside supplyFrames, with an empty argument array.
     */
    private static StackFrame[] captureFrames() {
        return (StackFrame[]) dispatch(new Object[0], -1730703998, 1730703999, (int) System.currentTimeMillis());
    }

    // Selects the operation from the key arguments
    public static Object dispatch(Object[] args, int key, int offset, int salt) {
        int notOffset = ~offset;
        int notSalt = ~salt;
        int selector = key * 989 + offset * -987 + (~(notOffset | notSalt | key) | ~(key | offset | salt)) * 988
                + (key | notOffset) * -988
                + (~(key | notSalt | offset) | (~(salt | notOffset) | ~(~key | notOffset))) * 988;
        Object result;
        // Selector 1 builds frames from the current stack, 2 creates an instance, anything else
        // calls supplyFrames; args is read only by the branch taken.
        if (selector != 1) {
            if (selector != 2) {
                result = supplyFrames(args);
            } else {
                result = new StackTraceSupplier();
                int counter = StackTraceSupplier.opaqueCounter;
                // The xor/and form is plain addition, so opaqueState becomes (opaqueCounter + 123)
                // % 128.
                StackTraceSupplier.opaqueState = ((counter ^ 0x7b) + ((counter & 0x7b) << 1)) % 128;
            }
        } else {
            // Copy of the current stack trace
            Collection collection = new ArrayList<>();
            // The trace of a new Exception is this thread's stack as seen from dispatch itself and
            // its callers; it is passed with an empty array to NonNullPicker.dispatch and the
            // result becomes the element array.
            StackTraceElement[] elements = (StackTraceElement[]) NonNullPicker.dispatch(new Object[]{new Exception()
                    .getStackTrace(), new StackTraceElement[0]}, 193805723, -193805723,
                    (int) System.currentTimeMillis());
            int length = elements.length;
            int state = StackTraceSupplier.opaqueState;
            // 2*(a|b) - (a^b) is a+b, so opaqueCounter becomes (opaqueState + 53) % 128, the value
            // supplyFrames later tests for parity.
            StackTraceSupplier.opaqueCounter = (((state | 0x35) << 1) - (state ^ 0x35)) % 128;
            int index = 0;
            while (index < length) {
                StackTraceElement element = elements[index];
                Object[] methodArgs = new Object[2];
                Object[] fileArgs = new Object[2];
                // Class, file and method names each go to NonNullPicker.dispatch paired with an
                // empty string, since getFileName and similar accessors can return null.
                String className = (String) NonNullPicker.dispatch(new Object[]{element.getClassName(), ""}, 193805723,
                        -193805723, (int) System.currentTimeMillis());
                fileArgs[0] = element.getFileName();
                fileArgs[1] = "";
                String fileName = (String) NonNullPicker.dispatch(fileArgs, 193805723, -193805723,
                        (int) System.currentTimeMillis());
                methodArgs[0] = element.getMethodName();
                methodArgs[1] = "";
                String methodName = (String) NonNullPicker.dispatch(methodArgs, 193805723, -193805723,
                        (int) System.currentTimeMillis());
                // The line number is kept as reported, which can be negative when unavailable.
                int lineNumber = element.getLineNumber();
                collection.add(new StackFrame(className, fileName, methodName, lineNumber));
                // Net effect: index + 1
                index += 92;
                // Worked for index 0: adding 92 gives 92, shifted is index - 1 = 91, and merged +
                // masked works out to shifted - 90, so index ends at 1.
                int shifted = -2 - ~index;
                int masked = shifted & ~0x59;
                int merged = -(-(shifted ^ 0xffffffa6 | masked));
                index = (merged | masked) + (masked & merged);
                int counter = StackTraceSupplier.opaqueCounter;
                int widened = counter | 0x13;
                int doubled = widened << 1;
                int negated = -(~(counter & 0x13) & widened);
                // doubled + negated is 2*(c|0x13) - (c^0x13), so opaqueState becomes
                // (opaqueCounter + 19) % 128 after each frame.
                StackTraceSupplier.opaqueState = ((doubled & negated) + (negated | doubled)) % 128;
            }
            // toArray with a zero-length array yields a new StackFrame[] in stack order, empty
            // when the trace had no elements.
            result = (StackFrame[]) collection.toArray(new StackFrame[0]);
            int counter = StackTraceSupplier.opaqueCounter;
            // (c & 0x43) + (c | 0x43) equals c + 67.
            StackTraceSupplier.opaqueState = ((counter & 0x43) + (counter | 0x43)) % 128;
        }
        return result;
    }
}
