package com.welrorel.protection.android;

import com.welrorel.protection.functional.Transformer;

import java.io.File;

/**
 * Turns a path string into a File; creating the File does not touch the file system.
 */
final class StringToFile implements Transformer {
    public static final StringToFile INSTANCE = new StringToFile();

    public StringToFile() {
    }

    @Override
    public final Object transform(Object obj) {
        return new File((String) obj);
    }
}
