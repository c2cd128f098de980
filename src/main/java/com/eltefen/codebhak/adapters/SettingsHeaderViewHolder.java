/*
 * Binds a header row by showing only the setting's title. It stores the setting so that a click on
 * the whole row reports it to the adapter's listener.
 */
package com.eltefen.codebhak.adapters;

import android.view.View;
import android.widget.TextView;

import com.eltefen.codebhak.enums.SettingsEnum;
import com.eltefen.codebhak.ViewIds;

/**
 * Used for header rows inside the {@link SettingsAdapter}.
 */
public class SettingsHeaderViewHolder extends SettingsViewHolder {

    private TextView titleView;

    SettingsHeaderViewHolder(SettingsAdapter adapter, View itemView) {
        super(adapter, itemView);
        titleView = itemView.findViewById(ViewIds.title);
    }

    
    void bindHeaderRow(SettingsEnum setting) {
        // Stored first so that, after the holder is recycled, a row click reports the setting now
        // shown and not an earlier one.
        this.setting = setting;
        titleView.setText(setting.getTitle(adapter.context));
    }
}
