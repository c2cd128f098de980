/*
 * Estimates pointer velocity from a short history of at most four timestamped positions.
 * addMovement feeds each historical sample of a MotionEvent, and then its current point, into
 * addPoint. addPoint drops samples more than 200 ms older than the new one and shifts the rest to
 * the front. computeCurrentVelocity must run before the getters return values that reflect new
 * movement. A zero time marks the end of the stored samples.
 */
package com.eltefen.codebhak.keyboard;

import android.view.MotionEvent;

class VelocityTracker {
    /**
     * Stored samples older than an incoming point by more than this many milliseconds are treated
     * as stale and discarded.
     */
    private static final long ASSUME_POINTER_MOVE_STOPPED_TIME = 200L;
    private static final int HISTORY_SIZE = 4;
    final float xPositions[] = new float[HISTORY_SIZE];
    final float yPositions[] = new float[HISTORY_SIZE];
    final long times[] = new long[HISTORY_SIZE];

    float yVelocity;
    float xVelocity;

    public float getXVelocity(){
        return xVelocity;
    }

    public float getYVelocity(){
        return yVelocity;
    }

    /**
     * Adds movement to the tracker.
     */
    public void addMovement(MotionEvent motionevent) {
        long eventTime = motionevent.getEventTime();

        for (int i = 0, size = motionevent.getHistorySize(); i < size; i++) {
            long t = motionevent.getHistoricalEventTime(i);
            float x = motionevent.getHistoricalX(i);
            float y = motionevent.getHistoricalY(i);
            addPoint(x, y, t);
        }

        float x = motionevent.getX();
        float y = motionevent.getY();
        addPoint(x, y, eventTime);
    }

    public void computeCurrentVelocity(int units) {
        computeCurrentVelocity(units, Float.MAX_VALUE);
    }

    public void computeCurrentVelocity(int units, float maxVelocity) {
        float oldestX = xPositions[0];
        float oldestY = yPositions[0];
        long oldestTime = times[0];
        // Count the stored points; a zero time marks the end of the history
        int count = 0;
        for (; count < HISTORY_SIZE && times[count] != 0L; count++)
            continue;
        float accumX = 0;
        float accumY = 0.0F;

        // Each later sample's velocity is measured against the oldest sample and folded into a
        // running average that halves the weight of earlier terms; for example, velocities of 100
        // and then 300 give 200. Samples sharing the oldest timestamp are skipped, and fewer than
        // two samples leave the velocity at 0.
        for (int i = 1; i < count; i++) {
            int duration = (int) (times[i] - oldestTime);
            if (duration == 0)
                continue;
            float velocityX = (xPositions[i] - oldestX) / duration * units;
            if (accumX == 0.0F)
                accumX = velocityX;
            else
                accumX = (velocityX + accumX) * 0.5F;
            float velocityY = (yPositions[i] - oldestY) / duration * units;

            if (accumY == 0.0F)
                accumY = velocityY;
            else
                accumY = (velocityY + accumY) * 0.5F;

        }

        // The clamp limits the magnitude to maxVelocity and keeps the sign.
        if (accumX < 0.0F)
            accumX = Math.max(accumX, -maxVelocity);
        else
            accumX = Math.min(accumX, maxVelocity);

        if (accumY < 0.0F)
            accumY = Math.max(accumY, -maxVelocity);
        else
            accumY = Math.min(accumY, maxVelocity);

        xVelocity = accumX;
        yVelocity = accumY;
    }
    /**
     * Adds a movement to the tracker.
     */
    private void addPoint(float x, float y, long time) {
        int oldestIndex = -1;
        int k;

        for (k = 0; k < HISTORY_SIZE; k++) {
            if (times[k] == 0L)
                break;

            // oldestIndex ends at the last stale slot found, and that slot plus everything before
            // it is dropped.
            if (times[k] < time - ASSUME_POINTER_MOVE_STOPPED_TIME) {
                oldestIndex = k;
            }
        }

        // When the history is full and nothing is stale, the first slot is dropped to make room.
        if (k == HISTORY_SIZE && oldestIndex < 0) {
            oldestIndex = 0;
        }
        if (oldestIndex == k) {
            oldestIndex = k - 1;
        }

        if (oldestIndex >= 0) {
            // For example, with oldestIndex 1 and k 4, slots 2 and 3 move to 0 and 1, k becomes 2,
            // and the new point lands in slot 2.
            int numItems = HISTORY_SIZE - oldestIndex - 1;
            System.arraycopy(xPositions, oldestIndex + 1, xPositions, 0, numItems);
            System.arraycopy(yPositions, oldestIndex + 1, yPositions, 0, numItems);
            System.arraycopy(times, oldestIndex + 1, times, 0, numItems);
            k -= oldestIndex+1;

        }
        xPositions[k] = x;
        yPositions[k] = y;
        times[k] = time;
        k++;
        // When the history is not full, the slot after the new point is zeroed to terminate it.
        if (k < HISTORY_SIZE)
            times[k] = 0L;
    }

    /**
     * Zeroing only the first time is enough, because both counting and insertion stop at the first
     * zero time.
     */
    public void clear() {
        times[0] = 0L;
    }

}
