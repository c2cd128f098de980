package com.eltefen.codebhak;

/**
 * Gives each string resource an int id as a static final constant, so callers pass a field such as
 * toast_clear_wordbook_favorites to getString, as ClearWordbookFavoritesListener does, instead of
 * a raw number. The class has no state or methods and only groups the constants. Because every
 * initializer is a compile-time constant, Java copies each value into the classes that read it, so
 * a changed value reaches a caller only after that caller is recompiled.
 */
public final class StringIds {
    /**
     * Abstract compiles even though abstract is a keyword, since Java keywords are lowercase and
     * names are case-sensitive. Values rise in the same order as the names sort, capitals before
     * lowercase, which is why Abstract at 2131689472 comes ahead of a at 2131689473; code should
     * use the names rather than arithmetic on the numbers.
     */
    public static final int Abstract = 2131689472;
    public static final int a = 2131689473;
    /**
     * Each value must stay distinct from every other one here, because a lookup by id cannot tell
     * two names apart if they share a number, and both would fetch the same resource.
     */
    public static final int abc_action_bar_home_description = 2131689474;
    public static final int abc_action_bar_up_description = 2131689475;
    public static final int abc_action_menu_overflow_description = 2131689476;
    public static final int abc_action_mode_done = 2131689477;
    public static final int abc_activity_chooser_view_see_all = 2131689478;
    public static final int abc_activitychooserview_choose_application = 2131689479;
    public static final int abc_capital_off = 2131689480;
    public static final int abc_capital_on = 2131689481;
    public static final int abc_menu_alt_shortcut_label = 2131689482;
    public static final int abc_menu_ctrl_shortcut_label = 2131689483;
    public static final int abc_menu_delete_shortcut_label = 2131689484;
    public static final int abc_menu_enter_shortcut_label = 2131689485;
    public static final int abc_menu_function_shortcut_label = 2131689486;
    public static final int abc_menu_meta_shortcut_label = 2131689487;
    public static final int abc_menu_shift_shortcut_label = 2131689488;
    public static final int abc_menu_space_shortcut_label = 2131689489;
    public static final int abc_menu_sym_shortcut_label = 2131689490;
    public static final int abc_prepend_shortcut_label = 2131689491;
    public static final int abc_search_hint = 2131689492;
    public static final int abc_searchview_description_clear = 2131689493;
    public static final int abc_searchview_description_query = 2131689494;
    public static final int abc_searchview_description_search = 2131689495;
    public static final int abc_searchview_description_submit = 2131689496;
    public static final int abc_searchview_description_voice = 2131689497;
    public static final int abc_shareactionprovider_share_with = 2131689498;
    public static final int abc_shareactionprovider_share_with_application = 2131689499;
    public static final int abc_toolbar_collapse_description = 2131689500;
    /**
     * The add and remove names are separate ids, 2131689502 for action_add_bookmark and 2131689511
     * for action_remove_bookmark, so code that shows one label per state has to pick the id for
     * each state itself; no fixed offset links a pair.
     */
    public static final int action_add_bookmark = 2131689502;
    public static final int action_add_favorite = 2131689503;
    public static final int action_clear_bookmarks = 2131689504;
    public static final int action_clear_favorites = 2131689505;
    public static final int action_clear_history = 2131689506;
    public static final int action_facebook_invite_friends = 2131689507;
    public static final int action_feedback = 2131689508;
    public static final int action_options_menu = 2131689509;
    public static final int action_rate = 2131689510;
    public static final int action_remove_bookmark = 2131689511;
    public static final int action_remove_favorite = 2131689512;
    public static final int action_snap = 2131689514;
    public static final int action_sound = 2131689515;
    public static final int action_support = 2131689516;
    public static final int action_viewonweb_tool = 2131689517;
    public static final int adCache = 2131689518;
    public static final int apache_license = 2131689519;
    public static final int app_name = 2131689520;
    public static final int appbar_scrolling_view_behavior = 2131689521;
    public static final int appwall = 2131689522;
    /**
     * Names are used exactly as spelled, so are_you_sure_ and are_your_sure_ are two different
     * fields; a caller that types one where the other is meant still compiles but loads the other
     * text.
     */
    public static final int are_you_sure_you_want_to_delete_this_entry = 2131689523;
    public static final int are_your_sure_you_want_to_permanently = 2131689524;
    public static final int auto_speak = 2131689526;
    public static final int b = 2131689527;
    public static final int banner360 = 2131689528;
    public static final int bannerAd = 2131689529;
    public static final int bottom_sheet_behavior = 2131689530;
    public static final int camera_unavailable = 2131689531;
    public static final int campId = 2131689532;
    /**
     * Short generic names such as cancel here and no, ok and yes further down are shared ids; a
     * change to the text they point to shows up for every caller that reads them.
     */
    public static final int cancel = 2131689533;
    public static final int character_counter_content_description = 2131689534;
    public static final int character_counter_pattern = 2131689535;
    public static final int clean = 2131689536;
    /**
     * The clear_ entries and the two clear_..._dialog_message entries are independent of the
     * toast_clear_ entries near the end; ClearWordbookFavoritesListener reads only
     * toast_clear_wordbook_favorites, and only after its delete has returned.
     */
    public static final int clear_favorites = 2131689537;
    public static final int clear_history = 2131689538;
    public static final int clear_subdict_bookmarks_dialog_message = 2131689539;
    public static final int clear_wordbook_favorites_dialog_message = 2131689540;
    public static final int com_facebook_device_auth_instructions = 2131689542;
    public static final int com_facebook_image_download_unknown_error = 2131689543;
    public static final int com_facebook_internet_permission_error_message = 2131689544;
    public static final int com_facebook_internet_permission_error_title = 2131689545;
    public static final int com_facebook_like_button_liked = 2131689546;
    public static final int com_facebook_like_button_not_liked = 2131689547;
    public static final int com_facebook_loading = 2131689548;
    public static final int com_facebook_loginview_cancel_action = 2131689549;
    public static final int com_facebook_loginview_log_in_button = 2131689550;
    public static final int com_facebook_loginview_log_in_button_continue = 2131689551;
    public static final int com_facebook_loginview_log_in_button_long = 2131689552;
    public static final int com_facebook_loginview_log_out_action = 2131689553;
    public static final int com_facebook_loginview_log_out_button = 2131689554;
    public static final int com_facebook_loginview_logged_in_as = 2131689555;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131689556;
    public static final int com_facebook_send_button_text = 2131689557;
    public static final int com_facebook_share_button_text = 2131689558;
    public static final int com_facebook_smart_device_instructions = 2131689559;
    public static final int com_facebook_smart_device_instructions_or = 2131689560;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131689561;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131689562;
    public static final int com_facebook_smart_login_confirmation_title = 2131689563;
    public static final int com_facebook_tooltip_default = 2131689564;
    public static final int common_google_play_services_enable_button = 2131689565;
    public static final int common_google_play_services_enable_text = 2131689566;
    public static final int common_google_play_services_enable_title = 2131689567;
    public static final int common_google_play_services_install_button = 2131689568;
    public static final int common_google_play_services_install_text = 2131689569;
    public static final int common_google_play_services_install_title = 2131689570;
    public static final int common_google_play_services_notification_channel_name = 2131689571;
    public static final int common_google_play_services_notification_ticker = 2131689572;
    public static final int common_google_play_services_unknown_issue = 2131689573;
    public static final int common_google_play_services_unsupported_text = 2131689574;
    public static final int common_google_play_services_update_button = 2131689575;
    public static final int common_google_play_services_update_text = 2131689576;
    public static final int common_google_play_services_update_title = 2131689577;
    public static final int common_google_play_services_updating_text = 2131689578;
    public static final int common_google_play_services_wear_update_text = 2131689579;
    public static final int common_open_on_phone = 2131689580;
    public static final int common_signin_button_text = 2131689581;
    public static final int common_signin_button_text_long = 2131689582;
    public static final int copied = 2131689583;
    public static final int creativeId = 2131689584;
    public static final int delete_entry = 2131689586;
    public static final int dialog = 2131689587;
    /**
     * The three dialog_no_network_connection entries differ only by suffix, with the bare name at
     * 2131689588, the _header at 2131689589 and the _message at 2131689590; each is a separate
     * resource, so a header id passed where a message is wanted shows the wrong text rather than
     * failing.
     */
    public static final int dialog_no_network_connection = 2131689588;
    public static final int dialog_no_network_connection_header = 2131689589;
    public static final int dialog_no_network_connection_message = 2131689590;
    public static final int download = 2131689591;
    public static final int downloadKey = 2131689592;
    /**
     * downloadSummeryTrue ends in a capital T and downloadSummeryfalse in a lowercase f; Java
     * matches names by exact case, so a reference to downloadSummeryFalse does not compile.
     */
    public static final int downloadSummeryTrue = 2131689593;
    public static final int downloadSummeryfalse = 2131689594;
    public static final int fab_transformation_scrim_behavior = 2131689595;
    public static final int fab_transformation_sheet_behavior = 2131689596;
    public static final int facebook_page = 2131689598;
    public static final int facebook_share = 2131689599;
    public static final int fcm_fallback_notification_channel_label = 2131689600;
    public static final int feedback_email = 2131689601;
    public static final int feedback_intent_chooser = 2131689602;
    public static final int feedback_subject = 2131689603;
    public static final int flash = 2131689606;
    public static final int flash_for_detecting = 2131689607;
    public static final int font_size = 2131689608;
    public static final int gcm_deleted = 2131689610;
    public static final int gcm_error = 2131689611;
    public static final int gcm_recoverable_error = 2131689612;
    public static final int gcm_unregistered = 2131689613;
    public static final int google = 2131689614;
    public static final int hello_world = 2131689619;
    public static final int hide_bottom_view_on_scroll_behavior = 2131689620;
    public static final int icon = 2131689621;
    public static final int image_search = 2131689622;
    public static final int ime_name = 2131689623;
    public static final int inter = 2131689624;
    public static final int invite_fiends = 2131689625;
    public static final int kilobytes_per_second = 2131689626;
    public static final int label_go_key = 2131689627;
    public static final int label_next_key = 2131689628;
    public static final int label_send_key = 2131689629;
    public static final int landingPage = 2131689630;
    public static final int language = 2131689631;
    public static final int location = 2131689632;
    public static final int locker = 2131689633;
    public static final int message_about = 2131689634;
    public static final int message_help = 2131689635;
    public static final int messenger_send_button_text = 2131689636;
    public static final int mtrl_chip_close_icon_content_description = 2131689637;
    public static final int nav_app_bar_navigate_up_description = 2131689638;
    public static final int nav_app_bar_open_drawer_description = 2131689639;
    /**
     * The nav_drawer_ entries sort by name, so heading and row ids for the same section are not
     * adjacent, for example nav_drawer_heading_wordbook at 2131689641 and
     * nav_drawer_row_browse_wordbook at 2131689645.
     */
    public static final int nav_drawer_heading_grammar = 2131689640;
    public static final int nav_drawer_heading_wordbook = 2131689641;
    public static final int nav_drawer_invite_friends = 2131689642;
    public static final int nav_drawer_row_bookmarks = 2131689643;
    public static final int nav_drawer_row_browse_grammar = 2131689644;
    public static final int nav_drawer_row_browse_wordbook = 2131689645;
    public static final int nav_drawer_row_camera = 2131689646;
    public static final int nav_drawer_row_favorites = 2131689647;
    public static final int nav_drawer_row_help = 2131689648;
    public static final int nav_drawer_row_history = 2131689649;
    public static final int nav_drawer_row_suggestion = 2131689650;
    public static final int navigation_drawer_close = 2131689651;
    public static final int navigation_drawer_open = 2131689652;
    public static final int no = 2131689653;
    public static final int no_internet_connection = 2131689654;
    public static final int no_page_wikipedia = 2131689655;
    public static final int no_words = 2131689656;
    public static final int notification_download_complete = 2131689657;
    public static final int notification_download_failed = 2131689658;
    public static final int ok = 2131689659;
    public static final int online = 2131689660;
    public static final int password_toggle_content_description = 2131689661;
    public static final int path_password_eye = 2131689662;
    public static final int path_password_eye_mask_strike_through = 2131689663;
    public static final int path_password_eye_mask_visible = 2131689664;
    public static final int path_password_strike_through = 2131689665;
    /**
     * The permision_ spelling and the permission_ spelling form two separate runs:
     * permision_available_camera is 2131689666 while permission_camera_rationale is 2131689669,
     * and a search for one spelling misses the other.
     */
    public static final int permision_available_camera = 2131689666;
    public static final int permision_available_phone = 2131689667;
    public static final int permision_available_write_external_storage = 2131689668;
    public static final int permission_camera_rationale = 2131689669;
    public static final int permission_phone_rationale = 2131689670;
    public static final int permission_write_external_storage_rationale = 2131689671;
    public static final int permissions_not_granted = 2131689672;
    public static final int permissions_not_granted_phone = 2131689673;
    public static final int permissions_not_granted_write_external_storage = 2131689674;
    public static final int please_wait = 2131689675;
    public static final int please_wait_to_load = 2131689676;
    /**
     * Several pref_ names come in pairs such as pref_onePane at 2131689678 and pref_onePane_key at
     * 2131689679; they are distinct ids for distinct strings, so code must pass the _key id where
     * it wants the _key string and the bare id where it wants the other.
     */
    public static final int pref_about_key = 2131689677;
    public static final int pref_onePane = 2131689678;
    public static final int pref_onePane_key = 2131689679;
    public static final int pref_onePane_summary = 2131689680;
    /**
     * The text size items follow name order, large 2131689682, medium 2131689683, small
     * 2131689684, not size order, so a size cannot be derived by adding an offset to one of these
     * ids; map each choice to its field explicitly.
     */
    public static final int pref_textSize = 2131689681;
    public static final int pref_textSize_item_large = 2131689682;
    public static final int pref_textSize_item_medium = 2131689683;
    public static final int pref_textSize_item_small = 2131689684;
    public static final int pref_textSize_key = 2131689685;
    public static final int pref_typeface = 2131689686;
    public static final int pref_typeface_default = 2131689687;
    public static final int pref_typeface_key = 2131689688;
    public static final int pref_typeface_notoSerif = 2131689689;
    public static final int pref_typeface_roboto = 2131689690;
    public static final int pref_viewonweb_tool = 2131689691;
    public static final int pref_viewonweb_tool_key = 2131689692;
    public static final int push = 2131689694;
    public static final int rate = 2131689695;
    public static final int rate_dialog_cancel = 2131689696;
    public static final int rate_dialog_message = 2131689697;
    public static final int rate_dialog_no = 2131689698;
    public static final int rate_dialog_ok = 2131689699;
    public static final int rate_dialog_title = 2131689700;
    public static final int remove360 = 2131689701;
    public static final int removeBanner = 2131689702;
    public static final int richMedia = 2131689703;
    /**
     * s1 through s7 hold the consecutive values 2131689704 to 2131689710, so s1 + 3 happens to
     * equal s4; relying on that relation ties code to this exact numbering, so refer to each field
     * by name.
     */
    public static final int s1 = 2131689704;
    public static final int s2 = 2131689705;
    public static final int s3 = 2131689706;
    public static final int s4 = 2131689707;
    public static final int s5 = 2131689708;
    public static final int s6 = 2131689709;
    public static final int s7 = 2131689710;
    /**
     * search, search_description, search_hint and search_menu_title are four separate ids in a
     * row, 2131689711 to 2131689714; which one a caller reads is decided by that caller, not by
     * anything here.
     */
    public static final int search = 2131689711;
    public static final int search_description = 2131689712;
    public static final int search_hint = 2131689713;
    public static final int search_menu_title = 2131689714;
    public static final int select_font = 2131689715;
    public static final int select_font_size = 2131689716;
    /**
     * The server_ entries are linked by name only, from server_register_error at 2131689717 to
     * server_unregistered at 2131689721; nothing in the values groups register with unregister or
     * error with success.
     */
    public static final int server_register_error = 2131689717;
    public static final int server_registered = 2131689718;
    public static final int server_registering = 2131689719;
    public static final int server_unregister_error = 2131689720;
    public static final int server_unregistered = 2131689721;
    public static final int settings = 2131689722;
    public static final int share_using = 2131689723;
    public static final int show_camera = 2131689724;
    public static final int smartWall = 2131689725;
    /**
     * The state_ ids run from 2131689726 for state_completed to 2131689743 for state_unknown in
     * name order, so turning a state number into one of these needs an explicit switch or table,
     * the same way ModeSwitchMaps maps enum ordinals to cases.
     */
    public static final int state_completed = 2131689726;
    public static final int state_connecting = 2131689727;
    public static final int state_downloading = 2131689728;
    public static final int state_failed = 2131689729;
    public static final int state_failed_cancelled = 2131689730;
    public static final int state_failed_fetching_url = 2131689731;
    public static final int state_failed_sdcard_full = 2131689732;
    public static final int state_failed_unlicensed = 2131689733;
    public static final int state_fetching_url = 2131689734;
    public static final int state_idle = 2131689735;
    public static final int state_paused_by_request = 2131689736;
    public static final int state_paused_network_setup_failure = 2131689737;
    public static final int state_paused_network_unavailable = 2131689738;
    public static final int state_paused_roaming = 2131689739;
    public static final int state_paused_sdcard_unavailable = 2131689740;
    public static final int state_paused_wifi_disabled = 2131689741;
    public static final int state_paused_wifi_unavailable = 2131689742;
    public static final int state_unknown = 2131689743;
    public static final int status_bar_notification_info_overflow = 2131689744;
    public static final int sub_title = 2131689745;
    public static final int subdict_bookmarks_empty_view = 2131689746;
    public static final int subdict_footer = 2131689747;
    public static final int subtitle_viewonweb_tool = 2131689748;
    public static final int support = 2131689749;
    public static final int tell_a_friend = 2131689750;
    public static final int text_speech_and_search = 2131689751;
    public static final int time_remaining = 2131689752;
    public static final int time_remaining_notification = 2131689753;
    /**
     * title is a bare name beside the title_ family; title at 2131689754 and title_about at
     * 2131689755 are different ids, so completing on title can silently pick the wrong one.
     */
    public static final int title = 2131689754;
    public static final int title_about = 2131689755;
    public static final int title_activity_settings = 2131689756;
    public static final int title_help = 2131689757;
    public static final int title_subdict = 2131689758;
    public static final int title_subdict_bookmarks = 2131689759;
    public static final int title_subdict_browse = 2131689760;
    public static final int title_wordbook = 2131689761;
    public static final int title_wordbook_browse = 2131689762;
    public static final int title_wordbook_favorites = 2131689763;
    public static final int title_wordbook_history = 2131689764;
    /**
     * Toast ids for adding and removing come in pairs, toast_bookmark_added with
     * toast_bookmark_removed and toast_favorite_added with toast_favorite_removed; a caller
     * chooses between them by the outcome it is reporting.
     */
    public static final int toast_bookmark_added = 2131689765;
    public static final int toast_bookmark_removed = 2131689766;
    public static final int toast_clear_history = 2131689767;
    public static final int toast_clear_subdict_bookmarks = 2131689768;
    public static final int toast_clear_wordbook_favorites = 2131689769;
    public static final int toast_favorite_added = 2131689770;
    public static final int toast_favorite_removed = 2131689771;
    public static final int toast_search_no_results = 2131689772;
    public static final int translate = 2131689773;
    public static final int typeface = 2131689774;
    public static final int version = 2131689775;
    public static final int video = 2131689776;
    public static final int voice_search = 2131689777;
    public static final int webview_error = 2131689778;
    public static final int wikipedia = 2131689779;
    public static final int word_separators = 2131689780;
    /**
     * The two wordbook _empty_view ids, 2131689781 for favorites and 2131689782 for history, are
     * separate from subdict_bookmarks_empty_view at 2131689746, so each list keeps its own empty
     * text.
     */
    public static final int wordbook_favorites_empty_view = 2131689781;
    public static final int wordbook_history_empty_view = 2131689782;
    public static final int yes = 2131689783;
    /**
     * Every value fits in an int, the largest being this 2131689784, below Integer.MAX_VALUE
     * 2147483647, so adding a small offset to any of them cannot overflow; ids should still be
     * taken from fields, not computed.
     */
    public static final int youtube = 2131689784;
}
