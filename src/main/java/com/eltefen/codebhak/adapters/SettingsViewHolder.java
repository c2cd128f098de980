package com.eltefen.codebhak.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.enums.SettingsEnum;

/**
 * Base ViewHolder for Settings. Passes click event to the listener when the whole row is clicked.
 */
public class SettingsViewHolder extends RecyclerView.ViewHolder {
    final SettingsAdapter adapter;
    /**
     * Set by each subclass bind method; null until the first bind.
     */
    protected SettingsEnum setting;

    SettingsViewHolder(SettingsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Attached once when the holder is created rather than on every bind.
        itemView.setOnClickListener(new SettingsItemClickListener(this));
    }

}
