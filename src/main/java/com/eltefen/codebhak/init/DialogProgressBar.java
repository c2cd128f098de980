/*
 * Download progress dialog with a horizontal bar scaled 0 to 100. It stays indeterminate with
 * "Connecting server..." until DatabaseInitializer first updates it.
 */
package com.eltefen.codebhak.init;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.eltefen.codebhak.ModeConnection;

public class DialogProgressBar extends DialogFragment
{
	private ProgressDialog progressDialog;

	/**
	 * Switches the bar to determinate on every call, and throws NullPointerException until
	 * onCreateDialog has run.
	 */
	public ProgressDialog getProgressDialog()
	{
		progressDialog.setIndeterminate(false);
		return this.progressDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setCancelable(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
        progressDialog = new ProgressDialog(getActivity(), getTheme());
        progressDialog.setTitle(ModeConnection.CONNECTION_SUCCESS.getMessage());
        progressDialog.setMessage("Connecting server...");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A max of 100 lets callers pass a percentage straight to setProgress.
        progressDialog.setMax(100);
        return this.progressDialog;
	}
}
