/*
 * Stand-in for play-services-instantapps' parcel class zzk (the library is not served): the pair
 * of strings (fields 2 and 3) that TwoStringCreator reads; it writes itself back in the same
 * safe-parcel layout.
 */
package com.google.android.gms.internal.instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import instantapps.TwoStringCreator;

public final class zzk extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzk> CREATOR = new TwoStringCreator();

    final String first;
    final String second;

    public zzk(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, first, false);
        SafeParcelWriter.writeString(dest, 3, second, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
