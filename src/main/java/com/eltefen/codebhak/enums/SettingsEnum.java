/*
 * Names the entries of the app's settings list and, through a switch on the constant, gives each
 * one an enabled flag, a preference key, a localized title and a subtitle. Only FONT_SIZE has a
 * subtitle, and it is read from the default shared preferences each time it is asked for.
 */
package com.eltefen.codebhak.enums;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.eltefen.codebhak.StringIds;

public enum SettingsEnum {
	
	TEXT_SPEECH_SCTION,
	FONT_SIZE,
	IMAGE_SEARCH,
	WIKIPEDIA,
	GOOGLE,
	AUTO_SPEAK,
	
	TELL_A_FRIEND,
	SUPPORT,
	RATE,
	FACEBOOK_SHARE,
	
	CLEAN,
	CLEAR_HISTORY,
	CLEAR_FAVORITES;
	
	/**
	 * True only for IMAGE_SEARCH, GOOGLE and WIKIPEDIA; every other constant falls through to
	 * false.
	 */
	public Boolean isEnabled(){
		switch (this) {
			case IMAGE_SEARCH:
			case GOOGLE:
			case WIKIPEDIA:
				return true;
		}
		return false;
	}
	
	/**
	 * Eight constants map to fixed "S_" keys, while TEXT_SPEECH_SCTION, AUTO_SPEAK, TELL_A_FRIEND,
	 * FACEBOOK_SHARE and CLEAN get "".
	 */
	public String getKey(final Context c){
		switch (this) {
			case RATE: return "S_RATE"; 
			case FONT_SIZE: return "S_FONT_SIZE";
			case CLEAR_HISTORY: return "S_CLEAR_HISTORY"; 
			case CLEAR_FAVORITES: return "S_CLEAR_FAVORITES"; 
			case SUPPORT: return "S_SUPPORT"; 
			case IMAGE_SEARCH: return "S_IMAGE_SEARCH"; 
			case WIKIPEDIA: return "S_WIKIPEDIA"; 
			case GOOGLE: return "S_GOOGLE";
		}
		return "";
	}
	
	public String getSubTitle(final Context c){
		switch (this) {
			case FONT_SIZE: return readFontSizePref(c);
		}
		return "";
	}
	
	/**
	 * All 13 constants have a case here, so the closing "" is reached only by a constant added
	 * without one. SUPPORT's title is the facebook_page string.
	 */
	public String getTitle(final Context c){
		switch (this) {
			case RATE: return c.getResources().getString(StringIds.rate);
			case FACEBOOK_SHARE: return c.getResources().getString(StringIds.facebook_share);
			case FONT_SIZE: return c.getResources().getString(StringIds.font_size);
			case CLEAR_HISTORY: return c.getResources().getString(StringIds.clear_history);
			case CLEAR_FAVORITES: return c.getResources().getString(StringIds.clear_favorites);
			case SUPPORT: return c.getResources().getString(StringIds.facebook_page);
			case IMAGE_SEARCH: return c.getResources().getString(StringIds.image_search);
			case WIKIPEDIA: return c.getResources().getString(StringIds.wikipedia);
			case GOOGLE: return c.getResources().getString(StringIds.google);
			case TEXT_SPEECH_SCTION: return c.getResources().getString(StringIds.text_speech_and_search);
			case TELL_A_FRIEND: return c.getResources().getString(StringIds.tell_a_friend);
			case CLEAN: return c.getResources().getString(StringIds.clean);
			case AUTO_SPEAK: return c.getResources().getString(StringIds.auto_speak);
		}
		return "";
	}
	
	
	private String readFontSizePref(final Context c){
		SharedPreferences sp = PreferenceManager
				 .getDefaultSharedPreferences(c);
		// The preference key is itself a string resource, and an unset value comes back as "",
		// which getSubTitle passes on as is.
		return sp.getString(c.getResources().getString(StringIds.pref_textSize_key), "");
	}
	
	
	
}
