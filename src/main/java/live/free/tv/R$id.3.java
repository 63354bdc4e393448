package live.free.tv;

/**
 * Every field is a public static final int set to a constant, so Java copies the value into any
 * class that reads it when that class is compiled. Editing a number here changes nothing in
 * callers that are already compiled. It also does not change the resource table that inflated
 * layouts actually carry, so the two sides would no longer agree. The values have to stay
 * identical to the IDs in the packaged resources, and findViewById and similar lookups only match
 * on an exact equal int.
 */
public final class R$id {
    /**
     * Each value splits as 0xPPTTEEEE: top byte 0x7f is the application package, the next byte
     * 0x0a is the type shared by every field in this class, and the low 16 bits are the entry.
     * Here 0x7f0a08c0 gives entry 0x08c0, which is 8*256 + 192 = 2240.
     */
    public static final int player_reminder_absolute_time_tv = 0x7f0a08c0;
    public static final int player_reminder_background_iv = 0x7f0a08c1;
    public static final int player_reminder_button_ll = 0x7f0a08c2;
    public static final int player_reminder_info_rl = 0x7f0a08c3;
    public static final int player_reminder_live_iv = 0x7f0a08c4;
    public static final int player_reminder_related_time_tv = 0x7f0a08c5;
    public static final int player_reminder_rl = 0x7f0a08c6;
    public static final int player_rl = 0x7f0a08c7;
    public static final int player_shrink_iv = 0x7f0a08c8;
    public static final int player_shrink_overlay_rl = 0x7f0a08c9;
    public static final int player_shrink_thumbnail_iv = 0x7f0a08ca;
    public static final int player_time_elapsed_tv = 0x7f0a08cb;
    public static final int player_time_remain_tv = 0x7f0a08cc;
    public static final int player_time_rl = 0x7f0a08cd;
    public static final int player_time_sb = 0x7f0a08ce;
    public static final int player_toolbar_rl = 0x7f0a08cf;
    public static final int player_top_toolbar_rl = 0x7f0a08d0;
    public static final int player_web_loading_circle_pb = 0x7f0a08d1;
    public static final int player_web_loading_pb = 0x7f0a08d2;
    public static final int player_wv_rl = 0x7f0a08d3;
    public static final int point_and_daily_login_divider_rl = 0x7f0a08d4;
    public static final int point_center_block_view = 0x7f0a08d5;
    public static final int point_center_blur = 0x7f0a08d6;
    /**
     * The seven d1 to d7 IDs are consecutive here, 0x7f0a08d7 to 0x7f0a08dd. Computing one from
     * another by adding an offset would silently point at the wrong view once any name sorts
     * between them, so reference each field by name.
     */
    public static final int point_center_daily_login_d1_ll = 0x7f0a08d7;
    public static final int point_center_daily_login_d2_ll = 0x7f0a08d8;
    public static final int point_center_daily_login_d3_ll = 0x7f0a08d9;
    public static final int point_center_daily_login_d4_ll = 0x7f0a08da;
    public static final int point_center_daily_login_d5_ll = 0x7f0a08db;
    public static final int point_center_daily_login_d6_ll = 0x7f0a08dc;
    public static final int point_center_daily_login_d7_ll = 0x7f0a08dd;
    public static final int point_center_daily_login_description_tv = 0x7f0a08de;
    public static final int point_center_daily_login_header_cl = 0x7f0a08df;
    public static final int point_center_daily_login_header_iv = 0x7f0a08e0;
    public static final int point_center_daily_login_header_tv = 0x7f0a08e1;
    public static final int point_center_daily_login_points_ll = 0x7f0a08e2;
    public static final int point_center_daily_watch_description_tv = 0x7f0a08e3;
    public static final int point_center_daily_watch_header_tv = 0x7f0a08e4;
    public static final int point_center_daily_watch_points_ll = 0x7f0a08e5;
    /**
     * The w1 to w7 fields also sit on consecutive values, 0x7f0a08e6 to 0x7f0a08ec. The same
     * caution applies: look each one up by its own field rather than stepping from w1.
     */
    public static final int point_center_daily_watch_w1_ll = 0x7f0a08e6;
    public static final int point_center_daily_watch_w2_ll = 0x7f0a08e7;
    public static final int point_center_daily_watch_w3_ll = 0x7f0a08e8;
    public static final int point_center_daily_watch_w4_ll = 0x7f0a08e9;
    public static final int point_center_daily_watch_w5_ll = 0x7f0a08ea;
    public static final int point_center_daily_watch_w6_ll = 0x7f0a08eb;
    public static final int point_center_daily_watch_w7_ll = 0x7f0a08ec;
    public static final int point_center_enter_code_cl = 0x7f0a08ed;
    public static final int point_center_enter_code_title = 0x7f0a08ee;
    public static final int point_center_enter_tv = 0x7f0a08ef;
    public static final int point_center_invitation_icon1_iv = 0x7f0a08f0;
    public static final int point_center_invitation_icon2_iv = 0x7f0a08f1;
    public static final int point_center_invitation_icon3_iv = 0x7f0a08f2;
    public static final int point_center_invitation_icon4_iv = 0x7f0a08f3;
    public static final int point_center_invitation_icon5_iv = 0x7f0a08f4;
    public static final int point_center_invite_action_tv = 0x7f0a08f5;
    public static final int point_center_invite_description_tv = 0x7f0a08f6;
    /**
     * Source order and ID order differ here. header1_tv and header2_tv are 0x08f9 and 0x08fa, but
     * they come before header_cl and header_iv, which are 0x08f7 and 0x08f8. Neither the field
     * order nor the numbers can be used to infer where a neighbour sits.
     */
    public static final int point_center_invite_header1_tv = 0x7f0a08f9;
    public static final int point_center_invite_header2_tv = 0x7f0a08fa;
    public static final int point_center_invite_header_cl = 0x7f0a08f7;
    public static final int point_center_invite_header_iv = 0x7f0a08f8;
    public static final int point_center_invite_invitation_count_cl = 0x7f0a08fb;
    public static final int point_center_invite_invitation_count_separator = 0x7f0a08fc;
    public static final int point_center_invite_invitation_icons_ll = 0x7f0a08fd;
    public static final int point_center_invite_invitee_info_cl = 0x7f0a08fe;
    public static final int point_center_invite_invitee_info_count_title_tv = 0x7f0a08ff;
    public static final int point_center_invite_invitee_info_count_tv = 0x7f0a0900;
    public static final int point_center_invite_invitee_info_count_unit_tv = 0x7f0a0901;
    public static final int point_center_invite_invitee_info_points_title_tv = 0x7f0a0902;
    public static final int point_center_invite_invitee_info_points_tv = 0x7f0a0903;
    public static final int point_center_invite_invitee_info_points_unit_tv = 0x7f0a0904;
    public static final int point_center_invite_invitee_info_separator = 0x7f0a0905;
    public static final int point_center_invite_referral_code_title_tv = 0x7f0a0906;
    public static final int point_center_invite_referral_code_tv = 0x7f0a0907;
    public static final int point_center_invite_section_cl = 0x7f0a0908;
    public static final int point_center_limited_reward_background_iv = 0x7f0a0909;
    public static final int point_center_limited_reward_iv = 0x7f0a090a;
    public static final int point_center_points_arrow_iv = 0x7f0a090b;
    public static final int point_center_points_estimated_value_tv = 0x7f0a090c;
    public static final int point_center_points_iv = 0x7f0a090d;
    public static final int point_center_points_tv = 0x7f0a090e;
    public static final int point_center_points_value_tv = 0x7f0a090f;
    public static final int point_center_redeem_option1_cl = 0x7f0a0910;
    public static final int point_center_redeem_option1_tv = 0x7f0a0911;
    public static final int point_center_redeem_option1_value_tv = 0x7f0a0912;
    public static final int point_center_redeem_option2_cl = 0x7f0a0913;
    public static final int point_center_redeem_option2_tv = 0x7f0a0914;
    public static final int point_center_redeem_option2_value_tv = 0x7f0a0915;
    public static final int point_center_redeem_option3_cl = 0x7f0a0916;
    public static final int point_center_redeem_option3_tv = 0x7f0a0917;
    public static final int point_center_redeem_option3_value_tv = 0x7f0a0918;
    public static final int point_center_report_ll = 0x7f0a0919;
    public static final int point_center_report_tv = 0x7f0a091a;
    public static final int point_center_sv = 0x7f0a091b;
    public static final int point_center_terms_tv = 0x7f0a091c;
    public static final int point_center_user_points_cl = 0x7f0a091d;
    public static final int point_history_current_points_tv = 0x7f0a091e;
    public static final int point_history_expenditure_history_tab_tv = 0x7f0a091f;
    public static final int point_history_expenditure_time_tv = 0x7f0a0920;
    public static final int point_history_expenditure_title_tv = 0x7f0a0921;
    public static final int point_history_expenditure_value_tv = 0x7f0a0922;
    public static final int point_history_expiration_cl = 0x7f0a0923;
    public static final int point_history_expiration_iv = 0x7f0a0924;
    public static final int point_history_expiration_time_tv = 0x7f0a0925;
    public static final int point_history_expiration_title_tv = 0x7f0a0926;
    public static final int point_history_expiration_value_tv = 0x7f0a0927;
    public static final int point_history_expire_points_tv = 0x7f0a0928;
    public static final int point_history_header_cl = 0x7f0a0929;
    public static final int point_history_history_cl = 0x7f0a092a;
    public static final int point_history_points_ll = 0x7f0a092b;
    public static final int point_history_points_tv = 0x7f0a092c;
    public static final int point_history_redeem_tv = 0x7f0a092d;
    public static final int point_history_reward_history_tab_tv = 0x7f0a092e;
    public static final int point_history_reward_iv = 0x7f0a092f;
    public static final int point_history_reward_time_tv = 0x7f0a0930;
    public static final int point_history_reward_title_tv = 0x7f0a0931;
    public static final int point_history_reward_value_tv = 0x7f0a0932;
    public static final int point_history_rv = 0x7f0a0933;
    public static final int point_history_tabs_ll = 0x7f0a0934;
    public static final int point_invite_action_tv = 0x7f0a0935;
    /**
     * The same split repeats for the point_invite header fields: header1_tv and header2_tv are
     * 0x0938 and 0x0939, while header_cl and header_iv below them are 0x0936 and 0x0937.
     */
    public static final int point_invite_header1_tv = 0x7f0a0938;
    public static final int point_invite_header2_tv = 0x7f0a0939;
    public static final int point_invite_header_cl = 0x7f0a0936;
    public static final int point_invite_header_iv = 0x7f0a0937;
    public static final int point_invite_referral_code_title_tv = 0x7f0a093a;
    public static final int point_invite_referral_code_tv = 0x7f0a093b;
    /**
     * The rule1 to rule3 fields start at 0x093e, after rule_add_iv at 0x093c and rule_equal_iv at
     * 0x093d, which appear further down. Sorting these fields by value would reorder them.
     */
    public static final int point_invite_rule1_message_tv = 0x7f0a093e;
    public static final int point_invite_rule1_title_tv = 0x7f0a093f;
    public static final int point_invite_rule2_message_tv = 0x7f0a0940;
    public static final int point_invite_rule2_title_tv = 0x7f0a0941;
    public static final int point_invite_rule3_message_tv = 0x7f0a0942;
    public static final int point_invite_rule3_title_tv = 0x7f0a0943;
    public static final int point_invite_rule_add_iv = 0x7f0a093c;
    public static final int point_invite_rule_equal_iv = 0x7f0a093d;
    public static final int point_redeem_current_points_tv = 0x7f0a0944;
    public static final int point_redeem_description_tv = 0x7f0a0945;
    public static final int point_redeem_enter_email_et = 0x7f0a0946;
    public static final int point_redeem_enter_email_tv = 0x7f0a0947;
    public static final int point_redeem_enter_recipient_name_et = 0x7f0a0948;
    public static final int point_redeem_enter_recipient_name_tv = 0x7f0a0949;
    public static final int point_redeem_estimated_value_tv = 0x7f0a094a;
    public static final int point_redeem_header_cl = 0x7f0a094b;
    public static final int point_redeem_header_tv = 0x7f0a094c;
    public static final int point_redeem_option_1_ll = 0x7f0a094d;
    public static final int point_redeem_option_1_selected_iv = 0x7f0a094e;
    public static final int point_redeem_option_1_title_tv = 0x7f0a094f;
    public static final int point_redeem_option_2_ll = 0x7f0a0950;
    public static final int point_redeem_option_2_selected_iv = 0x7f0a0951;
    public static final int point_redeem_option_2_title_tv = 0x7f0a0952;
    public static final int point_redeem_option_3_ll = 0x7f0a0953;
    public static final int point_redeem_option_3_selected_iv = 0x7f0a0954;
    public static final int point_redeem_option_3_title_tv = 0x7f0a0955;
    public static final int point_redeem_options_cl = 0x7f0a0956;
    public static final int point_redeem_points_ll = 0x7f0a0957;
    public static final int point_redeem_points_tv = 0x7f0a0958;
    public static final int point_redeem_redeem_tv = 0x7f0a0959;
    /**
     * Unprefixed names such as position, prev and text get a single ID per name across everything
     * merged into this package. Every layout that declares the same name receives this same int,
     * so a lookup by one of these finds whichever matching view is nearest in the searched
     * hierarchy, not one specific screen's view.
     */
    public static final int position = 0x7f0a095a;
    public static final int positive_btn_tv = 0x7f0a095b;
    public static final int postLayout = 0x7f0a095c;
    public static final int prev = 0x7f0a095d;
    public static final int progress = 0x7f0a095e;
    public static final int progressBar = 0x7f0a095f;
    public static final int progress_bar = 0x7f0a0960;
    public static final int progress_circular = 0x7f0a0961;
    public static final int progress_horizontal = 0x7f0a0962;
    public static final int push_center_email_cl = 0x7f0a0963;
    public static final int push_center_settings_cl = 0x7f0a0964;
    public static final int push_center_settings_iv = 0x7f0a0965;
    public static final int push_center_settings_title_tv = 0x7f0a0966;
    public static final int radio = 0x7f0a0967;
    public static final int ratio = 0x7f0a0968;
    public static final int rectangles = 0x7f0a0969;
    public static final int recycler_view_user_icon_tv = 0x7f0a096a;
    public static final int recycler_view_user_name_tv = 0x7f0a096b;
    public static final int repeat = 0x7f0a096c;
    /**
     * report_ad_button is listed first but carries 0x096f, two above report_button_iv at 0x096d
     * and report_rl at 0x096e. Code must never assume that a field's position in this list tracks
     * its value.
     */
    public static final int report_ad_button = 0x7f0a096f;
    public static final int report_button_iv = 0x7f0a096d;
    public static final int report_rl = 0x7f0a096e;
    public static final int reverseSawtooth = 0x7f0a0970;
    public static final int rew = 0x7f0a0971;
    public static final int rewarded_control_button = 0x7f0a0972;
    public static final int rewarded_control_view = 0x7f0a0973;
    public static final int rewarded_interstitial_control_button = 0x7f0a0974;
    public static final int rewarded_interstitial_control_view = 0x7f0a0975;
    /**
     * The name rfc822 is kept exactly as it stands. Renaming it here without renaming the resource
     * would leave callers with an ID that no layout declares.
     */
    public static final int rfc822 = 0x7f0a0976;
    public static final int right = 0x7f0a0977;
    public static final int rightToLeft = 0x7f0a0978;
    public static final int right_icon = 0x7f0a0979;
    public static final int right_line_v = 0x7f0a097a;
    public static final int right_side = 0x7f0a097b;
    public static final int root_view = 0x7f0a097c;
    public static final int rotate_scroll_wheel = 0x7f0a097d;
    public static final int rounded = 0x7f0a097e;
    public static final int row = 0x7f0a097f;
    public static final int row_index_key = 0x7f0a0980;
    public static final int row_reverse = 0x7f0a0981;
    public static final int rtl = 0x7f0a0982;
    public static final int runningTransitions = 0x7f0a0983;
    public static final int save_non_transition_alpha = 0x7f0a0984;
    public static final int save_overlay_view = 0x7f0a0985;
    public static final int sawtooth = 0x7f0a0986;
    public static final int scale = 0x7f0a0987;
    public static final int scale_scroll_wheel = 0x7f0a0988;
    public static final int scene_layoutid_cache = 0x7f0a0989;
    public static final int scoreboard_card_item_iv = 0x7f0a098a;
    public static final int scoreboard_card_item_name_tv = 0x7f0a098b;
    public static final int scoreboard_card_item_score_tv = 0x7f0a098c;
    public static final int screen = 0x7f0a098d;
    public static final int scroll = 0x7f0a098e;
    public static final int scrollIndicatorDown = 0x7f0a098f;
    public static final int scrollIndicatorUp = 0x7f0a0990;
    public static final int scrollView = 0x7f0a0991;
    public static final int scrollable = 0x7f0a0992;
    /**
     * search_option_tv, further down, holds 0x0993, the lowest value in this search group. The
     * fields above it start at 0x0994, so the first field listed is not the smallest ID.
     */
    public static final int search_badge = 0x7f0a0994;
    public static final int search_bar = 0x7f0a0995;
    public static final int search_button = 0x7f0a0996;
    public static final int search_close_btn = 0x7f0a0997;
    public static final int search_edit_frame = 0x7f0a0998;
    public static final int search_go_btn = 0x7f0a0999;
    public static final int search_mag_icon = 0x7f0a099a;
    public static final int search_option_tv = 0x7f0a0993;
    public static final int search_plate = 0x7f0a099b;
    public static final int search_recommend_list_iv = 0x7f0a099c;
    public static final int search_recommend_list_tv = 0x7f0a099d;
    public static final int search_src_text = 0x7f0a099e;
    public static final int search_voice_btn = 0x7f0a099f;
    public static final int seek_bar = 0x7f0a09a0;
    public static final int seek_bar_indicators = 0x7f0a09a1;
    /**
     * select_dialog_listview holds 0x09c8, which is larger than every select_interest and
     * select_prefecture value after it. Its place in the list does not bound the IDs around it.
     */
    public static final int select_dialog_listview = 0x7f0a09c8;
    public static final int select_interest_action_rl = 0x7f0a09a2;
    public static final int select_interest_content_rl = 0x7f0a09a3;
    public static final int select_interest_customize_tv = 0x7f0a09a4;
    public static final int select_interest_grid_button_border_cv = 0x7f0a09a5;
    public static final int select_interest_grid_button_cv = 0x7f0a09a6;
    public static final int select_interest_grid_button_tv = 0x7f0a09a7;
    public static final int select_interest_grid_check_mark_iv = 0x7f0a09a8;
    public static final int select_interest_grid_checkbox_iv = 0x7f0a09a9;
    public static final int select_interest_grid_iv = 0x7f0a09aa;
    public static final int select_interest_grid_overlay_cl = 0x7f0a09ab;
    public static final int select_interest_grid_overlay_order_tv = 0x7f0a09ac;
    public static final int select_interest_grid_rl = 0x7f0a09ad;
    public static final int select_interest_grid_tv = 0x7f0a09ae;
    public static final int select_interest_item_cl = 0x7f0a09af;
    public static final int select_interest_loading_pb = 0x7f0a09b0;
    public static final int select_interest_loading_rl = 0x7f0a09b1;
    public static final int select_interest_new_list_check_mark_iv = 0x7f0a09b2;
    public static final int select_interest_new_list_checkbox_iv = 0x7f0a09b3;
    public static final int select_interest_new_list_rl = 0x7f0a09b4;
    public static final int select_interest_new_list_thumbnail_iv = 0x7f0a09b5;
    public static final int select_interest_new_list_tv = 0x7f0a09b6;
    public static final int select_interest_rv = 0x7f0a09b7;
    public static final int select_interest_skip_tv = 0x7f0a09b8;
    public static final int select_interest_title_message_tv = 0x7f0a09b9;
    public static final int select_interest_title_tv = 0x7f0a09ba;
    public static final int select_prefecture_button_title_tv = 0x7f0a09bb;
    public static final int select_prefecture_done_tv = 0x7f0a09bc;
    public static final int select_prefecture_image_rl = 0x7f0a09bd;
    public static final int select_prefecture_iv = 0x7f0a09be;
    public static final int select_prefecture_ll = 0x7f0a09bf;
    public static final int select_prefecture_page_title_tv = 0x7f0a09c0;
    public static final int select_prefecture_plus_tv = 0x7f0a09c1;
    public static final int select_prefecture_root_rl = 0x7f0a09c2;
    public static final int select_prefecture_skip_tv = 0x7f0a09c3;
    public static final int select_prefecture_tv = 0x7f0a09c4;
    public static final int select_prefecture_weather_iv = 0x7f0a09c5;
    public static final int select_time_button_tv = 0x7f0a09c6;
    public static final int select_time_rl = 0x7f0a09c7;
    /**
     * selected continues at 0x09c9 directly after the 0x09c8 of select_dialog_listview, not after
     * select_time_rl's 0x09c7. Both orders are valid, but they are different orders.
     */
    public static final int selected = 0x7f0a09c9;
    public static final int selection_type = 0x7f0a09ca;
    public static final int send_email_success_message_tv = 0x7f0a09cb;
    public static final int send_email_success_positive_tv = 0x7f0a09cc;
    public static final int send_email_success_title_tv = 0x7f0a09cd;
    public static final int sequential = 0x7f0a09ce;
    public static final int settings = 0x7f0a09cf;
    public static final int share_button_badge_v = 0x7f0a09d0;
    public static final int share_button_iv = 0x7f0a09d1;
    public static final int share_button_rl = 0x7f0a09d2;
    public static final int share_button_tv = 0x7f0a09d3;
    public static final int share_tab_page_iv = 0x7f0a09d4;
    public static final int shortcut = 0x7f0a09d5;
    public static final int showCustom = 0x7f0a09d6;
    public static final int showHome = 0x7f0a09d7;
    public static final int showTitle = 0x7f0a09d8;
    public static final int show_mrec_button = 0x7f0a09d9;
    public static final int show_native_button = 0x7f0a09da;
    public static final int sin = 0x7f0a09db;
    public static final int skipCollapsed = 0x7f0a09dc;
    public static final int slide = 0x7f0a09dd;
    public static final int sliding_pane_detail_container = 0x7f0a09de;
    public static final int sliding_pane_layout = 0x7f0a09df;
    public static final int small = 0x7f0a09e0;
    /**
     * snackbar_action is 0x09e6, so it is numbered after the five snackbar_reward fields below it
     * (0x09e1 to 0x09e5). snackbar_text continues at 0x09e7.
     */
    public static final int snackbar_action = 0x7f0a09e6;
    public static final int snackbar_reward_points_coin_iv = 0x7f0a09e1;
    public static final int snackbar_reward_points_content_tv = 0x7f0a09e2;
    public static final int snackbar_reward_points_reward_tv = 0x7f0a09e3;
    public static final int snackbar_reward_points_title_tv = 0x7f0a09e4;
    public static final int snackbar_reward_ticket_title_tv = 0x7f0a09e5;
    public static final int snackbar_text = 0x7f0a09e7;
    public static final int snap = 0x7f0a09e8;
    public static final int snapMargins = 0x7f0a09e9;
    public static final int space_around = 0x7f0a09ea;
    public static final int space_between = 0x7f0a09eb;
    public static final int space_evenly = 0x7f0a09ec;
    public static final int spacer = 0x7f0a09ed;
    public static final int special_effects_controller_view_tag = 0x7f0a09ee;
    public static final int spherical_gl_surface_view = 0x7f0a09ef;
    public static final int spline = 0x7f0a09f0;
    public static final int split_action_bar = 0x7f0a09f1;
    public static final int spread = 0x7f0a09f2;
    public static final int spread_inside = 0x7f0a09f3;
    public static final int square = 0x7f0a09f4;
    public static final int src_atop = 0x7f0a09f5;
    public static final int src_in = 0x7f0a09f6;
    public static final int src_over = 0x7f0a09f7;
    public static final int standard = 0x7f0a09f8;
    public static final int start = 0x7f0a09f9;
    public static final int startHorizontal = 0x7f0a09fa;
    public static final int startToEnd = 0x7f0a09fb;
    public static final int startVertical = 0x7f0a09fc;
    public static final int start_text = 0x7f0a09fd;
    public static final int start_text_container = 0x7f0a09fe;
    public static final int state_aspect_ratio = 0x7f0a09ff;
    public static final int state_rotate = 0x7f0a0a00;
    public static final int state_scale = 0x7f0a0a01;
    public static final int staticLayout = 0x7f0a0a02;
    public static final int staticPostLayout = 0x7f0a0a03;
    public static final int status_bar_latest_event_content = 0x7f0a0a04;
    public static final int status_text = 0x7f0a0a05;
    public static final int status_textview = 0x7f0a0a06;
    public static final int stop = 0x7f0a0a07;
    public static final int stretch = 0x7f0a0a08;
    public static final int sub_text = 0x7f0a0a09;
    public static final int submenuarrow = 0x7f0a0a0a;
    public static final int submit_area = 0x7f0a0a0b;
    public static final int subtitle = 0x7f0a0a0c;
    public static final int subtitle_view = 0x7f0a0a0d;
    public static final int surfaceView = 0x7f0a0a0e;
    public static final int surface_view = 0x7f0a0a0f;
    /**
     * tabMode 0x0a18 and tab_host 0x0a19 are the highest values in the tab group, even though
     * tabMode is listed first. The tab_* fields with underscores run from 0x0a10 to 0x0a17.
     */
    public static final int tabMode = 0x7f0a0a18;
    public static final int tab_badge_tv = 0x7f0a0a10;
    public static final int tab_badge_v = 0x7f0a0a11;
    public static final int tab_host = 0x7f0a0a19;
    public static final int tab_iv = 0x7f0a0a12;
    public static final int tab_live_iv = 0x7f0a0a13;
    public static final int tab_live_rl = 0x7f0a0a14;
    public static final int tab_live_vs = 0x7f0a0a15;
    public static final int tab_rl = 0x7f0a0a16;
    public static final int tab_tv = 0x7f0a0a17;
    /**
     * If these tag_* values are used as keys for View.setTag(int, Object), the 0x7f top byte
     * satisfies the platform rule that such keys be application resource IDs. A plain small
     * integer key would be rejected with an IllegalArgumentException.
     */
    public static final int tag_accessibility_actions = 0x7f0a0a1a;
    public static final int tag_accessibility_clickable_spans = 0x7f0a0a1b;
    public static final int tag_accessibility_heading = 0x7f0a0a1c;
    public static final int tag_accessibility_pane_title = 0x7f0a0a1d;
    public static final int tag_on_apply_window_listener = 0x7f0a0a1e;
    public static final int tag_on_receive_content_listener = 0x7f0a0a1f;
    public static final int tag_on_receive_content_mime_types = 0x7f0a0a20;
    public static final int tag_screen_reader_focusable = 0x7f0a0a21;
    public static final int tag_state_description = 0x7f0a0a22;
    public static final int tag_transition_group = 0x7f0a0a23;
    public static final int tag_unhandled_key_event_manager = 0x7f0a0a24;
    public static final int tag_unhandled_key_listeners = 0x7f0a0a25;
    public static final int tag_window_insets_animation_callback = 0x7f0a0a26;
    /**
     * These four test_* IDs occupy entries like any other. Removing them from the resources would
     * shift nothing already compiled, but any caller still holding the old constant would look up
     * a view that no longer exists.
     */
    public static final int test_checkbox_android_button_tint = 0x7f0a0a27;
    public static final int test_checkbox_app_button_tint = 0x7f0a0a28;
    public static final int test_radiobutton_android_button_tint = 0x7f0a0a29;
    public static final int test_radiobutton_app_button_tint = 0x7f0a0a2a;
    public static final int text = 0x7f0a0a2b;
    public static final int text1 = 0x7f0a0a2c;
    public static final int text2 = 0x7f0a0a2d;
    public static final int textEnd = 0x7f0a0a2e;
    public static final int textSpacerNoButtons = 0x7f0a0a2f;
    public static final int textSpacerNoTitle = 0x7f0a0a30;
    public static final int textStart = 0x7f0a0a31;
    public static final int textTitle = 0x7f0a0a32;
    public static final int textTop = 0x7f0a0a33;
    public static final int text_input_end_icon = 0x7f0a0a34;
    public static final int text_input_error_icon = 0x7f0a0a35;
    public static final int text_input_start_icon = 0x7f0a0a36;
    public static final int text_list_view = 0x7f0a0a37;
    public static final int text_view_crop = 0x7f0a0a38;
    public static final int text_view_rotate = 0x7f0a0a39;
    public static final int text_view_scale = 0x7f0a0a3a;
    public static final int textinput_counter = 0x7f0a0a3b;
    public static final int textinput_error = 0x7f0a0a3c;
    public static final int textinput_helper_text = 0x7f0a0a3d;
    public static final int textinput_placeholder = 0x7f0a0a3e;
    public static final int textinput_prefix_text = 0x7f0a0a3f;
    public static final int textinput_suffix_text = 0x7f0a0a40;
    public static final int textureView = 0x7f0a0a41;
    public static final int texture_view = 0x7f0a0a42;
    public static final int thing_proto = 0x7f0a0a43;
    public static final int time = 0x7f0a0a44;
    public static final int time_current = 0x7f0a0a45;
    public static final int time_end = 0x7f0a0a46;
    public static final int time_interpunct = 0x7f0a0a47;
    public static final int title = 0x7f0a0a48;
    public static final int titleDividerNoCustom = 0x7f0a0a49;
    public static final int title_bar = 0x7f0a0a4a;
    public static final int title_bar_left = 0x7f0a0a4b;
    public static final int title_bar_right = 0x7f0a0a4c;
    public static final int title_template = 0x7f0a0a4d;
    public static final int title_text = 0x7f0a0a4e;
    public static final int title_tv = 0x7f0a0a4f;
    public static final int title_view = 0x7f0a0a50;
    public static final int together = 0x7f0a0a51;
    public static final int toggle = 0x7f0a0a52;
    public static final int toolbar = 0x7f0a0a53;
    public static final int toolbar_title = 0x7f0a0a54;
    public static final int tooltip = 0x7f0a0a55;
    public static final int tooltip_container = 0x7f0a0a56;
    public static final int top = 0x7f0a0a57;
    public static final int topPanel = 0x7f0a0a58;
    public static final int touch_outside = 0x7f0a0a59;
    public static final int transitionAlpha = 0x7f0a0a5a;
    public static final int transitionName = 0x7f0a0a5b;
    public static final int transitionPosition = 0x7f0a0a5c;
    public static final int transitionToEnd = 0x7f0a0a5d;
    public static final int transitionToStart = 0x7f0a0a5e;
    /**
     * Last entry in this class, 0x0a5f, which is 2655. Entries shown here therefore span 2240 to
     * 2655. A name added in the resources can renumber every entry that sorts after it, which is
     * another reason callers must be compiled against the same resource set they run with.
     */
    public static final int transitionTransform = 0x7f0a0a5f;
}
