/*
 * Receives byte counts during a download and a single signal when the count reaches the total.
 */
package com.eltefen.codebhak.init;

/**
 * <p>
 * Listener for monitor downloading progress
 * </p>
 */
public interface DownloadProgressListener {
    void progress(long downloadedSize, long totalSize);

    void finished();
}
