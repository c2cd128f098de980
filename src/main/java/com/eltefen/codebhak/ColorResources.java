/*
 * Gathers four colour ids as constants in one place, so other code can use these names instead of
 * referring to R.color directly.
 */
package com.eltefen.codebhak;

/**
 * Colour resource ids, taken from the generated R class.
 */
public final class ColorResources
{
  public static final int background_black = R.color.background_black;
  public static final int background_white = R.color.background_white;
  public static final int green_accent_dark = R.color.green_accent_dark;
  public static final int primary_text_default_material_light = R.color.primary_text_default_material_light;
}
