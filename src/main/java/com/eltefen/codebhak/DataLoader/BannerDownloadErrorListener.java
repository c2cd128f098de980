/*
 * Volley error callback given to each banner download request built by AdConfigLoader.
 */
package com.eltefen.codebhak.DataLoader;

class BannerDownloadErrorListener implements com.android.volley.Response.ErrorListener {
    BannerDownloadErrorListener(AdConfigLoader adConfigLoader) {
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
