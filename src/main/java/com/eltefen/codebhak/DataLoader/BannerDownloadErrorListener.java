package com.eltefen.codebhak.DataLoader;

class BannerDownloadErrorListener implements com.android.atcc.volley.d_2 {
    /**
     * Constructor arguments are accepted but not stored.
     */
    BannerDownloadErrorListener(AdConfigLoader adConfigLoader) {
    }
}
