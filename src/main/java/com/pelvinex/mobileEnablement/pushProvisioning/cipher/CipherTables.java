/*
 * The static field is initialized by absent(), which always throws. Java therefore fails class
 * initialization with ExceptionInInitializerError, and every later access to the class throws
 * NoClassDefFoundError.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * The substitution tables of the SDK's string cipher. They belong to the SDK's hidden payload, which
 * is not part of this build: the first use fails.
 */
public final class CipherTables {
    public static final CipherTables tables = absent();

    public final int[][] sBoxes;

    private CipherTables(int[][] sBoxes) {
        this.sBoxes = sBoxes;
    }

    private static CipherTables absent() {
        throw new IllegalStateException("Hidden cipher tables are absent (the SDK's encoded payload is not part of this build)");
    }
}
