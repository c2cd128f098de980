package com.eltefen.codebhak.adapters;

import android.view.View;

/**
 * Passes a row click with the row's setting to the adapter's listener.
 */
class SettingsItemClickListener implements View.OnClickListener {
    final SettingsViewHolder holder;

    SettingsItemClickListener(SettingsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Reads holder.setting at click time, so a recycled holder reports its current row. The
        // adapter's listener must be set first.
        holder.adapter.clickListener.onClick(holder.setting);
    }
}
