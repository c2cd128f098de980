/*
 * Ends the camera activity when text recognition fails, stopping the scan effect and then
 * returning an empty result.
 */
package com.eltefen.codebhak.activities

import com.google.android.gms.tasks.OnFailureListener

class TextRecognitionFailureListener (
    private val captureCallback: ImageCaptureCallback
) : OnFailureListener {

    override fun onFailure(error: Exception) {

        captureCallback.activity.stopScanAnimation(captureCallback.animation)

        captureCallback.activity.finishWithResult("")
    }
}
