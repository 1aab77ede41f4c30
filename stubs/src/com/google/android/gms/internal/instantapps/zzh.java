/*
 * Stand-in for play-services-instantapps' parcel class zzh (the library is not served): the record
 * that StringArrayBlobCreator reads (strings, string and int arrays, bytes and a flag).
 */
package com.google.android.gms.internal.instantapps;

public final class zzh {
    final String field2;
    final String field4;
    final String[] field5;
    final int[] field8;
    final int field6;
    final byte[] field7;
    final boolean field9;

    public zzh(String field2, String field4, String[] field5, int[] field8, int field6, byte[] field7, boolean field9) {
        this.field2 = field2;
        this.field4 = field4;
        this.field5 = field5;
        this.field8 = field8;
        this.field6 = field6;
        this.field7 = field7;
        this.field9 = field9;
    }
}
