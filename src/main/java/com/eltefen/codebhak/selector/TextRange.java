/*
 * Mutable start and end offsets; no order between them is enforced.
 */
package com.eltefen.codebhak.selector;

public class TextRange {
	private int end;
	private int start;

	public int getEnd() {
		return this.end;
	}

	public int getStart() {
		return this.start;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public void setStart(int start) {
		this.start = start;
	}
}
