/*
 * A subtype of access100; its text is set once and toString returns it unchanged.
 */
package com.welrorel.protection.model;

public final class accept extends access100 {
    public accept(String protection) {
        super(protection);
    }
}
