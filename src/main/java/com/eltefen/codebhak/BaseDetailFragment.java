package com.eltefen.codebhak;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public abstract class BaseDetailFragment extends Fragment {

    protected Toast toast;

    /**
     * One Toast is built once and reused, so a new message replaces the shown text instead of
     * queuing. Text is set only in displayToast, hence the lint suppression.
     */
    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This allows fragments to display toasts.
        this.toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
    }

    /**
     * Saves the scroll position so that it can be restored whenever the activity is re-created.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Looks in the activity's views, so without that scroll view nothing is saved.
        View scrollView = getActivity().findViewById(ViewIds.detail_scroll_view);
        if (scrollView != null) {
            outState.putInt("scroll_y", scrollView.getScrollY());
        }
    }

    /**
     * Restores the scroll position, if it had been previously saved.
     *
     * @param savedInstanceState The saved instance state that will be restored.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("scroll_y")) {
            final int scrollY = savedInstanceState.getInt("scroll_y");
            final View scrollView = getActivity().findViewById(ViewIds.detail_scroll_view);

            // Assumes the scroll view exists whenever a position was saved.
            scrollView.setScrollY(scrollY);
        }
    }

    protected void displayToast(String text) {
        this.toast.setText(text);
        this.toast.show();
    }

}
