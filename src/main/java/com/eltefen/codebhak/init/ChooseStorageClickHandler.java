/*
 * Handles a click in the storage-choice list. Index 0 saves the phone folder and index 1 saves the
 * SD folder once write permission is held; both write db_name and db_storage with a synchronous
 * commit and then call reInit. Any other index cancels the running task with interruption and
 * starts a fresh DatabaseInitializer with a null path, keeping mobileDataAllowed.
 */
package com.eltefen.codebhak.init;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.eltefen.codebhak.PermissionHelper;

class ChooseStorageClickHandler implements ChooseStorageListener
{
	final DatabaseInitializer initializer;
	final String phonePath;
	final String sdPath;
	
	ChooseStorageClickHandler(final DatabaseInitializer initializer, final String phonePath, final String sdPath)
	{
		this.initializer = initializer;
		this.phonePath = phonePath;
		this.sdPath = sdPath;
	}

	@Override
	public void onDalogChooseStorageClick(final DialogInterface dialog, final int which)
	{
		final SharedPreferences.Editor edit = initializer.preferences.edit();
		switch (which) {
		case 0:
			initializer.storagePath = phonePath;
			edit.putString("db_name", initializer.storagePath);//$NON-NLS-1$
			edit.putString("db_storage", "phone");//$NON-NLS-1$
			edit.commit();
			initializer.reInit();
			break;
		case 1:

			// Without permission nothing is saved here. DownloaderActivity keeps sdPath, asks for
			// the permission, and saves the folder in its permission result.
			if (!PermissionHelper.isIssetWriteExternalStoragePermission(initializer.activity)) {
				initializer.callback.onRequestWriteExternalStoragePermission(sdPath);
			} else {
				initializer.storagePath = sdPath;
				final SharedPreferences.Editor edit2 = initializer.preferences.edit();
				edit2.putString("db_name", initializer.storagePath);//$NON-NLS-1$
				edit2.putString("db_storage", "sd");//$NON-NLS-1$
				edit2.commit();
				initializer.reInit();
			}
			break;
		default:
			if (BaseInitTask.runningTask != null) {
				BaseInitTask.runningTask.cancel(true);
			}
			BaseInitTask.runningTask = new DatabaseInitializer(initializer.activity, null, initializer.mobileDataAllowed);
			BaseInitTask.runningTask.execute();
		}
	}
}
