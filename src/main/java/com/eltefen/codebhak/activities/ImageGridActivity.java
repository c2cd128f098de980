/*
 * Shows the image URLs passed in the "urls" Intent extra as a three-column grid, under a toolbar
 * titled with the image-search string. The adapter receives the list and this activity. Taps on
 * grid items go to an ImageGridSelectionListener, and the toolbar arrow goes to an
 * ImageGridCloseClickListener. When FeatureFlags.admobEnabled is set, an AdFragment is placed in
 * the ad container.
 */
package com.eltefen.codebhak.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.AdFragment;
import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.DataLoader.InterstitialAdManager;
import com.eltefen.codebhak.adapters.ImageGridAdapter;
import com.eltefen.codebhak.flags.FeatureFlags;

import java.util.ArrayList;

public class ImageGridActivity extends BaseActivity {

    RecyclerView gridView;

    ArrayList imageUrls;

    Integer wordId;

    public static String imageKey = "IMAGE_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_settings);
        InterstitialAdManager admanager = new InterstitialAdManager(this);

        // getStringArrayListExtra returns null when the extra is absent, and the adapter then
        // receives null.
        imageUrls = getIntent().getStringArrayListExtra("urls");
        // Defaults to 0 when the Intent has no wordId extra.
        wordId = getIntent().getIntExtra("wordId", 0);
        gridView = (RecyclerView) findViewById(ViewIds.recyclerView);

        // Tells RecyclerView that adapter changes never change its own size, so it can skip laying
        // itself out again.
        gridView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        gridView.setLayoutManager(layoutManager);

        Toolbar toolbar = ((Toolbar) findViewById(ViewIds.toolbar));
        toolbar.setTitle(getResources().getString(StringIds.image_search));
        this.setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The listener receives this activity so it can act on the screen when the arrow is
        // tapped.
        toolbar.setNavigationOnClickListener(new ImageGridCloseClickListener(this));

        ImageGridAdapter adapter = new ImageGridAdapter(imageUrls, this);
        gridView.setAdapter(adapter);

        adapter.setImageGridOnClickListener(new ImageGridSelectionListener(this));

        if (FeatureFlags.admobEnabled) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace swaps out any fragment already in the ad container for a new AdFragment.
            transaction.replace(ViewIds.admobView, new AdFragment());
            transaction.commit();
        }
    }
}
