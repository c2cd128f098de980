/*
 * Built from a number string and a gloss. n is parsed as an int, so a non-numeric n throws
 * NumberFormatException.
 */
package com.eltefen.codebhak.data.phrase;

import android.text.SpannableString;
import android.text.SpannedString;

class Sense
{
    public Sense(String n, String grams, SpannableString gloss)
    {
        @SuppressWarnings("unused")
        int number = Integer.parseInt(n);
	    @SuppressWarnings("unused")
        SpannedString text = new SpannedString(gloss);
    }

}
