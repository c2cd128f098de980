/*
 * Matches the lower-cased preference by substring, testing small before large, so e.g. "Extra
 * Small" gives SMALL; null falls through to MEDIUM.
 */
package com.eltefen.codebhak.selector;

import java.util.Locale;

/**
 * Text sizes in sp for the text-size preference values ("Small", "Medium", "Large"). Any other
 * value gives the medium size.
 */
final class TextSize {
    static final float SMALL = 14f;
    static final float MEDIUM = 18f;
    static final float LARGE = 22f;

    private TextSize() {
    }

    static float getScaledPixelSize(String size) {
        // Locale.US keeps lower-casing independent of the device language.
        String name = size == null ? "" : size.toLowerCase(Locale.US);
        if (name.contains("small")) {
            return SMALL;
        }
        if (name.contains("large")) {
            return LARGE;
        }
        return MEDIUM;
    }
}
