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

    /**
     * Message codes: 1 shows the preview for the key in arg1, 2 hides it, 3 repeats the held key,
     * 4 handles a long press carrying its MotionEvent in obj.
     */
    public void handleMessage(Message message){
        switch(message.what){
            case 1:
                keyboardView.showPreview(message.arg1);
                break;

            case 2:
                keyboardView.previewView.setVisibility(View.INVISIBLE);
                break;

            case 3:
                // The repeat goes on every 50 ms only while repeatKey returns true.
                if(keyboardView.repeatKey()){
                    Message msg = Message.obtain(this, 3);
                    sendMessageDelayed(msg, 50L);
                }
                break;

            case 4:
                keyboardView.handleLongPress((MotionEvent)message.obj);
                break;
        }
    }
}
