/*
 * Collects one dictionary entry: an orth string, notes, and a list of Sense objects built by
 * addSense.
 */
package com.eltefen.codebhak.data.phrase;

import android.text.SpannableString;

import java.util.ArrayList;

public class Entry 
{
	private String orth = null;
	@SuppressWarnings("unused")
    private String note = null;
	private ArrayList senses = null;
	
	public Entry()
	{
		senses = new ArrayList<>();
	}
	
	public void setWord(String word) {
	}

	public void setRef(String ref) {
		
	}
	
	/**
	 * Joins notes with a blank line. Adding "a" then "b" leaves "a", two newlines, then "b".
	 */
	public void addNote(String note)
	{
		if (this.note != null)
			this.note += "\n\n" + note;
		else
			this.note = note;
	}

	public String getOrth() {
		return orth;
	}

	public void setOrth(String orth) {
		this.orth = orth;
	}

	public void addSense(String n, String grams, SpannableString gloss)
	{
		Sense s = new Sense(n, grams, gloss);
		senses.add(s);
	}
}
