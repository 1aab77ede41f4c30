package com.welrorel.protection.android;

import app.tango.protection.FileDigest;
import app.tango.protection.DigestAlgorithm;

import com.welrorel.protection.functional.BiResultFunction;

import java.io.File;

final class FileBytesReader implements BiResultFunction {

    public static final FileBytesReader INSTANCE = new FileBytesReader();

    public FileBytesReader() {
    }

    @Override
    public Object apply(Object access, Object file) {
        // Both arguments are cast before the read, so anything but a DigestAlgorithm then a File throws
        // ClassCastException.
        return (byte[]) FileDigest.route(new Object[]{(DigestAlgorithm) access, (File) file}, -1773007744,
                1773007744, (int) System.currentTimeMillis());
    }
}
