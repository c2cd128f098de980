/*
 * Exercises the word selection of LangTextViewSelectable. A long press selects the word under the
 * finger, shown as a BackgroundColorSpan and an action mode whose custom view holds the current
 * word. Every SelectionCallbacks call is recorded in calls. The tests drag the selection handle,
 * invoke the action-mode items directly through the view's selectionListener, check which search
 * callback a script reaches, and check how typeface and text size follow the default
 * SharedPreferences. show() builds a fresh activity and view each time, and click() needs an
 * active action mode.
 */
package com.eltefen.codebhak.selector;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;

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
public class LangTextViewSelectableTest {

    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private LangTextViewSelectable view;

    /**
     * Records each callback with its argument, for example share alpha beta gamma.
     */
    private final SelectionCallbacks recorder = new SelectionCallbacks() {
        public void onSearchAnotherWord(String data) { calls.add("another " + data); }
        public void onSearchEnglishWord(String data) { calls.add("english " + data); }
        public void onActionBarShow() { calls.add("show"); }
        public void onActionBarHide() { calls.add("hide"); }
        public void onCalledSharedSelection(String data) { calls.add("share " + data); }
        public void onCalledEmptySelection() { calls.add("empty"); }
    };

    private void show(String text) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new LangTextViewSelectable(activity, null);
        view.setText(text);
        view.setOnLangTextViewLongClickListener(recorder);
        activity.setContentView(view);
        // Idling lets layout run, so getLayout() is non-null when firstCharacter() reads it.
        ShadowLooper.idleMainLooper();
    }

    /** A point on the first character (the host measures no text positions within a line). */
    private float[] firstCharacter() {
        Layout layout = view.getLayout();
        // x is one pixel inside the start of the text and y is half the first line's bottom, i.e.
        // mid-line; both are shifted by the padding because layout coordinates exclude it.
        return new float[]{1 + view.getTotalPaddingLeft(), layout.getLineBottom(0) / 2f + view.getTotalPaddingTop()};
    }

    private void touch(View target, int action, float x, float y) {
        // Down time and event time are both now; the long press comes from looper time passing
        // between the separate down and up events.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    private void longPress() {
        float[] p = firstCharacter();
        touch(view, MotionEvent.ACTION_DOWN, p[0], p[1]);
        // 600 ms of looper time between down and up lets the long-press message fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(view, MotionEvent.ACTION_UP, p[0], p[1]);
        ShadowLooper.idleMainLooper();
    }

    private void click(int itemId) {
        // Calls the action mode's callback directly with the menu item found by id; with no active
        // action mode this throws.
        ActionMode mode = view.actionMode;
        view.selectionListener.onActionItemClicked(mode, mode.getMenu().findItem(itemId));
    }

    private String selected() {
        Spanned text = (Spanned) view.getText();
        // Only the first BackgroundColorSpan is read, so the selection is expected as a single
        // span; with no span the result is the empty string.
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        return spans.length == 0 ? "" : text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
    }

    @Test
    public void longPressSelectsAndTheActionModeAndHandlesWork() {
        show("alpha beta gamma");
        longPress();
        assertEquals("alpha", selected());
        assertNotNull(view.actionMode);
        assertEquals("alpha", ((TextView) view.actionMode.getCustomView()).getText().toString());
        // Starting a selection reports hide and nothing else.
        assertEquals(List.of("hide"), calls);

        // The end handle was shown last; drag it past the end of the line.
        PopupWindow endHandle = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(endHandle.isShowing());
        View handle = endHandle.getContentView();
        int[] screen = new int[2];
        view.getLocationOnScreen(screen);
        Layout layout = view.getLayout();
        // measure(0, 0) is an unspecified measure, which gives the handle's natural width used in
        // the target x.
        handle.measure(0, 0);
        touch(handle, MotionEvent.ACTION_DOWN, 0, 0);
        // The target is in screen coordinates: two pixels before the view's right edge, less half
        // the handle width, at the bottom of the first line, which lies past the last word, so the
        // selection widens to the whole text.
        int x = screen[0] + view.getWidth() - 2 - handle.getMeasuredWidth() / 2;
        int y = screen[1] + view.getTotalPaddingTop() + layout.getLineBottom(0);
        touch(handle, MotionEvent.ACTION_MOVE, x, y);
        touch(handle, MotionEvent.ACTION_UP, x, y);
        assertEquals("alpha beta gamma", selected());

        click(ViewIds.cab_next);
        // The custom view now shows beta, the word after alpha.
        assertEquals("beta", ((TextView) view.actionMode.getCustomView()).getText().toString());
        // cab_add copies the current word to the clipboard, not the whole selected range.
        click(ViewIds.cab_add);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("beta", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(ViewIds.cab_share);
        click(ViewIds.cab_next);
        click(ViewIds.cab_next);
        click(ViewIds.cab_search);
        // The order shows share receiving the whole selected text, a single empty report across
        // the two next steps, and search sending gamma as an English word followed by show; the
        // highlight is gone afterwards.
        assertEquals(List.of("hide", "share alpha beta gamma", "empty", "english gamma", "show"), calls);
        assertEquals("", selected());

        // A tap clears a new selection and its action mode.
        calls.clear();
        longPress();
        assertEquals("alpha", selected());
        float[] p = firstCharacter();
        // A plain tap with no wait between down and up.
        touch(view, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(view, MotionEvent.ACTION_UP, p[0], p[1]);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("hide", "show"), calls);
        assertNull(view.actionMode);
        assertEquals("", selected());
        // The end handle captured during the first selection is not showing after the tap.
        assertFalse(endHandle.isShowing());
    }

    /** Words of another script reach onSearchAnotherWord; a selection without letters is empty. */
    @Test
    public void searchChoosesTheLanguageAndEmptySelectionsAreReported() {
        show("дом и сад");
        // The Cyrillic first word goes to onSearchAnotherWord, as the expected list shows.
        longPress();
        click(ViewIds.cab_search);
        // Dots and digits only, so the search reports empty.
        view.setText("... 12");
        longPress();
        click(ViewIds.cab_search);
        // A range past the end of the text selects no words, not the whole text.
        view.setText("alpha beta");
        // Called directly with an end beyond the 10-character text; this adds no hide, and the
        // search reports empty.
        view.onSelectionChanged(0, 40);
        click(ViewIds.cab_search);
        assertEquals(List.of("hide", "another дом", "show", "hide", "empty", "empty"), calls);
    }

    @Test
    public void typefaceAndTextSizeFollowThePreferences() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(StringIds.pref_textSize_key), "Large").commit();
        show("word");
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, activity.getResources().getDisplayMetrics());
        assertEquals(large, view.getTextSize(), 0.01f);
        Typeface serif = view.getTypeface();
        // With no typeface stored, the view's typeface differs from Typeface.DEFAULT.
        assertNotEquals(Typeface.DEFAULT, serif);

        // The view is not rebuilt after this commit, so the assertions below show that it follows
        // preference changes live: Small gives 14 sp and Roboto gives Typeface.DEFAULT.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(StringIds.pref_textSize_key), "Small")
                .putString(context.getString(StringIds.pref_typeface_key), "Roboto").commit();
        float small = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, activity.getResources().getDisplayMetrics());
        assertEquals(small, view.getTextSize(), 0.01f);
        assertEquals(Typeface.DEFAULT, view.getTypeface());
    }
}
