/*
 * Storage-choice dialog. DatabaseInitializer fills in the free and total space of both folders,
 * the file length and the click listener through chained setters, then shows it. It lists exactly
 * two items, phone at index 0 and SD card at index 1, and ChooseStorageClickHandler depends on
 * that order. Clicks go to a ChooseStorageClickAdapter built around this fragment.
 */
package com.eltefen.codebhak.init;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.eltefen.codebhak.ModeConnection;

public class DialogChooseStorage extends DialogFragment {
    private float availableSpaceInPhone;
    private float availableSpaceInSD;

    /**
     * Size in bytes. onCreateDialog divides it by 1,000,000 for MB and throws NullPointerException
     * if it was never set.
     */
    private Long fileLength;
    ChooseStorageListener listener;

    /**
     * One fragment is reused across calls to newInstance, so values from an earlier showing stay
     * until they are overwritten.
     */
    private static DialogChooseStorage instance;

    private float totalSpaceInPhone;
    private float totalSpaceInSD;

    public static DialogChooseStorage newInstance() {
        if (instance == null) {
            instance = new DialogChooseStorage();
        }

        return  instance;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Log.d("InitDatabase", "DialogChooseStorage: onCancel");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework (rotation, restore) without the setters: the restarted
        // launcher offers the choice again, so this copy shows nothing and goes.
        if (listener == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        System.out.print(fileLength);

        // The int casts cut space values to whole numbers, so 1234.9 MB shows as 1234. A
        // fileLength of 250,000,000 shows as 250 MB.
        return new AlertDialog.Builder(getActivity())
                .setTitle(ModeConnection.CHOOSE_STORAGE.getMessage())
                .setCancelable(false)
                .setItems(new String[]{
                        "Phone: Total-" + (int)totalSpaceInPhone + ", Free-" +(int)availableSpaceInPhone + " MB, File size is "+fileLength/1000000 + " MB",
                        "SdCard: Total-" + (int)totalSpaceInSD + ", Free-" + (int)availableSpaceInSD  + " MB, File size is "+fileLength/1000000 + " MB"
                }, new ChooseStorageClickAdapter(this))
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d("InitDatabase", "DialogChooseStorage: onDismiss");
    }

    /**
     * Each setter returns the shared instance rather than this, so a chain started on the fragment
     * from newInstance stays on that fragment.
     */
    public  DialogChooseStorage setAvalableSpaceInPhone(float f) {
        availableSpaceInPhone = f;

        return instance;
    }

    public  DialogChooseStorage setAvalableSpaceInSD(float f) {
        availableSpaceInSD = f;

        return instance;
    }

    public  DialogChooseStorage setFileLength(Long l) {
        this.fileLength = l;

        return instance;
    }

    public DialogChooseStorage setOnDialogChooseStorageClickListener(ChooseStorageListener l) {
        listener = l;

        return  instance;
    }

    public DialogChooseStorage setTotalSpaceInPhone(float f) {
        this.totalSpaceInPhone = f;

        return  instance;
    }

    public DialogChooseStorage setTotalSpaceInSD(float f) {
        this.totalSpaceInSD = f;

        return  instance;
    }
}
