/*
 * Saves a switch row's checked state under the setting's own key each time its check box is
 * clicked. It writes to the same preferences file that the switch holder reads when binding.
 */
package com.eltefen.codebhak.adapters;

import android.content.Context;
import android.view.View;

import com.eltefen.codebhak.enums.SettingsEnum;

/**
 * Saves the switch state whenever the switch is clicked.
 */
class SettingsSwitchClickListener implements View.OnClickListener {
    final SettingsEnum setting;
    final SettingsSwitchViewHolder owner;

    SettingsSwitchClickListener(SettingsSwitchViewHolder owner, SettingsEnum setting) {
        this.owner = owner;
        this.setting = setting;

    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before it calls its click listener, so this is already the new
        // state.
        boolean isSettingEnabled = owner.checkBox.isChecked();
        // Write preferences to SharedPreferences
        owner.adapter.context
                .getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE)
                .edit()
                .putBoolean(setting.getKey(owner.adapter.context), isSettingEnabled)
                .apply();
    }
}
