/*
 * Public, mutable statics, so any code can switch a placement off at run time. Each one starts
 * enabled.
 */
package com.eltefen.codebhak.flags;

/**
 * Switches for the ad placements: adsEnabled for the main screen's banner, bannerEnabled for the
 * detail screen's banner and admobEnabled for the image grid's banner.
 */
public class FeatureFlags {
    public static boolean adsEnabled = true;
    public static boolean bannerEnabled = true;
    public static boolean admobEnabled = true;
}
