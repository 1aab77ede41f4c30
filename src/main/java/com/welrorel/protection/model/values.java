/*
 * Initialising this enum always throws, because its single constant runs a constructor that
 * throws, so no span name is ever read.
 */
package com.welrorel.protection.model;

import app.tango.internal.HiddenPayload;

/**
 * The spans the SDK times; each carries the name it is reported under. Those names are part of the
 * hidden payload, so the spans are not made and the class does not load.
 */
public enum values {
    access100;

    public final String values;

    values() {
        throw HiddenPayload.absent("values (the span names)");
    }
}
