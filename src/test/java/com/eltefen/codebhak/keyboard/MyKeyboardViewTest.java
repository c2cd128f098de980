/*
 * Drives MyKeyboardView with synthetic touch events and records every KeyboardActionListener
 * callback as a string in calls, so each stage compares the exact sequence. One test covers, in
 * order, a plain tap, auto-repeat of the key with code -5 while it is held, the long-press popup
 * keyboard for 'e' choosing 'è', and four swipes. Time is advanced through the shadow main looper
 * instead of by sleeping, so delayed handler work such as repeats and long presses runs when the
 * looper is idled. calls is cleared before each stage.
 */
package com.eltefen.codebhak.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.eltefen.codebhak.LanguageResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyKeyboardViewTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Each callback appends its name and code; for example, tapping 'q' records press 113, key
     * 113, release 113.
     */
    private final KeyboardActionListener recorder = new KeyboardActionListener() {
        public void onKey(int primaryCode, int[] keyCodes) { calls.add("key " + primaryCode); }
        public void onText(CharSequence text) { calls.add("text " + text); }
        public void swipeDown() { calls.add("down"); }
        public void swipeLeft() { calls.add("left"); }
        public void swipeRight() { calls.add("right"); }
        public void swipeUp() { calls.add("up"); }
        public void onRelease(int primaryCode) { calls.add("release " + primaryCode); }
        public void onPress(int primaryCode) { calls.add("press " + primaryCode); }
    };

    private static void touch(View view, int action, float x, float y, long time) {
        long now = SystemClock.uptimeMillis();
        // downTime is set time milliseconds before now, so an ACTION_UP can report how long the
        // finger was down (520 after the repeat wait); the event is recycled after dispatch
        // because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now - time, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Matches on the primary code codes[0], returns the first match, and fails the test instead of
     * returning null when no key has the code.
     */
    private static Keyboard.Key key(MyKeyboardView view, int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    private static void tap(View view, Keyboard.Key key) {
        // Down and up land at the key's centre with no looper time in between, so neither a repeat
        // nor a long press can fire.
        touch(view, MotionEvent.ACTION_DOWN, key.x + key.width / 2f, key.y + key.height / 2f, 0);
        touch(view, MotionEvent.ACTION_UP, key.x + key.width / 2f, key.y + key.height / 2f, 0);
    }

    /** Moves the finger from one point to another in ten steps of 5 ms. */
    private static void fling(View view, float x0, float y0, float x1, float y1) {
        long start = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x0, y0, 0);
        view.dispatchTouchEvent(down);
        // Each step advances main-looper time by 5 ms before sending, so the gesture lasts 50 ms;
        // at i = 10 the point equals (x1, y1) exactly and is sent as ACTION_UP, and at i = 5 it is
        // the midpoint.
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            int action = i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent move = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0);
            view.dispatchTouchEvent(move);
        }
    }

    @Test
    public void keysRepeatsPopupAndSwipesReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyKeyboardView view = new MyKeyboardView(activity, null);
        view.setKeyboard(new Keyboard(activity, LanguageResourceIds.keyboard_def));
        view.setOnKeyboardActionListener(recorder);
        activity.setContentView(view);
        // Runs layout so the keys have positions and the view has the width and height the swipes
        // use.
        ShadowLooper.idleMainLooper();

        tap(view, key(view, 'q'));
        assertEquals(List.of("press 113", "key 113", "release 113"), calls);

        calls.clear();
        Keyboard.Key del = key(view, -5);
        // Holds the key 5 px inside its corner for 520 ms of looper time, by which point at least
        // three key -5 callbacks must have arrived.
        touch(view, MotionEvent.ACTION_DOWN, del.x + 5, del.y + 5, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(520));
        touch(view, MotionEvent.ACTION_UP, del.x + 5, del.y + 5, 520);
        int repeats = (int) calls.stream().filter("key -5"::equals).count();
        assertTrue("repeats " + calls, repeats >= 3);
        // Another 200 ms after the release must add no key -5, so the repeat stops on ACTION_UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(repeats, calls.stream().filter("key -5"::equals).count());

        calls.clear();
        Keyboard.Key e = key(view, 'e');
        touch(view, MotionEvent.ACTION_DOWN, e.x + 5, e.y + 5, 0);
        // Holding 'e' for 700 ms opens the popup; its content view is itself a MyKeyboardView, so
        // key() and tap() work on it too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        MyKeyboardView mini = (MyKeyboardView) popup.getContentView();
        tap(mini, key(mini, 'è'));
        // Releasing the first touch closes the popup; the expected list shows 'e' (101) pressed
        // but never sent, while 'è' (232) gets press, key and release.
        touch(view, MotionEvent.ACTION_UP, e.x + 5, e.y + 5, 700);
        assertFalse(popup.isShowing());
        assertEquals(List.of("press 101", "press 232", "key 232", "release 232"), calls);

        calls.clear();
        int w = view.getWidth();
        int h = view.getHeight();
        // Along the top row and the left column, where no key repeats.
        fling(view, 5, 5, w - 5, 5);
        fling(view, w - 5, 5, 5, 5);
        fling(view, 5, h - 5, 5, 5);
        fling(view, 5, 5, 5, h - 5);
        // Press codes are folded to press 0 because the key under each start point does not matter
        // here; the sequence must still be right, left, up, down, with no key or release callback
        // in between.
        assertEquals(List.of("press 0", "right", "press 0", "left", "press 0", "up", "press 0", "down"),
                calls.stream().map(c -> c.startsWith("press") ? "press 0" : c).collect(java.util.stream.Collectors.toList()));
    }
}
