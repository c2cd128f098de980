package com.eltefen.codebhak.keyboard;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{

    final MyKeyboardView keyboardView;

    SwipeGestureListener(MyKeyboardView keyboardview){
        this.keyboardView = keyboardview;
    }

    /**
     * Treats a fast fling as a swipe only when it is fast enough, mostly along one axis, and
     * travels over half the view. A fling rejected only by the end-velocity check is sent as a tap
     * on the key first touched.
     */
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY)
    {
        float vMotion;
        float hMotion;
        float vMotionDistance;
        float hMotionDistance;
        float hVelocity;
        float vVelocity;
        boolean swiped;

        // Multi-pointer touches never count as swipes.
        if(keyboardView.possiblePoly){
            return false;
        }

        vMotion = Math.abs(velocityX);
        hMotion = Math.abs(velocityY);

        hMotionDistance = motionevent1.getX() - motionevent.getX();
        vMotionDistance = motionevent1.getY() - motionevent.getY();

        // Integer division before the cast: a 481 px wide view needs 241 px of travel.
        hVelocity = (float)(keyboardView.getWidth() / 2);
        vVelocity = (float)(keyboardView.getHeight() / 2);

        // 1000 gives pixels per second, the same unit as the fling velocities.
        keyboardView.swipeTracker.computeCurrentVelocity(1000);

        float vScrollVelocity = keyboardView.swipeTracker.getXVelocity();
        float hScrollVelocity = keyboardView.swipeTracker.getYVelocity();

        swiped = false;

        // With disambiguation on, a finger that has slowed below a quarter of the fling speed is
        // read as a tap, not a swipe.
        if(velocityX > keyboardView.swipeThreshold && hMotion < vMotion && hMotionDistance > hVelocity) {
            if(!keyboardView.disambiguateSwipe || !(vScrollVelocity < velocityX / 4.0F))
            {
                keyboardView.swipeRight();
                return true;
            } else
            {
                swiped = true;
            }
        } else if(velocityX < -keyboardView.swipeThreshold && hMotion < vMotion && hMotionDistance < -hVelocity) {
            if(!keyboardView.disambiguateSwipe || !(vScrollVelocity > velocityX / 4.0F))
            {
                keyboardView.swipeLeft();
                return true;
            } else
            {
                swiped = true;
            }
        } else if(velocityY < -keyboardView.swipeThreshold && vMotion < hMotion && vMotionDistance < -vVelocity) {
            if(!keyboardView.disambiguateSwipe || !(hScrollVelocity > velocityY / 4.0F))
            {
                keyboardView.swipeUp();
                return true;
            } else
            {
                swiped = true;
            }
        } else if(velocityY > keyboardView.swipeThreshold && vMotion < hMotion / 2.0F && vMotionDistance > vVelocity) {
            if(!keyboardView.disambiguateSwipe || !(hScrollVelocity < velocityY / 4.0F))
            {
                keyboardView.swipeDown();
                return true;
            } else
            {
                swiped = true;
            }
        }
        if(swiped){
            keyboardView.detectAndSendKey(keyboardView.downKey, keyboardView.startX, keyboardView.startY, motionevent.getEventTime());
        }
        return false;
    }
}
