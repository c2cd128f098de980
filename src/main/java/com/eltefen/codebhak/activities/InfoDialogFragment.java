/*
 * Shows a modal alert with a title and an HTML message whose links can be tapped. The static
 * factory stores both strings in the fragment arguments. onCreateDialog reads them back each time
 * the dialog is built, renders the message in a padded, scrolling text view and adds one button
 * that dismisses the dialog.
 */
package com.eltefen.codebhak.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.eltefen.codebhak.StringIds;

public class InfoDialogFragment extends DialogFragment {

	private String title;
	private String message;
	
	public InfoDialogFragment() {
	}
	
	/**
	 * The values go into the arguments, so a recreated instance gets them back.
	 */
	public static InfoDialogFragment instance(String title, String message) {
		InfoDialogFragment instance = new InfoDialogFragment();
		Bundle arguments = new Bundle();
		arguments.putString("title", title);
		arguments.putString("message", message);
		instance.setArguments(arguments);
		return instance;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Assumes the fragment came from instance(); the values are read again from the arguments
		// on every build instead of being kept in the fields.
		title = getArguments().getString("title");
		message = getArguments().getString("message");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
	    
	    final TextView messageView = new TextView(getActivity());
	    messageView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
	    messageView.setTextColor(getResources().getColor(android.R.color.black));
	    messageView.setPadding(25, 25, 25, 25);
	    // The message is parsed as HTML, and the link movement method makes its anchors respond to
	    // taps.
	    messageView.setText(Html.fromHtml(message));
	    messageView.setMovementMethod(LinkMovementMethod.getInstance());

	    // The ScrollView lets a long message scroll inside the dialog.
	    ScrollView sv = new ScrollView(getActivity());
	    sv.addView(messageView);
	    
		builder.setView(sv);
		
		builder.setPositiveButton(StringIds.ok, (dialog, which) -> dialog.dismiss());
		return builder.create();
	}

}
