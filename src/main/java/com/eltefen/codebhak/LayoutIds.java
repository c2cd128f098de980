/*
 * Eighteen layout ids copied from R.layout under the same names, so other code refers to layouts
 * through LayoutIds. The fields are static and final and hold whatever value R assigns; nothing
 * here inflates a layout.
 */
package com.eltefen.codebhak;

/**
 * Layout resource ids, taken from the generated R class.
 */
public final class LayoutIds
{
  /**
   * Each name matches its layout file name, because R derives its field from that name. Renaming a
   * layout file means renaming the field here too, or the R reference stops compiling.
   */
  public static final int activity_browser = R.layout.activity_browser;
  public static final int activity_camera_preview = R.layout.activity_camera_preview;
  public static final int activity_camera_preview21 = R.layout.activity_camera_preview21;
  public static final int activity_item_detail = R.layout.activity_item_detail;
  public static final int activity_item_list = R.layout.activity_item_list;
  public static final int activity_settings = R.layout.activity_settings;
  public static final int activity_viewonweb_tool = R.layout.activity_viewonweb_tool;
  public static final int camera_drawer = R.layout.camera_drawer;
  public static final int fragment_browser = R.layout.fragment_browser;
  public static final int fragment_item_detail = R.layout.fragment_item_detail;
  public static final int image_grid_item = R.layout.image_grid_item;
  public static final int lang_simple_list_item_activated_1 = R.layout.lang_simple_list_item_activated_1;
  public static final int language_item = R.layout.language_item;
  public static final int main_list_item = R.layout.main_list_item;
  public static final int option_menu_list = R.layout.option_menu_list;
  public static final int settings_row = R.layout.settings_row;
  public static final int settings_switch_row = R.layout.settings_switch_row;
  public static final int settings_title_row = R.layout.settings_title_row;
}
