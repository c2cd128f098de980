/*
 * A text view that takes its font, colour and size from shared preferences and supports
 * touch-based text selection. The constructor reads the allowTextSizeChanges attribute and applies
 * the font. It then registers for preference changes, so later changes to typeface or text size
 * are applied while the view is shown. Typefaces are cached for the whole process, keyed by file
 * name. Selection changes go to selectionListener only while an action mode is open.
 * clearSelection closes that mode and notifies longClickListener.
 */
package com.eltefen.codebhak.selector;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;

import com.eltefen.codebhak.ColorResources;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.StyleableIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LangTextViewSelectable extends SelectableTextView implements SharedPreferences.OnSharedPreferenceChangeListener, SelectionChangeListener {
    /**
     * One cache shared by every instance, holding up to 12 typefaces keyed by font file name. This
     * saves loading the same font again for each view.
     */
    private static final androidx.collection.LruCache<String, Typeface> typefaceCache = new androidx.collection.LruCache<>(12);
    private static final int defaultTextColor = ColorResources.primary_text_default_material_light;

    public SelectionCallbacks longClickListener;
    private final boolean allowTextSizeChanges;
    Context context;
    int touchY;
    int touchX;
    SelectionActionMode selectionListener;
    ActionMode actionMode;

    public LangTextViewSelectable(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, StyleableIds.lang_text_view, 0, 0);
        try {
            // The value defaults to true when the layout leaves the attribute out. The TypedArray
            // is recycled in the finally block even if reading fails.
            this.allowTextSizeChanges = attributes.getBoolean(StyleableIds.lang_text_view_allowTextSizeChanges, true);
        } finally {
            attributes.recycle();
        }
        this.setDefaultSelectionColor(1090453759);
        setFont(context);
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);
        setOnSelectionChangedListener(this);
        setOnClickListeners();
    }

    /**
     * Returns one range from the character under (x, y) to five characters later, clamped to the
     * text length (the end is exclusive). For example, offset 10 in 12 characters gives end 12.
     * Returns null when no character is at that point.
     */
    final List getSpansAt(int x, int y) {
        TextRange textRange = new TextRange();
        List arrayList = new ArrayList();
        int preciseOffset = getPreciseOffset(x, y);
        if (preciseOffset > -1) {
            int end = preciseOffset + 5;
            textRange.setEnd(end >= getText().length() ? getText().length() : end);
            textRange.setStart(preciseOffset);
            arrayList.add(textRange);
            return arrayList;
        }
        return null;
    }

    /**
     * The cursor is always hidden. The action mode is finished and onActionBarShow is called only
     * when a mode is open, so longClickListener must be set by then.
     */
    final void clearSelection() {
        hideCursor();
        if (this.actionMode != null) {
            this.actionMode.finish();
            this.actionMode = null;
            this.longClickListener.onActionBarShow();
        }
    }

    private void applyTextColor() {
        // Uses one fixed resource colour whatever the preferences say.
        setTextColor(getResources().getColor(defaultTextColor));
    }

    private String getTypefaceName(Context context) {
        // Uses the default typeface name from resources when the user has not saved one.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(StringIds.pref_typeface_key), context.getString(StringIds.pref_typeface_default));
    }

    private boolean isRobotoTypeface(Context context) {
        // Before API 21 Roboto is never chosen, so a bundled or user-supplied font is used.
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        String typefaceName = getTypefaceName(context);
        return context.getString(StringIds.pref_typeface_roboto).equals(typefaceName);
    }

    private void setTextSize(Context context) {
        if (this.allowTextSizeChanges) {
            // Uses the medium size when no size preference is stored. When the attribute is false,
            // preference changes leave the size alone.
            String string = context.getString(StringIds.pref_textSize_item_medium);
            setTextSize(TextSize.getScaledPixelSize(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(StringIds.pref_textSize_key), string)));
        }
    }

    private void setTypeface(Context context) {
        // A font file in the app's data directory takes priority over the bundled asset font.
        File file = new File(this.context.getApplicationInfo().dataDir + "/font.ttf");
        if (isRobotoTypeface(context)) {
            setTypeface(Typeface.DEFAULT);
        } else {
            // If there is no data-directory font, the bundled asset is loaded and cached. In the
            // layout editor the method returns early, with no typeface set and no paint flag
            // added.
            if (isInEditMode() || !file.exists()) {
                String backUpFontName = "NotoSerif-Regular.ttf";
                // The backup name is a non-empty constant, so this check depends only on
                // isInEditMode.
                if (!isInEditMode() && !TextUtils.isEmpty(backUpFontName)) {

                    Typeface typeface;
                    typeface = typefaceCache.get(backUpFontName);
                    if (typeface == null) {
                        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + backUpFontName);
                        typefaceCache.put(backUpFontName, typeface);
                    }
                    setTypeface(typeface);
                } else {
                    return;
                }
            } else {
                Typeface typeface;
                typeface = typefaceCache.get(file.getName());
                if (typeface == null) {
                    typeface = Typeface.createFromFile(file);
                    typefaceCache.put(file.getName(), typeface);
                }
                setTypeface(typeface);
            }
            // Sub-pixel text rendering is turned on only after a non-Roboto font has been applied.
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

    @Override
    public void onSelectionChanged(int start, int end) {
        // Puts the offsets in order so start <= end; a backward drag reported as (8, 3) is
        // forwarded as (3, 8).
        if (start > end) {
            int swap = start;
            start = end;
            end = swap;
        }
        if (this.actionMode != null && this.selectionListener != null) {
            this.selectionListener.onTextChanged(start, end);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Resources resources = getResources();
        // Only the typeface and text-size keys cause a change; any other key is ignored.
        if (key.equals(resources.getString(StringIds.pref_typeface_key))) {
            setTypeface(getContext());
        } else if (key.equals(resources.getString(StringIds.pref_textSize_key))) {
            setTextSize(getContext());
        }
    }

    /**
     * The typeface is applied first, then the colour, then the size.
     */
    public void setFont(Context context) {
        setTypeface(context);
        applyTextColor();
        setTextSize(context);
    }

    /**
     * Each listener is given this view, so it can reach the view's selection and touch state.
     */
    public void setOnClickListeners() {
        setOnLongClickListener(new LongPressSelector(this));
        setOnClickListener(new SelectionClickListener(this));
        setOnTouchListener(new TouchPositionListener(this));
    }

    /**
     * Must be called before a selection can open an action mode, because clearSelection calls this
     * listener without a null check.
     */
    public void setOnLangTextViewLongClickListener(SelectionCallbacks longCL) {
        this.longClickListener = longCL;
    }
}
