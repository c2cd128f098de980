/*
 * Immutable value holder: every field is final and set only by the constructor. Of the five
 * values, only the image Uri and the package name are exposed through getters.
 */
package com.eltefen.codebhak.slider;

import android.net.Uri;

/**
 * A cross-promotion banner: an app with its name, button text, description, package name and
 * image.
 */
public class SliderItem {
    private final String name;
    private final String buttonText;
    private final String description;
    private final String packageName;
    private final Uri urlImage;

    /**
     * Arguments are stored as given, nulls included.
     */
    public SliderItem(String name, String buttonText, String description, String packageName, Uri urlImage) {
        this.name = name;
        this.buttonText = buttonText;
        this.description = description;
        this.packageName = packageName;
        this.urlImage = urlImage;
    }

    public Uri getUrlImage() {
        return urlImage;
    }

    public String getPackageName() {
        return packageName;
    }
}
