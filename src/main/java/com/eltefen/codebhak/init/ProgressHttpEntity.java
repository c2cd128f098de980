/*
 * Wraps an HTTP entity so that writing it out reports progress. Every query and content method
 * passes through unchanged to the wrapped entity; only writeTo differs, routing the bytes through
 * a ProgressOutputStream that tells the listener the running total after each chunk.
 */
package com.eltefen.codebhak.init;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * <p>
 * The class for track of http entity downloading process
 * </p>
 */
public class ProgressHttpEntity implements HttpEntity {

    private final TransferListener listener;
    private HttpEntity wrappedEntity;


    public ProgressHttpEntity(TransferListener listener, HttpEntity wrappedEntity) {
        this.listener = listener;
        this.wrappedEntity = wrappedEntity;
    }

    @Override
    public void consumeContent() throws IOException {
        wrappedEntity.consumeContent();

    }

    @Override
    public InputStream getContent() throws IOException {
        return wrappedEntity.getContent();
    }

    @Override
    public Header getContentEncoding() {
        return wrappedEntity.getContentEncoding();
    }

    @Override
    public long getContentLength() {
        return wrappedEntity.getContentLength();
    }

    @Override
    public Header getContentType() {
        return wrappedEntity.getContentType();
    }

    @Override
    public boolean isChunked() {
        return wrappedEntity.isChunked();
    }

    @Override
    public boolean isRepeatable() {
        return wrappedEntity.isRepeatable();
    }

    @Override
    public boolean isStreaming() {
        return wrappedEntity.isStreaming();
    }

    /**
     * Reading through getContent bypasses counting; only writeTo reports progress, and the count
     * starts at zero on each call.
     */
    @Override
    public void writeTo(OutputStream out) throws IOException {
        wrappedEntity.writeTo(new ProgressOutputStream(out, listener));
    }

}
