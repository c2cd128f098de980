/*
 * Keeps the image view of one grid cell; it is found once when the holder is created and reused
 * across binds.
 */
package com.eltefen.codebhak.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.ViewIds;

public class ImageGridViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public ImageGridViewHolder(View view) {
        super(view);
        image = (ImageView) view.findViewById(ViewIds.imageView);
    }
}
