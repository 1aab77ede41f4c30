/*
 * Transformer that casts each input to File and returns EnvironmentCollector.access$4400 for it;
 * INSTANCE stores nothing.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Transformer;

import java.io.File;

final class FileMapper implements Transformer {
    public static final FileMapper INSTANCE = new FileMapper();

    public FileMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return EnvironmentCollector.access$4400((File) obj);
    }
}
