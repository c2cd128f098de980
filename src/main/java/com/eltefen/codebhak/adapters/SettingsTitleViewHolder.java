/*
 * Binds the plain item rows: it shows the setting's title and subtitle, taken through the
 * adapter's context, and stores the setting for the row click handler.
 */
package com.eltefen.codebhak.adapters;

import android.view.View;
import android.widget.TextView;

import com.eltefen.codebhak.enums.SettingsEnum;
import com.eltefen.codebhak.ViewIds;

/**
 * Used for title rows inside the {@link SettingsAdapter}.
 */
public class SettingsTitleViewHolder extends SettingsViewHolder {

    private TextView titleView;
    private TextView subTitleView;

    SettingsTitleViewHolder(SettingsAdapter adapter, View itemView) {
        super(adapter, itemView);
        titleView = itemView.findViewById(ViewIds.title);
        subTitleView = itemView.findViewById(ViewIds.subTitle);
    }

    void bindTitleRow(SettingsEnum setting) {
        // Stored so that a click on the whole row reports this setting to the adapter's listener.
        this.setting = setting;

        titleView.setText(setting.getTitle(adapter.context));
        subTitleView.setText(setting.getSubTitle(adapter.context));
    }
}
