/*
 * Holds int ids for menu resources as compile-time constants, which Java copies into each caller,
 * so a changed value reaches only recompiled classes.
 */
package com.eltefen.codebhak;

public final class MenuIds
{
  public static final int context_menu = 2131558400;
  public static final int global_menu = 2131558401;
  public static final int settings_menu = 2131558402;
  public static final int translate_style = 2131558403;
  public static final int wordbook_detail_activity_menu = 2131558404;
  public static final int wordbook_detail_fragment_menu = 2131558405;
  public static final int wordbook_menu = 2131558406;
}
