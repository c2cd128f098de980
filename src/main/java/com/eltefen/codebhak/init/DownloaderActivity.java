package com.eltefen.codebhak.init;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds nothing beyond the base activity; onCreate sets no content view.
 */
public class DownloaderActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
