/*
 * Constants mirroring R.id, one per view or menu id the code looks up, kept under the resource
 * names so a rename in XML must be matched here. R.id is one namespace for layouts and menus
 * alike. Two layouts may therefore carry the same id, such as title or layout, and findViewById
 * returns the view in whichever layout is current.
 */
package com.eltefen.codebhak;

/**
 * View and menu item ids, taken from the generated R class.
 */
public final class ViewIds
{
  public static final int action_add_favorite = R.id.action_add_favorite;
  public static final int action_clear_favorites = R.id.action_clear_favorites;
  public static final int action_clear_history = R.id.action_clear_history;
  public static final int action_facebook_invite_friends = R.id.action_facebook_invite_friends;
  public static final int action_rate = R.id.action_rate;
  public static final int action_remove_favorite = R.id.action_remove_favorite;
  public static final int action_settings = R.id.action_settings;
  public static final int action_sound_active = R.id.action_sound_active;
  public static final int action_sound_passive = R.id.action_sound_passive;
  public static final int action_support = R.id.action_support;
  public static final int action_swich_ab = R.id.action_swich_ab;
  public static final int action_swich_ba = R.id.action_swich_ba;
  public static final int action_viewonweb_tool = R.id.action_viewonweb_tool;
  public static final int actionBar = R.id.actionBar;
  public static final int adFragment = R.id.adFragment;
  /**
   * admobView is the container that SettingsActivity fills with an AdFragment when ads are on.
   * adFragment is a separate id.
   */
  public static final int admobView = R.id.admobView;
  public static final int cab_add = R.id.cab_add;
  public static final int cab_next = R.id.cab_next;
  public static final int cab_search = R.id.cab_search;
  public static final int cab_share = R.id.cab_share;
  /**
   * Fragment ids and their container ids are separate entries, here and for the navigation drawer.
   * A FragmentTransaction targets the container id, as SettingsActivity does with admobView.
   */
  public static final int camera_drawer_fragment = R.id.camera_drawer_fragment;
  public static final int camera_drawer_fragment_container = R.id.camera_drawer_fragment_container;
  public static final int checkBox = R.id.checkBox;
  public static final int closeButton = R.id.closeButton;
  public static final int content_panel_activity = R.id.content_panel_activity;
  public static final int detail_scroll_view = R.id.detail_scroll_view;
  public static final int drawer_layout = R.id.drawer_layout;
  public static final int emptyView = R.id.emptyView;
  public static final int explanationImageView = R.id.explanationImageView;
  public static final int flagFromLenguage = R.id.flagFromLenguage;
  public static final int getImage = R.id.getImage;
  public static final int google = R.id.google;
  public static final int helperImageView = R.id.helperImageView;
  public static final int imageView = R.id.imageView;
  public static final int item_detail = R.id.item_detail;
  public static final int item_detail_container = R.id.item_detail_container;
  public static final int item_list_container = R.id.item_list_container;
  public static final int language_changer = R.id.language_changer;
  public static final int languageImage = R.id.languageImage;
  public static final int languageImageView = R.id.languageImageView;
  public static final int layout = R.id.layout;
  public static final int lineTextScanner = R.id.lineTextScanner;
  public static final int menu_options = R.id.menu_options;
  public static final int menu_search = R.id.menu_search;
  public static final int nameTextView = R.id.nameTextView;
  public static final int navigation_drawer_fragment = R.id.navigation_drawer_fragment;
  public static final int navigation_drawer_fragment_container = R.id.navigation_drawer_fragment_container;
  public static final int progressBar = R.id.progressBar;
  /**
   * The list that SettingsActivity attaches SettingsAdapter to.
   */
  public static final int recyclerView = R.id.recyclerView;
  public static final int subTitle = R.id.subTitle;
  public static final int textScanner = R.id.textScanner;
  public static final int title = R.id.title;
  /**
   * toolbar is the id SettingsActivity looks up. TranslationActivity reads its ids, such as
   * translation_toolbar, from R directly, so not every id in R appears here.
   */
  public static final int toolbar = R.id.toolbar;
  public static final int toolbar_actionbar = R.id.toolbar_actionbar;
  public static final int translate = R.id.translate;
  public static final int view_finder = R.id.view_finder;
  public static final int viewonweb_tool_webview = R.id.viewonweb_tool_webview;
  public static final int webview = R.id.webview;
  public static final int wikipedia = R.id.wikipedia;
}
