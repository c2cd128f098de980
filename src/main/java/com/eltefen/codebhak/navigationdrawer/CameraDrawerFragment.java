package com.eltefen.codebhak.navigationdrawer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.MenuIds;
import com.eltefen.codebhak.ViewIds;

public class CameraDrawerFragment extends DrawerFragment {

    private RelativeLayout contentView;
    CameraDrawerListener callbacks;
    androidx.appcompat.app.ActionBarDrawerToggle drawerToggle2;

    public CameraDrawerFragment() {
    }

    /**
     * The host activity must implement CameraDrawerListener or attaching fails.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (CameraDrawerListener) activity;
        } catch (ClassCastException classcastexception) {
            throw new ClassCastException((new StringBuilder()).append("Activity must implement CamerDrawerCallbacks.").toString());
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // setUpDrawerToggle must run first; drawerToggle2 is assigned only there.
        drawerToggle2.onConfigurationChanged(configuration);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        // drawerLayout stays null until setUpDrawerToggle runs. The global menu is inflated only
        // while the drawer is open.
        if (drawerLayout != null && isDrawerOpen()) {
            menuinflater.inflate(MenuIds.global_menu, menu);
            clearMenuState();
        }
        super.onCreateOptionsMenu(menu, menuinflater);
    }

    @TargetApi(16)
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        contentView = (RelativeLayout) layoutinflater.inflate(LayoutIds.camera_drawer, viewgroup, false);
        navigationButton = (ImageButton) contentView.findViewById(ViewIds.imageView);
        cameraButton = (ImageButton) contentView.findViewById(ViewIds.language_changer);
        navigationButton.setOnClickListener(new CameraButtonClickListener(this));
        cameraButton.setOnClickListener(new KeyboardButtonClickListener(this));
        // Clicks on the background container go to the close listener.
        contentView.setOnClickListener(new CloseButtonClickListener(this));
        return contentView;
    }

    public void onDetach() {
        super.onDetach();
        // Drops the reference to the detached activity.
        callbacks = null;
    }

    public boolean onOptionsItemSelected(MenuItem menuitem) {
        if (drawerToggle2.onOptionsItemSelected(menuitem)) {
            return true;
        } else {
            return super.onOptionsItemSelected(menuitem);
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    public androidx.appcompat.app.ActionBarDrawerToggle setUpDrawerToggle(int i, DrawerLayout drawerlayout, Toolbar toolbar) {
        setFragmentContainerView(i, drawerlayout);
        drawerToggle2 = setUpToggle(toolbar);
        // The drawer opens by itself until the user has learned it, unless drawerStateFlag is set.
        if (!cameraDrawerLearned && !drawerStateFlag) {
            drawerLayout.openDrawer(fragmentContainerView);
        }
        // Posted to the layout's queue, so it runs after this setup instead of at once.
        drawerLayout.post(new CameraSyncStateRunnable(this));
        drawerLayout.setDrawerListener(drawerToggle2);
        return drawerToggle2;
    }

    public void userLearnedDrawer() {
        cameraDrawerLearned = true;
        // The field is set first so this session sees it at once; apply writes the preference in
        // the background.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("camera_drawer_learned", true).apply();
    }

    private void clearMenuState() {
    }

}
