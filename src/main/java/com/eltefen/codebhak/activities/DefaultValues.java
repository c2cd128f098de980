/*
 * Static helpers that convert dp to pixels for screen density, check a language code against a
 * fixed list of Tesseract codes, and pick the camera aspect ratio closest to a view size; none of
 * them keep state.
 */
package com.eltefen.codebhak.activities;

import android.content.Context;

import androidx.camera.core.AspectRatio;

import java.util.Arrays;
import java.util.List;

public final class DefaultValues {
    /**
     * The constructor ignores its argument, so this shared instance carries no data.
     */
    public static final DefaultValues EMPTY_RESULT = new DefaultValues(null);

    /**
     * The languages text recognition can detect (Tesseract codes).
     */
    private static final List<String> OCR_LANGUAGES = Arrays.asList(
            "afr", "amh", "ara", "asm", "aze", "aze_cyrl", "bel", "ben", "bod", "bos", "bul", "cat", "ceb",
            "ces", "chi_sim", "chi_tra", "chr", "cym", "dan", "dan_frak", "deu", "deu_frak", "dzo", "ell",
            "eng", "enm", "epo", "equ", "est", "eus", "fas", "fin", "fra", "frk", "frm", "gle", "glg",
            "grc", "guj", "hat", "heb", "hin", "hrv", "hun", "iku", "ind", "isl", "ita", "ita_old", "jav",
            "jpn", "kan", "kat", "kat_old", "kaz", "khm", "kir", "kor", "kur", "lao", "lat", "lav", "lit",
            "mal", "mar", "mkd", "mlt", "msa", "mya", "nep", "nld", "nor", "ori", "osd", "pan", "pol",
            "por", "pus", "ron", "rus", "san", "sin", "slk", "slk_frak", "slv", "spa", "spa_old", "sqi",
            "srp", "srp_latn", "swa", "swe", "syr", "tam", "tel", "tgk", "tgl", "tha", "tir", "tur", "uig",
            "ukr", "urd", "uzb", "uzb_cyrl", "vie", "yid");

    /**
     * These are about 1.333 and 1.778; aspectRatio compares a size's long-to-short ratio with each
     * of them.
     */
    private static final double RATIO_4_3_VALUE = 4.0 / 3.0;
    private static final double RATIO_16_9_VALUE = 16.0 / 9.0;

    private DefaultValues(Object marker) {
    }

    /**
     * Converts a length in dp to pixels for the context's screen density.
     */
    public static float convertDpToPixel(float dp, Context context) {
        // The scale factor is densityDpi divided by 160, so 10 dp at 320 dpi gives 20 px.
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }

    /**
     * Null is not supported.
     */
    public static boolean isSupportLanguage(String language) {
        // A null code returns false rather than throwing. Matching uses equals, so it is exact and
        // case-sensitive: "ENG" is rejected.
        return language != null && OCR_LANGUAGES.contains(language);
    }

    /**
     * The camera aspect ratio, 4:3 or 16:9, nearest to that of the given size in either
     * orientation.
     */
    public static AspectRatio aspectRatio(int width, int height) {
        // Dividing the longer side by the shorter gives portrait and landscape the same ratio, so
        // 1080x1920 gives 1.778. One zero side gives Infinity, which picks 4:3, and two zero sides
        // give NaN, which picks 16:9.
        double previewRatio = (double) Math.max(width, height) / Math.min(width, height);
        // A tie goes to 4:3. For 1600x1000 the ratio is 1.6, which is 0.178 from 16:9 and 0.267
        // from 4:3, so 16:9 wins.
        if (Math.abs(previewRatio - RATIO_4_3_VALUE) <= Math.abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3;
        }
        return AspectRatio.RATIO_16_9;
    }
}
