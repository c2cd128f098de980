package com.eltefen.codebhak;

/**
 * Static class with resource Ids used in this app.
 */
public final class PrefResourceIds {
    /**
     * These must equal the ids in the built resources, or lookups load the wrong arrays.
     */
    public static final int pref_textSize_entries = 2130903040;
    public static final int pref_textSize_values = 2130903041;
    public static final int pref_typeface_entries = 2130903042;
    public static final int pref_typeface_values = 2130903043;
}
