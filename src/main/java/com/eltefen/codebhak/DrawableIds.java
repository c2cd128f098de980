/*
 * Groups five drawable ids under short names, so callers refer to DrawableIds rather than
 * R.drawable; each field equals its R counterpart.
 */
package com.eltefen.codebhak;

/**
 * Drawable resource ids, taken from the generated R class. flag_english and flag_another are the language flags.
 */
public final class DrawableIds
{
  public static final int camera_button_background = R.drawable.camera_button_background;
  public static final int cursor = R.drawable.cursor;
  public static final int flag_another = R.drawable.flag_another;
  public static final int flag_english = R.drawable.flag_english;
  public static final int trigger = R.drawable.trigger;
}
