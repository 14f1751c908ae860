/*
 * Holds named int identifiers as public static final fields that other code reads by name, with no
 * methods or mutable state. Taken in declaration order, the values rise strictly from 2131886135
 * to 2131886532, so none repeats. Four fields are blank finals that the static block assigns at
 * class initialization, and every other field is a compile-time constant.
 */
package app.resources;

/**
 * Being final, the class cannot be subclassed. Every field is a primitive int, so it compares with
 * == and is never null.
 */
public final class StringIds {
    /**
     * The abc_ fields from here through abc_toolbar_collapse_description are contiguous,
     * 2131886135 to 2131886161, 27 values each one above the previous.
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
     * The mr_ run begins at 2131886377 and climbs by one per field through 2131886400, including
     * the four values the static block assigns.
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
    /**
     * Blank final, assigned 2131886387 in the static block. Because it is not a constant variable,
     * it cannot be a switch case label, and reading it initializes StringIds.
     */
    public static final int mr_controller_collapse_group;
    public static final int mr_controller_disconnect = 2131886388;
    public static final int mr_controller_expand_group;
    public static final int mr_controller_no_info_available = 2131886390;
    public static final int mr_controller_no_media_selected = 2131886391;
    public static final int mr_controller_pause = 2131886392;
    public static final int mr_controller_play = 2131886393;
    public static final int mr_controller_stop = 2131886394;
    public static final int mr_controller_stop_casting = 2131886395;
    public static final int mr_controller_volume_slider = 2131886396;
    public static final int mr_dialog_device_header = 2131886397;
    public static final int mr_dialog_route_header = 2131886398;
    /**
     * Blank final: the static block gives it 2131886399, keeping the mr_ run contiguous.
     */
    public static final int mr_system_route_name;
    public static final int mr_user_route_category_name;
    /**
     * After the mr_ run, values jump to 2131886503 and then to 2131886532, the largest in the
     * class.
     */
    public static final int search_menu_title = 2131886503;
    public static final int status_bar_notification_info_overflow = 2131886532;

    static {
        // Runs once at class initialization. Each of the four blank finals must be assigned
        // exactly once here, or the class fails to compile.
        mr_controller_collapse_group = 2131886387;
        mr_controller_expand_group = 2131886389;
        mr_system_route_name = 2131886399;
        mr_user_route_category_name = 2131886400;
    }
}
