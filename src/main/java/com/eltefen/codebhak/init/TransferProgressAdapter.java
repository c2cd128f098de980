/*
 * Turns raw byte totals into calls on the task's listener: progress with the known total while
 * below it, and finished exactly when the total equals the entity's content length. An unknown
 * length, which HttpEntity reports as negative, never matches, so finished is never called in that
 * case.
 */
package com.eltefen.codebhak.init;

/**
 * <p>
 * The class converts background downloading progress event to the FileDownloadTask background downloading
 *  progress event
 * </p>
 */
class TransferProgressAdapter implements TransferListener {

    final long totalLength;
    final FileDownloadTask task;

    TransferProgressAdapter(FileDownloadTask task, long totalLength) {
        this.task = task;
        this.totalLength = totalLength;
    }

    @Override
    public void transferred(long totalBytesDone) {
        if (totalBytesDone == totalLength) {
            this.task.listener.finished();
        } else {
            this.task.listener.progress(totalBytesDone, totalLength);
        }

    }
}
