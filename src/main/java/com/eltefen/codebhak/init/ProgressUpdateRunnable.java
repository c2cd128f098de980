/*
 * Runs on the main thread, posted by DownloadProgressHandler. It passes the current byte count it
 * was given to onUpdateProgressBar as one progress tick.
 */
package com.eltefen.codebhak.init;

class ProgressUpdateRunnable implements Runnable
{
	final long fileSize;
	final DownloadProgressHandler handler;
	final long totalBytes;

	ProgressUpdateRunnable(final DownloadProgressHandler handler, final long fileSize, final long totalBytes)
	{
		this.handler = handler;
		this.fileSize = fileSize;
		this.totalBytes = totalBytes;
	}

	@Override
	public void run()
	{
		Long downloadedSize;
		for (int i = 0; i < handler.initializer.databaseFiles.size(); i++)
		{
			// Files are matched by size rather than name, so every database file whose size equals
			// fileSize gets an update, including two files of equal size.
			if (handler.initializer.databaseFiles.get(i).getSize() != fileSize)
			{
				continue;
			}

			String fileName = handler.initializer.databaseFiles.get(i).getName();
			downloadedSize = handler.initializer.prefCopyCount.getLong("downloadedSize", 0L);
			handler.initializer.onUpdateProgressBar(Long.valueOf(totalBytes), handler.initializer.fullSize, downloadedSize, fileName);
		}

		// DownloadProgressHandler already reset the counter when it posted this; reset again here.
		BaseInitTask.pendingCount = 0;
	}

}
