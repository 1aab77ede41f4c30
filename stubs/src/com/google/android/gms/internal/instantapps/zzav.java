/*
 * Stand-in for play-services-instantapps' parcel class zzav (the library is not served): the
 * instant app info that BitmapBundleCreator reads: an icon teleported as a bitmap, four strings, a
 * string list and a zzk.
 */
package com.google.android.gms.internal.instantapps;

import com.google.android.gms.common.data.BitmapTeleporter;

import java.util.ArrayList;

public final class zzav {
    final BitmapTeleporter icon;
    final String field3;
    final String field4;
    final String field5;
    final String field6;
    final ArrayList field7;
    final zzk field8;

    public zzav(BitmapTeleporter icon, String field3, String field4, String field5, String field6, ArrayList field7, zzk field8) {
        this.icon = icon;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
    }
}
