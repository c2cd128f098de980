/*
 * Reacts to connectivity reports: once online, it stops the ConnectionMonitor timer and, if the ad
 * fragment's activity is alive and not finishing, loads the banner on the UI thread.
 */
package com.eltefen.codebhak;

class AdConnectionListener implements com.eltefen.codebhak.init.InternetConnectionListener {
    final AdLoadListener holder;

    AdConnectionListener(AdLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void onInternetConnection(boolean checkConnection) {
        if (checkConnection) {
            com.eltefen.codebhak.init.ConnectionMonitor.stopTimer();
            if (this.holder.adFragment.getActivity() != null && !this.holder.adFragment.getActivity().isFinishing()) {
                this.holder.adFragment.getActivity().runOnUiThread(new UiThreadRunnable(this));
            }
        }
    }
}
