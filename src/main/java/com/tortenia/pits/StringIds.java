/*
 * A table of named integer constants and nothing else: the class is final, has no methods and
 * keeps no state. Each field is public static final with a literal initializer, so the Java
 * compiler inlines its value at every use site, and changing a number here does not affect already
 * compiled callers until they are rebuilt. Fields are listed in alphabetical order of name, and
 * their values rise strictly in the same order, so no two fields share a value and each value maps
 * back to exactly one name.
 */
package com.tortenia.pits;

public final class StringIds
{
    /**
     * The 27 abc_ fields take consecutive values from 2131886135 to 2131886161 with no gaps.
     */
    public static final int abc_action_bar_home_description = 2131886135;
    public static final int abc_action_bar_up_description = 2131886136;
    public static final int abc_action_menu_overflow_description = 2131886137;
    public static final int abc_action_mode_done = 2131886138;
    public static final int abc_activity_chooser_view_see_all = 2131886139;
    public static final int abc_activitychooserview_choose_application = 2131886140;
    public static final int abc_capital_off = 2131886141;
    public static final int abc_capital_on = 2131886142;
    public static final int abc_menu_alt_shortcut_label = 2131886143;
    public static final int abc_menu_ctrl_shortcut_label = 2131886144;
    public static final int abc_menu_delete_shortcut_label = 2131886145;
    public static final int abc_menu_enter_shortcut_label = 2131886146;
    public static final int abc_menu_function_shortcut_label = 2131886147;
    public static final int abc_menu_meta_shortcut_label = 2131886148;
    public static final int abc_menu_shift_shortcut_label = 2131886149;
    public static final int abc_menu_space_shortcut_label = 2131886150;
    public static final int abc_menu_sym_shortcut_label = 2131886151;
    public static final int abc_prepend_shortcut_label = 2131886152;
    public static final int abc_search_hint = 2131886153;
    public static final int abc_searchview_description_clear = 2131886154;
    public static final int abc_searchview_description_query = 2131886155;
    public static final int abc_searchview_description_search = 2131886156;
    public static final int abc_searchview_description_submit = 2131886157;
    public static final int abc_searchview_description_voice = 2131886158;
    public static final int abc_shareactionprovider_share_with = 2131886159;
    public static final int abc_shareactionprovider_share_with_application = 2131886160;
    public static final int abc_toolbar_collapse_description = 2131886161;
    /**
     * The value jumps from the previous field, so numbering is not contiguous across groups; code
     * should refer to fields by name and not compute a neighbour by adding one.
     */
    public static final int add_location = 2131886170;
    public static final int cancel = 2131886188;
    /**
     * The cast_ fields form one unbroken run of 41 values, 2131886197 to 2131886237.
     */
    public static final int cast_ad_label = 2131886197;
    public static final int cast_casting_to_device = 2131886198;
    public static final int cast_closed_captions = 2131886199;
    public static final int cast_closed_captions_unavailable = 2131886200;
    public static final int cast_connecting_to_device = 2131886201;
    public static final int cast_disconnect = 2131886202;
    public static final int cast_expanded_controller_ad_image_description = 2131886203;
    public static final int cast_expanded_controller_ad_in_progress = 2131886204;
    public static final int cast_expanded_controller_background_image = 2131886205;
    public static final int cast_expanded_controller_live_stream_indicator = 2131886206;
    public static final int cast_expanded_controller_loading = 2131886207;
    public static final int cast_expanded_controller_skip_ad_label = 2131886208;
    public static final int cast_forward = 2131886209;
    public static final int cast_forward_10 = 2131886210;
    public static final int cast_forward_30 = 2131886211;
    public static final int cast_intro_overlay_button_text = 2131886212;
    public static final int cast_invalid_stream_duration_text = 2131886213;
    public static final int cast_invalid_stream_position_text = 2131886214;
    public static final int cast_mute = 2131886215;
    public static final int cast_notification_connected_message = 2131886216;
    public static final int cast_notification_connecting_message = 2131886217;
    public static final int cast_notification_default_channel_name = 2131886218;
    public static final int cast_notification_disconnect = 2131886219;
    public static final int cast_pause = 2131886220;
    public static final int cast_play = 2131886221;
    public static final int cast_rewind = 2131886222;
    public static final int cast_rewind_10 = 2131886223;
    public static final int cast_rewind_30 = 2131886224;
    public static final int cast_seek_bar = 2131886225;
    public static final int cast_skip_next = 2131886226;
    public static final int cast_skip_prev = 2131886227;
    public static final int cast_stop = 2131886228;
    public static final int cast_stop_live_stream = 2131886229;
    public static final int cast_tracks_chooser_dialog_audio = 2131886230;
    public static final int cast_tracks_chooser_dialog_cancel = 2131886231;
    public static final int cast_tracks_chooser_dialog_closed_captions = 2131886232;
    public static final int cast_tracks_chooser_dialog_default_track_name = 2131886233;
    public static final int cast_tracks_chooser_dialog_none = 2131886234;
    public static final int cast_tracks_chooser_dialog_ok = 2131886235;
    public static final int cast_tracks_chooser_dialog_subtitles = 2131886236;
    public static final int cast_unmute = 2131886237;
    /**
     * The 18 common_ fields are consecutive, 2131886257 to 2131886274.
     */
    public static final int common_google_play_services_enable_button = 2131886257;
    public static final int common_google_play_services_enable_text = 2131886258;
    public static final int common_google_play_services_enable_title = 2131886259;
    public static final int common_google_play_services_install_button = 2131886260;
    public static final int common_google_play_services_install_text = 2131886261;
    public static final int common_google_play_services_install_title = 2131886262;
    public static final int common_google_play_services_notification_channel_name = 2131886263;
    public static final int common_google_play_services_notification_ticker = 2131886264;
    public static final int common_google_play_services_unknown_issue = 2131886265;
    public static final int common_google_play_services_unsupported_text = 2131886266;
    public static final int common_google_play_services_update_button = 2131886267;
    public static final int common_google_play_services_update_text = 2131886268;
    public static final int common_google_play_services_update_title = 2131886269;
    public static final int common_google_play_services_updating_text = 2131886270;
    public static final int common_google_play_services_wear_update_text = 2131886271;
    public static final int common_open_on_phone = 2131886272;
    public static final int common_signin_button_text = 2131886273;
    public static final int common_signin_button_text_long = 2131886274;
    /**
     * These two single fields sit between gaps on both sides, unlike the runs around them.
     */
    public static final int fcm_fallback_notification_channel_label = 2131886330;
    public static final int gcm_fallback_notification_channel_label = 2131886335;
    public static final int hello_blank_fragment = 2131886341;
    /**
     * The 24 mr_ fields are consecutive, 2131886377 to 2131886400.
     */
    public static final int mr_button_content_description = 2131886377;
    public static final int mr_cast_button_connected = 2131886378;
    public static final int mr_cast_button_connecting = 2131886379;
    public static final int mr_cast_button_disconnected = 2131886380;
    public static final int mr_cast_dialog_title_view_placeholder = 2131886381;
    public static final int mr_chooser_searching = 2131886382;
    public static final int mr_chooser_title = 2131886383;
    public static final int mr_controller_album_art = 2131886384;
    public static final int mr_controller_casting_screen = 2131886385;
    public static final int mr_controller_close_description = 2131886386;
    public static final int mr_controller_collapse_group = 2131886387;
    public static final int mr_controller_disconnect = 2131886388;
    public static final int mr_controller_expand_group = 2131886389;
    public static final int mr_controller_no_info_available = 2131886390;
    public static final int mr_controller_no_media_selected = 2131886391;
    public static final int mr_controller_pause = 2131886392;
    public static final int mr_controller_play = 2131886393;
    public static final int mr_controller_stop = 2131886394;
    public static final int mr_controller_stop_casting = 2131886395;
    public static final int mr_controller_volume_slider = 2131886396;
    public static final int mr_dialog_device_header = 2131886397;
    public static final int mr_dialog_route_header = 2131886398;
    public static final int mr_system_route_name = 2131886399;
    public static final int mr_user_route_category_name = 2131886400;
    public static final int oc_near = 2131886452;
    /**
     * The two place_autocomplete_ values are adjacent, 2131886469 and 2131886470.
     */
    public static final int place_autocomplete_clear_button = 2131886469;
    public static final int place_autocomplete_search_hint = 2131886470;
    /**
     * s1 through s7 take seven consecutive values, 2131886493 to 2131886499, in the same order as
     * their digits.
     */
    public static final int s1 = 2131886493;
    public static final int s2 = 2131886494;
    public static final int s3 = 2131886495;
    public static final int s4 = 2131886496;
    public static final int s5 = 2131886497;
    public static final int s6 = 2131886498;
    public static final int s7 = 2131886499;
    public static final int search_menu_title = 2131886503;
    public static final int status_bar_notification_info_overflow = 2131886532;
    /**
     * The three tagmanager_ fields are consecutive, 2131886583 to 2131886585.
     */
    public static final int tagmanager_preview_dialog_button = 2131886583;
    public static final int tagmanager_preview_dialog_message = 2131886584;
    public static final int tagmanager_preview_dialog_title = 2131886585;
    public static final int wallet_buy_button_place_holder = 2131886617;
    public static final int warn_end = 2131886621;
    /**
     * Largest value in the table; because every field is a compile-time constant, callers can use
     * any of them as switch case labels.
     */
    public static final int work = 2131886628;
}
