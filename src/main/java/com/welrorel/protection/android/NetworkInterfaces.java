/*
 * Takes a snapshot of the device's network interfaces. collect calls dispatch with no arguments,
 * which runs collectInterfaces and returns a new list holding one NetworkInterfaceInfo per
 * interface, built from its display name, address strings and MTU. The static flowSeed and
 * flowState counters are stepped as the loops run and carry over between calls.
 */
package com.welrorel.protection.android;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

final class NetworkInterfaces {
    private static int flowSeed = 1;
    private static int flowState;

    public static Object dispatch(Object[] args, int key, int check, int time) {
        return collectInterfaces(args);
    }

    // Lists every network interface with its display name, addresses and MTU
    private static Object collectInterfaces(Object[] args) {
        try {
            Collection collection = new ArrayList<>();
            Enumeration<NetworkInterface> networkInterfaces;
            try {
                // getNetworkInterfaces, like getMTU below, declares SocketException; it is not
                // caught here and leaves through sneakyThrow as an unchecked throw.
                networkInterfaces = NetworkInterface.getNetworkInterfaces();
            } catch (NullPointerException e) {
                // A NullPointerException raised by the lookup yields the empty list rather than a
                // failure.
                return collection;
            }
            int i = flowState;
            int masked = i & 0x3b;
            flowSeed = (masked - ~(i ^ 0x3b | masked) - 1) % 128;
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                // getDisplayName may return null, so the name is wrapped instead of being stored
                // directly.
                com.welrorel.protection.functional.Maybe displayName = com.welrorel.protection.functional.Maybe.ofNullable(networkInterface.getDisplayName());
                Collection<String> addresses = new ArrayList<>();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                int seed = flowSeed;
                flowState = ((seed ^ 0x23) - ~((seed & 0x23) << 1) - 1) % 128;
                while (!!inetAddresses.hasMoreElements()) {
                    int state = flowState;
                    flowSeed = ((state & 0xf) + (state | 0xf)) % 128;
                    // String.valueOf uses InetAddress.toString, which gives the "hostname/literal"
                    // form, with an empty host part when no name was resolved.
                    addresses.add(String.valueOf(inetAddresses.nextElement()));
                    flowSeed = (flowState + 27) % 128;
                }
                int mtu = networkInterface.getMTU();
                collection.add(new com.welrorel.protection.model.NetworkInterfaceInfo(displayName, addresses, mtu));
                // These updates only move flowSeed and flowState; nothing added to the collection
                // is read from them.
                int current = flowSeed;
                int flipped = current ^ 0x15;
                int carried = (current & 0x15) << 1;
                flowState = ((flipped & carried) + (carried | flipped)) % 128;
            }
            int seed = flowSeed;
            int next = -2 - ~((seed & 0xa) + (seed | 0xa));
            flowState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return collection;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast hands the caller the ArrayList that collectInterfaces built.
     */
    static Collection<com.welrorel.protection.model.NetworkInterfaceInfo> collect() {
        return (Collection) dispatch(new Object[0], -489622163, 489622163, (int) System.currentTimeMillis());
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
