/*
 * Callbacks that a keyboard view reports to: key codes, committed text, presses, releases and four
 * swipe directions.
 */
package com.eltefen.codebhak.keyboard;

public interface KeyboardActionListener {
    public abstract void onKey(int primaryCode, int keyCodes[]);
    public abstract void onText(CharSequence text);

    void swipeDown();
    void swipeLeft();
    void swipeRight();
    void swipeUp();
    void onRelease(int primaryCode);
    void onPress(int primaryCode);
}
