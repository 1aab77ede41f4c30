/*
 * Holds the values exactly as passed: the display name may be absent, and addresses keeps the
 * caller's own collection rather than a copy.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Maybe;

import java.util.Collection;

/** One network interface: its display name, its addresses and its MTU. */
public final class NetworkInterfaceInfo {
    public final Maybe<String> displayName;
    public final Collection<String> addresses;
    public final int mtu;

    public NetworkInterfaceInfo(Maybe<String> displayName, Collection<String> addresses, int mtu) {
        this.displayName = displayName;
        this.addresses = addresses;
        this.mtu = mtu;
    }
}
