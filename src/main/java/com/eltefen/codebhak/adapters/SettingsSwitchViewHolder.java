/*
 * Binds a switch row: the title, plus a check box set from the saved preference, or from the
 * setting's own default when nothing was saved. A fresh SettingsSwitchClickListener is attached on
 * each bind to save later changes.
 */
package com.eltefen.codebhak.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltefen.codebhak.enums.SettingsEnum;
import com.eltefen.codebhak.ViewIds;

/**
 * Used for switch rows inside the {@link SettingsAdapter}.
 */
public class SettingsSwitchViewHolder extends SettingsViewHolder {

    private TextView titleView;
    /**
     * Package-private so SettingsSwitchClickListener can read its checked state.
     */
    CheckBox checkBox;

    SettingsSwitchViewHolder(SettingsAdapter adapter, View itemView) {
        super(adapter, itemView);
        titleView = itemView.findViewById(ViewIds.title);
        checkBox = itemView.findViewById(ViewIds.checkBox);
    }

    void bindSwitchRow(SettingsEnum setting) {
        this.setting = setting;
        titleView.setText(setting.getTitle(adapter.context));
        // Read preference from SharedPreferences
        Boolean isSettingEnabled = adapter.context.getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE)
                .getBoolean(setting.getKey(adapter.context), setting.isEnabled());
        // Mark the default or the saved setting
        checkBox.setChecked(isSettingEnabled);
        // Set on each bind because the holder is recycled for other switch settings. The new
        // listener replaces the old one, so clicks save under the current setting's key. The
        // setChecked call above runs before this and does not fire click listeners.
        checkBox.setOnClickListener(new SettingsSwitchClickListener(this, setting));
    }

}
