/*
 * The camera and keyboard button listeners reach these two methods.
 */
package com.eltefen.codebhak.navigationdrawer;

/**
 * Callbacks from CameraDrawerFragment to its host activity.
 */
public interface CameraDrawerListener {

    void onCameraDrawerClick();

    void onShowKeyboardList();
}
