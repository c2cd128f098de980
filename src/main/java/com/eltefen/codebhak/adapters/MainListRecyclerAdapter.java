/*
 * Shows a list of TranslationResult items in a RecyclerView, using each item's text as the row
 * label and its count as the row id. The id is the key for the saved picture URL. It is also
 * passed to the click listener and to onStartLoadRow, which fires on every bind. A picture shows
 * only when one is saved and image search is on.
 */
package com.eltefen.codebhak.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.activities.ImageGridActivity;
import com.eltefen.codebhak.enums.SettingsEnum;

import java.util.ArrayList;

public class MainListRecyclerAdapter extends RecyclerView.Adapter<MainListViewHolder> {

	MainListListener listener;
    /**
     * This is a raw list, and each element is cast to TranslationResult when bound.
     */
    ArrayList items;
    private Context context;

    public MainListRecyclerAdapter(ArrayList items, Context context)
    {
        this.items=items;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MainListViewHolder holder, int position)
    {
		final TranslationResult result = (TranslationResult) items.get(position);
		final TextView nameView = holder.nameView;
		final ImageView explanationImage = holder.explanationImage;
		final String phrase = result.text;
		// The count field serves as the id for picture lookup and callbacks, so items with the
		// same count share a saved picture.
		final Integer id = result.count;
		nameView.setText(phrase);

		final SharedPreferences sp = context.getSharedPreferences(ImageGridActivity.imageKey, Context.MODE_PRIVATE);
		final String imageUrl = sp.getString(String.valueOf(id), "");
		final Boolean searchImages = context.getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE)
				.getBoolean(SettingsEnum.IMAGE_SEARCH.getKey(context), true);

		if (imageUrl.length() > 0 && searchImages) {
			Glide.with(context).load(imageUrl)
					.apply(RequestOptions.circleCropTransform())
					.into(explanationImage);
		} else {
			// Cancels a pending load and clears the image so a recycled holder does not keep the
			// previous picture.
			Glide.with(context).clear(explanationImage);
			explanationImage.setImageResource(0);
		}

		holder.rowView.setOnClickListener(new MainListClickListener(this, phrase, id));
		// This runs on every bind, including rebinds of recycled holders, so the listener must be
		// set first and may receive the same id more than once.
		listener.onStartLoadRow(id);
    }

    @Override
    public MainListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(context)
                .inflate(LayoutIds.main_list_item, parent, false);

        return new MainListViewHolder(v);
    }

    public void setMainListListener(MainListListener listener){
        this.listener = listener;
    }
}
