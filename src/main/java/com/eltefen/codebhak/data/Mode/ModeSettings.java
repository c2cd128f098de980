/*
 * Holds process-wide static state for the current mode and two image names, and turns a Base64
 * string into text.
 */
package com.eltefen.codebhak.data.Mode;

import android.util.Base64;

public class ModeSettings {
    public static Mode currentMode;
    
    public static String imageNameOne;
    public static String imageNameTwo;

    public static String getCorrentImageName_one() {
        return imageNameOne;
    }

    public static String getCorrentImageName_two() {
        return imageNameTwo;
    }

    // decodes a Base64 encoded name
    public static String setCorrentImageName(String imageName) {
        byte[] data = Base64.decode(imageName.getBytes(), Base64.DEFAULT);
        // The decoded bytes become a String in the platform default charset.
        String text = new String(data);
        return text;
    }

}
