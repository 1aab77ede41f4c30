/*
 * Stateless transformer that casts each input to an Account and returns TokenSupplier.access$3300
 * for it; buildToken uses the shared INSTANCE to map every account.
 */
package com.welrorel.protection.android;

import android.accounts.Account;

import com.welrorel.protection.functional.Transformer;

final class AccountToIterable implements Transformer {
    public static final AccountToIterable INSTANCE = new AccountToIterable();

    public AccountToIterable() {
    }

    @Override
    public final Object transform(Object obj) {
        return TokenSupplier.access$3300((Account) obj);
    }
}
