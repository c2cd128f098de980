/*
 * Turns fling gestures on the keyboard view into swipe callbacks. A fling counts as a swipe only
 * when three things hold: its velocity passes the view's swipeThreshold, it moves mainly along one
 * axis, and it travels more than half the view's width or height in that direction. When
 * disambiguateSwipe is set and the view's own tracker shows the finger slowed sharply by the end,
 * the fling is instead treated as a tap on the key under the original down point.
 */
package com.eltefen.codebhak.keyboard;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{

    final MyKeyboardView keyboardView;

    SwipeGestureListener(MyKeyboardView keyboardview){
        this.keyboardView = keyboardview;
    }

    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY)
    {
        float absX;
        float absY;
        float deltaY;
        float deltaX;
        float travelX;
        float travelY;
        boolean sendDownKey;

        // While possiblePoly is set, every fling is left unhandled.
        if(keyboardView.possiblePoly){
            return false;
        }

        absX = Math.abs(velocityX);
        absY = Math.abs(velocityY);

        deltaX = moveEvent.getX() - downEvent.getX();
        deltaY = moveEvent.getY() - downEvent.getY();

        // Integer division: a 481 px wide view needs 241 px of travel.
        travelX = keyboardView.getWidth() / 2;
        travelY = keyboardView.getHeight() / 2;

        // The ending velocity comes from the view's own tracker in pixels per second. It is
        // compared with the fling's starting velocity to tell a real swipe from a slowed drag.
        keyboardView.swipeTracker.computeCurrentVelocity(1000);

        float endingVelocityX = keyboardView.swipeTracker.getXVelocity();
        float endingVelocityY = keyboardView.swipeTracker.getYVelocity();

        sendDownKey = false;

        if(velocityX > keyboardView.swipeThreshold && absY < absX && deltaX > travelX) {
            // A fling is rejected as a swipe when disambiguateSwipe is on and the ending velocity
            // is under a quarter of the fling velocity. For example, with velocityX 2000 and an
            // ending velocity of 400, 400 is below 500, so the down key is sent instead.
            if(!keyboardView.disambiguateSwipe || !(endingVelocityX < velocityX / 4.0F))
            {
                keyboardView.swipeRight();
                return true;
            } else
            {
                sendDownKey = true;
            }
        } else if(velocityX < -keyboardView.swipeThreshold && absY < absX && deltaX < -travelX) {
            if(!keyboardView.disambiguateSwipe || !(endingVelocityX > velocityX / 4.0F))
            {
                keyboardView.swipeLeft();
                return true;
            } else
            {
                sendDownKey = true;
            }
        } else if(velocityY < -keyboardView.swipeThreshold && absX < absY && deltaY < -travelY) {
            if(!keyboardView.disambiguateSwipe || !(endingVelocityY > velocityY / 4.0F))
            {
                keyboardView.swipeUp();
                return true;
            } else
            {
                sendDownKey = true;
            }
        } else if(velocityY > keyboardView.swipeThreshold && absX < absY / 2.0F && deltaY > travelY) {
            if(!keyboardView.disambiguateSwipe || !(endingVelocityY < velocityY / 4.0F))
            {
                keyboardView.swipeDown();
                return true;
            } else
            {
                sendDownKey = true;
            }
        }
        // The fling is still reported as unconsumed after the down key is sent.
        if(sendDownKey){
            keyboardView.detectAndSendKey(keyboardView.downKey, keyboardView.startX, keyboardView.startY, downEvent.getEventTime());
        }
        return false;
    }
}
