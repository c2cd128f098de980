/*
 * Downloads one URL to one file on a worker thread. The URL, the path and the progress listener
 * must all be set before execute, and the execute arguments are ignored. The response body is
 * written through a ProgressHttpEntity, so each write reports progress to the listener by way of
 * TransferProgressAdapter.
 */
package com.eltefen.codebhak.init;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * <p>
 * The class for background downloading task
 * </p>
 */
public class FileDownloadTask extends AsyncTask<String, Void, String> {
    DownloadProgressListener listener;
    private String downloadPath = null;
    private String downloadUrl = null;

    @Override
    protected String doInBackground(String... params) {
        // The file is requested with POST. Any I/O failure is only printed and the task still
        // returns null, so the listener then gets no finished call, and a partly written file may
        // remain.
        HttpPost dbDownaloder = new HttpPost(downloadUrl);
        try {
            HttpResponse dbResponse = new DefaultHttpClient().execute(dbDownaloder);
            HttpEntity fromEntity = dbResponse.getEntity();
            long length = fromEntity.getContentLength();
            ProgressHttpEntity fromCountingEntity = new ProgressHttpEntity(new TransferProgressAdapter(
                    this, length), fromEntity);
            try (FileOutputStream out = new FileOutputStream(new File(downloadPath))) {
                fromCountingEntity.writeTo(out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setDownloadPath(String dbLocal) {
        downloadPath = dbLocal;
    }

    public void setDownloadUrl(String dbUrl) {
        downloadUrl = dbUrl;
    }

    public void setProgersListener(DownloadProgressListener listener) {
        this.listener = listener;
    }
}
