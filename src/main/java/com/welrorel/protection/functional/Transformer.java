/*
 * Maps one value of type F to a value of type T.
 */
package com.welrorel.protection.functional;

public interface Transformer<F, T> {
    T transform(F from);
}
