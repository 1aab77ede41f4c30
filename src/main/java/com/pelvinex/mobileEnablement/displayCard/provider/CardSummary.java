/*
 * Read-only view with a display name, a DeviceIdentity key and a token string.
 */
package com.pelvinex.mobileEnablement.displayCard.provider;

public interface CardSummary {

    String getDisplayName();

    DeviceIdentity getKey();

    String getToken();
}
