/*
 * Handles recognized text: it stops the scan effect, shortens whitespace runs, and returns the
 * text with the language mode as the activity's result.
 */
package com.eltefen.codebhak.activities

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.ml.vision.text.FirebaseVisionText

class TextRecognitionSuccessListener (
    private val captureCallback: ImageCaptureCallback
) : OnSuccessListener<FirebaseVisionText> {

    override fun onSuccess(textFirebase: FirebaseVisionText?) {

        captureCallback.activity.stopScanAnimation(captureCallback.animation)

        var textResult = textFirebase!!.text
        // Replace each pair of whitespace characters with a single space
        textResult = textResult.replace("([\\s]){2}+".toRegex(), " ")

        // For example, "a\n b" becomes "a b", while three spaces become two, because only the
        // first pair matches and the third space is left alone.
        captureCallback.activity.finishWithResult(textResult)
    }
}
