package com.welrorel.protection.android;

final class TokenFormatter implements com.welrorel.protection.functional.Function {
    public static final TokenFormatter INSTANCE = new TokenFormatter();

    public TokenFormatter() {
    }

    @Override
    public final Object apply(Object o) {
        return (String) Protection.dispatch(new Object[]{(com.welrorel.protection.model.TokenRecord) o}, -1377491468,
                1377491468, (int) System.currentTimeMillis());
    }
}
