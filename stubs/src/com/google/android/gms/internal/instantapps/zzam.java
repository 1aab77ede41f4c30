/*
 * Stand-in for play-services-instantapps' parcel class zzam (the library is not served): the four
 * string arrays that StringArraysCreator reads.
 */
package com.google.android.gms.internal.instantapps;

public final class zzam {
    final String[] field1;
    final String[] field2;
    final String[] field4;
    final String[] field3;

    public zzam(String[] field1, String[] field2, String[] field4, String[] field3) {
        this.field1 = field1;
        this.field2 = field2;
        this.field4 = field4;
        this.field3 = field3;
    }
}
