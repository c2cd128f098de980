/*
 * Receives the user's answer to the mobile-data dialog: true allows downloading over mobile data.
 */
package com.eltefen.codebhak.init;

/**
 * <p>
 * Listener onClick event for DialogMobileConnection
 * </p>
 */
public interface MobileConnectionChoiceListener {
    void onDialogMobileConnectionClick(Boolean isAllowed);
}
