package com.eltefen.codebhak.DataLoader;

class BannerDownloadListener implements com.android.atcc.volley.e_2 {
    /**
     * Constructor arguments are accepted but not stored.
     */
    BannerDownloadListener(AdConfigLoader adConfigLoader, String fileName) {
    }
}
