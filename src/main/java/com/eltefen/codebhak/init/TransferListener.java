/*
 * Receives the cumulative number of bytes written so far, not the size of each piece.
 */
package com.eltefen.codebhak.init;

/**
 * <p>
 * The class for track of background downloading progress
 * </p>
 */
public interface TransferListener {
    void transferred(long totalBytesDone);
}
