/*
 * Holds a span object, its start and end offsets, and the Spannable it belongs to, so the
 * highlight can be reapplied as its edges move or removed later. The offsets may be in either
 * order.
 */
package com.eltefen.codebhak.selector;

import android.text.Spannable;
import android.text.Spanned;

public class SelectionSpan {
	private Object tag;
	private int end;
	private int start;
	private Spannable spannable;
	
	public SelectionSpan()
	{
		this.clear();
	}


	public SelectionSpan(CharSequence text, Object tag, int start, int end)
	{
		this.set(text, tag, start, end);
	}

	
	public void clear()
	{
		this.tag = null;
		this.spannable = null;
		this.start = 0;
		this.end = 0;
	}

	public int getEnd()
	{
		return this.end;
	}


	public int getStart()
	{
		return this.start;
	}

	
	public void remove()
	{
		this.remove(this.spannable);
	}

	
	public void remove(Spannable s)
	{
		if (s != null)
		{
			s.removeSpan(this.tag);
		}
	}

	
	public void select()
	{
		this.select(this.spannable);
	}


	public void select(Spannable s)
	{
		if (s != null)
		{
			s.removeSpan(this.tag);
			// Removing first leaves a single copy of the span. Min and max let a reversed range
			// apply, and the inclusive flags make the span grow with text typed at either edge.
			s.setSpan(this.tag, Math.min(this.start, this.end), Math.max(this.start, this.end), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
	}

	
	public void set(CharSequence text, Object tag, int start, int end)
	{
		// Text that is not Spannable keeps the previously stored spannable.
		if (text instanceof Spannable)
			this.spannable = (Spannable)text;

		this.set(tag, start, end);
	}

	
	public void set(Object tag, int start, int end)
	{
		this.tag = tag;
		this.start = start;
		this.end = end;
	}

	
	public void setEnd(int newEnd)
	{
		this.end = newEnd;
	}


	public void setStart(int newStart)
	{
		this.start = newStart;
	}
}
