package com.welrorel.protection.functional;

import androidx.annotation.Keep;

@FunctionalInterface
@Keep
public interface Receiver<T> {
    @Keep
    void accept(T value);
}
