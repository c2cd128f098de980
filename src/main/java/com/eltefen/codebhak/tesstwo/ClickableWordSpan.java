/*
 * Draws one word with its own background, text and underline colours. When the span is clicked
 * inside a TextView whose text is Spanned, it passes the listener the text between this span's
 * start and end. Clicks do nothing until setOnSpanClickListener has been called.
 */
package com.eltefen.codebhak.tesstwo;

import android.os.Build;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A coloured, clickable span over one word. A click reports the text the span covers.
 */
public class ClickableWordSpan extends ClickableSpan {

    public interface OnSpanClickListener {
        void onSpanClick(String clickedText);
    }

    private final int backgroundColor;
    private final int textColor;
    private final int underlineColor;
    private OnSpanClickListener listener;

    public ClickableWordSpan(int backgroundColor, int textColor, int underlineColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.underlineColor = underlineColor;
    }

    public void setOnSpanClickListener(OnSpanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // bgColor on the paint fills the area behind the span's characters.
        ds.bgColor = backgroundColor;
        ds.setColor(textColor);
        ds.setUnderlineText(true);
        // The underline colour is public from Q; earlier it follows the text colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ds.underlineColor = underlineColor;
        }
    }

    @Override
    public void onClick(View widget) {
        // The span's bounds are read from the clicked widget's text, so only a TextView holding
        // this span can report a word.
        if (listener == null || !(widget instanceof TextView)) {
            return;
        }
        CharSequence text = ((TextView) widget).getText();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            int start = spanned.getSpanStart(this);
            int end = spanned.getSpanEnd(this);
            // getSpanStart returns -1 when this span is not in that text, so a span that is not
            // attached reports nothing.
            if (start >= 0 && end >= start) {
                listener.onSpanClick(spanned.subSequence(start, end).toString());
            }
        }
    }
}
