/*
 * Non-cancelable spinner shown from the moment a DatabaseInitializer is built until one of its
 * callbacks dismisses it.
 */
package com.eltefen.codebhak.init;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.eltefen.codebhak.ModeConnection;

public class DialogProgressStaus extends DialogFragment
{
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set here as well, so this spinner can't be cancelled with Back or an outside touch.
		setCancelable(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		this.progressDialog = new ProgressDialog(getActivity(), getTheme());
		this.progressDialog.setTitle(ModeConnection.INITIALIZE_MODE.getMessage());
		this.progressDialog.setMessage("Please wait...");
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		return this.progressDialog;
	}
}
