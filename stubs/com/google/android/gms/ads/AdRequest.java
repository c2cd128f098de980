/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (play-services-ads 19): a request
 * with its keywords. The stand-in ad service never has an ad, so every load ends in ERROR_CODE_NO_FILL.
 */
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps only keywords, and build copies them, so later addKeyword calls leave requests already
 * built unchanged.
 */
public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private final Set<String> keywords;

    private AdRequest(Set<String> keywords) {
        this.keywords = Collections.unmodifiableSet(keywords);
    }

    public static final class Builder {

        private final Set<String> keywords = new LinkedHashSet<>();

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new LinkedHashSet<>(keywords));
        }
    }
}
