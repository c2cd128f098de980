/*
 * Custom keyboard view. setKeyboard copies the Keyboard's keys into an array, and drawing,
 * hit-testing and touch handling all index into it by position. onTouchEvent keeps the gesture
 * state (down key, current key, repeat key, abort and multi-touch flags) and posts delayed
 * KeyboardHandler messages for the preview, key repeat and long press. The GestureDetector with
 * SwipeGestureListener sees each event first and can consume it as a swipe. A listener must be set
 * before the first touch, since ACTION_DOWN calls it without a null check.
 */
package com.eltefen.codebhak.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Draws an android.inputmethodservice.Keyboard and turns touches into KeyboardActionListener
 * calls: key presses and releases, key text, repeat of repeatable keys, a preview of the pressed
 * key, swipes, and on a long press a popup keyboard whose keys go through a
 * KeyboardActionForwarder.
 */
public class MyKeyboardView extends View {
    static final int NOT_A_KEY = -1;
    // KeyboardHandler message codes.
    static final int MSG_SHOW_PREVIEW = 1;
    static final int MSG_REMOVE_PREVIEW = 2;
    static final int MSG_REPEAT = 3;
    static final int MSG_LONGPRESS = 4;
    /**
     * Milliseconds to wait before removing the preview after the finger leaves all keys.
     */
    private static final int DELAY_AFTER_PREVIEW = 70;
    /**
     * Milliseconds from the first send of a repeatable key to its first MSG_REPEAT.
     */
    private static final int REPEAT_START_DELAY = 400;
    /**
     * Read once when the class loads, so a later change to the system setting is not picked up.
     */
    private static final int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();

    KeyboardActionListener keyboardActionListener;
    private Keyboard keyboard;
    /**
     * Starts empty, so drawing before setKeyboard loops over nothing.
     */
    private Keyboard.Key[] keys = new Keyboard.Key[0];

    final KeyboardHandler handler = new KeyboardHandler(this);
    private final GestureDetector gestureDetector;
    final VelocityTracker swipeTracker = new VelocityTracker();
    /**
     * 500 scaled by display density: on a density-2 screen it is 1000.
     */
    final int swipeThreshold;
    boolean disambiguateSwipe = true;
    /**
     * Set as soon as a second pointer appears and cleared only on the next ACTION_DOWN. While it
     * is set, ACTION_UP sends no key.
     */
    boolean possiblePoly;

    /**
     * Key index and position of the ACTION_DOWN that began the gesture, in keyboard coordinates
     * with padding removed.
     */
    int downKey = NOT_A_KEY;
    int startX;
    int startY;
    /**
     * currentKey follows the finger and is the key sent on release. pressedKey is the key drawn as
     * pressed. repeatKeyIndex is set only while a repeatable key is held.
     */
    private int currentKey = NOT_A_KEY;
    private int repeatKeyIndex = NOT_A_KEY;
    private int pressedKey = NOT_A_KEY;
    private long lastEventTime;
    /**
     * Set by a long press that opened the popup or by a cancel. While set, the release sends no
     * key.
     */
    private boolean abortKey;

    final TextView previewView;
    private final PopupWindow previewPopup;
    private PopupWindow popupKeyboard;
    /**
     * While true, onTouchEvent swallows this view's touches. The popup's dismiss listener clears
     * it.
     */
    private boolean miniKeyboardOnScreen;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scales the swipe threshold, the gap between keys and the label sizes.
     */
    private final float density;

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = getResources().getDisplayMetrics().density;
        this.swipeThreshold = (int) (500 * density);
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
        // The detector's own long press is off because long presses are timed by MSG_LONGPRESS
        // messages instead.
        this.gestureDetector.setIsLongpressEnabled(false);

        this.previewView = new TextView(context);
        this.previewView.setGravity(Gravity.CENTER);
        this.previewView.setTextSize(28);
        this.previewView.setTextColor(Color.BLACK);
        this.previewView.setBackgroundColor(Color.LTGRAY);
        this.previewPopup = new PopupWindow(context);
        this.previewPopup.setContentView(this.previewView);
        // No background and not touchable, so the preview only shows text and never takes touches
        // meant for the keys.
        this.previewPopup.setBackgroundDrawable(null);
        this.previewPopup.setTouchable(false);
        this.paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        List<Keyboard.Key> list = keyboard.getKeys();
        // The keys are copied into an array, so later changes to the Keyboard's key list are not
        // seen until setKeyboard is called again.
        this.keys = list.toArray(new Keyboard.Key[list.size()]);
        // All key indexes are reset, because they refer to positions in the array that has just
        // been replaced.
        this.downKey = NOT_A_KEY;
        this.currentKey = NOT_A_KEY;
        this.pressedKey = NOT_A_KEY;
        requestLayout();
        invalidate();
    }

    public Keyboard getKeyboard() {
        return this.keyboard;
    }

    public void setOnKeyboardActionListener(KeyboardActionListener listener) {
        this.keyboardActionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        if (this.keyboard == null) {
            setMeasuredDimension(paddingH, paddingV);
            return;
        }
        int width = this.keyboard.getMinWidth() + paddingH;
        // The keyboard's minimum width is used unless the parent's limit is below it plus 10
        // pixels. With min width 1080 and no padding, a spec of 1000 gives 1000, 1085 gives 1085,
        // and 1200 keeps 1080. Height ignores the spec.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getSize(widthMeasureSpec) < width + 10) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(width, this.keyboard.getHeight() + paddingV);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.DKGRAY);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // A gap of one density unit on each side leaves a seam of two units between neighbouring
        // keys, for example 6 pixels at density 3.
        float gap = density;
        for (Keyboard.Key key : this.keys) {
            this.paint.setColor(key.pressed ? Color.GRAY : Color.WHITE);
            canvas.drawRect(key.x + gap, key.y + gap, key.x + key.width - gap, key.y + key.height - gap, this.paint);
            if (key.label != null) {
                // The small size of 14 * density applies only when the label is longer than one
                // character and the key has fewer than two codes. Any other label gets 22 *
                // density.
                String label = key.label.toString();
                // Long labels (like "Enter") are drawn smaller than single characters.
                this.paint.setTextSize((label.length() > 1 && key.codes.length < 2 ? 14 : 22) * density);
                this.paint.setColor(Color.BLACK);
                // Subtracts half of descent plus ascent from the key's centre. Ascent is negative
                // and larger in magnitude, so the baseline moves down and the text sits vertically
                // centred.
                float baseline = key.y + key.height / 2f - (this.paint.descent() + this.paint.ascent()) / 2f;
                canvas.drawText(label, key.x + key.width / 2f, baseline, this.paint);
            } else if (key.icon != null) {
                Drawable icon = key.icon;
                int left = key.x + (key.width - icon.getIntrinsicWidth()) / 2;
                int top = key.y + (key.height - icon.getIntrinsicHeight()) / 2;
                icon.setBounds(left, top, left + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
                icon.draw(canvas);
            }
        }
        canvas.restore();
    }

    /**
     * Index of the key holding the point in keyboard coordinates, or NOT_A_KEY.
     */
    private int getKeyIndex(int x, int y) {
        if (this.keyboard == null) {
            return NOT_A_KEY;
        }
        // Only the candidates from getNearestKeys are tested. Each is first checked against the
        // copied array's length, and the first whose isInside holds wins.
        for (int index : this.keyboard.getNearestKeys(x, y)) {
            if (index < this.keys.length && this.keys[index].isInside(x, y)) {
                return index;
            }
        }
        return NOT_A_KEY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        int action = me.getActionMasked();
        // Padding is removed so the point is in the same space as Key.x and Key.y.
        int x = (int) me.getX() - getPaddingLeft();
        int y = (int) me.getY() - getPaddingTop();
        long eventTime = me.getEventTime();
        int keyIndex = getKeyIndex(x, y);

        // possiblePoly and the swipe tracker are reset only at the start of a gesture, so one
        // extra finger marks the whole gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            this.possiblePoly = false;
            this.swipeTracker.clear();
        }
        // A second finger makes the gesture a possible multi-touch; its keys are not sent.
        if (me.getPointerCount() > 1) {
            this.possiblePoly = true;
        }
        this.swipeTracker.addMovement(me);

        // While the popup keyboard is open, the rest of this gesture belongs to it.
        if (this.miniKeyboardOnScreen && action != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        // The detector sees every event before key handling. When it reports a swipe, the pressed
        // key, the repeat and the long press are cancelled. If that event is the UP, the switch
        // below never runs, so no key is sent.
        if (this.gestureDetector.onTouchEvent(me)) {
            setPressedKey(NOT_A_KEY);
            this.handler.removeMessages(MSG_REPEAT);
            this.handler.removeMessages(MSG_LONGPRESS);
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.abortKey = false;
                this.startX = x;
                this.startY = y;
                this.lastEventTime = eventTime;
                this.downKey = keyIndex;
                this.currentKey = keyIndex;
                // onPress gets the key's first code, or 0 when the finger lands between keys.
                this.keyboardActionListener.onPress(keyIndex != NOT_A_KEY ? this.keys[keyIndex].codes[0] : 0);
                if (keyIndex != NOT_A_KEY && this.keys[keyIndex].repeatable) {
                    this.repeatKeyIndex = keyIndex;
                    // A repeatable key is sent at once and repeats after REPEAT_START_DELAY. It
                    // never gets a long-press message.
                    repeatKey();
                    this.handler.sendMessageDelayed(this.handler.obtainMessage(MSG_REPEAT), REPEAT_START_DELAY);
                } else if (keyIndex != NOT_A_KEY) {
                    // Non-repeatable keys get MSG_LONGPRESS, carrying this event, after the system
                    // long-press timeout. A touch on no key schedules nothing.
                    this.handler.sendMessageDelayed(this.handler.obtainMessage(MSG_LONGPRESS, me), LONGPRESS_TIMEOUT);
                }
                setPressedKey(keyIndex);
                break;

            case MotionEvent.ACTION_MOVE:
                // While a repeatable key is held, currentKey stays fixed, so sliding off the key
                // keeps repeating the original one.
                if (keyIndex != this.currentKey && this.repeatKeyIndex == NOT_A_KEY) {
                    // A new key under the finger restarts the long-press wait.
                    this.handler.removeMessages(MSG_LONGPRESS);
                    this.currentKey = keyIndex;
                    if (keyIndex != NOT_A_KEY) {
                        this.handler.sendMessageDelayed(this.handler.obtainMessage(MSG_LONGPRESS, me), LONGPRESS_TIMEOUT);
                    }
                    setPressedKey(keyIndex);
                }
                this.lastEventTime = eventTime;
                break;

            case MotionEvent.ACTION_UP:
                this.handler.removeMessages(MSG_REPEAT);
                this.handler.removeMessages(MSG_LONGPRESS);
                setPressedKey(NOT_A_KEY);
                // A repeated key has already been sent; a multi-touch gesture sends nothing.
                if (!this.abortKey && this.repeatKeyIndex == NOT_A_KEY && !this.possiblePoly) {
                    // Sends currentKey, which was last set on DOWN or MOVE, not a key looked up
                    // from the lift point.
                    detectAndSendKey(this.currentKey, x, y, eventTime);
                }
                // Cleared only after the check, so a held repeatable key suppresses the send on
                // this release.
                this.repeatKeyIndex = NOT_A_KEY;
                break;

            case MotionEvent.ACTION_CANCEL:
                this.handler.removeMessages(MSG_REPEAT);
                this.handler.removeMessages(MSG_LONGPRESS);
                dismissPopupKeyboard();
                // abortKey stays set until the next ACTION_DOWN, so nothing more from this gesture
                // is sent.
                this.abortKey = true;
                setPressedKey(NOT_A_KEY);
                this.repeatKeyIndex = NOT_A_KEY;
                break;
        }
        return true;
    }

    /**
     * Marks the key under the finger as pressed and schedules its preview, or the preview's
     * removal for NOT_A_KEY.
     */
    private void setPressedKey(int keyIndex) {
        int oldKey = this.pressedKey;
        // Calling again with the same key does nothing, so moving within one key neither redraws
        // nor re-posts the preview.
        if (oldKey == keyIndex) {
            return;
        }
        this.pressedKey = keyIndex;
        // The old key gets onReleased(true) when the finger has left all keys, and
        // onReleased(false) when it has moved onto another key.
        if (oldKey != NOT_A_KEY && oldKey < this.keys.length) {
            this.keys[oldKey].onReleased(keyIndex == NOT_A_KEY);
        }
        if (keyIndex != NOT_A_KEY) {
            this.keys[keyIndex].onPressed();
        }
        invalidate();

        // Any pending show is dropped first, so a fast slide over several keys shows only the last
        // one.
        this.handler.removeMessages(MSG_SHOW_PREVIEW);
        if (keyIndex == NOT_A_KEY) {
            if (this.previewPopup.isShowing()) {
                // Removal waits DELAY_AFTER_PREVIEW (70 ms). A new press in that time cancels the
                // removal, and the open popup is moved instead.
                this.handler.sendMessageDelayed(this.handler.obtainMessage(MSG_REMOVE_PREVIEW), DELAY_AFTER_PREVIEW);
            }
        } else {
            this.handler.removeMessages(MSG_REMOVE_PREVIEW);
            Message msg = this.handler.obtainMessage(MSG_SHOW_PREVIEW, keyIndex, 0);
            // Sent with no delay, carrying the key index in arg1.
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Shows the label of the key at keyIndex in a popup above the key.
     */
    void showPreview(int keyIndex) {
        // Also skipped when the view has no window token, since a PopupWindow cannot be shown
        // without one.
        if (keyIndex < 0 || keyIndex >= this.keys.length || getWindowToken() == null) {
            return;
        }
        Keyboard.Key key = this.keys[keyIndex];
        // A key with no label shows its first code as a character.
        CharSequence label = key.label != null ? key.label : String.valueOf((char) key.codes[0]);
        this.previewView.setText(label);
        this.previewView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The popup is at least as large as the key. Text measured 120 wide on a 100-wide key
        // gives width 120, and popupX moves 10 pixels left of the key.
        int width = Math.max(this.previewView.getMeasuredWidth(), key.width);
        int height = Math.max(this.previewView.getMeasuredHeight(), key.height);
        int[] location = new int[2];
        getLocationInWindow(location);
        int popupX = location[0] + getPaddingLeft() + key.x - (width - key.width) / 2;
        // Places the popup's bottom edge on the key's top edge.
        int popupY = location[1] + getPaddingTop() + key.y - height;
        this.previewView.setVisibility(View.VISIBLE);
        // An open popup is moved and resized in place rather than dismissed and shown again.
        if (this.previewPopup.isShowing()) {
            this.previewPopup.update(popupX, popupY, width, height);
        } else {
            this.previewPopup.setWidth(width);
            this.previewPopup.setHeight(height);
            this.previewPopup.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
        }
    }

    /**
     * Sends the held repeatable key once more; true keeps the repeat going.
     */
    boolean repeatKey() {
        if (this.repeatKeyIndex == NOT_A_KEY) {
            return false;
        }
        Keyboard.Key key = this.keys[this.repeatKeyIndex];
        // Sends using the key's own top-left corner and the last event time, not the finger's
        // position.
        detectAndSendKey(this.repeatKeyIndex, key.x, key.y, this.lastEventTime);
        return true;
    }

    /**
     * Opens the popup keyboard of the key under the finger, if it has one. The key itself is then
     * not sent when the finger lifts.
     */
    boolean handleLongPress(MotionEvent me) {
        // An out-of-range currentKey returns false and opens no popup.
        if (this.currentKey < 0 || this.currentKey >= this.keys.length) {
            return false;
        }
        Keyboard.Key key = this.keys[this.currentKey];
        if (key.popupResId == 0 || getWindowToken() == null) {
            return false;
        }
        // With popupCharacters, the popup keys are generated from that text using the layout
        // resource, and -1 columns fills each row as far as the width allows. Otherwise the whole
        // layout is read from the resource.
        Keyboard popup = key.popupCharacters != null
                ? new Keyboard(getContext(), key.popupResId, key.popupCharacters, -1, getPaddingLeft() + getPaddingRight())
                : new Keyboard(getContext(), key.popupResId);
        // The popup is another MyKeyboardView, whose actions reach this view's listener through a
        // KeyboardActionForwarder.
        MyKeyboardView miniKeyboard = new MyKeyboardView(getContext(), null);
        miniKeyboard.setKeyboard(popup);
        miniKeyboard.setOnKeyboardActionListener(new KeyboardActionForwarder(this));
        // Through onMeasure's width rule, the width spec caps the popup at this view's width.
        // onMeasure ignores the height spec, so the height is the popup keyboard's own.
        miniKeyboard.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));

        int[] location = new int[2];
        getLocationInWindow(location);
        int popupX = location[0] + getPaddingLeft() + key.x;
        // Aligns the popup's left edge with the key and its bottom edge with the key's top.
        int popupY = location[1] + getPaddingTop() + key.y - miniKeyboard.getMeasuredHeight();
        this.popupKeyboard = new PopupWindow(miniKeyboard, miniKeyboard.getMeasuredWidth(), miniKeyboard.getMeasuredHeight());
        // A touch outside the popup closes it.
        this.popupKeyboard.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupKeyboard.setOutsideTouchable(true);
        this.popupKeyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal by any route, including an outside touch, clears the flag so touches
                // reach this view again.
                miniKeyboardOnScreen = false;
                invalidate();
            }
        });
        this.popupKeyboard.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
        this.miniKeyboardOnScreen = true;

        this.abortKey = true;
        // Clearing the pressed key also schedules the preview's removal.
        setPressedKey(NOT_A_KEY);
        return true;
    }

    void dismissPopupKeyboard() {
        if (this.popupKeyboard != null && this.popupKeyboard.isShowing()) {
            this.popupKeyboard.dismiss();
        }
        // Clears the flag whether or not a popup was showing, so cancel and detach can call this
        // unconditionally.
        this.miniKeyboardOnScreen = false;
        invalidate();
    }

    /**
     * Sends the key at index: its text if it has one, otherwise its codes, each followed by a
     * release.
     */
    void detectAndSendKey(int index, int x, int y, long eventTime) {
        if (index < 0 || index >= this.keys.length) {
            return;
        }
        Keyboard.Key key = this.keys[index];
        if (key.text != null) {
            this.keyboardActionListener.onText(key.text);
            // Text keys report NOT_A_KEY as the released code.
            this.keyboardActionListener.onRelease(NOT_A_KEY);
        } else {
            // The first code is the one passed to onKey and onRelease. The whole codes array also
            // goes to onKey.
            int code = key.codes[0];
            this.keyboardActionListener.onKey(code, key.codes);
            this.keyboardActionListener.onRelease(code);
        }
        this.lastEventTime = eventTime;
    }

    /**
     * Each swipe direction goes straight to the listener without changing any key state.
     */
    void swipeRight() {
        this.keyboardActionListener.swipeRight();
    }

    void swipeLeft() {
        this.keyboardActionListener.swipeLeft();
    }

    void swipeUp() {
        this.keyboardActionListener.swipeUp();
    }

    void swipeDown() {
        this.keyboardActionListener.swipeDown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending preview, repeat and long-press message so none runs after detaching,
        // then closes both popups.
        this.handler.removeCallbacksAndMessages(null);
        if (this.previewPopup.isShowing()) {
            this.previewPopup.dismiss();
        }
        dismissPopupKeyboard();
    }
}
