/*
 * A subtype of access100 whose text is fixed at construction and returned by toString.
 */
package com.welrorel.protection.model;

public final class Protection extends access100 {
    public Protection(String protection) {
        super(protection);
    }
}
