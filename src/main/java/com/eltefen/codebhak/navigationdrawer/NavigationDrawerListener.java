package com.eltefen.codebhak.navigationdrawer;

/**
 * Callbacks from NavigationDrawerFragment to its host activity.
 */
public interface NavigationDrawerListener {

    /**
     * The drawer heading was tapped; mode is the name of the heading's mode.
     */
    void onNavigationDrawerChangeCat(String mode);

    /**
     * A row was tapped; position is a Mode position.
     */
    void onNavigationDrawerItemSelected(int position);
}
