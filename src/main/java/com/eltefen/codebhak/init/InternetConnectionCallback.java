/*
 * Passes a lost connection to the task as onConnectionError, skipping a task already in
 * MODE_CONNECTION_ERROR; a true result does nothing.
 */
package com.eltefen.codebhak.init;

import android.util.Log;

class InternetConnectionCallback implements InternetConnectionListener
{
	final BaseInitTask downloader;

	InternetConnectionCallback(BaseInitTask task)
	{
		this.downloader = task;
	}

	@Override
	public void onInternetConnection(boolean hasConnection)
	{
		if (!hasConnection) {
			if (downloader.state != BaseInitTask.stateMode.MODE_CONNECTION_ERROR) {
				downloader.onConnectionError();
				Log.d("InitDatabase", "Error downloading file");
			}
		}
	}
}
