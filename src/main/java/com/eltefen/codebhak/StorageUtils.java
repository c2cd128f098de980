/*
 * Static helpers over Environment and StatFs that keep no state. The two checks read the current
 * external storage state on every call, and the size methods open a new StatFs for the given path
 * each time.
 */
package com.eltefen.codebhak;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * External storage state, the SD card root, and the size of the volume holding a path. Sizes are
 * in megabytes of 1,000,000 bytes, the unit the storage dialog uses for the file size.
 */
public final class StorageUtils {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private StorageUtils() {
    }

    /**
     * True when external storage is mounted, read-only or not.
     */
    public static boolean isAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * True when external storage is mounted for writing.
     */
    public static boolean isWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Free megabytes on the volume holding the path.
     */
    public static float megabytesAvailable(File file) {
        StatFs stat = new StatFs(file.getPath());
        // The block count and block size are multiplied as longs before the float division, so
        // large volumes do not overflow. For example, 250,000 free blocks of 4096 bytes give
        // 1,024,000,000 bytes, which is 1024.0.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1000000f;
    }

    /**
     * Total megabytes of the volume holding the path.
     */
    public static float megabytesTotal(File file) {
        StatFs stat = new StatFs(file.getPath());
        // Same arithmetic as megabytesAvailable but over all blocks, free or used.
        return stat.getBlockCountLong() * stat.getBlockSizeLong() / 1000000f;
    }
}
