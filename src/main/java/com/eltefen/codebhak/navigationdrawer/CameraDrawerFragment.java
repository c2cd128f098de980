/*
 * Drawer fragment for the camera screen. It inflates its layout, wires up the camera and keyboard
 * buttons and a tap-to-close handler, and reaches its host activity through CameraDrawerListener.
 * The host must call setUpDrawerToggle once the view exists, because that call assigns the toggle
 * that configuration changes and menu selections depend on. The drawer layout, its container view
 * and the learned and restored flags are inherited. The drawer opens by itself until
 * userLearnedDrawer records the learned flag in the default shared preferences.
 */
package com.eltefen.codebhak.navigationdrawer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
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
    androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;

    public CameraDrawerFragment() {
    }

    /**
     * Attaching to an activity that does not implement CameraDrawerListener fails with a
     * ClassCastException that names the required interface.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (CameraDrawerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement CameraDrawerListener.");
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // setUpDrawerToggle must run first; drawerToggle is assigned only there.
        drawerToggle.onConfigurationChanged(configuration);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The global menu is inflated only when a drawer layout has been set and the drawer is
        // open.
        if (drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(MenuIds.global_menu, menu);
            clearMenuState();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The two buttons are stored in inherited fields, and each click listener is handed this
        // fragment so it can reach them and the drawer.
        contentView = (RelativeLayout) inflater.inflate(LayoutIds.camera_drawer, container, false);
        cameraButton = (ImageButton) contentView.findViewById(ViewIds.imageView);
        keyboardButton = (ImageButton) contentView.findViewById(ViewIds.language_changer);
        cameraButton.setOnClickListener(new CameraButtonClickListener(this));
        keyboardButton.setOnClickListener(new KeyboardButtonClickListener(this));
        contentView.setOnClickListener(new CloseDrawerClickListener(this));
        return contentView;
    }

    /**
     * Clearing callbacks stops a detached fragment from calling into its former activity.
     */
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance to consume a selected item; when it declines, the
        // default handling runs.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    public androidx.appcompat.app.ActionBarDrawerToggle setUpDrawerToggle(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The container view is set first because openDrawer below takes it as its argument.
        setFragmentContainerView(fragmentId, drawerLayout);
        drawerToggle = setUpToggle(toolbar);
        // The drawer opens by itself until the user has learned it, unless it was restored.
        if (!cameraDrawerLearned && !fromSavedInstanceState) {
            drawerLayout.openDrawer(fragmentContainerView);
        }
        // Syncing the toggle is posted to the drawer layout's queue, so it runs after the layout
        // has finished its pending work.
        drawerLayout.post(new CameraSyncStateRunnable(this));
        // Registering the toggle as the drawer listener lets it follow open and close events.
        drawerLayout.setDrawerListener(drawerToggle);
        return drawerToggle;
    }

    public void userLearnedDrawer() {
        cameraDrawerLearned = true;
        // apply writes the flag asynchronously, so it persists across launches without blocking
        // the caller.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(PREF_DRAWER_LEARNED, true).apply();
    }

    private void clearMenuState() {
    }

}
