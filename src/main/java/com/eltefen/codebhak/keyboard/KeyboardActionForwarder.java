/*
 * Relays keyboard events to the listener held by a MyKeyboardView. After a key code or a piece of
 * text is delivered, it also dismisses that view's popup keyboard. Presses and releases pass
 * straight through and leave the popup open. The four swipe callbacks do nothing.
 */
package com.eltefen.codebhak.keyboard;

class KeyboardActionForwarder implements KeyboardActionListener
{
    final MyKeyboardView keyboardView;

    KeyboardActionForwarder(MyKeyboardView keyboardview){
        this.keyboardView = keyboardview;
    }

    public void onKey(int primaryCode, int[] keyCodes){
        // The view's listener is told about the key before the popup is dismissed.
        keyboardView.keyboardActionListener.onKey(primaryCode, keyCodes);
        keyboardView.dismissPopupKeyboard();
    }

    public void onPress(int primaryCode){
        keyboardView.keyboardActionListener.onPress(primaryCode);
    }

    public void onRelease(int primaryCode){
        keyboardView.keyboardActionListener.onRelease(primaryCode);
    }

    public void onText(CharSequence text){
        keyboardView.keyboardActionListener.onText(text);
        keyboardView.dismissPopupKeyboard();
    }

    public void swipeDown() {}

    public void swipeLeft() {}

    public void swipeRight() {}

    public void swipeUp(){ }
}
