/*
 * Decides whether the database files must be downloaded before the app can start. onPreExecute
 * does a quick local check and may end the task early. doInBackground, on a worker thread, checks
 * connectivity, fetches the server path map once and records each remote file's size.
 * onPostExecute stores the current app version and dispatches on the result, usually to
 * onResumeDonwnload, which compares local files with remote sizes and hands the missing ones to a
 * subclass hook; onStartDownload then launches one FileDownloadTask per file. The static
 * runningTask and cancelled fields are shared by every instance, and the server prefixes live in
 * static DataBaseConstants fields.
 */
package com.eltefen.codebhak.init;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import com.android.atcc.volley.FileDownloadRequest;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.ModeConnection;
import com.eltefen.codebhak.data.DataBaseConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * Check the which databases in com.eltefen.codebhak.data package are copied to internal or external storage
 * <p/>
 * If copying process not done it will return the names of missing file paths ang throw them to the onReadyDownload abstract method
 * <p/>
 * If all databases was copied and the saved app version is above 1.9 it will start init app without checking.
 * <p/>
 * If attr {boolean mobileDataAllowed} not true and there is no Wi-Fi connection, then it return CONNECTION_MOBILE
 * <p/>
 * Extends AsyncTask
 */
abstract class BaseInitTask extends AsyncTask<Void, Void, ModeConnection> {
    public enum stateMode {
        MODE_CONNECTION_ERROR
    }

    /**
     * The single task that reInit treats as current; onCancelled compares against it so that
     * cancelling an older instance leaves the shared flag alone.
     */
    public static DatabaseInitializer runningTask;
    /**
     * Shared by all instances: every constructor resets it to false, and onPostExecute checks it
     * first and then does nothing at all.
     */
    public static boolean cancelled = false;
    static int pendingCount;
    public Activity activity;
    public String languageCode;
    public String storagePath;
    public boolean mobileDataAllowed;
    public stateMode state;
    /**
     * Interval in milliseconds for the connectivity timer started in onStartDownload; 10000 gives
     * a tick every 10 seconds.
     */
    public int timerPeriod = 10000;
    /**
     * Number of databases recorded as fully copied, read from preferences at construction and
     * rewritten by onResumeDonwnload.
     */
    int copiedCount;
    /**
     * Sum of the remote content lengths gathered in doInBackground, later passed to
     * onSetInstallStorage.
     */
    Long fullSize = new Long(0);
    /**
     * One entry per remote file whose size was fetched; onResumeDonwnload iterates it, so it holds
     * only the files reached before any error.
     */
    List<DatabaseFileInfo> databaseFiles;
    SharedPreferences prefCopyCount;
    private float savedAppVersion;
    private SharedPreferences appPrefs;
    private float currentAppVersion;
    private boolean fontDownloaded = false;

    public BaseInitTask(Activity activity, boolean mobileDataAllowed) {
        initialize(activity, mobileDataAllowed);
    }

    private void setActivity(Activity callingActivity) {
        activity = callingActivity;
    }

    /**
     * The activity must be set first because the preference loaders read through it.
     */
    private void initialize(Activity callingActivity, boolean _mobileDataAllowed) {
        setActivity(callingActivity);
        setMobileDataAllowed(_mobileDataAllowed);
        loadLanguageCode();
        loadCopyCount();
        loadAppVersion();
        cancelled = false;
    }

    /**
     * Saves to font.ttf in the app's private data directory; the outcome is reported to the two
     * listeners built around this task.
     */
    private void downloadFont(final String url) {
        String filePath = activity.getApplicationInfo().dataDir + "/font.ttf";

        new FileDownloadRequest(url, filePath, new VolleyResponseListener(this), new VolleyErrorListener(this));
    }

    private void setMobileDataAllowed(boolean _mobileDataAllowed) {
        mobileDataAllowed = _mobileDataAllowed;
    }

    private void loadAppVersion() {
        appPrefs = activity.getSharedPreferences(
                "preferences_app_key", Context.MODE_PRIVATE);
        // Defaults to 1 when nothing was saved, so a first launch counts as an old version (not
        // above 1.9) in onPreExecute.
        savedAppVersion = appPrefs.getFloat(
                "preferences_app_version", 1f);
        currentAppVersion = Float.valueOf("4.4");
    }

    private void loadCopyCount() {
        prefCopyCount = activity.getSharedPreferences("detaileFileCount", Context.MODE_PRIVATE);
        copiedCount = prefCopyCount.getInt("copyCount", 0);
    }

    private void loadLanguageCode() {
        languageCode = DataBaseConstants.databasePrefix;
    }

    /**
     * Deletes recursively by running rm in a separate process that is not waited for, so the path
     * may still exist right after this returns; a failure to start the process is ignored.
     */
    public void deleteFiles(File file) {
        if (file.exists()) {
            String[] deleteCmd = {"rm", "-r", "--", file.getPath()};
            Runtime runtime = Runtime.getRuntime();
            try {
                runtime.exec(deleteCmd);
            } catch (IOException e) {
            }
        }
        Log.w("InitDatabase", file + " file was deleted succefuly ");
    }

    @Override
    protected ModeConnection doInBackground(Void... params) {
        // Starts pessimistic: if the name list is empty the loop never runs and the result stays
        // CONNECTION_ERROR unless storage must be chosen.
        databaseFiles = new ArrayList<>();
        ModeConnection result = ModeConnection.CONNECTION_ERROR;
        String[] dbNames = DataBaseConstants.databaseFileNames;
        for (String name : dbNames) {
            try {
                // Connectivity is rechecked for every file; losing it midway ends the run with
                // CONNECTION_ERROR, and a non-Wi-Fi link while mobile data is not allowed ends it
                // with CONNECTION_MOBILE before any download starts.
                if (ConnectionMonitor.isConnected(activity.getApplicationContext())) {
                    result = ModeConnection.CONNECTION_SUCCESS;
                    if (!ConnectionMonitor.isConnectedWifi(activity.getApplicationContext())
                            && !mobileDataAllowed) {
                        return ModeConnection.CONNECTION_MOBILE;
                    }
                } else {
                    return ModeConnection.CONNECTION_ERROR;
                }
                // The path map is fetched only while both static prefixes are still null, so
                // normally once per process; an empty language code skips the fetch.
                if (!languageCode.isEmpty() && DataBaseConstants.secondaryPrefix == null
                        && DataBaseConstants.tertiaryPrefix == null) {
                    URL mapUrl = new URL(AppSettings.sharedInsance().serverUrl
                            + "/getMap/" + activity.getPackageName());
                    if (AppSettings.sharedInsance().debugFlag.equals("yes")) {
                        mapUrl = new URL(AppSettings.sharedInsance().testServerUrl + "/getMap/" + activity.getPackageName());
                    }
                    URLConnection mapCcon = mapUrl.openConnection();
                    mapCcon.setDoOutput(true);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(mapCcon.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    // Read Server Response
                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        sb.append(line).append("\n");
                    }
                    reader.close();
                    String text = sb.toString();
                    JSONObject json = new JSONObject(text);
                    // The main database comes from the mapMain base under en-en and all others
                    // from the mapAnother base under the language code; both are plain string
                    // prefixes to which the file name is appended.
                    DataBaseConstants.secondaryPrefix = json.getString("mapMain") + File.separator + "en-en";
                    DataBaseConstants.tertiaryPrefix = json.getString("mapAnother") + File.separator + languageCode;
                    String fontUrl = json.getString("mapFont");
                    if (!fontUrl.isEmpty() && !fontDownloaded) {
                        downloadFont(fontUrl);
                    }
                }
                // Main databases use the secondary prefix, all others the tertiary one; prefix P
                // plus name N gives the URL PN, with no separator added.
                URL url = new URL(DataBaseConstants.tertiaryPrefix + name);
                if (DataBaseConstants.isMainDatabase(name)) {
                    url = new URL(DataBaseConstants.secondaryPrefix + name);
                }
                // Only the response headers are needed here, to read the size. The cast needs an
                // HTTP URL; anything else throws and is caught below as CONNECTION_ERROR.
                URLConnection ucon = url.openConnection();
                Log.w("InitDatabase", "connection is opened");
                ucon.connect();
                Log.w("InitDatabase", "connected");
                // Becomes -1 when the server sends no length, and that value is stored and summed
                // as is.
                int lenghtOfFile = ucon.getContentLength();
                ((HttpURLConnection) ucon).disconnect();
                databaseFiles.add(new DatabaseFileInfo(name,
                        lenghtOfFile));
                fullSize += lenghtOfFile;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Any failure stops the loop at once, so later files are never sized and
                // databaseFiles stays partial.
                return ModeConnection.CONNECTION_ERROR;
            } catch (IOException e) {
                e.printStackTrace();
                return ModeConnection.CONNECTION_ERROR;
            } catch (NetworkOnMainThreadException e) {
                e.printStackTrace();
                return ModeConnection.CONNECTION_ERROR;
            } catch (JSONException e) {
                e.printStackTrace();
                return ModeConnection.CONNECTION_ERROR;
            } catch (Exception e) {
                e.printStackTrace();
                return ModeConnection.CONNECTION_ERROR;
            }

        }
        // A null storage path hands the total size to onSetInstallStorage from this worker thread
        // and keeps the connection result; an empty path instead makes onPostExecute ask for a
        // storage choice.
        if (storagePath == null) {
            onSetInstallStorage(null, fullSize);
        } else if (storagePath.equals("")) {
            return ModeConnection.CHOOSE_STORAGE;
        }
        return result;
    }

    public Float getCurrentAppVersion() {
        return currentAppVersion;
    }

    public SharedPreferences getPrefCopyCount() {
        return prefCopyCount;
    }

    public Float getSavedAppVersion() {
        return savedAppVersion;
    }

    public abstract void onApplicationVersionUpdated(List<File> files);

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Only the running task's: an older one cancelled by reInit must not stop its successor.
        if (runningTask == this) {
            cancelled = true;
        }
    }

    public abstract void onConnectionError();

    public abstract void onConnectionMobile();

    public abstract void onDownloadComplete();

    public abstract void onForceStart(ArrayList<String> missingDatabases);

    @Override
    protected void onPostExecute(ModeConnection connectionMode) {
        super.onPostExecute(connectionMode);
        if (cancelled) {
            return;
        }
        // The current version is stored before dispatching, whatever the outcome, so the next
        // run's onPreExecute sees it as the saved version.
        SharedPreferences.Editor appPrefsEditor = appPrefs.edit();
        appPrefsEditor.putFloat(
                "preferences_app_version", getCurrentAppVersion());
        appPrefsEditor.apply();
        switch (connectionMode) {
            case CHOOSE_STORAGE:
                onSetInstallStorage(this.storagePath, this.fullSize);
                break;
            case CONNECTION_ERROR:
                onConnectionError();
                break;
            // When mobile data is allowed this case falls through to CONNECTION_SUCCESS and
            // resumes the download.
            case CONNECTION_MOBILE:
                if (!mobileDataAllowed) {
                    onConnectionMobile();
                    break;
                }
            case CONNECTION_SUCCESS:
                onResumeDonwnload();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d("InitDatabase", "The checking process already have started");
        // A null path means the storage is not chosen yet (doInBackground asks for it): nothing to check.
        if (storagePath == null) {
            return;
        }
        File file = new File(storagePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // The shortcut applies only when the saved count equals the number of known databases; for
        // example, 3 saved with 4 names skips it and leaves the full check to doInBackground.
        if (copiedCount != DataBaseConstants.databaseFileNames.length) {
            return;
        }
        List<File> existedFiles = new ArrayList<File>();
        for (String name : DataBaseConstants.databaseFileNames) {
            File db = new File(storagePath + File.separator + languageCode + name);
            if (DataBaseConstants.isMainDatabase(name)) {
                db = new File(storagePath + File.separator + "en-en" + name);
            }
            // Returns as soon as copiedCount files are found; if any is missing the loop ends with
            // no callback and the task goes on to the network check.
            if (!db.exists()) {
                continue;
            }
            existedFiles.add(db);
            if (existedFiles.size() == copiedCount) {
                // Saved versions above 1.9 skip all checking and cancel the task; older ones,
                // including the default 1 of a first launch, go to onApplicationVersionUpdated,
                // and the network check still runs afterwards.
                if (getSavedAppVersion() > 1.9) {
                    onTaskDestroyWithoutChecking(copiedCount);
                    cancel(true);
                } else {
                    onApplicationVersionUpdated(existedFiles);
                }
                return;
            }
        }
    }

    public abstract void onReadyDownload(ArrayList<String> filesListForDownload);

    /**
     * Classifies each sized remote file: a local copy whose length equals the server size counts
     * as done, a copy of any other length is deleted and queued again, and a missing one is
     * queued. For example, a server size of 2048 bytes with a local size of 1024 bytes gives
     * delete and re-download. The done count and byte total are saved to preferences and
     * copiedCount is updated before the subclass is told to download the rest or, with nothing
     * left, to start.
     */
    protected void onResumeDonwnload() {
        ArrayList<String> existedList = new ArrayList<String>();
        ArrayList<String> lefted_databases = new ArrayList<String>();
        Long doneSize = 0l;
        for (DatabaseFileInfo file : this.databaseFiles) {
            File db = new File(storagePath + File.separator + languageCode + file.getName());
            if (DataBaseConstants.isMainDatabase(file.getName())) {
                db = new File(storagePath + File.separator + "en-en" + file.getName());
            }
            if (db.exists()) {
                Log.d("InitDatabase", "File name: " + db.getName());
                Log.d("InitDatabase", "File length: " + String.valueOf(db.length()));
            }
            Log.d("InitDatabase", db.exists()
                    ? "Server file size: " + String.valueOf(file.getSize())
                    : "File not found........");

            if (db.exists()) {
                if (db.length() == file.getSize()) {
                    existedList.add(file.getName());
                    doneSize += file.getSize();
                } else {
                    deleteFiles(db);
                    lefted_databases.add(file.getName());
                }
            } else {
                lefted_databases.add(file.getName());
            }

            Log.d("InitDatabase", "Databse name: " + file.getName()
                    + ", Database size: " + file.getSize()
                    + ", Full size: " + fullSize);
        }
        SharedPreferences.Editor editor = prefCopyCount.edit();
        editor.putInt("copyCount", existedList.size());
        editor.putLong("downloadedSize", doneSize);
        editor.apply();
        copiedCount = existedList.size();
        Log.d("InitDatabase", "lefted  Database count : " + lefted_databases.size());
        Log.d("InitDatabase", "existed Database count : " + existedList.size());
        if (lefted_databases.size() > 0) {
            onReadyDownload(lefted_databases);
        } else {
            onForceStart(lefted_databases);
        }
    }

    public abstract void onSetInstallStorage(String path, Long fullSize);

    /**
     * Starts every download at once, one FileDownloadTask each, with the local path built the same
     * way as in onResumeDonwnload. The connectivity timer starts on the first pass only, because
     * startTimer does nothing while a timer is alive, and each pass replaces the monitor's
     * listener with a new callback for this task.
     */
    protected void onStartDownload(ArrayList<String> files) {

        for (String name : files) {
            String urlString = DataBaseConstants.tertiaryPrefix + name;
            String localPath = storagePath + "/" + languageCode + name;
            if (DataBaseConstants.isMainDatabase(name)) {
                urlString = DataBaseConstants.secondaryPrefix + name;
                localPath = storagePath + "/en-en" + name;
            }
            ConnectionMonitor.startTimer(timerPeriod, activity, false);
            ConnectionMonitor.setOnInternetConnectionListener(new InternetConnectionCallback(this));
            FileDownloadTask downloadTask = new FileDownloadTask();
            downloadTask.setDownloadPath(localPath);
            downloadTask.setDownloadUrl(urlString);
            downloadTask.setProgersListener(new DownloadProgressHandler(this));
            downloadTask.execute();
        }

    }

    public abstract void onTaskDestroyWithoutChecking(int existedDatabasesCount);

    public abstract void onUpdateProgressBar(Long fileDownloaded, Long fullSize, Long existingBytes, String fileName);

    /**
     * Cancels the current task, if any, and starts a fresh DatabaseInitializer with this task's
     * activity, storage path and mobile-data choice.
     */
    public void reInit() {
        if (runningTask != null) {
            runningTask.cancel(true);
        }
        runningTask = new DatabaseInitializer(activity, storagePath, mobileDataAllowed);
        runningTask.execute();

    }

}
