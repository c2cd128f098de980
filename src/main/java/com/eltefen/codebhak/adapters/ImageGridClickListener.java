/*
 * Click listener bound to one image URL. Each tap forwards that URL to the adapter's listener
 * field, which is read at click time rather than when the listener is built.
 */
package com.eltefen.codebhak.adapters;

import android.view.View;

/**
 * Sends the tapped image's URL to the grid adapter's listener.
 */
class ImageGridClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final String imageUrl;

    ImageGridClickListener(ImageGridAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onClick(imageUrl);
    }
}
