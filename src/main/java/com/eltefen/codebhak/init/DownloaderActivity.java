package com.eltefen.codebhak.init;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.DataLoader.AppTimer;
import com.eltefen.codebhak.DrawableIds;
import com.eltefen.codebhak.PermissionHelper;
import com.eltefen.codebhak.activities.MainActivity;
import com.eltefen.codebhak.data.DataBaseConstants;

import io.fabric.sdk.android.Fabric;

/**
 * The launcher: loads the settings from the application meta-data, starts the ad timer and
 * Fabric, then checks and downloads the databases before opening MainActivity.
 */
public class DownloaderActivity extends AppCompatActivity implements DatabaseInitCallback {

	/**
	 * The SD folder waiting for the storage permission.
	 */
	private String sdPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle metaData = null;
		try {
			metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (metaData != null) {
			AppSettings.sharedInsance().initWithIntent(metaData);
			DataBaseConstants.databasePrefix = metaData.getString("DATABASE_PREFIX");
		}
		// English flag for MODE_MAIN_TO_ANOTHER, the other language's for MODE_ANOTHER_TO_MAIN.
		AppSettings.sharedInsance().tertiaryDrawable = ContextCompat.getDrawable(this, DrawableIds.flag_english);
		AppSettings.sharedInsance().secondaryDrawable = ContextCompat.getDrawable(this, DrawableIds.flag_another);

		AppTimer.settings(this);
		Fabric.with(this, new com.crashlytics.android.beta.Beta());

		// "" lets the task ask where to put the databases.
		String storagePath = getSharedPreferences("preferences_db_storage", MODE_PRIVATE).getString("db_name", "");
		BaseInitTask.runningTask = new DatabaseInitializer(this, storagePath, false);
		BaseInitTask.runningTask.execute();
	}

	@Override
	protected void onDestroy() {
		DatabaseInitializer.onDestroyActivity();
		super.onDestroy();
	}

	@Override
	public void DownloadComplete() {
		runOnUiThread(() -> {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		});
	}

	@Override
	public void onRequestWriteExternalStoragePermission(String sdPath) {
		this.sdPath = sdPath;
		// Request code 2, with the rationale snackbar first when the user refused before.
		PermissionHelper.requestWriteExternalStoragePermission(this, findViewById(android.R.id.content));
	}

	/**
	 * Granted: the SD folder is saved and the check starts again there. Refused: the check starts
	 * again with no folder, so the storage choice is offered once more.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != 2 || BaseInitTask.runningTask == null) {
			return;
		}
		DatabaseInitializer initializer = BaseInitTask.runningTask;
		if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			initializer.storagePath = sdPath;
			SharedPreferences.Editor edit = initializer.preferences.edit();
			edit.putString("db_name", sdPath);
			edit.putString("db_storage", "sd");
			edit.commit();
		} else {
			initializer.storagePath = "";
		}
		initializer.reInit();
	}
}
