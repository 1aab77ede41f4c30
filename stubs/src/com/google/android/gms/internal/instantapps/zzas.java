/*
 * Stand-in for play-services-instantapps' parcel class zzas (the library is not served): the
 * payload that BytesPayloadCreator reads (three strings, an int, a long and bytes).
 */
package com.google.android.gms.internal.instantapps;

public final class zzas {
    final String field1;
    final int field2;
    final String field3;
    final String field4;
    final long field5;
    final byte[] bytes;

    public zzas(String field1, int field2, String field3, String field4, long field5, byte[] bytes) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.bytes = bytes;
    }
}
