/*
 * Keeps the label and picture views of a main list row, found once when the holder is created. It
 * also keeps the row itself, which receives the click listener.
 */
package com.eltefen.codebhak.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.ViewIds;

public class MainListViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView explanationImage;
    public View rowView;

    public MainListViewHolder(View v) {
        super(v);
        nameView = (TextView) v.findViewById(ViewIds.nameTextView);
        explanationImage = (ImageView) v.findViewById(ViewIds.explanationImageView);
        rowView = v;
    }
}
