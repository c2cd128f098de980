/*
 * Counts the bytes written to the underlying stream and reports the running total to a
 * TransferListener after every piece.
 */
package com.eltefen.codebhak.init;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>
 * The class for track of out stream
 * </p>
 */
class ProgressOutputStream extends FilterOutputStream {

    private final TransferListener listener;
    private long bytesWritten;

    public ProgressOutputStream(OutputStream out, TransferListener listener) {
        super(out);
        this.listener = listener;
        bytesWritten = 0;
    }

    /**
     * Splits large writes into pieces of at most 10000 bytes so progress is reported during big
     * writes. For example, 25000 bytes go out as 10000, 10000 and 5000, reporting totals of 10000,
     * 20000 and 25000 if nothing was written before. A zero length writes and reports nothing.
     */
    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        int done = 0;
        while (length > done) {
            int write = length - done;
            if (write > 10000) {
                write = 10000;
            }
            out.write(buffer, offset + done, write);
            done += write;
            bytesWritten += write;
            listener.transferred(bytesWritten);

        }
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        bytesWritten++;
        listener.transferred(bytesWritten);

    }
}
