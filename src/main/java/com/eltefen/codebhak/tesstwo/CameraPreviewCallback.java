/*
 * Exactly one of these methods answers each setOnPreviewReadyListener call, chosen by whether the
 * camera is open at that moment.
 */
package com.eltefen.codebhak.tesstwo;

/**
 * Tells the host of a CameraPreview whether the camera could be opened.
 */
public interface CameraPreviewCallback {

    void onErrorOpeningCamera();

    /**
     * The camera is open; the preview view can now be added to the layout.
     */
    void onPreviewReady();
}
