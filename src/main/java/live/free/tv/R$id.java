package live.free.tv;

/**
 * Holds the integer ids that Android resources use for views and other named items. Each value
 * follows the platform's packed resource id layout 0xPPTTEEEE: a package byte, a type byte, then a
 * 16-bit entry index. Every field is a compile-time constant, so Java copies its value into each
 * class that reads it. Code built against one set of values has to be rebuilt when these change.
 * Fields are declared in name order, not value order, and neighbouring names can have ids far
 * apart. Never derive one id from another by arithmetic; use the named field.
 */
public final class R$id {

    /**
     * Worked example: 0x7f0a02f8 splits into package 0x7f, type 0x0a and entry 0x02f8, which is
     * 760. Every field here shares the 0x7f0a prefix, so only the low 16 bits differ between them.
     */
    public static final int dialog_coupon_main_title_tv = 0x7f0a02f8;
    public static final int dialog_coupon_save_button_iv = 0x7f0a02f9;
    public static final int dialog_coupon_save_rl = 0x7f0a02fa;
    public static final int dialog_coupon_save_tv = 0x7f0a02fb;
    public static final int dialog_coupon_share_rl = 0x7f0a02fc;
    public static final int dialog_coupon_share_tv = 0x7f0a02fd;
    public static final int dialog_coupon_source_tv = 0x7f0a02fe;
    public static final int dialog_coupon_sv = 0x7f0a02ff;
    public static final int dialog_coupon_title_tv = 0x7f0a0300;

    /**
     * This run jumps to 0x39f–0x3a4, and the next field drops back to 0x301. The nickname ids sit
     * between the coupon and referral ids by name but not by number.
     */
    public static final int dialog_edit_nickname_action_tv = 0x7f0a039f;
    public static final int dialog_edit_nickname_content_tv = 0x7f0a03a0;
    public static final int dialog_edit_nickname_first_name_et = 0x7f0a03a1;
    public static final int dialog_edit_nickname_last_name_et = 0x7f0a03a2;
    public static final int dialog_edit_nickname_sv = 0x7f0a03a3;
    public static final int dialog_edit_nickname_title_tv = 0x7f0a03a4;

    public static final int dialog_email_incorrect_action_tv = 0x7f0a0301;

    public static final int dialog_enter_referral_code_action_tv = 0x7f0a0302;
    public static final int dialog_enter_referral_code_description_tv = 0x7f0a0303;
    public static final int dialog_enter_referral_code_et = 0x7f0a0304;
    public static final int dialog_enter_referral_code_invite_action_tv = 0x7f0a0305;
    public static final int dialog_enter_referral_code_invite_code_rl = 0x7f0a0306;
    public static final int dialog_enter_referral_code_invite_code_tv = 0x7f0a0307;
    public static final int dialog_enter_referral_code_invite_ll = 0x7f0a0308;
    public static final int dialog_enter_referral_code_invite_title_rl = 0x7f0a0309;
    public static final int dialog_enter_referral_code_title_tv = 0x7f0a030a;

    /**
     * 0x3a5 continues the nickname run (0x3a4 + 1), not the surrounding 0x30x ids.
     */
    public static final int dialog_error_message = 0x7f0a03a5;

    public static final int dialog_et = 0x7f0a030b;
    public static final int dialog_et_cl = 0x7f0a030c;

    public static final int dialog_feedback_answer_tv = 0x7f0a030d;
    public static final int dialog_feedback_comment_et = 0x7f0a030e;
    public static final int dialog_feedback_email_et = 0x7f0a030f;
    public static final int dialog_feedback_spinner = 0x7f0a0310;
    public static final int dialog_feedback_spinner_down_iv = 0x7f0a0311;
    public static final int dialog_feedback_spinner_rl = 0x7f0a0312;

    public static final int dialog_fennetia_daily_login_content_tv = 0x7f0a0313;
    /**
     * day1 to day7 are consecutive here, 0x314 to 0x31a. So are ring1–ring7 (0x32b–0x331) and
     * ticket1–ticket7 (0x332–0x338). The gl ids below show that a numeric suffix does not by
     * itself fix the order.
     */
    public static final int dialog_fennetia_daily_login_day1_tv = 0x7f0a0314;
    public static final int dialog_fennetia_daily_login_day2_tv = 0x7f0a0315;
    public static final int dialog_fennetia_daily_login_day3_tv = 0x7f0a0316;
    public static final int dialog_fennetia_daily_login_day4_tv = 0x7f0a0317;
    public static final int dialog_fennetia_daily_login_day5_tv = 0x7f0a0318;
    public static final int dialog_fennetia_daily_login_day6_tv = 0x7f0a0319;
    public static final int dialog_fennetia_daily_login_day7_tv = 0x7f0a031a;
    /**
     * The suffixes are ordered as text, so gl10 to gl14 take 0x31c–0x320 and gl2 comes after them
     * at 0x321. The id of glN cannot be computed as gl1 + N − 1: for gl2 that gives 0x31c, which
     * is gl10.
     */
    public static final int dialog_fennetia_daily_login_gl1 = 0x7f0a031b;
    public static final int dialog_fennetia_daily_login_gl10 = 0x7f0a031c;
    public static final int dialog_fennetia_daily_login_gl11 = 0x7f0a031d;
    public static final int dialog_fennetia_daily_login_gl12 = 0x7f0a031e;
    public static final int dialog_fennetia_daily_login_gl13 = 0x7f0a031f;
    public static final int dialog_fennetia_daily_login_gl14 = 0x7f0a0320;
    public static final int dialog_fennetia_daily_login_gl2 = 0x7f0a0321;
    public static final int dialog_fennetia_daily_login_gl3 = 0x7f0a0322;
    public static final int dialog_fennetia_daily_login_gl4 = 0x7f0a0323;
    public static final int dialog_fennetia_daily_login_gl5 = 0x7f0a0324;
    public static final int dialog_fennetia_daily_login_gl6 = 0x7f0a0325;
    public static final int dialog_fennetia_daily_login_gl7 = 0x7f0a0326;
    public static final int dialog_fennetia_daily_login_gl8 = 0x7f0a0327;
    public static final int dialog_fennetia_daily_login_gl9 = 0x7f0a0328;
    public static final int dialog_fennetia_daily_login_negative_tv = 0x7f0a0329;
    public static final int dialog_fennetia_daily_login_positive_tv = 0x7f0a032a;
    public static final int dialog_fennetia_daily_login_ring1_iv = 0x7f0a032b;
    public static final int dialog_fennetia_daily_login_ring2_iv = 0x7f0a032c;
    public static final int dialog_fennetia_daily_login_ring3_iv = 0x7f0a032d;
    public static final int dialog_fennetia_daily_login_ring4_iv = 0x7f0a032e;
    public static final int dialog_fennetia_daily_login_ring5_iv = 0x7f0a032f;
    public static final int dialog_fennetia_daily_login_ring6_iv = 0x7f0a0330;
    public static final int dialog_fennetia_daily_login_ring7_iv = 0x7f0a0331;
    public static final int dialog_fennetia_daily_login_ticket1_tv = 0x7f0a0332;
    public static final int dialog_fennetia_daily_login_ticket2_tv = 0x7f0a0333;
    public static final int dialog_fennetia_daily_login_ticket3_tv = 0x7f0a0334;
    public static final int dialog_fennetia_daily_login_ticket4_tv = 0x7f0a0335;
    public static final int dialog_fennetia_daily_login_ticket5_tv = 0x7f0a0336;
    public static final int dialog_fennetia_daily_login_ticket6_tv = 0x7f0a0337;
    public static final int dialog_fennetia_daily_login_ticket7_tv = 0x7f0a0338;
    public static final int dialog_fennetia_daily_login_title_tv = 0x7f0a0339;

    public static final int dialog_fennetia_enter_close_iv = 0x7f0a033a;
    public static final int dialog_fennetia_enter_iv = 0x7f0a033b;

    public static final int dialog_fennetia_invite_friend_content_tv = 0x7f0a033c;
    public static final int dialog_fennetia_invite_friend_iv = 0x7f0a033d;
    public static final int dialog_fennetia_invite_friend_negative_tv = 0x7f0a033e;
    public static final int dialog_fennetia_invite_friend_note_tv = 0x7f0a033f;
    public static final int dialog_fennetia_invite_friend_positive_tv = 0x7f0a0340;
    public static final int dialog_fennetia_invite_friend_title_tv = 0x7f0a0341;

    public static final int dialog_fennetia_onboarding_enter_tv = 0x7f0a0342;
    public static final int dialog_fennetia_onboarding_free_entry_enter_tv = 0x7f0a0343;
    public static final int dialog_fennetia_onboarding_free_entry_main_iv = 0x7f0a0344;
    public static final int dialog_fennetia_onboarding_free_entry_message_tv = 0x7f0a0345;
    public static final int dialog_fennetia_onboarding_free_entry_skip_tv = 0x7f0a0346;
    public static final int dialog_fennetia_onboarding_free_entry_title_tv = 0x7f0a0347;
    public static final int dialog_fennetia_onboarding_main_iv = 0x7f0a0348;
    public static final int dialog_fennetia_onboarding_message_tv = 0x7f0a0349;
    public static final int dialog_fennetia_onboarding_skip_tv = 0x7f0a034a;
    public static final int dialog_fennetia_onboarding_title_tv = 0x7f0a034b;

    public static final int dialog_fennetia_reward_coffee_content_tv = 0x7f0a034c;
    public static final int dialog_fennetia_reward_coffee_email_et = 0x7f0a034d;
    public static final int dialog_fennetia_reward_coffee_email_tv = 0x7f0a034e;
    public static final int dialog_fennetia_reward_coffee_iv = 0x7f0a034f;
    public static final int dialog_fennetia_reward_coffee_positive_tv = 0x7f0a0350;
    public static final int dialog_fennetia_reward_coffee_recipient_name_et = 0x7f0a0351;
    public static final int dialog_fennetia_reward_coffee_recipient_name_tv = 0x7f0a0352;
    public static final int dialog_fennetia_reward_coffee_title_background_iv = 0x7f0a0353;
    public static final int dialog_fennetia_reward_coffee_title_tv = 0x7f0a0354;

    public static final int dialog_header_iv = 0x7f0a0355;

    /**
     * 0x3a6 and the dialog_leave_comment ids (0x3a7–0x3b2) belong to the later run that starts
     * with the nickname ids. dialog_iv on the next line is back at 0x356.
     */
    public static final int dialog_in_app_survey_cv = 0x7f0a03a6;
    public static final int dialog_iv = 0x7f0a0356;
    public static final int dialog_leave_comment_action_tv = 0x7f0a03a7;
    public static final int dialog_leave_comment_comment_error_tv = 0x7f0a03a8;
    public static final int dialog_leave_comment_comment_et = 0x7f0a03a9;
    public static final int dialog_leave_comment_comment_limit_tv = 0x7f0a03aa;
    public static final int dialog_leave_comment_content_tv = 0x7f0a03ab;
    public static final int dialog_leave_comment_first_name_et = 0x7f0a03ac;
    public static final int dialog_leave_comment_last_name_et = 0x7f0a03ad;
    public static final int dialog_leave_comment_not_now_tv = 0x7f0a03ae;
    public static final int dialog_leave_comment_policy_tv = 0x7f0a03af;
    public static final int dialog_leave_comment_sv = 0x7f0a03b0;
    public static final int dialog_leave_comment_title_tv = 0x7f0a03b1;
    public static final int dialog_leave_comment_user_name_error_tv = 0x7f0a03b2;

    public static final int dialog_ll = 0x7f0a0357;
    public static final int dialog_lv = 0x7f0a0358;
    public static final int dialog_negative_cl = 0x7f0a0359;
    public static final int dialog_negative_iv = 0x7f0a035a;
    public static final int dialog_negative_tv = 0x7f0a035b;
    public static final int dialog_picture_storage_close_iv = 0x7f0a035c;
    public static final int dialog_point_insufficient_action_tv = 0x7f0a035d;
    public static final int dialog_point_insufficient_content_tv = 0x7f0a035e;
    public static final int dialog_point_insufficient_title_tv = 0x7f0a035f;
    public static final int dialog_positive_tv = 0x7f0a0360;
    public static final int dialog_progress_bar_arrow_iv = 0x7f0a0361;
    public static final int dialog_progress_bar_arrow_tv = 0x7f0a0362;
    public static final int dialog_progress_bar_iv = 0x7f0a0363;
    public static final int dialog_progress_bar_tv = 0x7f0a0364;
    public static final int dialog_rating_action_buttons_cl = 0x7f0a0365;
    public static final int dialog_rating_buttons_cl = 0x7f0a0366;
    public static final int dialog_rating_content_tv = 0x7f0a0367;
    public static final int dialog_rating_negative_response_tv = 0x7f0a0368;
    public static final int dialog_rating_positive_response_tv = 0x7f0a0369;
    public static final int dialog_rating_response_gl = 0x7f0a036a;
    public static final int dialog_rating_response_tv = 0x7f0a036b;
    public static final int dialog_rating_stars_ll = 0x7f0a036c;
    public static final int dialog_rating_title_tv = 0x7f0a036d;

    public static final int dialog_recipient_name_empty_action_tv = 0x7f0a036e;
    public static final int dialog_redeem_success_action_tv = 0x7f0a036f;
    public static final int dialog_redeem_success_content_tv = 0x7f0a0370;
    public static final int dialog_redeem_success_title_tv = 0x7f0a0371;

    public static final int dialog_report_menu_comment_container_ll = 0x7f0a0372;
    public static final int dialog_report_menu_report_comment_tv = 0x7f0a0373;
    public static final int dialog_report_menu_user_container_ll = 0x7f0a0374;
    public static final int dialog_report_menu_user_tv = 0x7f0a0375;
    public static final int dialog_response_action_tv = 0x7f0a0376;
    public static final int dialog_response_message_tv = 0x7f0a0377;

    public static final int dialog_reward_campaign_enter_action_tv = 0x7f0a0378;
    public static final int dialog_reward_campaign_enter_close_iv = 0x7f0a0379;
    public static final int dialog_reward_campaign_enter_content_tv = 0x7f0a037a;
    public static final int dialog_reward_campaign_enter_iaa_iv = 0x7f0a037b;
    public static final int dialog_reward_campaign_enter_title_tv = 0x7f0a037c;
    public static final int dialog_reward_campaign_onboarding_action_tv = 0x7f0a037d;
    public static final int dialog_reward_campaign_onboarding_content_tv = 0x7f0a037e;
    public static final int dialog_reward_campaign_onboarding_iv = 0x7f0a037f;
    public static final int dialog_reward_campaign_onboarding_next_tv = 0x7f0a0380;
    public static final int dialog_reward_campaign_onboarding_progress_1_separator = 0x7f0a0381;
    public static final int dialog_reward_campaign_onboarding_progress_1_tv = 0x7f0a0382;
    public static final int dialog_reward_campaign_onboarding_progress_2_separator = 0x7f0a0383;
    public static final int dialog_reward_campaign_onboarding_progress_2_tv = 0x7f0a0384;
    public static final int dialog_reward_campaign_onboarding_progress_3_tv = 0x7f0a0385;
    public static final int dialog_reward_campaign_onboarding_progress_cl = 0x7f0a0386;
    public static final int dialog_reward_campaign_onboarding_title_tv = 0x7f0a0387;

    public static final int dialog_scheme_button_tv = 0x7f0a0388;
    public static final int dialog_scheme_close_iv = 0x7f0a0389;
    public static final int dialog_scheme_content_tv = 0x7f0a038a;
    public static final int dialog_scheme_iaa_iv = 0x7f0a038b;
    public static final int dialog_scheme_ll = 0x7f0a038c;
    public static final int dialog_sleep_timer_minute_tv = 0x7f0a038d;

    public static final int dialog_something_wrong_action_tv = 0x7f0a038e;
    public static final int dialog_something_wrong_content_tv = 0x7f0a038f;

    public static final int dialog_sv = 0x7f0a0390;
    public static final int dialog_title_rl = 0x7f0a0391;
    public static final int dialog_title_tv = 0x7f0a0392;

    public static final int dialog_unusual_traffic_action_tv = 0x7f0a0393;
    public static final int dialog_unusual_traffic_content_tv = 0x7f0a0394;

    /**
     * The users ids (0x3b3–0x3b6) continue the later run, and dialog_webview_pb_margin (0x3b7) and
     * dimensions (0x3b8) end it.
     */
    public static final int dialog_users_error_tv = 0x7f0a03b3;
    public static final int dialog_users_loading_pb = 0x7f0a03b4;
    public static final int dialog_users_rv = 0x7f0a03b5;
    public static final int dialog_users_title_tv = 0x7f0a03b6;

    public static final int dialog_webview_action_tv = 0x7f0a0395;
    public static final int dialog_webview_checkbox_cb = 0x7f0a0396;
    public static final int dialog_webview_close_iv = 0x7f0a0397;
    public static final int dialog_webview_footer_rl = 0x7f0a0398;
    public static final int dialog_webview_header_rl = 0x7f0a0399;
    public static final int dialog_webview_loading_pb = 0x7f0a039a;

    /**
     * By name this sits between loading_pb (0x39a) and title_tv (0x39b), but its value is 0x3b7.
     * The other webview ids fill 0x395–0x39c without it, so the webview group is not one
     * contiguous block.
     */
    public static final int dialog_webview_pb_margin = 0x7f0a03b7;

    public static final int dialog_webview_title_tv = 0x7f0a039b;
    public static final int dialog_webview_wv = 0x7f0a039c;

    /**
     * 0x3b8 follows 0x3b7 above, not dialog_webview_wv (0x39c) just before it.
     */
    public static final int dimensions = 0x7f0a03b8;
    public static final int direct = 0x7f0a03b9;
    public static final int disableHome = 0x7f0a03ba;
    public static final int disablePostScroll = 0x7f0a03bb;
    public static final int disableScroll = 0x7f0a03bc;
    public static final int disjoint = 0x7f0a03bd;
    public static final int display_always = 0x7f0a03be;
    public static final int divider = 0x7f0a03bf;
    public static final int dragDown = 0x7f0a03c0;
    public static final int dragEnd = 0x7f0a03c1;
    public static final int dragLeft = 0x7f0a03c2;
    public static final int dragRight = 0x7f0a03c3;
    public static final int dragStart = 0x7f0a03c4;
    public static final int dragUp = 0x7f0a03c5;
    public static final int dropdown_editable = 0x7f0a03c6;
    public static final int dropdown_menu = 0x7f0a03c7;
    public static final int dropdown_noneditable = 0x7f0a03c8;

    public static final int easeIn = 0x7f0a03c9;
    public static final int easeInOut = 0x7f0a03ca;
    public static final int easeOut = 0x7f0a03cb;
    public static final int edit_query = 0x7f0a03cc;

    public static final int edittext_dropdown_editable = 0x7f0a03cd;
    public static final int edittext_dropdown_noneditable = 0x7f0a03ce;
    public static final int elastic = 0x7f0a03cf;
    public static final int email = 0x7f0a03d0;
    public static final int email_report_tv = 0x7f0a03d1;
    public static final int embedded_email_edit_iv = 0x7f0a03d2;
    public static final int embedded_email_error_msg_tv = 0x7f0a03d3;
    public static final int embedded_email_et = 0x7f0a03d4;
    public static final int embedded_email_header_icon_iv = 0x7f0a03d5;
    public static final int embedded_email_message_tv = 0x7f0a03d6;
    public static final int embedded_email_send_btn = 0x7f0a03d7;
    public static final int embedded_email_title_tv = 0x7f0a03d8;
    public static final int embedded_transport_controls = 0x7f0a03d9;
    public static final int ems_content_item_iv = 0x7f0a03da;
    public static final int ems_content_item_tv = 0x7f0a03db;
    public static final int end = 0x7f0a03dc;
    public static final int endToStart = 0x7f0a03dd;
    public static final int end_padder = 0x7f0a03de;
    public static final int end_text = 0x7f0a03df;
    public static final int end_text_container = 0x7f0a03e0;
    /**
     * enterAlways and enterAlwaysCollapsed (0x3ec, 0x3ed) come after the enter_zip_code ids
     * (0x3e1–0x3eb) in value, although they are declared before them.
     */
    public static final int enterAlways = 0x7f0a03ec;
    public static final int enterAlwaysCollapsed = 0x7f0a03ed;

    public static final int enter_zip_code_bottom_bar = 0x7f0a03e1;
    public static final int enter_zip_code_button_sub_title_tv = 0x7f0a03e2;
    public static final int enter_zip_code_button_title_tv = 0x7f0a03e3;
    public static final int enter_zip_code_done_tv = 0x7f0a03e4;
    public static final int enter_zip_code_enter_et = 0x7f0a03e5;
    public static final int enter_zip_code_ll = 0x7f0a03e6;
    public static final int enter_zip_code_news_iv = 0x7f0a03e7;
    public static final int enter_zip_code_plus_tv = 0x7f0a03e8;
    public static final int enter_zip_code_skip_tv = 0x7f0a03e9;
    public static final int enter_zip_code_title_tv = 0x7f0a03ea;
    public static final int enter_zip_code_weather_iv = 0x7f0a03eb;
    public static final int episode_button_iv = 0x7f0a03ee;
    public static final int episode_button_rl = 0x7f0a03ef;

    public static final int episode_button_tv = 0x7f0a03f0;
    public static final int exitUntilCollapsed = 0x7f0a03f1;
    public static final int exo_check = 0x7f0a03f2;
    public static final int exo_icon = 0x7f0a03f3;
    public static final int exo_main_text = 0x7f0a03f4;
    public static final int exo_settings_listview = 0x7f0a03f5;
    public static final int exo_sub_text = 0x7f0a03f6;
    public static final int exo_text = 0x7f0a03f7;
    public static final int exo_track_selection_view = 0x7f0a03f8;
    public static final int expand_activities_button = 0x7f0a03f9;
    public static final int expanded_controller_layout = 0x7f0a03fa;
    public static final int expanded_menu = 0x7f0a03fb;
    public static final int extra_controls = 0x7f0a03fc;
    public static final int fade = 0x7f0a03fd;
    public static final int fade_in = 0x7f0a03fe;
    public static final int fade_in_out = 0x7f0a03ff;
    public static final int fade_out = 0x7f0a0400;
    public static final int ffwd = 0x7f0a0401;
    public static final int fill = 0x7f0a0402;
    public static final int fill_horizontal = 0x7f0a0403;
    public static final int fill_vertical = 0x7f0a0404;
    public static final int filled = 0x7f0a0405;
    public static final int fit = 0x7f0a0406;
    public static final int fitCenter = 0x7f0a0407;
    public static final int fitEnd = 0x7f0a0408;
    public static final int fitStart = 0x7f0a0409;
    public static final int fitToContents = 0x7f0a040a;
    public static final int fitXY = 0x7f0a040b;
    public static final int fixed = 0x7f0a040c;
    public static final int fixed_height = 0x7f0a040d;
    public static final int fixed_width = 0x7f0a040e;
    public static final int flex_end = 0x7f0a040f;
    public static final int flex_start = 0x7f0a0410;
    public static final int flingRemove = 0x7f0a0411;
    public static final int flip = 0x7f0a0412;
    public static final int floating = 0x7f0a0413;
    public static final int focus_thief = 0x7f0a0414;
    public static final int forever = 0x7f0a0415;

    public static final int fennetia_banner_action_iv = 0x7f0a0416;
    public static final int fennetia_banner_background_iv = 0x7f0a0417;
    public static final int fennetia_banner_main_iv = 0x7f0a0418;
    public static final int fennetia_banner_title_tv = 0x7f0a0419;

    public static final int fennetia_card_action_tv = 0x7f0a041a;
    public static final int fennetia_card_header_cl = 0x7f0a041b;
    public static final int fennetia_card_header_tv = 0x7f0a041c;
    public static final int fennetia_card_icon_iv = 0x7f0a041d;
    public static final int fennetia_card_main_background_iv = 0x7f0a041e;
    public static final int fennetia_card_main_iv = 0x7f0a041f;
    public static final int fennetia_card_message_spacing_tv = 0x7f0a0420;
    public static final int fennetia_card_message_tv = 0x7f0a0421;
    public static final int fennetia_card_text_cl = 0x7f0a0422;
    public static final int fennetia_card_title_spacing_tv = 0x7f0a0423;
    public static final int fennetia_card_title_tv = 0x7f0a0424;

    public static final int fennetia_carousel_action_tv = 0x7f0a0425;
    public static final int fennetia_carousel_main_image_iv = 0x7f0a0426;
    public static final int fennetia_carousel_message_tv = 0x7f0a0427;
    public static final int fennetia_carousel_title_tv = 0x7f0a0428;

    /**
     * These ids are distinct from the dialog_fennetia_daily_login ones above. For example,
     * day1_tv is 0x42b here and 0x314 there. findViewById with one of them on a view tree that
     * only has the other finds nothing. Here dayN_cl and dayN_tv alternate, with the two row
     * containers wedged in: day1_to_day4_ll at 0x42a and day5_to_day7_ll at 0x433. The step from
     * one day's cl to the next is therefore 3 (day1→day2, day5→day6) or 2 (day2→day3, day4→day5),
     * not a constant.
     */
    public static final int fennetia_daily_login_day1_cl = 0x7f0a0429;
    public static final int fennetia_daily_login_day1_to_day4_ll = 0x7f0a042a;
    public static final int fennetia_daily_login_day1_tv = 0x7f0a042b;
    public static final int fennetia_daily_login_day2_cl = 0x7f0a042c;
    public static final int fennetia_daily_login_day2_tv = 0x7f0a042d;
    public static final int fennetia_daily_login_day3_cl = 0x7f0a042e;
    public static final int fennetia_daily_login_day3_tv = 0x7f0a042f;
    public static final int fennetia_daily_login_day4_cl = 0x7f0a0430;
    public static final int fennetia_daily_login_day4_tv = 0x7f0a0431;
    public static final int fennetia_daily_login_day5_cl = 0x7f0a0432;
    public static final int fennetia_daily_login_day5_to_day7_ll = 0x7f0a0433;
    public static final int fennetia_daily_login_day5_tv = 0x7f0a0434;
    public static final int fennetia_daily_login_day6_cl = 0x7f0a0435;
    public static final int fennetia_daily_login_day6_tv = 0x7f0a0436;
    public static final int fennetia_daily_login_day7_cl = 0x7f0a0437;
    public static final int fennetia_daily_login_day7_tv = 0x7f0a0438;
    public static final int fennetia_daily_login_divider_iv = 0x7f0a0439;
    /**
     * ticketN_iv and ticketN_tv alternate, so here ticketN_tv = 0x43b + 2·(N − 1). For ticket7_tv
     * that gives 0x43b + 12 = 0x447, which matches the field. The dialog ticket ids above step by
     * 1 instead.
     */
    public static final int fennetia_daily_login_ticket1_iv = 0x7f0a043a;
    public static final int fennetia_daily_login_ticket1_tv = 0x7f0a043b;
    public static final int fennetia_daily_login_ticket2_iv = 0x7f0a043c;
    public static final int fennetia_daily_login_ticket2_tv = 0x7f0a043d;
    public static final int fennetia_daily_login_ticket3_iv = 0x7f0a043e;
    public static final int fennetia_daily_login_ticket3_tv = 0x7f0a043f;
    public static final int fennetia_daily_login_ticket4_iv = 0x7f0a0440;
    public static final int fennetia_daily_login_ticket4_tv = 0x7f0a0441;
    public static final int fennetia_daily_login_ticket5_iv = 0x7f0a0442;
    public static final int fennetia_daily_login_ticket5_tv = 0x7f0a0443;
    public static final int fennetia_daily_login_ticket6_iv = 0x7f0a0444;
    public static final int fennetia_daily_login_ticket6_tv = 0x7f0a0445;
    public static final int fennetia_daily_login_ticket7_iv = 0x7f0a0446;
    public static final int fennetia_daily_login_ticket7_tv = 0x7f0a0447;

    public static final int fennetia_free_entry_cl = 0x7f0a0448;
    public static final int fennetia_free_entry_close_iv = 0x7f0a0449;
    public static final int fennetia_free_entry_gift_iv = 0x7f0a044a;
    public static final int fennetia_free_entry_icon_iv = 0x7f0a044b;
    public static final int fennetia_free_entry_message_tv = 0x7f0a044c;
    public static final int fennetia_free_entry_title_tv = 0x7f0a044d;

    /**
     * The first and second friend images (0x44e, 0x451) are separated by the ticket text and
     * divider ids, so they are not adjacent either.
     */
    public static final int fennetia_invite_first_friend_iv = 0x7f0a044e;
    public static final int fennetia_invite_first_friend_ticket_tv = 0x7f0a044f;
    public static final int fennetia_invite_friend_divider_iv = 0x7f0a0450;
    public static final int fennetia_invite_second_friend_iv = 0x7f0a0451;

}
