/*
 * Runs once the view finder is attached: records its display id, then binds the camera.
 */
package com.eltefen.codebhak.activities

class PreviewReadyRunnable(private val activity: CameraPreviewActivity21) : Runnable {

    override fun run() {
        activity.displayId = activity.viewFinder.display.displayId
        activity.bindCamera()
    }
}
