/*
 * Both static entry points throw an IllegalStateException whatever their arguments, so every call
 * to text or textAlt fails and no string is ever returned.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

/**
 * The string decoder of this package. Its ciphertext is not in the build (every call passes ""),
 * so it decodes nothing and fails, naming the absent payload.
 */
final class TextResources {
    /**
     * The constructor is private, leaving only static use.
     */
    private TextResources() {
    }

    static String text(String cipherText, char key1, char key2, char key3) {
        throw absent();
    }

    static String textAlt(String cipherText, char key1, char key2) {
        throw absent();
    }

    private static IllegalStateException absent() {
        return new IllegalStateException("ThreatMetrix connections: hidden string payload absent, nothing decoded");
    }
}
