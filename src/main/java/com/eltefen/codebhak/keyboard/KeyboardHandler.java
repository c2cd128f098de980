/*
 * Runs MyKeyboardView's delayed work on the thread that created this handler. That work is showing
 * or hiding the key preview, repeating a held key, and handling a long press. For a long press,
 * the MotionEvent is carried in the message's obj field and the preview key index in arg1.
 */
package com.eltefen.codebhak.keyboard;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class KeyboardHandler extends Handler
{
    final MyKeyboardView keyboardView;

    KeyboardHandler(MyKeyboardView keyboardview) {
        super();
        this.keyboardView = keyboardview;
    }

    public void handleMessage(Message message){
        switch(message.what){
            case MyKeyboardView.MSG_SHOW_PREVIEW:
                keyboardView.showPreview(message.arg1);
                break;

            case MyKeyboardView.MSG_REMOVE_PREVIEW:
                keyboardView.previewView.setVisibility(View.INVISIBLE);
                break;

            case MyKeyboardView.MSG_REPEAT:
                // The handler re-posts MSG_REPEAT every 50 ms for as long as repeatKey returns
                // true. Repetition stops at the first false, or when the pending message is
                // removed.
                if(keyboardView.repeatKey()){
                    Message msg = Message.obtain(this, MyKeyboardView.MSG_REPEAT);
                    sendMessageDelayed(msg, 50L);
                }
                break;

            case MyKeyboardView.MSG_LONGPRESS:
                keyboardView.handleLongPress((MotionEvent)message.obj);
                break;
        }
    }
}
