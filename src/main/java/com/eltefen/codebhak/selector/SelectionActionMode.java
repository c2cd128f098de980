/*
 * Drives the contextual action bar for a selection. The selected text is cleaned into
 * space-separated words and shown one word at a time as the title; menu items share, search, copy
 * or step to the next word. Sharing uses the whole cleaned text, while search and copy use only
 * the current word. init must build the instance, and onCreateActionMode must store the mode
 * before onTextChanged does anything.
 */
package com.eltefen.codebhak.selector;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.eltefen.codebhak.MenuIds;
import com.eltefen.codebhak.ViewIds;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectionActionMode implements ActionMode.Callback {
	
	private ClipboardManager clipboard=null;
	private ClipData clipData=null;
	
	private LangTextViewSelectable selectable=null;
	private Context context;

	private String selectedText="";
	
	private String[] words=null;
	private int wordIndex=0;
	private String currentWord="";

	private int startOffset=0;
	private int endOffset=0;
	
	private ActionMode actionMode=null;
	
	private TextView titleView=null;
	
	private String title="Select word";
	
	private TextView createTitleView(Context context) {
		TextView titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		
		Typeface font = loadTypeface(context);
		if (font != null) {
			titleView.setTypeface(font);
		}

		return titleView;
	}
	
	private String extractSelectedText(int start, int end) {
		String text="";
		
		if (selectable!=null) {
			text = selectable.getText().toString();
			try {
				text = text.substring(start, end);
				// digits and non-word characters become spaces, whitespace runs collapse to one space
				text = text.replaceAll("([\\d])", " ");
				text = text.replaceAll("(?U)([\\W])", " ");
				// For "ab12, cd" the two steps above give "ab  , cd" and then "ab    cd", and this
				// step gives "ab cd".
				text = text.replaceAll("([\\s]{1,})", " ");
			} catch (Exception e) {
				e.printStackTrace();
				// A range outside the text selects nothing, not the whole text.
				text = "";
			}
		}
		
		return text;
	}
	
	/**
	 * An empty current word is reported as an empty selection. Otherwise the word goes to the
	 * English or other search callback, and the selection is cleared as a tap clears it.
	 */
	private void performSearch() {
		
		if (currentWord==null || currentWord.isEmpty()) {
			selectable.longClickListener.onCalledEmptySelection();
			return;
		}
		
		if (isEnglishWord(currentWord)) {
			selectable.longClickListener.onSearchEnglishWord(currentWord);
		} else selectable.longClickListener.onSearchAnotherWord(currentWord);
		
		
		if (actionMode!=null) {
			actionMode = null;
			selectable.clearSelection();
		}

	}

	/**
	 * The word at the index becomes currentWord and the title. An index past the last word reports
	 * an empty selection and leaves currentWord as it was, so search and copy keep using the last
	 * word shown.
	 */
	private void selectWord(ActionMode mode, int wordIndex) {
		if (words != null) {
			if (words.length > wordIndex) {
				if (words[wordIndex]!=null) {
					title = words[wordIndex];
					currentWord = words[wordIndex];
					
					if (titleView != null)
						titleView.setText(title);
					else mode.setTitle(title);
				}
			} else {
				selectable.longClickListener.onCalledEmptySelection();
				return;
			}
		} else {
			if (selectable!=null) 
				if (selectable.longClickListener!=null)
					selectable.longClickListener.onCalledEmptySelection();
				else return;
			else return;
		}
	}

	/**
	 * Any single ASCII letter anywhere counts as English, because the whitespace groups may match
	 * nothing: "кот a" gives true and "кот" gives false.
	 */
	private boolean isEnglishWord(String data) {
		Pattern p = Pattern.compile("([\\s]{0,})([a-zA-Z])([\\s]{0,})");
		Matcher m = p.matcher(data);

		if (m.find()) {
			return true;
		} else
			return false;
	}

	private Typeface loadTypeface(Context context) {
		File font = new File(context.getApplicationInfo().dataDir
				+ "/font.ttf");
		if (font.exists()) {
			return Typeface.createFromFile(font);
		}
		return null;
	}
	
	private void shareSelection() {
		if (selectedText==null || selectedText.isEmpty()) {
			selectable.longClickListener.onCalledEmptySelection();
			return;
		} 
			
		selectable.longClickListener.onCalledSharedSelection(selectedText);
		
	}
	
	public static SelectionActionMode init(LangTextViewSelectable langSelectable, Context c, int selStart, int selEnd) {
		SelectionActionMode sa = new SelectionActionMode();
		sa.context = c;
		sa.selectable = langSelectable;
		sa.startOffset = selStart;
		sa.endOffset = selEnd;
		sa.titleView = sa.createTitleView(c);
		return sa;
	}
	
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		
		final int itemId = item.getItemId();
        if (itemId == ViewIds.cab_share) {
        	shareSelection();
        } else if (itemId == ViewIds.cab_search) {	
        	performSearch();
        } else if (itemId == ViewIds.cab_next) {
        	// Each press moves on one word; once past the last word, every further press reports
        	// an empty selection.
        	wordIndex++;
        	selectWord(mode, wordIndex);
        } else if (itemId == ViewIds.cab_add) {
        	if (context!=null) {
				clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
				
				// Only a non-empty current word is copied, under the clip label "text".
				if (currentWord!=null && !currentWord.isEmpty()) {
					clipData = ClipData.newPlainText("text", currentWord);
					clipboard.setPrimaryClip(clipData);
					Toast.makeText(context, "Text Copied", Toast.LENGTH_SHORT).show();
				}
        	}
        }
        return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(MenuIds.context_menu, menu);
		if (titleView != null)
			mode.setCustomView(titleView);
		// The mode must be stored first, because onTextChanged does nothing while actionMode is
		// null.
		this.actionMode = mode;
		onTextChanged(startOffset, endOffset);
        return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		if (actionMode!=null) {
			actionMode.finish();
		}
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}
	
	public void onTextChanged(int start, int end) {
		// A negative start is ignored; each accepted call starts again at the first word.
		if (start>-1) {
			if (actionMode!=null) 
			{
				wordIndex = 0;
				selectedText = extractSelectedText(start, end);

				if (!selectedText.isEmpty() && selectedText.length() > 0) {
					// Cleaning can leave one leading space. " ab cd " becomes "ab cd " and splits
					// into "ab" and "cd", because split drops trailing empty strings. An empty
					// selection gives one empty word, which search reports as nothing selected.
					if (selectedText.startsWith(" ")) {
						selectedText = selectedText.replaceFirst(" ", "");
					}
				}

				words = selectedText.split(" ");
				selectWord(actionMode, 0);
			}
		}
	}

}
