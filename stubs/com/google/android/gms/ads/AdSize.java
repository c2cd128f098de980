/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (play-services-ads 19): banner
 * sizes in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    /** Full width (-1) and automatic height (-2), as in the library. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    /**
     * No getWidth or getHeight here, unlike the library.
     */
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
