/*
 * Volley success callback given, with the target file name, to each banner download request.
 */
package com.eltefen.codebhak.DataLoader;

class BannerDownloadListener implements com.android.volley.Response.Listener<String> {
    BannerDownloadListener(AdConfigLoader adConfigLoader, String fileName) {
    }

    @Override
    public void onResponse(String response) {
    }
}
