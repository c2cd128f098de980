package com.eltefen.codebhak.init;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eltefen.codebhak.data.DataBaseConstants;

class DownloadProgressHandler implements DownloadProgressListener
{
	final BaseInitTask initializer;

	DownloadProgressHandler(BaseInitTask initializer)
	{
		this.initializer = initializer;
	}

	@Override
	public void finished()
	{
		SharedPreferences.Editor ed = initializer.prefCopyCount.edit();
		// The count is persisted in prefCopyCount. Downloading ends when it equals the number of
		// database file names.
		ed.putInt("copyCount", ++initializer.copiedCount);
		ed.apply();

		Log.d("InitDatabase", "File upload complete, download count: " + initializer.copiedCount);

		if (initializer.copiedCount == DataBaseConstants.databaseFileNames.length)
		{
			initializer.onDownloadComplete();
			ConnectionMonitor.stopTimer();
		}
	}

	@Override
	public void progress(long currentSize, long fileSize)
	{
		ConnectionMonitor.connectionMarker = currentSize;

		// Throttles UI work: an update is posted to the main thread after every 50 progress calls;
		// the counter is reset here, on the download thread, so no call in between posts again.
		if (++BaseInitTask.pendingCount > 50) {
			BaseInitTask.pendingCount = 0;
			new Handler(Looper.getMainLooper()).post(new ProgressUpdateRunnable(this, fileSize, currentSize));
		}
	}
}
