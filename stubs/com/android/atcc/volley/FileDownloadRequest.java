/*
 * Stand-in for the repackaged Volley file request com.android.atcc.volley.FileDownloadRequest (not part
 * of Volley): a Volley 1.2.1 Request that downloads url to filePath. Every caller constructs it and
 * drops it, so the constructor adds it to one shared RequestQueue (NoCache + BasicNetwork(HurlStack),
 * started once, no Context). The listener gets filePath once the file is written, on the main thread.
 */
package com.android.atcc.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The body is written to filePath inside parseNetworkResponse, on Volley's network thread, and a
 * failed write reaches the error listener as a VolleyError instead of the listener.
 */
public class FileDownloadRequest extends Request<String> {

    private static RequestQueue queue;

    private final String filePath;
    private final Response.Listener<String> listener;

    public FileDownloadRequest(String url, String filePath, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.filePath = filePath;
        this.listener = listener;
        setShouldCache(false);
        queue().add(this);
    }

    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            out.write(response.data);
        } catch (IOException e) {
            return Response.error(new VolleyError(e));
        }
        return Response.success(filePath, null);
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
