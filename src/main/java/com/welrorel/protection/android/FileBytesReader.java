package com.welrorel.protection.android;

import app.tango.internal.FileAccess;
import app.tango.internal.FileBytes;

import com.welrorel.protection.functional.BiTransformer;

import java.io.File;

final class FileBytesReader implements BiTransformer {

    public static final FileBytesReader INSTANCE = new FileBytesReader();

    public FileBytesReader() {
    }

    @Override
    public Object transform(Object access, Object file) {
        // Both arguments are cast before the read, so anything but a FileAccess then a File throws
        // ClassCastException.
        return (byte[]) FileBytes.invoke(new Object[]{(FileAccess) access, (File) file}, -1773007744,
                1773007744, (int) System.currentTimeMillis());
    }
}
