/*
 * Throttles interstitial ads by the time since the last recorded show, kept in the "lastadshow"
 * preferences. The first construction only records the current time and returns. Later ones return
 * early unless at least syncTime seconds have passed; otherwise they create an InterstitialAd,
 * build keywords from AppSettings and start loading it with an InterstitialAdListener.
 * showIfLoaded shows the ad once it has loaded, and saveLastShowTime restarts the window.
 */
package com.eltefen.codebhak.DataLoader;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class InterstitialAdManager {
    Context context;

    public InterstitialAdManager(Context context) {
        Date d = new Date();
        long lastShowTime = 0;

        SharedPreferences showPreferences = context.getSharedPreferences("lastadshow", Context.MODE_PRIVATE);
        // -1 marks that no time has ever been saved.
        lastShowTime = showPreferences.getLong("time", -1);

        if (lastShowTime == -1) {
            saveLastShowTime(context);
            return;
        }

        //value for d.getTime - in miliseconds

        long timerValue = (d.getTime() - lastShowTime) / 1000;

        // Example: last show 90 s ago and syncTime 60 gives 90, which passes; with syncTime 120
        // the constructor returns, interstitialAd stays null and showIfLoaded does nothing.
        if (timerValue < AppSettings.sharedInsance().syncTime) {
            return;
        }

        this.context = context;
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this.context);

        String interstitialId = AppSettings.sharedInsance().interstitialId;
        String language = AppSettings.sharedInsance().baseKeyword;
        String keywordUsing = AppSettings.sharedInsance().useKeyword;
        String customKeywords = AppSettings.sharedInsance().customKeywords;
        String keywords;

        boolean canUseKeywords = false;

        // baseKeyword is used only when useKeyword is exactly "yes" and baseKeyword is non-null.
        // Example: "news" with "yes" and customKeywords "sport" gives "news sport"; with "no" it
        // gives " sport".
        if (keywordUsing != null && language != null) {
            canUseKeywords = keywordUsing.equals("yes");
        }

        if (canUseKeywords) {
            keywords = language;
        } else {
            keywords = "";
        }

        if (customKeywords != null) {
            if (!customKeywords.isEmpty()) {
                keywords += " " + customKeywords;
            }
        }

        interstitialAd.setAdUnitId(interstitialId);
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        // The whole space-joined string is passed as a single keyword.
        builder.addKeyword(keywords);
        interstitialAd.loadAd(builder.build());

        interstitialAd.setAdListener(new InterstitialAdListener(this));

    }

    /**
     * Does nothing when the constructor returned early or the ad has not finished loading.
     */
    final void showIfLoaded() {
        if (interstitialAd != null) {
            boolean isLoaded = interstitialAd.isLoaded();
            if (isLoaded) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Stores the current epoch milliseconds under "time", the value the constructor measures
     * elapsed seconds from.
     */
    final void saveLastShowTime(Context context) {
        Date d = new Date();
        SharedPreferences preferences = context.getSharedPreferences("lastadshow", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("time", d.getTime());
        editor.apply();
        editor.commit();
    }

    private com.google.android.gms.ads.InterstitialAd interstitialAd;
}
