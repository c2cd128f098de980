/*
 * Builds one AdView each time the view is made and drops it when the view is torn down.
 * loadBannerAd is the single entry point for requests: onViewCreated makes the first one and later
 * retries use it too. Its null check makes a call between onDestroyView and the next onCreateView
 * do nothing.
 */
package com.eltefen.codebhak;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eltefen.codebhak.DataLoader.AppSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner ad fragment: an AdView of the AdMob id held in AppSettings, loaded when the view is
 * created and again by AdConnectionListener after a failed load.
 */
public class AdFragment extends Fragment {
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.adView = new AdView(getActivity());
        this.adView.setAdSize(AdSize.BANNER);
        // Read when the view is built, so a later change to adMobId reaches only views made after
        // it.
        this.adView.setAdUnitId(AppSettings.sharedInsance().adMobId);
        // The listener gets this fragment, which is how a later retry finds loadBannerAd.
        this.adView.setAdListener(new AdLoadListener(this));
        return this.adView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBannerAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that loadBannerAd, which a retry may call after the view is gone, sends no
        // request.
        this.adView = null;
    }

    /**
     * Call on the UI thread; does nothing while there is no view.
     */
    public void loadBannerAd() {
        if (this.adView != null) {
            this.adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
