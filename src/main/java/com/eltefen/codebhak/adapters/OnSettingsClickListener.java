package com.eltefen.codebhak.adapters;

import com.eltefen.codebhak.enums.SettingsEnum;

/**
 * Provides a way to communicate when Settings row is clicked.
 */
public interface OnSettingsClickListener {

    /**
     * Called with the setting of the clicked row; title, header and switch rows all report here.
     */
    void onClick(SettingsEnum setting);
}
