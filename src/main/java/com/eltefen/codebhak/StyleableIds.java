/*
 * The lang_text_view attribute array and the index of allowTextSizeChanges within it, for reading
 * a TypedArray.
 */
package com.eltefen.codebhak;

/**
 * Styleable attribute arrays and indexes, taken from the generated R class.
 */
public final class StyleableIds
{
  public static final int[] lang_text_view = R.styleable.lang_text_view;
  public static final int lang_text_view_allowTextSizeChanges = R.styleable.lang_text_view_allowTextSizeChanges;
}
