/*
 * Holds a row's name text, picture and language flag views. They are found once at inflation, so
 * bindView does not have to search for them again.
 */
package com.eltefen.codebhak.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltefen.codebhak.ViewIds;

class HistoryViewHolder {
    TextView nameView;
    ImageView explanationImage;
    ImageView languageImage;

    public void configureFromView(View view) {
        nameView = (TextView) view.findViewById(ViewIds.nameTextView);
        explanationImage = (ImageView) view.findViewById(ViewIds.explanationImageView);
        languageImage = (ImageView) view.findViewById(ViewIds.languageImageView);
    }
}
