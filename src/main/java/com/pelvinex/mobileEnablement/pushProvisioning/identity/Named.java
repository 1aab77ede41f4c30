/*
 * Declares a single accessor that returns a String name for implementing types.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.identity;

public interface Named {
    String getName();
}
