/*
 * Stand-in for Firebase ML Kit's com.google.firebase.ml.vision.text.FirebaseVisionText: the text that
 * the recognizer (Tesseract, see FirebaseVisionTextRecognizer) found.
 */
package com.google.firebase.ml.vision.text;

public class FirebaseVisionText {

    /**
     * Only the whole string is kept, and the library's getTextBlocks is absent.
     */
    private final String text;

    FirebaseVisionText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
