/*
 * Builds a String token from the accounts an AccountManager reports. All members go through the
 * static dispatch, whose selector picks one of four branches: 1 runs buildToken, 2 wraps the given
 * AccountManager in a new supplier, 3 runs supplyToken, and any other value returns a two-element
 * list of one account's name and type. buildToken maps every account through AccountToIterable,
 * which calls back into dispatch via access$3300, then feeds the results through ConcatIterable,
 * SetCollector, SetEncoder and TextEncoder. The static opaqueState and opaqueCounter are shared
 * across instances and updated on every branch.
 */
package com.welrorel.protection.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;

import app.tango.internal.EncodingStrategies;
import app.tango.internal.NullDefaults;
import app.tango.internal.SetCollector;
import app.tango.internal.SetEncoder;
import app.tango.internal.TextEncoder;

import com.welrorel.protection.functional.ConcatIterable;
import com.welrorel.protection.functional.TransformingIterable;

import java.util.Arrays;
import java.util.Set;

final class TokenSupplier implements com.welrorel.protection.functional.TokenSupplier {
    private static int opaqueState;
    private static int opaqueCounter = 1;
    /**
     * Set once by the private constructor; buildToken reads getAccounts from it.
     */
    private final AccountManager accountManager;

    // Selects the operation from the key arguments
    public static Object dispatch(Object[] args, int key, int offset, int salt) {
        int notOffset = ~offset;
        int notSalt = ~salt;
        int selector = key * 960 + offset * -1917 + (~(notOffset | notSalt) | ~(key | salt)) * 959 + notOffset * -959
                + (~(key | notSalt) | ~(notOffset | salt)) * 959;
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    // Name and type of a single account
                    String[] fields = new String[2];
                    Object[] typeArgs = new Object[2];
                    Object[] nameArgs = new Object[2];
                    // args[0] must be an Account; its name and type each go to
                    // NullDefaults.dispatch paired with an empty string.
                    Account account = (Account) args[0];
                    // opaqueCounter becomes (opaqueState + 13) % 128 before the fields are read.
                    opaqueCounter = (opaqueState + 13) % 128;
                    nameArgs[0] = account.name;
                    nameArgs[1] = "";
                    String name = (String) NullDefaults.dispatch(nameArgs, 193805723, -193805723,
                            (int) System.currentTimeMillis());
                    typeArgs[0] = account.type;
                    typeArgs[1] = "";
                    fields[0] = name;
                    fields[1] = (String) NullDefaults.dispatch(typeArgs, 193805723, -193805723,
                            (int) System.currentTimeMillis());
                    // Arrays.asList returns a fixed-size list backed by fields, with name first
                    // and type second; callers cannot add or remove entries.
                    result = Arrays.asList(fields);
                    int counter = opaqueCounter;
                    // xor plus twice the and is addition, so opaqueState becomes (opaqueCounter +
                    // 103) % 128.
                    opaqueState = ((counter ^ 0x67) + ((counter & 0x67) << 1)) % 128;
                } else {
                    result = supplyToken(args);
                }
            } else {
                // args[0] must be an AccountManager; it is stored as given, with no null check
                // here.
                AccountManager manager = (AccountManager) args[0];
                TokenSupplier supplier = new TokenSupplier(manager);
                int state = opaqueState;
                int masked = state & 0x5d;
                // masked plus ((state ^ 0x5d) | masked) equals state + 93, so opaqueCounter
                // becomes (opaqueState + 93) % 128.
                opaqueCounter = (masked + (state ^ 0x5d | masked)) % 128;
                result = supplier;
            }
        } else {
            result = buildToken(args);
        }
        return result;
    }

    @Override
    @SuppressLint("MissingPermission")
    public final Object get() {
        // Salted with this object's identity hash and passing itself, so the chosen branch can
        // read it as args[0].
        return dispatch(new Object[]{this}, -1238159360, 1238159363, System.identityHashCode(this));
    }

    private TokenSupplier(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @SuppressLint("MissingPermission")
    private String token() {
        // Same keys as the inner dispatch call in supplyToken; the result is cast to String.
        return (String) dispatch(new Object[]{this}, 1576554046, -1576554045, System.identityHashCode(this));
    }

    /**
     * Fetches the token through a second dispatch on the same supplier, then checks values derived
     * from its identity hash before returning it.
     */
    private static Object supplyToken(Object[] args) {
        Object[] tokenArgs = new Object[1];
        TokenSupplier supplier = (TokenSupplier) args[0];
        tokenArgs[0] = supplier;
        int state = opaqueState;
        int masked = state & 0x4d;
        // -~x - 1 is x, so opaqueCounter becomes (state & 0x4d) + (state | 0x4d), that is
        // (opaqueState + 77) % 128.
        opaqueCounter = (masked - ~(state ^ 0x4d | masked) - 1) % 128;
        // The salt is the supplier's identity hash, the same value get uses.
        String token = (String) dispatch(tokenArgs, 1576554046, -1576554045, System.identityHashCode(supplier));
        // Opaque check on the identity hash; throws if it fails
        int hash = System.identityHashCode(supplier);
        int m1 = 0x1ac19ce & hash;
        int m2 = (0x1ac19ce | hash) & ~m1;
        int m3 = ~(m2 & m1 | m2 ^ m1);
        int m4 = (m3 & 0x6203c030 | (~m3 & 0x6203c030 | 0x9dfc3fcf & m3)) * -566;
        int m5 = (~0xa3e6a9 & m4) + (m4 | 0xff5c1956);
        int m6 = (m5 ^ 0x5112e588) - ~-(-((0x5112e588 & m5) << 1)) - 1;
        int m7 = 0x63afd9fe & hash;
        int m8 = (hash | 0x63afd9fe) & ~m7;
        int m9 = ~(m8 & m7 | m8 ^ m7) * 566;
        int lhs = (~m9 & m6 | ~m6 & m9) + ((m9 & m6) << 1);
        // hash and hash2 come from the same object, so they are equal within one call and the
        // comparison depends on that single hash.
        int hash2 = System.identityHashCode(supplier);
        int n1 = 0xd7c4e064 ^ hash2;
        int n2 = 0xd7c4e064 & hash2;
        int n3 = ~(n2 & n1 | n1 ^ n2);
        int n4 = 0x20101091 ^ n3;
        int n5 = n3 & 0x20101091;
        int n6 = -(-((n5 & n4 | n4 ^ n5) * -283));
        int n7 = (~n6 & 0x2fd67408 | 0xd0298bf7 & n6) + ((n6 & 0x2fd67408) << 1);
        int n8 = ((n7 | 0x34166b2c) << 1) - ~-(0x34166b2c & ~n7 | 0xcbe994d3 & n7) - 1;
        int n9 = ~hash2 & 0xf7d4f0f5 | 0x82b0f0a & hash2;
        int n10 = hash2 & 0xf7d4f0f5;
        int n11 = -(-(~(n10 & n9 | n9 ^ n10) * 283));
        int n12 = n8 & n11;
        // throw null raises NullPointerException, so the caller gets that exception instead of a
        // token.
        if (lhs > ((n8 ^ n11 | n12) << 1) - ((n11 | n8) & ~n12)) {
            throw null;
        }
        return token;
    }

    static com.welrorel.protection.functional.TokenSupplier<String> createTokenSupplier(AccountManager manager) {
        // Wraps the manager in a one-element array; a dispatch result of another type throws
        // ClassCastException on the cast.
        return (TokenSupplier) dispatch(new Object[]{manager}, 1442911425, -1442911423, (int) System.currentTimeMillis());
    }

    private static Iterable accountFields(Account account) {
        // Same keys as access$3300; both return the dispatch result for one account as an
        // Iterable.
        return (Iterable) dispatch(new Object[]{account}, -1965205580, 1965205580, (int) System.currentTimeMillis());
    }

    /**
     * Package-visible twin of accountFields, which lets AccountToIterable reach it.
     */
    static Iterable access$3300(Account account) {
        return (Iterable) dispatch(new Object[]{account}, -1965205580, 1965205580, (int) System.currentTimeMillis());
    }

    /**
     * Each stage's output becomes the next stage's argument: account array, mapped iterables,
     * concatenation, Set, encoded bytes, then text.
     */
    private static Object buildToken(Object[] args) {
        Object[] encodeArgs = new Object[1];
        Object[] hashArgs = new Object[2];
        Object[] setArgs = new Object[1];
        Object[] flattenArgs = new Object[1];
        Object[] mapArgs = new Object[2];
        Object[] accountArgs = new Object[2];
        TokenSupplier supplier = (TokenSupplier) args[0];
        // opaqueState becomes (opaqueCounter + 13) % 128.
        opaqueState = (opaqueCounter + 13) % 128;
        AccountToIterable accountMapper = AccountToIterable.INSTANCE;
        // getAccounts lists the accounts visible to this app; the array is paired with an empty
        // Account[] for NullDefaults.dispatch.
        accountArgs[0] = supplier.accountManager.getAccounts();
        accountArgs[1] = new Account[0];
        // The mapper goes first and the account array second, the order
        // TransformingIterable.dispatch receives them in.
        mapArgs[0] = accountMapper;
        mapArgs[1] = (Account[]) NullDefaults.dispatch(accountArgs, 193805723, -193805723,
                (int) System.currentTimeMillis());
        flattenArgs[0] = (Iterable) TransformingIterable.dispatch(mapArgs, 1547575972, -1547575970,
                (int) System.currentTimeMillis());
        setArgs[0] = (Iterable) ConcatIterable.dispatch(flattenArgs, 181316525, -181316523,
                (int) System.currentTimeMillis());
        // EncodingStrategies.DEFAULT is passed with the collected Set into SetEncoder.dispatch,
        // whose byte[] result TextEncoder turns into the token.
        hashArgs[0] = EncodingStrategies.DEFAULT;
        hashArgs[1] = (Set) SetCollector.dispatch(setArgs, 1872391393, -1872391393, (int) System.currentTimeMillis());
        encodeArgs[0] = (byte[]) SetEncoder.dispatch(hashArgs, -1594672168, 1594672168,
                (int) System.currentTimeMillis());
        String token = (String) TextEncoder.dispatch(encodeArgs, 207634708, -207634708,
                (int) System.currentTimeMillis());
        int counter = opaqueCounter;
        // 2*(c|0x4d) - (c^0x4d) equals c + 77; with opaqueCounter 1, next is 78, even, so the
        // token is returned.
        int next = ((counter | 0x4d) << 1) - (~counter & 0x4d | counter & ~0x4d);
        opaqueState = next % 128;
        if (next % 2 != 0) {
            // Reached whenever next is odd, that is when opaqueCounter is even, and raises
            // NullPointerException.
            throw null;
        }
        return token;
    }
}
