package com.eltefen.codebhak.activities

import android.view.Surface
import android.view.animation.TranslateAnimation
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage

class ImageCaptureCallback(
    val activity: CameraPreviewActivity21,
    val animation: TranslateAnimation
  ) : ImageCapture.OnImageCapturedListener() {

    /**
     * fromMediaImage takes Surface rotation constants, not degrees; any other value throws.
     */
    private fun toSurfaceRotation(rotation: Int): Int {
        return when (rotation) {
            0 -> Surface.ROTATION_0
            90 -> Surface.ROTATION_90
            180 -> Surface.ROTATION_180
            270 -> Surface.ROTATION_270
            else -> {
                throw Exception("Rotation must be 0, 90, 180, or 270.")
            }
        }
    }

    override fun onCaptureSuccess(image: ImageProxy, rotationDegrees: Int) {

        val mediaImage = image.image
        val imageRotation = toSurfaceRotation(rotationDegrees)

        if (mediaImage != null) {

            val firebaseVisionImage = FirebaseVisionImage.fromMediaImage(mediaImage, imageRotation)
            val detector = FirebaseVision.getInstance().onDeviceTextRecognizer
            val task = detector.processImage(firebaseVisionImage)
            // Each listener stops the scan effect and finishes the activity; the image is closed
            // once it has been read.
            task.addOnSuccessListener(TextRecognitionSuccessListener(this))
                .addOnFailureListener(TextRecognitionFailureListener(this))
                .addOnCompleteListener { image.close() }
        }
    }

    /**
     * A capture error ends the activity with an empty result, as a recognition failure does. It
     * arrives on the capture executor, and the views may be touched on the main thread only.
     */
    override fun onError(error: ImageCapture.ImageCaptureError, message: String, cause: Throwable?) {
        activity.runOnUiThread {
            activity.stopScanAnimation(animation)
            activity.finishWithResult("")
        }
    }
}
