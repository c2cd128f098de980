/*
 * Drives the database setup screens, reacting to the states reported through its BaseInitTask base
 * by swapping dialogs and finally telling the activity through DatabaseInitCallback. The
 * constructor puts up a spinner, which most callbacks dismiss before showing the next step's
 * dialog: storage choice, mobile-data prompt, connection error or download progress. Each of those
 * dialogs gets a click handler holding this instance, which later changes storagePath or
 * mobileDataAllowed and calls reInit. Storage choices go to the "preferences_db_storage" file
 * under db_name and db_storage, and per-file byte counts in fileSizes feed the progress bar.
 */
package com.eltefen.codebhak.init;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.eltefen.codebhak.StorageUtils;
import com.eltefen.codebhak.data.DataBaseConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DatabaseInitializer extends BaseInitTask
{
	/**
	 * Bytes done per database file, keyed by each name in DataBaseConstants.databaseFileNames and
	 * starting at 0. onUpdateProgressBar sums these counts.
	 */
	private HashMap<String, Long> fileSizes;
	/**
	 * This is the activity itself, cast in the constructor; an activity that does not implement
	 * DatabaseInitCallback throws ClassCastException there.
	 */
	public DatabaseInitCallback callback;

	public DialogProgressStaus statusDialog;
	public DialogProgressBar progressBarDialog;
	public DialogMobileConnection mobileDialog;
	public DialogErrorConnection errorDialog;
	public SharedPreferences preferences;

	public DatabaseInitializer(final Activity activity, final String storagePath, final boolean mobileDataAllowed)
	{
		super(activity, mobileDataAllowed);

		new Handler();

        this.storagePath = storagePath;
		// DownloaderActivity reads db_name from this same file at launch, so a path saved here is
		// used on the next start.
		preferences = this.activity.getSharedPreferences("preferences_db_storage", Context.MODE_PRIVATE);

		// get the callback object
		callback = (DatabaseInitCallback)activity;

		// create tracking map
		fileSizes = new HashMap<String, Long>();
		for (final String s : DataBaseConstants.databaseFileNames)
		{
			fileSizes.put(s, new Long(0L));
		}
		// create and show progress dialog
		statusDialog = new DialogProgressStaus();
		// The spinner stays up until a callback below dismisses it, and the user can't cancel it.
		statusDialog.setCancelable(false);
		showDialog(statusDialog, "DialogProgressStaus");
	}

	/**
	 * Called from DownloaderActivity.onDestroy. It cancels the running task without interrupting
	 * it and sets the static cancelled flag.
	 */
	public static void onDestroyActivity()
	{
		if (BaseInitTask.runningTask != null)
		{
			BaseInitTask.runningTask.cancel(false);
		}

		BaseInitTask.cancelled = true;
	}

	@Override
	public void onApplicationVersionUpdated(final List<File> list)
	{
		Log.d("InitDatabase", "Updateing database for update");
		final Iterator<File> iterator = list.iterator();
		while(iterator.hasNext())
		{
			deleteFiles(iterator.next());
		}

		// Resets copyCount, the number DownloadProgressHandler increments per finished file, so
		// counting starts again from zero.
		final SharedPreferences.Editor edit = getPrefCopyCount().edit();
		edit.putInt("copyCount", 0);
		edit.apply();
		statusDialog.dismissAllowingStateLoss();
	}

	@Override
	public synchronized void onConnectionError()
	{
		Log.d("InitDatabase", "Connection error");
		statusDialog.dismissAllowingStateLoss();
		errorDialog = new DialogErrorConnection();
		errorDialog.setCancelable(false);
		errorDialog.setOnDialogErrorConnectionClickListener(new ErrorConnectionClickHandler(this));
		showDialog(errorDialog, "DialogErrorConnection");
	}

	@Override
	public void onConnectionMobile()
	{
		Log.d("InitDatabase", "Mobile connection");
		statusDialog.dismissAllowingStateLoss();
		mobileDialog = DialogMobileConnection.newInstance();
		mobileDialog.setCancelable(false);
		mobileDialog.setOnOnDialogMobileConnectionClickListener(new MobileConnectionClickHandler(this));
		showDialog(mobileDialog, "DialogMobileConnection");
	}

	@Override
	public void onDownloadComplete()
	{
		Log.d("InitDatabase", "Download Complete");
		callback.DownloadComplete();
	}

	/**
	 * Always tags the storage as "phone", whatever path is passed.
	 */
	public void onForceSetStorage(final String storagePath)
	{
		Log.d("InitDatabase", "Force Choose storage " + storagePath);
		this.storagePath = storagePath;
		final SharedPreferences.Editor edit = preferences.edit();
		edit.putString("db_name", this.storagePath);//$NON-NLS-1$
		edit.putString("db_storage", "phone");//$NON-NLS-1$
		edit.commit();
		reInit();
	}

	@Override
	public void onForceStart(final ArrayList<String> list)
	{
		Log.d("InitDatabase", "Force Start Application");
		statusDialog.dismissAllowingStateLoss();

		callback.DownloadComplete();
	}

	@Override
	public void onReadyDownload(final ArrayList<String> filesListForDownload)
	{
		Log.d("InitDatabase", "Initialize process have finished success, download process is ready");
		statusDialog.dismissAllowingStateLoss();

		// progressBarDialog is assigned before onStartDownload because onUpdateProgressBar writes
		// into it.
		progressBarDialog = new DialogProgressBar();
		showDialog(progressBarDialog, "onUpdateProgressBar");
		onStartDownload(filesListForDownload);
	}

	@Override
	public void onSetInstallStorage(final String path, final Long length)
	{
		Log.d("InitDatabase", "Set Install Storage");

		StorageUtils.isAvailable();
		StorageUtils.isWritable();

		final String sdCardPath = StorageUtils.getSdCardPath();
		final String dataDir = activity.getApplicationInfo().dataDir;
		final float availalbleInSdCard = StorageUtils.megabytesAvailable(new File(sdCardPath));
		final float availalbleInDataDir = StorageUtils.megabytesAvailable(new File(dataDir));
		final float totalSpaceInSD = StorageUtils.megabytesTotal(new File(sdCardPath));
		final float totalSpaceInPhone = StorageUtils.megabytesTotal(new File(dataDir));

		// Exact float equality decides the branch: 512.0 and 512.0 force the phone folder, while
		// 512.0 and 511.9 open the dialog.
		if (availalbleInDataDir == availalbleInSdCard)
		{
			// no external storage, just force application to install into the safe storage
			onForceSetStorage(activity.getApplicationInfo().dataDir + "/databases");
		} else {
			// ask user, where to put files
			final String sdPath = sdCardPath + File.separator + "dictionary/databases";
			final File file = new File(sdPath);
			// The SD folder is created before the choice is offered, so it can exist even when the
			// user picks the phone.
			if (!file.exists()) {
				file.mkdirs();
			}
			final String phonePath = activity.getApplicationInfo().dataDir + "/databases";
			statusDialog.dismissAllowingStateLoss();
			// newInstance hands back one shared fragment, so the setters below overwrite whatever
			// an earlier showing left.
			DialogChooseStorage storage = DialogChooseStorage.newInstance();
			storage.setCancelable(false);
			storage
					.setAvalableSpaceInPhone(availalbleInDataDir)
					.setTotalSpaceInPhone(totalSpaceInPhone)
					.setAvalableSpaceInSD(availalbleInSdCard)
					.setTotalSpaceInSD(totalSpaceInSD)
					.setFileLength(length)
					.setOnDialogChooseStorageClickListener(new ChooseStorageClickHandler(this, phonePath, sdPath));
			showDialog(storage, "DialogChooseStorage");
		}
	}

	@Override
	public void onTaskDestroyWithoutChecking(int existedDatabasesCount)
	{
		Log.d("InitDatabase", "Task Destroy Without Checking");
		statusDialog.dismissAllowingStateLoss();
		callback.DownloadComplete();
	}

	@Override
	public void onUpdateProgressBar(Long fileDownloaded, Long fullSize, Long downloadedSize, String fileName)
	{
		Log.d("InitDatabase", "Update ProgressBar");

		// Walks every tracked file, first storing fileDownloaded under fileName and then summing
		// all entries; a fileName not in the map updates nothing.
		Iterator<String> keyValues = fileSizes.keySet().iterator();
		Long downloaded = new Long(0);

		// read total downloaded files and accumulate it from first to last
		while(keyValues.hasNext()){
			String key = keyValues.next();
			// put the latest download
			if (key.equals(fileName)) {
				fileSizes.put(fileName, fileDownloaded);
			}
			// accumulate
			downloaded = downloaded + fileSizes.get(key);
		}

		// add the size of the downloaded file files
		Long val = downloaded + downloadedSize;
		// update the dialog
		final Long downloadedMB = (val / 1000000);
		final Long fullSizeMB = fullSize / 1000000;
		final Long progressInPercent = (val * 100)/fullSize;
		progressBarDialog.getProgressDialog().setProgress(progressInPercent.intValue());
		progressBarDialog.getProgressDialog().setMessage("Downloaded " + String.valueOf(downloadedMB + " MB | From "+ fullSizeMB + " MB"));
	}
	/**
	 * commitAllowingStateLoss does not throw once the activity has saved its state, but a dialog
	 * added then can be lost on restore.
	 */
	public void showDialog(DialogFragment dialog, String tag) {
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            ft.add(dialog, tag);
            ft.commitAllowingStateLoss();
    }
}
