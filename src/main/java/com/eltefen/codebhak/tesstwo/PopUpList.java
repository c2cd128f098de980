/*
 * Shows a list of strings in an AlertDialog owned by a DialogFragment. newInstance turns every
 * item into a string with String.valueOf and stores the strings in the arguments bundle, so the
 * list survives recreation. The listener is a plain field and does not survive, so onAttach falls
 * back to the host context. A tap reports the tapped string and a cancel calls onDismiss, each
 * only when a listener is set.
 */
package com.eltefen.codebhak.tesstwo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing suggestions. A tap reports the item; closing it without a choice reports
 * onDismiss.
 */
public class PopUpList extends DialogFragment {

    private static final String ARG_ITEMS = "items";

    private PopUpListener listener;

    public PopUpList() {
    }

    public static PopUpList newInstance(List items, PopUpListener listener) {
        PopUpList popUpList = new PopUpList();
        ArrayList<String> strings = new ArrayList<>();
        // A null item becomes the text "null" instead of failing.
        for (Object item : items) {
            strings.add(String.valueOf(item));
        }
        Bundle arguments = new Bundle();
        arguments.putStringArrayList(ARG_ITEMS, strings);
        popUpList.setArguments(arguments);
        popUpList.listener = listener;
        return popUpList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A recreated instance has no listener of its own; the host is the listener.
        if (listener == null && context instanceof PopUpListener) {
            listener = (PopUpListener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads back the list that newInstance stored; in the lambda below, which is the tapped
        // row's position in this list.
        final ArrayList<String> items = getArguments().getStringArrayList(ARG_ITEMS);
        return new AlertDialog.Builder(getActivity())
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    if (listener != null) {
                        listener.onItemClick(items.get(which));
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
