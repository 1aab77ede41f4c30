/*
 * nextMask always throws IllegalStateException and never returns a value, so every caller has to
 * expect that call to fail. The private constructor leaves only static use.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

/**
 * The key stream whose output masks this package's hidden strings (the 0x2af05b.. masks). Its seed
 * state is part of the hidden payload and is not in the build, so it yields no key.
 */
final class XorMaskC {
    private XorMaskC() {
    }

    static int nextMask() {
        throw new IllegalStateException("ThreatMetrix connections: hidden key-stream seeds absent, no mask produced");
    }
}
