package com.pelvinex.mobileEnablement.pushProvisioning.markers;

/**
 * Marker interface.
 */
public interface Marker {
}
