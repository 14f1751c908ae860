/*
 * Gives each drawable resource a named int constant, so other code can refer to a drawable by name
 * wherever an id is expected instead of writing the bare number. The class holds no state and no
 * methods. Every member is a public static final int with a literal value, which makes each one a
 * compile-time constant that the Java compiler copies into every class that reads it. Values rise
 * strictly from the first field to the last, but in runs separated by gaps, so a name, not its
 * position or an offset, is the reliable way to pick an id.
 */
package com.tortenia.pits;

// Drawable resource ids.
public final class Drawables {

    /**
     * This is the smallest value in the class, 2131230728. A test such as id >=
     * abc_ab_share_pack_mtrl_alpha && id <= tooltip_frame_light holds for every constant here, but
     * it also holds for numbers between them that match no field. Because the field is a constant
     * expression, changing the literal here does not affect classes compiled earlier against it.
     * Those classes keep the old number until they are rebuilt.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;

    /**
     * From the field above through abc_vector_test the values form one unbroken run, 2131230728 to
     * 2131230813. That is 86 ids, each one more than the one before.
     */
    public static final int abc_action_bar_item_background_material = 2131230729;

    public static final int abc_btn_borderless_material = 2131230730;

    public static final int abc_btn_check_material = 2131230731;

    /**
     * The static form and this _anim form are separate constants one apart, 2131230731 and
     * 2131230732. A switch over drawable ids needs a case for each, since the two never compare
     * equal.
     */
    public static final int abc_btn_check_material_anim = 2131230732;

    /**
     * The _000 and _015 suffixes differ by 15, yet the two values, 2131230733 and 2131230734, are
     * consecutive. The digits in a name therefore say nothing about the distance between ids.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;

    public static final int abc_btn_colored_material = 2131230735;

    public static final int abc_btn_default_mtrl_shape = 2131230736;

    public static final int abc_btn_radio_material = 2131230737;

    public static final int abc_btn_radio_material_anim = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;

    /**
     * The same holds here: suffixes 00001 and 00012 map to the consecutive values 2131230741 and
     * 2131230742.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;

    public static final int abc_cab_background_internal_bg = 2131230743;

    public static final int abc_cab_background_top_material = 2131230744;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;

    public static final int abc_control_background_material = 2131230746;

    public static final int abc_dialog_material_background = 2131230747;

    public static final int abc_edit_text_material = 2131230748;

    public static final int abc_ic_ab_back_material = 2131230749;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;

    public static final int abc_ic_clear_material = 2131230751;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;

    public static final int abc_ic_go_search_api_material = 2131230753;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;

    public static final int abc_ic_menu_overflow_material = 2131230756;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;

    public static final int abc_ic_search_api_material = 2131230760;

    /**
     * The three sizes 16dp, 36dp and 48dp take consecutive ids 2131230761 to 2131230763. The
     * half-star set repeats that order at 2131230764 to 2131230766, so a full star and the half
     * star of the same size are 3 apart, but only inside this block.
     */
    public static final int abc_ic_star_black_16dp = 2131230761;

    public static final int abc_ic_star_black_36dp = 2131230762;

    public static final int abc_ic_star_black_48dp = 2131230763;

    public static final int abc_ic_star_half_black_16dp = 2131230764;

    public static final int abc_ic_star_half_black_36dp = 2131230765;

    public static final int abc_ic_star_half_black_48dp = 2131230766;

    public static final int abc_ic_voice_search_api_material = 2131230767;

    public static final int abc_item_background_holo_dark = 2131230768;

    public static final int abc_item_background_holo_light = 2131230769;

    public static final int abc_list_divider_material = 2131230770;

    public static final int abc_list_divider_mtrl_alpha = 2131230771;

    public static final int abc_list_focused_holo = 2131230772;

    public static final int abc_list_longpressed_holo = 2131230773;

    public static final int abc_list_pressed_holo_dark = 2131230774;

    public static final int abc_list_pressed_holo_light = 2131230775;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230776;

    public static final int abc_list_selector_background_transition_holo_light = 2131230777;

    public static final int abc_list_selector_disabled_holo_dark = 2131230778;

    public static final int abc_list_selector_disabled_holo_light = 2131230779;

    public static final int abc_list_selector_holo_dark = 2131230780;

    public static final int abc_list_selector_holo_light = 2131230781;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;

    public static final int abc_popup_background_mtrl_mult = 2131230783;

    public static final int abc_ratingbar_indicator_material = 2131230784;

    public static final int abc_ratingbar_material = 2131230785;

    public static final int abc_ratingbar_small_material = 2131230786;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;

    /**
     * As with the button frames, 000 and 005 map to adjacent values, 2131230788 and 2131230789,
     * not to values five apart.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230791;

    public static final int abc_seekbar_thumb_material = 2131230792;

    public static final int abc_seekbar_tick_mark_material = 2131230793;

    public static final int abc_seekbar_track_material = 2131230794;

    public static final int abc_spinner_mtrl_am_alpha = 2131230795;

    public static final int abc_spinner_textfield_background_material = 2131230796;

    public static final int abc_switch_thumb_material = 2131230797;

    public static final int abc_switch_track_mtrl_alpha = 2131230798;

    public static final int abc_tab_indicator_material = 2131230799;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230800;

    public static final int abc_text_cursor_material = 2131230801;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230802;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230803;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230804;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230805;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230806;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230807;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230808;

    public static final int abc_textfield_default_mtrl_alpha = 2131230809;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;

    public static final int abc_textfield_search_material = 2131230812;

    /**
     * This is the last value of the first run. The next field jumps from 2131230813 to 2131230844,
     * a step of 31. A loop that starts at the first id and adds 1 must stop here, or it reaches
     * numbers that no field in this class names.
     */
    public static final int abc_vector_test = 2131230813;

    /**
     * The four btn_checkbox_ constants form a short run, 2131230844 to 2131230847.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230844;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230845;

    public static final int btn_checkbox_unchecked_mtrl = 2131230846;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230847;

    /**
     * The value skips from 2131230847 to 2131230849, so the four checkbox constants and the four
     * radio constants are two separate runs, not one run of eight.
     */
    public static final int btn_radio_off_mtrl = 2131230849;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230850;

    public static final int btn_radio_on_mtrl = 2131230851;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230852;

    /**
     * These cast_ fields repeat the names of the abc_scrubber_ fields with a prefix, but their
     * values differ. For example, cast_abc_scrubber_control_off_mtrl_alpha is 2131230869 while
     * abc_scrubber_control_off_mtrl_alpha is 2131230787, 82 lower. A check against one never
     * matches the other.
     */
    public static final int cast_abc_scrubber_control_off_mtrl_alpha = 2131230869;

    public static final int cast_abc_scrubber_control_to_pressed_mtrl_000 = 2131230870;

    public static final int cast_abc_scrubber_control_to_pressed_mtrl_005 = 2131230871;

    public static final int cast_abc_scrubber_primary_mtrl_alpha = 2131230872;

    public static final int cast_album_art_placeholder = 2131230873;

    public static final int cast_album_art_placeholder_large = 2131230874;

    public static final int cast_expanded_controller_actionbar_bg_gradient_light = 2131230875;

    public static final int cast_expanded_controller_bg_gradient_light = 2131230876;

    public static final int cast_expanded_controller_seekbar_thumb = 2131230877;

    public static final int cast_expanded_controller_seekbar_track = 2131230878;

    public static final int cast_ic_expanded_controller_closed_caption = 2131230879;

    public static final int cast_ic_expanded_controller_forward30 = 2131230880;

    public static final int cast_ic_expanded_controller_mute = 2131230881;

    public static final int cast_ic_expanded_controller_pause = 2131230882;

    public static final int cast_ic_expanded_controller_play = 2131230883;

    public static final int cast_ic_expanded_controller_rewind30 = 2131230884;

    public static final int cast_ic_expanded_controller_skip_next = 2131230885;

    public static final int cast_ic_expanded_controller_skip_previous = 2131230886;

    public static final int cast_ic_expanded_controller_stop = 2131230887;

    public static final int cast_ic_mini_controller_closed_caption = 2131230888;

    public static final int cast_ic_mini_controller_forward30 = 2131230889;

    public static final int cast_ic_mini_controller_mute = 2131230890;

    public static final int cast_ic_mini_controller_pause = 2131230891;

    public static final int cast_ic_mini_controller_pause_large = 2131230892;

    public static final int cast_ic_mini_controller_play = 2131230893;

    public static final int cast_ic_mini_controller_play_large = 2131230894;

    public static final int cast_ic_mini_controller_rewind30 = 2131230895;

    public static final int cast_ic_mini_controller_skip_next = 2131230896;

    public static final int cast_ic_mini_controller_skip_prev = 2131230897;

    public static final int cast_ic_mini_controller_stop = 2131230898;

    public static final int cast_ic_mini_controller_stop_large = 2131230899;

    /**
     * The suffixes 0, 1 and 2 map to 2131230900, 2131230901 and 2131230902, so for this trio the
     * suffix equals the id minus 2131230900. No field has suffix 3: the next value, 2131230903,
     * belongs to cast_ic_notification_connecting.
     */
    public static final int cast_ic_notification_0 = 2131230900;

    public static final int cast_ic_notification_1 = 2131230901;

    public static final int cast_ic_notification_2 = 2131230902;

    public static final int cast_ic_notification_connecting = 2131230903;

    public static final int cast_ic_notification_disconnect = 2131230904;

    public static final int cast_ic_notification_forward = 2131230905;

    public static final int cast_ic_notification_forward10 = 2131230906;

    public static final int cast_ic_notification_forward30 = 2131230907;

    public static final int cast_ic_notification_on = 2131230908;

    public static final int cast_ic_notification_pause = 2131230909;

    public static final int cast_ic_notification_play = 2131230910;

    public static final int cast_ic_notification_rewind = 2131230911;

    public static final int cast_ic_notification_rewind10 = 2131230912;

    public static final int cast_ic_notification_rewind30 = 2131230913;

    public static final int cast_ic_notification_skip_next = 2131230914;

    public static final int cast_ic_notification_skip_prev = 2131230915;

    public static final int cast_ic_notification_small_icon = 2131230916;

    public static final int cast_ic_notification_stop_live_stream = 2131230917;

    public static final int cast_ic_stop_circle_filled_grey600 = 2131230918;

    public static final int cast_ic_stop_circle_filled_white = 2131230919;

    public static final int cast_mini_controller_gradient_light = 2131230920;

    public static final int cast_mini_controller_progress_drawable = 2131230921;

    /**
     * This ends the cast_ run, which is unbroken from 2131230869 to 2131230922 and holds 54 ids.
     */
    public static final int cast_skip_ad_label_border = 2131230922;

    /**
     * check_in2 sits apart from its neighbours. The values jump from 2131230922 to 2131230926
     * before it and on to 2131230949 after it, so it belongs to no run.
     */
    public static final int check_in2 = 2131230926;

    public static final int common_full_open_on_phone = 2131230949;

    /**
     * The 18 common_google_signin_btn_ constants run unbroken from 2131230950 to 2131230967. Each
     * text_ entry is its icon_ counterpart plus 9. For example, icon_dark is 2131230950 and
     * text_dark is 2131230959, and icon_light_normal_background is 2131230958 and
     * text_light_normal_background is 2131230967.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230950;

    public static final int common_google_signin_btn_icon_dark_focused = 2131230951;

    public static final int common_google_signin_btn_icon_dark_normal = 2131230952;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230953;

    public static final int common_google_signin_btn_icon_disabled = 2131230954;

    public static final int common_google_signin_btn_icon_light = 2131230955;

    public static final int common_google_signin_btn_icon_light_focused = 2131230956;

    public static final int common_google_signin_btn_icon_light_normal = 2131230957;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131230958;

    public static final int common_google_signin_btn_text_dark = 2131230959;

    public static final int common_google_signin_btn_text_dark_focused = 2131230960;

    public static final int common_google_signin_btn_text_dark_normal = 2131230961;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131230962;

    public static final int common_google_signin_btn_text_disabled = 2131230963;

    public static final int common_google_signin_btn_text_light = 2131230964;

    public static final int common_google_signin_btn_text_light_focused = 2131230965;

    public static final int common_google_signin_btn_text_light_normal = 2131230966;

    public static final int common_google_signin_btn_text_light_normal_background = 2131230967;

    /**
     * The googleg_ pair follows a step of 37 from the previous field, at 2131231004 and
     * 2131231005.
     */
    public static final int googleg_disabled_color_18 = 2131231004;

    public static final int googleg_standard_color_18 = 2131231005;

    public static final int ic_audiotrack_dark = 2131231026;

    public static final int ic_audiotrack_light = 2131231027;

    /**
     * ic_delete at 2131231043 opens a run of three with the two ic_dialog_close_ fields, whose
     * dark and light values are 2131231044 and 2131231045.
     */
    public static final int ic_delete = 2131231043;

    public static final int ic_dialog_close_dark = 2131231044;

    public static final int ic_dialog_close_light = 2131231045;

    /**
     * Sixteen frames, 00 through 15, take the unbroken run 2131231055 to 2131231070. Within this
     * run, frame k has the value 2131231055 + k. For k = 7 that gives 2131231062, the value of
     * ic_group_collapse_07.
     */
    public static final int ic_group_collapse_00 = 2131231055;

    public static final int ic_group_collapse_01 = 2131231056;

    public static final int ic_group_collapse_02 = 2131231057;

    public static final int ic_group_collapse_03 = 2131231058;

    public static final int ic_group_collapse_04 = 2131231059;

    public static final int ic_group_collapse_05 = 2131231060;

    public static final int ic_group_collapse_06 = 2131231061;

    public static final int ic_group_collapse_07 = 2131231062;

    public static final int ic_group_collapse_08 = 2131231063;

    public static final int ic_group_collapse_09 = 2131231064;

    public static final int ic_group_collapse_10 = 2131231065;

    public static final int ic_group_collapse_11 = 2131231066;

    public static final int ic_group_collapse_12 = 2131231067;

    public static final int ic_group_collapse_13 = 2131231068;

    public static final int ic_group_collapse_14 = 2131231069;

    public static final int ic_group_collapse_15 = 2131231070;

    /**
     * The expand frames continue with no gap, 2131231071 to 2131231086. Expand frame k is
     * 2131231071 + k, which is also collapse frame k plus 16. For k = 15, 2131231070 + 16 =
     * 2131231086.
     */
    public static final int ic_group_expand_00 = 2131231071;

    public static final int ic_group_expand_01 = 2131231072;

    public static final int ic_group_expand_02 = 2131231073;

    public static final int ic_group_expand_03 = 2131231074;

    public static final int ic_group_expand_04 = 2131231075;

    public static final int ic_group_expand_05 = 2131231076;

    public static final int ic_group_expand_06 = 2131231077;

    public static final int ic_group_expand_07 = 2131231078;

    public static final int ic_group_expand_08 = 2131231079;

    public static final int ic_group_expand_09 = 2131231080;

    public static final int ic_group_expand_10 = 2131231081;

    public static final int ic_group_expand_11 = 2131231082;

    public static final int ic_group_expand_12 = 2131231083;

    public static final int ic_group_expand_13 = 2131231084;

    public static final int ic_group_expand_14 = 2131231085;

    public static final int ic_group_expand_15 = 2131231086;

    /**
     * The six ic_media_ constants run from 2131231100 to 2131231105 in dark/light pairs, each
     * light value being its dark value plus 1. For example, pause is 2131231100 dark and
     * 2131231101 light.
     */
    public static final int ic_media_pause_dark = 2131231100;

    public static final int ic_media_pause_light = 2131231101;

    public static final int ic_media_play_dark = 2131231102;

    public static final int ic_media_play_light = 2131231103;

    public static final int ic_media_stop_dark = 2131231104;

    public static final int ic_media_stop_light = 2131231105;

    /**
     * Dark and light alternate through 31 frames, 00 to 30, so the run 2131231110 to 2131231171
     * holds 62 values. Frame k dark is 2131231110 + 2k, and light adds 1. For frame 12 light,
     * 2131231110 + 24 + 1 = 2131231135, the value of ic_mr_button_connected_12_light.
     */
    public static final int ic_mr_button_connected_00_dark = 2131231110;

    public static final int ic_mr_button_connected_00_light = 2131231111;

    public static final int ic_mr_button_connected_01_dark = 2131231112;

    public static final int ic_mr_button_connected_01_light = 2131231113;

    public static final int ic_mr_button_connected_02_dark = 2131231114;

    public static final int ic_mr_button_connected_02_light = 2131231115;

    public static final int ic_mr_button_connected_03_dark = 2131231116;

    public static final int ic_mr_button_connected_03_light = 2131231117;

    public static final int ic_mr_button_connected_04_dark = 2131231118;

    public static final int ic_mr_button_connected_04_light = 2131231119;

    public static final int ic_mr_button_connected_05_dark = 2131231120;

    public static final int ic_mr_button_connected_05_light = 2131231121;

    public static final int ic_mr_button_connected_06_dark = 2131231122;

    public static final int ic_mr_button_connected_06_light = 2131231123;

    public static final int ic_mr_button_connected_07_dark = 2131231124;

    public static final int ic_mr_button_connected_07_light = 2131231125;

    public static final int ic_mr_button_connected_08_dark = 2131231126;

    public static final int ic_mr_button_connected_08_light = 2131231127;

    public static final int ic_mr_button_connected_09_dark = 2131231128;

    public static final int ic_mr_button_connected_09_light = 2131231129;

    public static final int ic_mr_button_connected_10_dark = 2131231130;

    public static final int ic_mr_button_connected_10_light = 2131231131;

    public static final int ic_mr_button_connected_11_dark = 2131231132;

    public static final int ic_mr_button_connected_11_light = 2131231133;

    public static final int ic_mr_button_connected_12_dark = 2131231134;

    public static final int ic_mr_button_connected_12_light = 2131231135;

    public static final int ic_mr_button_connected_13_dark = 2131231136;

    public static final int ic_mr_button_connected_13_light = 2131231137;

    public static final int ic_mr_button_connected_14_dark = 2131231138;

    public static final int ic_mr_button_connected_14_light = 2131231139;

    public static final int ic_mr_button_connected_15_dark = 2131231140;

    public static final int ic_mr_button_connected_15_light = 2131231141;

    public static final int ic_mr_button_connected_16_dark = 2131231142;

    public static final int ic_mr_button_connected_16_light = 2131231143;

    public static final int ic_mr_button_connected_17_dark = 2131231144;

    public static final int ic_mr_button_connected_17_light = 2131231145;

    public static final int ic_mr_button_connected_18_dark = 2131231146;

    public static final int ic_mr_button_connected_18_light = 2131231147;

    public static final int ic_mr_button_connected_19_dark = 2131231148;

    public static final int ic_mr_button_connected_19_light = 2131231149;

    public static final int ic_mr_button_connected_20_dark = 2131231150;

    public static final int ic_mr_button_connected_20_light = 2131231151;

    public static final int ic_mr_button_connected_21_dark = 2131231152;

    public static final int ic_mr_button_connected_21_light = 2131231153;

    public static final int ic_mr_button_connected_22_dark = 2131231154;

    public static final int ic_mr_button_connected_22_light = 2131231155;

    public static final int ic_mr_button_connected_23_dark = 2131231156;

    public static final int ic_mr_button_connected_23_light = 2131231157;

    public static final int ic_mr_button_connected_24_dark = 2131231158;

    public static final int ic_mr_button_connected_24_light = 2131231159;

    public static final int ic_mr_button_connected_25_dark = 2131231160;

    public static final int ic_mr_button_connected_25_light = 2131231161;

    public static final int ic_mr_button_connected_26_dark = 2131231162;

    public static final int ic_mr_button_connected_26_light = 2131231163;

    public static final int ic_mr_button_connected_27_dark = 2131231164;

    public static final int ic_mr_button_connected_27_light = 2131231165;

    public static final int ic_mr_button_connected_28_dark = 2131231166;

    public static final int ic_mr_button_connected_28_light = 2131231167;

    public static final int ic_mr_button_connected_29_dark = 2131231168;

    public static final int ic_mr_button_connected_29_light = 2131231169;

    public static final int ic_mr_button_connected_30_dark = 2131231170;

    public static final int ic_mr_button_connected_30_light = 2131231171;

    /**
     * The connecting frames follow the connected frames with no gap and use the same layout,
     * starting at 2131231172. Frame k dark is 2131231172 + 2k, and light adds 1, so frame 30 dark
     * is 2131231172 + 60 = 2131231232. Connecting frame k is always connected frame k plus 62.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131231172;

    public static final int ic_mr_button_connecting_00_light = 2131231173;

    public static final int ic_mr_button_connecting_01_dark = 2131231174;

    public static final int ic_mr_button_connecting_01_light = 2131231175;

    public static final int ic_mr_button_connecting_02_dark = 2131231176;

    public static final int ic_mr_button_connecting_02_light = 2131231177;

    public static final int ic_mr_button_connecting_03_dark = 2131231178;

    public static final int ic_mr_button_connecting_03_light = 2131231179;

    public static final int ic_mr_button_connecting_04_dark = 2131231180;

    public static final int ic_mr_button_connecting_04_light = 2131231181;

    public static final int ic_mr_button_connecting_05_dark = 2131231182;

    public static final int ic_mr_button_connecting_05_light = 2131231183;

    public static final int ic_mr_button_connecting_06_dark = 2131231184;

    public static final int ic_mr_button_connecting_06_light = 2131231185;

    public static final int ic_mr_button_connecting_07_dark = 2131231186;

    public static final int ic_mr_button_connecting_07_light = 2131231187;

    public static final int ic_mr_button_connecting_08_dark = 2131231188;

    public static final int ic_mr_button_connecting_08_light = 2131231189;

    public static final int ic_mr_button_connecting_09_dark = 2131231190;

    public static final int ic_mr_button_connecting_09_light = 2131231191;

    public static final int ic_mr_button_connecting_10_dark = 2131231192;

    public static final int ic_mr_button_connecting_10_light = 2131231193;

    public static final int ic_mr_button_connecting_11_dark = 2131231194;

    public static final int ic_mr_button_connecting_11_light = 2131231195;

    public static final int ic_mr_button_connecting_12_dark = 2131231196;

    public static final int ic_mr_button_connecting_12_light = 2131231197;

    public static final int ic_mr_button_connecting_13_dark = 2131231198;

    public static final int ic_mr_button_connecting_13_light = 2131231199;

    public static final int ic_mr_button_connecting_14_dark = 2131231200;

    public static final int ic_mr_button_connecting_14_light = 2131231201;

    public static final int ic_mr_button_connecting_15_dark = 2131231202;

    public static final int ic_mr_button_connecting_15_light = 2131231203;

    public static final int ic_mr_button_connecting_16_dark = 2131231204;

    public static final int ic_mr_button_connecting_16_light = 2131231205;

    public static final int ic_mr_button_connecting_17_dark = 2131231206;

    public static final int ic_mr_button_connecting_17_light = 2131231207;

    public static final int ic_mr_button_connecting_18_dark = 2131231208;

    public static final int ic_mr_button_connecting_18_light = 2131231209;

    public static final int ic_mr_button_connecting_19_dark = 2131231210;

    public static final int ic_mr_button_connecting_19_light = 2131231211;

    public static final int ic_mr_button_connecting_20_dark = 2131231212;

    public static final int ic_mr_button_connecting_20_light = 2131231213;

    public static final int ic_mr_button_connecting_21_dark = 2131231214;

    public static final int ic_mr_button_connecting_21_light = 2131231215;

    public static final int ic_mr_button_connecting_22_dark = 2131231216;

    public static final int ic_mr_button_connecting_22_light = 2131231217;

    public static final int ic_mr_button_connecting_23_dark = 2131231218;

    public static final int ic_mr_button_connecting_23_light = 2131231219;

    public static final int ic_mr_button_connecting_24_dark = 2131231220;

    public static final int ic_mr_button_connecting_24_light = 2131231221;

    public static final int ic_mr_button_connecting_25_dark = 2131231222;

    public static final int ic_mr_button_connecting_25_light = 2131231223;

    public static final int ic_mr_button_connecting_26_dark = 2131231224;

    public static final int ic_mr_button_connecting_26_light = 2131231225;

    public static final int ic_mr_button_connecting_27_dark = 2131231226;

    public static final int ic_mr_button_connecting_27_light = 2131231227;

    public static final int ic_mr_button_connecting_28_dark = 2131231228;

    public static final int ic_mr_button_connecting_28_light = 2131231229;

    public static final int ic_mr_button_connecting_29_dark = 2131231230;

    public static final int ic_mr_button_connecting_29_light = 2131231231;

    public static final int ic_mr_button_connecting_30_dark = 2131231232;

    public static final int ic_mr_button_connecting_30_light = 2131231233;

    /**
     * The run that began at 2131231110 continues without a break through ic_mr_button_grey at
     * 2131231238, 129 ids in all. The disabled and disconnected pairs keep the rule that the light
     * value is the dark value plus 1.
     */
    public static final int ic_mr_button_disabled_dark = 2131231234;

    public static final int ic_mr_button_disabled_light = 2131231235;

    public static final int ic_mr_button_disconnected_dark = 2131231236;

    public static final int ic_mr_button_disconnected_light = 2131231237;

    public static final int ic_mr_button_grey = 2131231238;

    /**
     * ic_noti at 2131231244 stands alone, 6 above ic_mr_button_grey and 5 below the ic_plusone_
     * run of four, which spans 2131231249 to 2131231252.
     */
    public static final int ic_noti = 2131231244;

    public static final int ic_plusone_medium_off_client = 2131231249;

    public static final int ic_plusone_small_off_client = 2131231250;

    public static final int ic_plusone_standard_off_client = 2131231251;

    public static final int ic_plusone_tall_off_client = 2131231252;

    /**
     * Unlike the media icons, dark and light are not paired by +1 here. ic_vol_type_speaker_dark
     * is 2131231270 but ic_vol_type_speaker_light is 2131231273, because the speaker_group pair
     * sits between them at 2131231271 and 2131231272.
     */
    public static final int ic_vol_type_speaker_dark = 2131231270;

    public static final int ic_vol_type_speaker_group_dark = 2131231271;

    public static final int ic_vol_type_speaker_group_light = 2131231272;

    public static final int ic_vol_type_speaker_light = 2131231273;

    public static final int ic_vol_type_tv_dark = 2131231274;

    public static final int ic_vol_type_tv_light = 2131231275;

    /**
     * The mr_ constants run unbroken from 2131231322 to 2131231341, 20 values. Most come in
     * dark/light pairs one apart, such as 2131231322 and 2131231323 for connected.
     */
    public static final int mr_button_connected_dark = 2131231322;

    public static final int mr_button_connected_light = 2131231323;

    public static final int mr_button_connecting_dark = 2131231324;

    public static final int mr_button_connecting_light = 2131231325;

    public static final int mr_button_dark = 2131231326;

    public static final int mr_button_light = 2131231327;

    public static final int mr_dialog_close_dark = 2131231328;

    public static final int mr_dialog_close_light = 2131231329;

    public static final int mr_dialog_material_background_dark = 2131231330;

    public static final int mr_dialog_material_background_light = 2131231331;

    /**
     * This pair breaks the dark/light pattern of its neighbours. Collapse at 2131231332 and expand
     * at 2131231333 are one apart, but they are two different names, not a dark and a light form
     * of one.
     */
    public static final int mr_group_collapse = 2131231332;

    public static final int mr_group_expand = 2131231333;

    public static final int mr_media_pause_dark = 2131231334;

    public static final int mr_media_pause_light = 2131231335;

    public static final int mr_media_play_dark = 2131231336;

    public static final int mr_media_play_light = 2131231337;

    public static final int mr_media_stop_dark = 2131231338;

    public static final int mr_media_stop_light = 2131231339;

    public static final int mr_vol_type_audiotrack_dark = 2131231340;

    public static final int mr_vol_type_audiotrack_light = 2131231341;

    /**
     * The notification_ constants run unbroken from 2131231367 to 2131231377, 11 values.
     */
    public static final int notification_action_background = 2131231367;

    public static final int notification_bg = 2131231368;

    public static final int notification_bg_low = 2131231369;

    public static final int notification_bg_low_normal = 2131231370;

    public static final int notification_bg_low_pressed = 2131231371;

    public static final int notification_bg_normal = 2131231372;

    public static final int notification_bg_normal_pressed = 2131231373;

    public static final int notification_icon_background = 2131231374;

    public static final int notification_template_icon_bg = 2131231375;

    public static final int notification_template_icon_low_bg = 2131231376;

    public static final int notification_tile_bg = 2131231377;

    /**
     * The value steps by 2 from notification_tile_bg, 2131231377 to 2131231379.
     */
    public static final int notify_panel_notification_icon_bg = 2131231379;

    /**
     * nottt, at 2131231380, sits directly above notify_panel_notification_icon_bg, and the next
     * field is 18 higher.
     */
    public static final int nottt = 2131231380;

    /**
     * The two places_ ids, 2131231398 and 2131231399, and the two powered_by_google_ ids,
     * 2131231401 and 2131231402, are separated by a gap of one.
     */
    public static final int places_ic_clear = 2131231398;

    public static final int places_ic_search = 2131231399;

    public static final int powered_by_google_dark = 2131231401;

    public static final int powered_by_google_light = 2131231402;

    /**
     * progress, at 2131231404, is exactly one below the first quantum_ value. A range test that
     * starts at quantum_ic_art_track_grey600_48 excludes it by one, while a test starting here
     * takes in the whole quantum_ set.
     */
    public static final int progress = 2131231404;

    /**
     * The quantum_ constants run unbroken from 2131231405 to 2131231445, 41 values.
     */
    public static final int quantum_ic_art_track_grey600_48 = 2131231405;

    public static final int quantum_ic_bigtop_updates_white_24 = 2131231406;

    public static final int quantum_ic_cast_connected_white_24 = 2131231407;

    public static final int quantum_ic_cast_white_36 = 2131231408;

    public static final int quantum_ic_clear_white_24 = 2131231409;

    public static final int quantum_ic_closed_caption_grey600_36 = 2131231410;

    public static final int quantum_ic_closed_caption_white_36 = 2131231411;

    /**
     * The numbers in these names, such as 10, 30, 24 and 36, do not give the ids.
     * forward_10_white_24 through forward_30_white_36 take the four consecutive values 2131231412
     * to 2131231415.
     */
    public static final int quantum_ic_forward_10_white_24 = 2131231412;

    public static final int quantum_ic_forward_30_grey600_36 = 2131231413;

    public static final int quantum_ic_forward_30_white_24 = 2131231414;

    public static final int quantum_ic_forward_30_white_36 = 2131231415;

    public static final int quantum_ic_keyboard_arrow_down_white_36 = 2131231416;

    public static final int quantum_ic_pause_circle_filled_grey600_36 = 2131231417;

    public static final int quantum_ic_pause_circle_filled_white_36 = 2131231418;

    public static final int quantum_ic_pause_grey600_36 = 2131231419;

    public static final int quantum_ic_pause_grey600_48 = 2131231420;

    public static final int quantum_ic_pause_white_24 = 2131231421;

    public static final int quantum_ic_play_arrow_grey600_36 = 2131231422;

    public static final int quantum_ic_play_arrow_grey600_48 = 2131231423;

    public static final int quantum_ic_play_arrow_white_24 = 2131231424;

    public static final int quantum_ic_play_circle_filled_grey600_36 = 2131231425;

    public static final int quantum_ic_play_circle_filled_white_36 = 2131231426;

    public static final int quantum_ic_refresh_white_24 = 2131231427;

    public static final int quantum_ic_replay_10_white_24 = 2131231428;

    public static final int quantum_ic_replay_30_grey600_36 = 2131231429;

    public static final int quantum_ic_replay_30_white_24 = 2131231430;

    public static final int quantum_ic_replay_30_white_36 = 2131231431;

    public static final int quantum_ic_replay_white_24 = 2131231432;

    public static final int quantum_ic_skip_next_grey600_36 = 2131231433;

    public static final int quantum_ic_skip_next_white_24 = 2131231434;

    public static final int quantum_ic_skip_next_white_36 = 2131231435;

    public static final int quantum_ic_skip_previous_grey600_36 = 2131231436;

    public static final int quantum_ic_skip_previous_white_24 = 2131231437;

    public static final int quantum_ic_skip_previous_white_36 = 2131231438;

    public static final int quantum_ic_stop_grey600_36 = 2131231439;

    public static final int quantum_ic_stop_grey600_48 = 2131231440;

    public static final int quantum_ic_stop_white_24 = 2131231441;

    public static final int quantum_ic_volume_off_grey600_36 = 2131231442;

    public static final int quantum_ic_volume_off_white_36 = 2131231443;

    public static final int quantum_ic_volume_up_grey600_36 = 2131231444;

    public static final int quantum_ic_volume_up_white_36 = 2131231445;

    /**
     * After the quantum_ run ends at 2131231445, the values jump by 58 to 2131231503, the largest
     * step between neighbouring fields in the class.
     */
    public static final int tooltip_frame_dark = 2131231503;

    /**
     * This is the largest value, 2131231504. Across the class, 434 fields spread over the 777
     * integers from 2131230728 to here, so most numbers in that span match no field. Headroom to
     * Integer.MAX_VALUE, 2147483647, is 16252143, so adding a larger offset to any id here
     * overflows to a negative int.
     */
    public static final int tooltip_frame_light = 2131231504;
}
