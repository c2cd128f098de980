/*
 * Binds history rows from a cursor into items that show the word, an optional saved picture and a
 * language flag. newView inflates the row and tags it with a view holder. bindView reads the word,
 * its id and its language from the cursor columns and looks up a picture URL saved under the id.
 * It routes clicks and long clicks through listener objects to the HistoryListener set on the
 * adapter. Rows are recycled, so each bind either loads new images or clears the old ones.
 */
package com.eltefen.codebhak.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.activities.ImageGridActivity;
import com.eltefen.codebhak.enums.SettingsEnum;

public class HistoryAdapter extends SimpleCursorAdapter {

	/**
	 * The click listeners read this when a row is tapped, so it must be set before any tap.
	 */
	HistoryListener listener;

	public HistoryAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		
		final HistoryViewHolder viewHolder = (HistoryViewHolder) view.getTag();
		final TextView nameView = viewHolder.nameView;
		final ImageView explanationImage = viewHolder.explanationImage;
		final ImageView languageImage = viewHolder.languageImage;
		
		final String word = cursor.getString(cursor.getColumnIndex("word"));
		final Integer wordId = cursor.getInt(cursor.getColumnIndex("wordbookID"));
		final String language = cursor.getString(cursor.getColumnIndex("wordLanguage"));

		nameView.setText(word);

		final SharedPreferences sp = context.getSharedPreferences(ImageGridActivity.imageKey, Context.MODE_PRIVATE);
		// Picture URLs are kept in a separate preferences file under the word id as a string; an
		// empty result means no picture was saved.
		final String imageUrl = sp.getString(String.valueOf(wordId), "");
		final Boolean searchImages = context.getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE)
				.getBoolean(SettingsEnum.IMAGE_SEARCH.getKey(context), true);

		// With image search off, saved pictures are hidden but kept; the setting defaults to on if
		// it was never stored.
		if (imageUrl.length() > 0 && searchImages) {
			Glide.with(context).load(imageUrl)
					.apply(RequestOptions.circleCropTransform())
					.into(explanationImage);
		} else {
			// Cancels a pending load and clears the image so a recycled row does not keep the
			// previous word's picture.
			Glide.with(context).clear(explanationImage);
			explanationImage.setImageResource(0);
		}

		// Listeners are created on every bind so each carries the current row's values rather than
		// those of the view's previous row.
		view.setOnClickListener(new HistoryClickListener(this, language, word, wordId));
		view.setOnLongClickListener(new HistoryLongClickListener(this, language, word, wordId));

		Drawable drawable = null;
		// A null language is checked first because switching on a null string throws; other
		// languages get no flag.
		if (language != null) {
			switch (language) {
				case "English":
					drawable = AppSettings.sharedInsance().tertiaryDrawable;
					break;
				case "Another":
					drawable = AppSettings.sharedInsance().secondaryDrawable;
					break;
				default:
					break;
			}
		}
		if (languageImage != null && drawable != null) {
			Glide.with(context).load(drawable)
					.apply(RequestOptions.circleCropTransform())
					.into(languageImage);
		} else if (languageImage != null) {
			// A language without a flag clears the flag a recycled row still shows.
			Glide.with(context).clear(languageImage);
		}
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View v = LayoutInflater.from(parent.getContext())
				.inflate(LayoutIds.language_item, parent, false);
		final HistoryViewHolder viewHolder = new HistoryViewHolder();
		viewHolder.configureFromView(v);
		v.setTag(viewHolder);
		return v;
	}

	public void setHistoryListener(HistoryListener listener) {
		this.listener = listener;
	}
}
