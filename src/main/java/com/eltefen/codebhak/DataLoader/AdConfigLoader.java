/*
 * Background task that fetches a JSON configuration for the id given as its first parameter, maps
 * it into a Bundle for AppSettings and copies the same keys into private SharedPreferences named
 * by prefsName. doInBackground drives the whole run: fetchUidJson sends the request and reads the
 * body, fields are read with required getters or optIntOrZero, AppSettings is filled, and its
 * singleSlider items go to downloadBanners. That method builds download requests only for images
 * not already present in the app data directory. A missing required key or an unparsable body ends
 * the run before AppSettings or the preferences change.
 */
package com.eltefen.codebhak.DataLoader;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.eltefen.codebhak.slider.SliderItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigLoader extends AsyncTask<String, Void, String> {
    public Context context;
    /**
     * Names the SharedPreferences file written at the end of doInBackground; TimerHandler passes
     * the package name here.
     */
    public String prefsName;
    /**
     * Set by fetchUidJson to the full request URL built from the id; null until the first fetch.
     */
    public String requestUrl = null;
    private String logTag = "download";

    public AdConfigLoader(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    /**
     * Returns 0 for a null object, a null or empty key, an absent key, or a value getInt cannot
     * convert, so optional integer fields never abort parsing; e.g. "syncTime":"abc" yields 0
     * after the stack trace is printed.
     */
    private int optIntOrZero(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null || key.isEmpty()) {
            return 0;
        } else if (!jsonObject.has(key)) {
            return 0;
        } else {
            try {
                return jsonObject.getInt(key);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    // Posts the name and returns the response body, or an empty string on any failure.
    private String fetchUidJson(String[] params) throws UnsupportedEncodingException {
        // The form body carries the id under the key name; an unsupported charset here is the only
        // exception this method lets escape, and it is raised before any network work.
        String data = URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(params[0], "UTF-8");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://config.example/uid.php?uid=");
        urlBuilder.append(params[0]);
        urlBuilder.append("&json=true");
        this.requestUrl = urlBuilder.toString();
        BufferedReader reader = null;
        try {
            URLConnection conn = new URL(this.requestUrl).openConnection();
            // Enabling output gives the request a body; the body must be written and flushed
            // before getInputStream, which sends the request and reads the reply.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            // Each line gets a trailing newline, so a one-line reply becomes that line plus a
            // newline, which JSONObject accepts as trailing whitespace.
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
                sb.append("\n");
            }
            return sb.toString();
        } catch (Exception e) {
            // Any network or I/O failure yields an empty string, which the JSONObject constructor
            // in doInBackground rejects with a JSONException.
            return "";
        } finally {
            // If the failure happened before the reader was built, reader is still null and the
            // exception raised by close is swallowed here.
            try {
                reader.close();
            } catch (Exception e) {
            }
        }
    }

    private boolean isInsideDataDir(File file) {
        try {
            // Both paths are canonicalized, which resolves .. segments and symbolic links, before
            // the prefix test.
            String base = new File(this.context.getApplicationInfo().dataDir).getCanonicalPath();
            // Appending the separator rejects the data directory itself and sibling directories
            // sharing its name as a prefix; e.g. a last segment of .. resolves to the parent
            // directory and returns false.
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds a FileDownloadRequest for the remote path that targets dataDir/fileName, with a
     * success listener that gets the file name and an error listener.
     */
    private void downloadFile(String path, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.context.getApplicationInfo().dataDir);
        stringBuilder.append("/");
        stringBuilder.append(fileName);
        String absolutePath = stringBuilder.toString();
        new com.android.atcc.volley.FileDownloadRequest(path, absolutePath, new BannerDownloadListener(this, fileName), new BannerDownloadErrorListener(this));
    }

    /**
     * A null or empty array does nothing; items lacking an image URI, a package name or a
     * non-empty last path segment are skipped.
     */
    private void downloadBanners(SliderItem[] bannerItems) {
        if (bannerItems != null && bannerItems.length >= 1) {
            for (SliderItem item : bannerItems) {
                Uri imageUri = item.getUrlImage();
                String appName = item.getPackageName();
                if (!(imageUri == null || appName == null || imageUri.getLastPathSegment() == null || imageUri.getLastPathSegment().isEmpty() || appName.isEmpty())) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(this.context.getApplicationInfo().dataDir);
                    stringBuilder.append("/");
                    stringBuilder.append(imageUri.getLastPathSegment());
                    File file = new File(stringBuilder.toString());
                    // Containment is checked before existence, so a name resolving outside the
                    // data directory is neither probed nor downloaded.
                    if (!isInsideDataDir(file)) {
                        continue;
                    }
                    if (file.exists()) {
                        Log.d(this.logTag, "File already exist, name: " + appName);
                    } else {
                        downloadFile(imageUri.toString(), imageUri.getLastPathSegment());
                    }
                }
            }
        }
    }

    /**
     * Returns the raw reply, an empty string when the fetch failed, or null if building the body
     * threw; onPostExecute does nothing with it beyond the base call.
     */
    protected String doInBackground(String... params) {
        String jsonString = null;
        try {
            jsonString = fetchUidJson(params);
            // An empty or malformed reply throws JSONException here, skipping every later step.
            JSONObject jsonObject = new JSONObject(jsonString);
            Bundle bundle = new Bundle();
            // Required field. Codes map as 1 to ADMOB, 7 to ALL_WITHOUT_AIR_BANNER, 9 to AIRPUSH,
            // and 8 or any other value, such as 3, to ALL.
            int bannerType = jsonObject.getInt("bannerNumber");
            StringBuilder adTypeName = new StringBuilder();
            if (bannerType == 1) {
                adTypeName.append(Settings.ModeADType.ADMOB.getmName());
            } else if (bannerType == 7) {
                adTypeName.append(Settings.ModeADType.ALL_WITHOUT_AIR_BANNER.getmName());
            } else if (bannerType == 8) {
                adTypeName.append(Settings.ModeADType.ALL.getmName());
            } else if (bannerType == 9) {
                adTypeName.append(Settings.ModeADType.AIRPUSH.getmName());
            } else {
                adTypeName.append(Settings.ModeADType.ALL.getmName());
            }
            // Only the value 1 gives yes; 0, 2 or any other integer gives no, and a missing key
            // aborts the run.
            String useKeyword = jsonObject.getInt("useKeyWord") == 1 ? "yes" : "no";
            // Every getString key is required and is read here before AppSettings is touched, so
            // the later editor reads of the same keys cannot fail; the int fields default to 0.
            bundle.putString("AD_MOB_ID", jsonObject.getString("idForUID"));
            bundle.putString("INTERESTICAL_ID", jsonObject.getString("interestital_id"));
            bundle.putInt("AIR_PUSH_ID", optIntOrZero(jsonObject, "airPushAppId"));
            bundle.putString("AIRPUSH_KEY", jsonObject.getString("airPushAppKey"));
            bundle.putInt("AIR_PUSH_PLAS", optIntOrZero(jsonObject, "airPushPlasId"));
            bundle.putString("AD_DEFAULT_TYPE", adTypeName.toString());
            bundle.putInt("SYNC_TIME", optIntOrZero(jsonObject, "syncTime"));
            bundle.putInt("BANNER_SYNC_TIME", optIntOrZero(jsonObject, "bannerSyncTime"));
            bundle.putString("USE_KEYWORD", useKeyword);
            bundle.putString("CUSTOM_KEYWORDS", jsonObject.getString("customKeywords"));
            bundle.putString("APP_BANNER_MODEL", jsonObject.getString("supported_app"));
            // AppSettings must be filled first, because singleSlider is read from it on the next
            // line.
            AppSettings.sharedInsance().initWithIntent(bundle);
            SliderItem[] items = AppSettings.sharedInsance().singleSlider;
            downloadBanners(items);
            // The preferences are private to the app and receive the same keys and values as the
            // Bundle.
            SharedPreferences.Editor editor = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit();
            editor.putString("AD_MOB_ID", jsonObject.getString("idForUID"));
            editor.putInt("AIR_PUSH_ID", optIntOrZero(jsonObject, "airPushAppId"));
            editor.putString("AIRPUSH_KEY", jsonObject.getString("airPushAppKey"));
            // As in the Bundle, a missing optional int is stored as 0.
            editor.putInt("AIR_PUSH_PLAS", optIntOrZero(jsonObject, "airPushPlasId"));
            editor.putString("AD_DEFAULT_TYPE", adTypeName.toString());
            editor.putString("INTERESTICAL_ID", jsonObject.getString("interestital_id"));
            editor.putInt("SYNC_TIME", optIntOrZero(jsonObject, "syncTime"));
            editor.putInt("BANNER_SYNC_TIME", optIntOrZero(jsonObject, "bannerSyncTime"));
            editor.putString("USE_KEYWORD", useKeyword);
            editor.putString("CUSTOM_KEYWORDS", jsonObject.getString("customKeywords"));
            editor.putString("APP_BANNER_MODEL", jsonObject.getString("supported_app"));
            // apply writes asynchronously and reports no failure to the caller.
            editor.apply();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }
}
