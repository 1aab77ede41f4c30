/*
 * Contract that returns a value for key, given compute to produce one.
 */
package com.pelvinex.mobileEnablement.displayCard.repository;

import kotlin.jvm.functions.Function1;

public interface Memoizer<K, T> {
    T getOrCompute(K key, Function1<? super K, ? extends T> compute);
}
