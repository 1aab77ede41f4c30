/*
 * Plain two-argument function returning R, the shape HandlerFactory.biFunction hands back.
 */
package com.welrorel.protection.functional;

public interface BiResultFunction<A, B, R> {
    R apply(A a, B b);
}
