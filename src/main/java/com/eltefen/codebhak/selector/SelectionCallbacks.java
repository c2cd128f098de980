/*
 * Host callbacks for searches, sharing, empty selections and action-bar visibility during
 * selection.
 */
package com.eltefen.codebhak.selector;

public interface SelectionCallbacks 
{
	public void onSearchAnotherWord(String data);
	public void onSearchEnglishWord(String data);
	public void onActionBarShow();
	public void onActionBarHide();
	public void onCalledSharedSelection(String data);
	public void onCalledEmptySelection();
}
