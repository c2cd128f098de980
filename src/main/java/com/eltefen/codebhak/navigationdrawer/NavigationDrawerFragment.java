/*
 * Main drawer fragment whose list is built in onCreateView: a heading that is not a list item,
 * then seven titled rows. The host activity must implement NavigationDrawerListener, which
 * onAttach enforces. Row taps go from onItemClick into selectItem, which stores and checks the
 * row, closes the drawer and reports the position; a heading tap closes the drawer and reports the
 * CAT mode's name instead. The selected position survives recreation through the saved state
 * bundle.
 */
package com.eltefen.codebhak.navigationdrawer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltefen.codebhak.R;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.data.Mode.Mode;

/**
 * The main navigation drawer. The list position of a row is its Mode position: the heading sits
 * at 0 (CAT) and the rows for the modes 1 to 7 follow it.
 */
public class NavigationDrawerFragment extends DrawerFragment implements AdapterView.OnItemClickListener {

    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    private NavigationDrawerListener callbacks;
    private ActionBarDrawerToggle drawerToggle;
    private ListView drawerListView;
    /**
     * Replaced by the saved value on recreation and by each selection.
     */
    private int currentSelectedPosition = Mode.WORDBOOK_BROWSE.getPosition();

    public NavigationDrawerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without the interface fails here, at attach, with a clearer message.
            callbacks = (NavigationDrawerListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In onCreate the list view and drawer layout do not exist yet, so selectItem only stores
        // the position and reports it; onAttach has already set callbacks.
        if (savedInstanceState != null) {
            currentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        } else {
            // A fresh start reports the default row, so the host gets its first mode.
            selectItem(currentSelectedPosition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // The list is passed only for layout parameters; addHeaderView attaches the heading.
        TextView heading = (TextView) inflater.inflate(R.layout.navigation_drawer_heading, drawerListView, false);
        heading.setText(StringIds.nav_drawer_heading_wordbook);
        // Needs its own listener because the header is added as non-selectable, so onItemClick is
        // never called for it.
        heading.setOnClickListener(v -> {
            closeDrawer();
            callbacks.onNavigationDrawerChangeCat(Mode.CAT.getName());
        });
        drawerListView.addHeaderView(heading, null, false);

        // This order fixes the Mode position each row reports; reordering the titles changes what
        // the host receives for a tap.
        String[] titles = new String[]{
                getString(StringIds.nav_drawer_row_browse_wordbook),
                getString(StringIds.nav_drawer_row_camera),
                getString(StringIds.translate),
                getString(StringIds.nav_drawer_row_favorites),
                getString(StringIds.nav_drawer_row_history),
                getString(StringIds.rate),
                getString(StringIds.facebook_share)
        };
        drawerListView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.navigation_drawer_row, android.R.id.text1, titles));
        drawerListView.setOnItemClickListener(this);
        // Restores the check that selectItem could not set in onCreate, when the list did not
        // exist.
        drawerListView.setItemChecked(currentSelectedPosition, true);
        return drawerListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the header, so it goes to the host unchanged as a Mode position.
        selectItem(position);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later selections are not reported to a detached host; selectItem checks for
        // null.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, currentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Null until setUpDrawerToggle has run.
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    public ActionBarDrawerToggle setUpDrawerToggle(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        setFragmentContainerView(fragmentId, drawerLayout);
        drawerToggle = setUpToggle(toolbar);
        // Added, not set: the camera drawer's toggle listens on the same layout.
        drawerLayout.addDrawerListener(drawerToggle);
        // Posted so the indicator is synced after the layout pass, when the drawer's open state is
        // known.
        drawerLayout.post(drawerToggle::syncState);
        return drawerToggle;
    }

    public void closeDrawer() {
        // Does nothing until a layout is supplied.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
    }

    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }

    /**
     * Marks the row of the given position without reporting it to the host.
     */
    public void setCurrentSelectedPosition(int position) {
        currentSelectedPosition = position;
        if (drawerListView != null) {
            // Without a list, onCreateView applies the stored position when it builds one.
            drawerListView.setItemChecked(position, true);
        }
    }

    private void selectItem(int position) {
        // Stored before the callback so getCurrentSelectedPosition already returns the new row
        // while the host reacts.
        setCurrentSelectedPosition(position);
        closeDrawer();
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }
}
