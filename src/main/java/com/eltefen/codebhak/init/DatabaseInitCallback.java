package com.eltefen.codebhak.init;

/**
 * Implemented by the activity that starts DatabaseInitializer.
 */
public interface DatabaseInitCallback {
    /**
     * All databases are in place. May be called off the UI thread.
     */
    void DownloadComplete();

    /**
     * The user chose the SD card without WRITE_EXTERNAL_STORAGE; sdPath is the chosen folder.
     */
    void onRequestWriteExternalStoragePermission(String sdPath);
}
