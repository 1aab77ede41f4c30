/*
 * Stateless Transformer that casts its input to access000, routes it in a one-element array
 * through Protection.dispatch and casts the answer to String.
 */
package com.welrorel.protection.android;

final class TokenFormatter implements com.welrorel.protection.functional.Transformer {
    public static final TokenFormatter INSTANCE = new TokenFormatter();

    public TokenFormatter() {
    }

    @Override
    public final Object transform(Object o) {
        return (String) Protection.dispatch(new Object[]{(com.welrorel.protection.model.access000) o}, -1377491468,
                1377491468, (int) System.currentTimeMillis());
    }
}
