/*
 * Checks SettingsEnum alone against the Robolectric application: that the switch rows have
 * distinct preference keys, which rows start enabled, and which rows carry a subtitle or a special
 * title.
 */
package com.eltefen.codebhak.enums;

import android.content.Context;
import android.preference.PreferenceManager;

import com.eltefen.codebhak.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import static com.eltefen.codebhak.enums.SettingsEnum.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsEnumTest {

    /** Each switch row stores under a key of its own; only the three look-up buttons start on. */
    @Test
    public void switchKeysAreDistinctAndDefaultsHold() {
        Context c = RuntimeEnvironment.getApplication();
        Set<String> keys = new HashSet<>();
        for (SettingsEnum s : EnumSet.of(IMAGE_SEARCH, WIKIPEDIA, GOOGLE, AUTO_SPEAK)) {
            // HashSet.add returns false on a repeat, and the message names the row that repeated.
            assertTrue(s + " shares its key", keys.add(s.getKey(c)));
        }
        assertEquals("S_IMAGE_SEARCH", IMAGE_SEARCH.getKey(c));
        assertEquals("", AUTO_SPEAK.getKey(c));
        for (SettingsEnum s : values()) {
            // Every row, switch or action, is checked, so isEnabled must be false for all rows
            // outside the three.
            assertEquals(s.toString(), EnumSet.of(IMAGE_SEARCH, WIKIPEDIA, GOOGLE).contains(s), s.isEnabled());
        }
    }

    /** Only the font size row has a subtitle: the stored size, or nothing before one is stored. */
    @Test
    public void fontSizeSubtitleIsTheStoredSize() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("", FONT_SIZE.getSubTitle(c));
        // Stored in the default shared prefs under pref_textSize_key, where getSubTitle reads it.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString(c.getString(StringIds.pref_textSize_key), "Large").commit();
        assertEquals("Large", FONT_SIZE.getSubTitle(c));
        assertEquals("", RATE.getSubTitle(c));
        // SUPPORT's title is the facebook_page string.
        assertEquals(c.getString(StringIds.facebook_page), SUPPORT.getTitle(c));
    }
}
