/*
 * Base fragment shared by the drawers. onCreate loads the learned flag from the default shared
 * preferences and notes whether state was restored. A subclass must then call
 * setFragmentContainerView before isDrawerOpen, setUpToggle or a close call can act, because all
 * of them use drawerLayout and fragmentContainerView. userLearnedDrawer updates the flag in memory
 * and in preferences, so later onCreate calls start with it set.
 */
package com.eltefen.codebhak.navigationdrawer;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.eltefen.codebhak.StringIds;

/**
 * Common part of the drawer fragments: the drawer layout and the container view the fragment
 * lives in, the "user has learned the drawer" flag and the drawer toggle.
 */
public class DrawerFragment extends Fragment {

    /**
     * Default-preferences key of the learned flag; userLearnedDrawer writes it.
     */
    static final String PREF_DRAWER_LEARNED = "camera_drawer_learned";

    /**
     * Both stay null until setFragmentContainerView runs.
     */
    protected DrawerLayout drawerLayout;
    protected View fragmentContainerView;
    protected ImageButton cameraButton;
    protected ImageButton keyboardButton;
    /**
     * True once the user has used the drawer; a drawer opens by itself only before that.
     */
    protected boolean cameraDrawerLearned;
    /**
     * True when the fragment was restored from saved state.
     */
    protected boolean fromSavedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key reads as false, so a first launch counts as not learned.
        cameraDrawerLearned = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(PREF_DRAWER_LEARNED, false);
        fromSavedInstanceState = savedInstanceState != null;
    }

    public boolean isDrawerOpen() {
        // Before setup this reports closed instead of failing.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    /**
     * id is the drawer child of drawerLayout that holds this fragment.
     */
    public void setFragmentContainerView(int id, DrawerLayout drawerLayout) {
        // getActivity must be non-null here, so call this only while attached and after the
        // activity's layout is set.
        this.fragmentContainerView = getActivity().findViewById(id);
        this.drawerLayout = drawerLayout;
    }

    /**
     * The toggle rebuilds the options menu whenever the drawer opens or closes, because the hosts
     * build a different menu while a drawer is open. The caller registers it with the layout.
     */
    public ActionBarDrawerToggle setUpToggle(Toolbar toolbar) {
        return new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                StringIds.navigation_drawer_open, StringIds.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // isAdded guards getActivity, which returns null after detach; comparing the view
                // ignores other drawers on the same layout, such as the camera drawer.
                if (isAdded() && drawerView == fragmentContainerView) {
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (isAdded() && drawerView == fragmentContainerView) {
                    getActivity().invalidateOptionsMenu();
                }
            }
        };
    }

    public void userLearnedDrawer() {
        cameraDrawerLearned = true;
        // apply saves in the background; the field is set first so it reads true at once.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(PREF_DRAWER_LEARNED, true).apply();
    }
}
