package com.welrorel.protection.model;

/** The spans the SDK times; each carries the name it is reported under. */
public enum values {
    access100("challenge");

    public final String values;

    values(String values) {
        this.values = values;
    }
}
