/*
 * Stand-in for play-services-instantapps' parcel class zzao (the library is not served): the
 * record of seven strings and an int that MultiStringCreator reads.
 */
package com.google.android.gms.internal.instantapps;

public final class zzao {
    final String field2;
    final int field3;
    final String field4;
    final String field5;
    final String field6;
    final String field9;
    final String field7;
    final String field8;

    public zzao(String field2, int field3, String field4, String field5, String field6, String field9, String field7, String field8) {
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field9 = field9;
        this.field7 = field7;
        this.field8 = field8;
    }
}
