/*
 * Stand-in for Fabric's io.fabric.sdk.android.Kit: a kit that Fabric.with starts, running its
 * doInBackground off the main thread.
 */
package io.fabric.sdk.android;

public abstract class Kit<Result> {

    public abstract String getIdentifier();

    public abstract String getVersion();

    /**
     * The library's onPreExecute and getContext are absent.
     */
    protected abstract Result doInBackground();
}
