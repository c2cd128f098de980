/*
 * Process-wide holder of ad, keyword and server settings, filled from a Bundle. initWithIntent
 * copies each known key into its field only when the value is present, so values set earlier
 * survive missing keys. The APP_BANNER_MODEL key is parsed as JSON into slider items by
 * parseBannerItems. AppTimer builds the Bundle from saved preferences and passes it in;
 * InterstitialAdManager and ActiveTimeThread read the resulting fields through the shared
 * instance.
 */
package com.eltefen.codebhak.DataLoader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.slider.SliderItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSettings {

    public static AppSettings instance;
    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static AppSettings sharedInsance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }
    public Drawable mainBigImage;
    public Drawable primaryImage;
    public Drawable secondaryImage;
    public Drawable secondaryDrawable;
    public Drawable tertiaryDrawable;
    public SliderItem[] singleSlider;

    public String adMobId;
    public String interstitialId;
    /**
     * Seconds; ActiveTimeThread compares its banner elapsed seconds against this, and it stays 0
     * until a non-zero value arrives.
     */
    public int bannerSyncTime;
    /**
     * Seconds; the interstitial threshold used by both ActiveTimeThread and InterstitialAdManager.
     */
    public int syncTime;
    public Settings.ModeADType adType;

    public String defaultEnglishWord;

    public String defaultAnotherWord;

    /**
     * Starts as "no" and is replaced only when the Bundle carries DEBUGBLE.
     */
    public String debugFlag = "no";

    public String useKeyword;
    public ModeLanguage languageMode;

    public String baseKeyword;
    public String customKeywords;
    public String drawerListName;
    public String secondaryKeyword;
    public String fallbackKeyword;

    public String detectionLanguage;
    public String extraSetting;

    public String serverUrl;
    public String testServerUrl;

    /**
     * Bundle.getInt returns 0 for a missing key, so an int setting can never be set to 0 here; a 0
     * leaves the field as it was, just as a null string does.
     */
    public void initWithIntent(Bundle data) {
        String stringData = data.getString("AD_MOB_ID");

        if (stringData != null) {
            adMobId = stringData;
        }

        stringData = data.getString("INTERESTICAL_ID");

        if (stringData != null) {
            interstitialId = stringData;
        }
        int integerData = data.getInt("BANNER_SYNC_TIME");

        if (integerData != 0) {
            bannerSyncTime = integerData;
        }
        integerData = data.getInt("SYNC_TIME");

        if (integerData != 0) {
            syncTime = integerData;
        }
        stringData = data.getString("DRAWER_LIST_NAME");

        if (stringData != null) {
            drawerListName = stringData;
        }
        data.getString("NOTIFICATION_DEFAULT_TITLE");
        data.getInt("AIR_PUSH_ID");
        stringData = data.getString("AD_DEFAULT_TYPE");

        if (stringData != null) {
            adType = Settings.ModeADType.getModeFromName(stringData);
        }
        data.getString("DETECTOR");
        data.getString("SENDER_ID");
        data.getString("AIRPUSH_KEY");
        data.getInt("AIR_PUSH_PLAS");
        stringData = data.getString("DEFAULT_ENGLISH_WORD");
        if (stringData != null) {
            defaultEnglishWord = stringData;
        }
        stringData = data.getString("DEFAULT_ANOTHER_WORD");
        if (stringData != null) {
            defaultAnotherWord = stringData;
        }
        stringData = data.getString("SERVER_URL");
        if (stringData != null) {
            serverUrl = stringData;
        }
        stringData = data.getString("TEST_SERVER_URL");
        if (stringData != null) {
            testServerUrl = stringData;
        }

        data.getString("DEBUGGER_ID");
        stringData = data.getString("DEBUGBLE");
        if (stringData != null) {
            debugFlag = stringData;
        }
        stringData = data.getString("USE_KEYWORD");
        if (stringData != null) {
            useKeyword = stringData;
        }
        stringData = data.getString("CUSTOM_KEYWORDS");
        if (stringData != null) {
            customKeywords = stringData;
        }
        stringData = data.getString("DETECTION_LANGUAGE");
        if (stringData != null) {
            detectionLanguage = stringData;
        }
        stringData = data.getString("APP_BANNER_MODEL");
        // An empty string is skipped. Malformed JSON is printed and an empty parse result is
        // ignored; either way singleSlider keeps its previous array.
        if (stringData != null && !stringData.isEmpty()) {
            try {
                JSONObject jObject = new JSONObject(stringData);
                SliderItem[] temp = parseBannerItems(jObject);
                if (temp.length > 0) {
                    singleSlider = temp;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private SliderItem[] parseBannerItems(JSONObject json) {
        List<SliderItem> list = new ArrayList<>();
        try {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                if (value instanceof JSONObject) {
                    JSONObject jObject = (JSONObject) value;
                    try {
                        String id = jObject.getString("BundleID");
                        String name = jObject.getString("name");
                        String description = jObject.getString("description");
                        String imagePath = jObject.getString("image");
                        String osType = jObject.getString("OSType");
                        if (!osType.equals("android")) {
                            continue;
                        }
                        if (!imagePath.isEmpty()) {
                            list.add(new SliderItem(name, "Install", description, id, Uri.parse("https://" + imagePath)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns an empty array when nothing qualifies, which the caller treats as "keep old
        // value".
        return list.toArray(new SliderItem[list.size()]);
    }
}
