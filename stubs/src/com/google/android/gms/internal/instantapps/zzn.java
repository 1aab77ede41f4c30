/*
 * Stand-in for play-services-instantapps' parcel class zzn (the library is not served): the
 * account request that AccountRequestCreator reads (fields 2 to 6).
 */
package com.google.android.gms.internal.instantapps;

import android.accounts.Account;

public final class zzn {
    final int field2;
    final long field3;
    final int field4;
    final Account account;
    final Account[] accounts;

    public zzn(int field2, long field3, int field4, Account account, Account[] accounts) {
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.account = account;
        this.accounts = accounts;
    }
}
