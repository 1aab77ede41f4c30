/*
 * An immutable record of one frame's class, file name, method and line, all set once by the
 * constructor.
 */
package com.welrorel.protection.model;

/** One frame of the call stack the SDK reports. */
public final class StackFrame {
    public final String className;
    public final String fileName;
    public final String methodName;
    public final int lineNumber;

    public StackFrame(String className, String fileName, String methodName, int lineNumber) {
        this.className = className;
        this.fileName = fileName;
        this.methodName = methodName;
        this.lineNumber = lineNumber;
    }
}
