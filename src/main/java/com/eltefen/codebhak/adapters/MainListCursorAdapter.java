/*
 * Binds main list rows from a cursor with phrase and id columns. It shows the phrase and, when
 * image search is on, a picture saved for the id. Each bind attaches a click listener that carries
 * the row's values, then tells the listener that the row with that id has started loading. It uses
 * no view holder and looks up the views on every bind.
 */
package com.eltefen.codebhak.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.activities.ImageGridActivity;
import com.eltefen.codebhak.enums.SettingsEnum;

public class MainListCursorAdapter extends SimpleCursorAdapter {

	/**
	 * Must be set before any row binds, because bindView calls onStartLoadRow on it every time.
	 */
	MainListListener listener;

	/**
	 * Starts with no cursor, so one must be swapped in before rows can bind. The from/to arrays
	 * are empty because bindView fills the row itself.
	 */
	protected MainListCursorAdapter(Context context) {
		super(context, 0, null, new String[0], new int[0]);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		
		final TextView nameView = (TextView) view.findViewById(ViewIds.nameTextView);
		final ImageView explanationImage = (ImageView) view.findViewById(ViewIds.explanationImageView);
		
		final String phrase = cursor.getString(cursor.getColumnIndex("phrase"));
		final Integer id = cursor.getInt(cursor.getColumnIndex("id"));
		
		nameView.setText(phrase);

		final SharedPreferences sp = context.getSharedPreferences(ImageGridActivity.imageKey, Context.MODE_PRIVATE);
		// The saved picture is looked up by the id as a string; an empty string means there is
		// none.
		final String imageUrl = sp.getString(String.valueOf(id), "");
		final Boolean searchImages = context.getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE)
				.getBoolean(SettingsEnum.IMAGE_SEARCH.getKey(context), true);
		
		if (imageUrl.length() > 0 && searchImages) {
			Glide.with(context).load(imageUrl)
					.apply(RequestOptions.circleCropTransform())
					.into(explanationImage);
		} else {
			// Clearing the image keeps a recycled row from showing the previous phrase's picture.
			explanationImage.setImageResource(0);
		}
		
		view.setOnClickListener(new MainListCursorClickListener(this, phrase, id));

		listener.onStartLoadRow(id);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(parent.getContext())
				.inflate(LayoutIds.main_list_item, parent, false);
	}
}
