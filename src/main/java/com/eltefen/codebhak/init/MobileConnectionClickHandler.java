/*
 * Acts on the mobile-data prompt. Declining finishes the activity, accepting allows mobile data
 * and calls reInit, and either way the prompt is then dismissed.
 */
package com.eltefen.codebhak.init;

class MobileConnectionClickHandler implements MobileConnectionChoiceListener {
    final DatabaseInitializer initializer;

    MobileConnectionClickHandler(DatabaseInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onDialogMobileConnectionClick(Boolean accept) {
        if (!accept) {
            initializer.activity.finish();
        } else {
            initializer.mobileDataAllowed = true;
            initializer.reInit();
        }
        initializer.mobileDialog.dismissAllowingStateLoss();
    }
}
