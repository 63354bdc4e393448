/*
 * Maps view-id names to int constants. Code passes them to lookups such as findViewById, or
 * compares them with View.getId(), to pick out one widget in an inflated layout tree. Each field
 * is static, final and set from a constant expression, so Java copies the value into every class
 * that reads it. Those classes keep the old number until they are rebuilt, and the same property
 * lets the fields serve as switch case labels. Every value lies between 0x7f0a02f8 and 0x7f0a0bc7,
 * so each is positive and none equals View.NO_ID (-1). Numeric order often departs from
 * declaration order, so no id can be worked out from a neighbour's.
 */
package live.free.tv;

public final class R$id {

    /**
     * In Android's package/type/entry id layout, the top byte 0x7f and the next byte 0x0a are
     * shared by every constant in this class, and only the low 16 bits tell entries apart. The
     * coupon ids step by one in declared order, from 0x02f8 for main_title_tv to 0x0300 for
     * title_tv.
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
     * These nickname ids are declared right after the coupon block but hold 0x39f to 0x3a4. The id
     * one above dialog_coupon_title_tv (0x300) is dialog_email_incorrect_action_tv (0x301), not
     * anything here, so position in the source tells nothing about value.
     */
    public static final int dialog_edit_nickname_action_tv = 0x7f0a039f;
    public static final int dialog_edit_nickname_content_tv = 0x7f0a03a0;
    public static final int dialog_edit_nickname_first_name_et = 0x7f0a03a1;
    public static final int dialog_edit_nickname_last_name_et = 0x7f0a03a2;
    public static final int dialog_edit_nickname_sv = 0x7f0a03a3;
    public static final int dialog_edit_nickname_title_tv = 0x7f0a03a4;

    /**
     * 0x301 resumes the run that the coupon block left at 0x300; the nickname block between them
     * belongs to a separate numeric run.
     */
    public static final int dialog_email_incorrect_action_tv = 0x7f0a0301;

    /**
     * The nine referral-code ids take 0x302 to 0x30a in declared order. The invite entries
     * (action_tv 0x305 through title_rl 0x309) sit inside that span, between et and title_tv.
     */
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
     * 0x3a5 continues the run that ended at dialog_edit_nickname_title_tv (0x3a4), not the
     * referral-code block just above, which stops at 0x30a.
     */
    public static final int dialog_error_message = 0x7f0a03a5;

    /**
     * dialog_et (0x30b) picks up right after dialog_enter_referral_code_title_tv (0x30a). The
     * dialog_error_message entry declared between them belongs to the other run.
     */
    public static final int dialog_et = 0x7f0a030b;
    public static final int dialog_et_cl = 0x7f0a030c;

    /**
     * The feedback ids fill 0x30d to 0x312, and the spinner's down arrow and row container follow
     * the spinner itself at +1 and +2.
     */
    public static final int dialog_feedback_answer_tv = 0x7f0a030d;
    public static final int dialog_feedback_comment_et = 0x7f0a030e;
    public static final int dialog_feedback_email_et = 0x7f0a030f;
    public static final int dialog_feedback_spinner = 0x7f0a0310;
    public static final int dialog_feedback_spinner_down_iv = 0x7f0a0311;
    public static final int dialog_feedback_spinner_rl = 0x7f0a0312;

    /**
     * The seven dayN_tv ids here are consecutive, so dayN_tv equals 0x7f0a0314 + (N − 1): day7
     * gives 0x314 + 6 = 0x31a. The same formula does not carry over to any other day-numbered
     * group in this class.
     */
    public static final int dialog_fennetia_daily_login_content_tv = 0x7f0a0313;
    public static final int dialog_fennetia_daily_login_day1_tv = 0x7f0a0314;
    public static final int dialog_fennetia_daily_login_day2_tv = 0x7f0a0315;
    public static final int dialog_fennetia_daily_login_day3_tv = 0x7f0a0316;
    public static final int dialog_fennetia_daily_login_day4_tv = 0x7f0a0317;
    public static final int dialog_fennetia_daily_login_day5_tv = 0x7f0a0318;
    public static final int dialog_fennetia_daily_login_day6_tv = 0x7f0a0319;
    public static final int dialog_fennetia_daily_login_day7_tv = 0x7f0a031a;
    /**
     * The glN ids follow the string order of their names, not the number in them: gl1 0x31b,
     * gl10–gl14 0x31c–0x320, then gl2–gl9 0x321–0x328. So gl2 is gl1 + 6, and code that picks one
     * by N needs an explicit table of fields rather than gl1 + (N − 1).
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
    /**
     * negative_tv (0x329) and positive_tv (0x32a) come right after gl9 (0x328), so they close the
     * guideline span.
     */
    public static final int dialog_fennetia_daily_login_negative_tv = 0x7f0a0329;
    public static final int dialog_fennetia_daily_login_positive_tv = 0x7f0a032a;
    /**
     * Unlike the gl ids, the rings follow their digit: ringN_iv = 0x32b + (N − 1), so ring7_iv is
     * 0x32b + 6 = 0x331.
     */
    public static final int dialog_fennetia_daily_login_ring1_iv = 0x7f0a032b;
    public static final int dialog_fennetia_daily_login_ring2_iv = 0x7f0a032c;
    public static final int dialog_fennetia_daily_login_ring3_iv = 0x7f0a032d;
    public static final int dialog_fennetia_daily_login_ring4_iv = 0x7f0a032e;
    public static final int dialog_fennetia_daily_login_ring5_iv = 0x7f0a032f;
    public static final int dialog_fennetia_daily_login_ring6_iv = 0x7f0a0330;
    public static final int dialog_fennetia_daily_login_ring7_iv = 0x7f0a0331;
    /**
     * ticketN_tv = 0x332 + (N − 1); ticket7_tv is 0x338. The next value, 0x339, is the dialog's
     * title_tv.
     */
    public static final int dialog_fennetia_daily_login_ticket1_tv = 0x7f0a0332;
    public static final int dialog_fennetia_daily_login_ticket2_tv = 0x7f0a0333;
    public static final int dialog_fennetia_daily_login_ticket3_tv = 0x7f0a0334;
    public static final int dialog_fennetia_daily_login_ticket4_tv = 0x7f0a0335;
    public static final int dialog_fennetia_daily_login_ticket5_tv = 0x7f0a0336;
    public static final int dialog_fennetia_daily_login_ticket6_tv = 0x7f0a0337;
    public static final int dialog_fennetia_daily_login_ticket7_tv = 0x7f0a0338;
    /**
     * At 0x339, title_tv is the last of the dialog daily-login ids; it sorts after the ticket
     * entries, not before the day entries.
     */
    public static final int dialog_fennetia_daily_login_title_tv = 0x7f0a0339;

    /**
     * These two ids, 0x33a and 0x33b, follow the daily-login title directly.
     */
    public static final int dialog_fennetia_enter_close_iv = 0x7f0a033a;
    public static final int dialog_fennetia_enter_iv = 0x7f0a033b;

    /**
     * The invite-friend ids run 0x33c to 0x341; negative_tv (0x33e) and positive_tv (0x340) are
     * split by note_tv (0x33f).
     */
    public static final int dialog_fennetia_invite_friend_content_tv = 0x7f0a033c;
    public static final int dialog_fennetia_invite_friend_iv = 0x7f0a033d;
    public static final int dialog_fennetia_invite_friend_negative_tv = 0x7f0a033e;
    public static final int dialog_fennetia_invite_friend_note_tv = 0x7f0a033f;
    public static final int dialog_fennetia_invite_friend_positive_tv = 0x7f0a0340;
    public static final int dialog_fennetia_invite_friend_title_tv = 0x7f0a0341;

    /**
     * The free_entry ids (0x343–0x347) sit between onboarding_enter_tv (0x342) and
     * onboarding_main_iv (0x348). The plain onboarding ids are therefore not one contiguous span:
     * enter_tv and main_iv differ by 6.
     */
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

    /**
     * The reward-coffee ids take 0x34c to 0x354 in declared order; each et/tv pair for email and
     * recipient name sits on adjacent values.
     */
    public static final int dialog_fennetia_reward_coffee_content_tv = 0x7f0a034c;
    public static final int dialog_fennetia_reward_coffee_email_et = 0x7f0a034d;
    public static final int dialog_fennetia_reward_coffee_email_tv = 0x7f0a034e;
    public static final int dialog_fennetia_reward_coffee_iv = 0x7f0a034f;
    public static final int dialog_fennetia_reward_coffee_positive_tv = 0x7f0a0350;
    public static final int dialog_fennetia_reward_coffee_recipient_name_et = 0x7f0a0351;
    public static final int dialog_fennetia_reward_coffee_recipient_name_tv = 0x7f0a0352;
    public static final int dialog_fennetia_reward_coffee_title_background_iv = 0x7f0a0353;
    public static final int dialog_fennetia_reward_coffee_title_tv = 0x7f0a0354;

    /**
     * 0x355 follows dialog_fennetia_reward_coffee_title_tv (0x354) directly.
     */
    public static final int dialog_header_iv = 0x7f0a0355;

    /**
     * dialog_in_app_survey_cv is 0x3a6, from the second run that started with the nickname block.
     * The next declared id, dialog_iv, is 0x356 = dialog_header_iv + 1.
     */
    public static final int dialog_in_app_survey_cv = 0x7f0a03a6;
    public static final int dialog_iv = 0x7f0a0356;
    /**
     * The leave-comment ids run 0x3a7 to 0x3b2, carrying on from dialog_in_app_survey_cv (0x3a6)
     * in the second run. The ids declared just before and after them (0x356 and 0x357) come from
     * the first run.
     */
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

    /**
     * dialog_ll (0x357) is dialog_iv (0x356) + 1. The leave-comment block declared between them
     * lives elsewhere in the numbering.
     */
    public static final int dialog_ll = 0x7f0a0357;
    public static final int dialog_lv = 0x7f0a0358;
    /**
     * The negative button's cl, iv and tv are 0x359, 0x35a and 0x35b. dialog_positive_tv is 0x360,
     * so the two buttons are not adjacent.
     */
    public static final int dialog_negative_cl = 0x7f0a0359;
    public static final int dialog_negative_iv = 0x7f0a035a;
    public static final int dialog_negative_tv = 0x7f0a035b;
    /**
     * 0x35c follows dialog_negative_tv (0x35b) and precedes the point_insufficient trio
     * (0x35d–0x35f).
     */
    public static final int dialog_picture_storage_close_iv = 0x7f0a035c;
    public static final int dialog_point_insufficient_action_tv = 0x7f0a035d;
    public static final int dialog_point_insufficient_content_tv = 0x7f0a035e;
    public static final int dialog_point_insufficient_title_tv = 0x7f0a035f;
    public static final int dialog_positive_tv = 0x7f0a0360;
    /**
     * The progress-bar ids run 0x361 to 0x364, with the arrow pair before the plain iv/tv pair, in
     * name order.
     */
    public static final int dialog_progress_bar_arrow_iv = 0x7f0a0361;
    public static final int dialog_progress_bar_arrow_tv = 0x7f0a0362;
    public static final int dialog_progress_bar_iv = 0x7f0a0363;
    public static final int dialog_progress_bar_tv = 0x7f0a0364;
    /**
     * The rating ids take 0x365 to 0x36d in declared order; response_gl (0x36a) lies between the
     * positive response (0x369) and response_tv (0x36b).
     */
    public static final int dialog_rating_action_buttons_cl = 0x7f0a0365;
    public static final int dialog_rating_buttons_cl = 0x7f0a0366;
    public static final int dialog_rating_content_tv = 0x7f0a0367;
    public static final int dialog_rating_negative_response_tv = 0x7f0a0368;
    public static final int dialog_rating_positive_response_tv = 0x7f0a0369;
    public static final int dialog_rating_response_gl = 0x7f0a036a;
    public static final int dialog_rating_response_tv = 0x7f0a036b;
    public static final int dialog_rating_stars_ll = 0x7f0a036c;
    public static final int dialog_rating_title_tv = 0x7f0a036d;

    /**
     * 0x36e precedes the three redeem-success ids 0x36f–0x371.
     */
    public static final int dialog_recipient_name_empty_action_tv = 0x7f0a036e;
    public static final int dialog_redeem_success_action_tv = 0x7f0a036f;
    public static final int dialog_redeem_success_content_tv = 0x7f0a0370;
    public static final int dialog_redeem_success_title_tv = 0x7f0a0371;

    /**
     * The report-menu ids are 0x372 to 0x375; each container_ll sits directly before its tv.
     */
    public static final int dialog_report_menu_comment_container_ll = 0x7f0a0372;
    public static final int dialog_report_menu_report_comment_tv = 0x7f0a0373;
    public static final int dialog_report_menu_user_container_ll = 0x7f0a0374;
    public static final int dialog_report_menu_user_tv = 0x7f0a0375;
    /**
     * The response action and message ids, 0x376 and 0x377, sit between the report menu and the
     * reward-campaign block.
     */
    public static final int dialog_response_action_tv = 0x7f0a0376;
    public static final int dialog_response_message_tv = 0x7f0a0377;

    /**
     * The enter ids run 0x378–0x37c and the onboarding ids 0x37d–0x387. The two groups together
     * form one unbroken span of 16 values.
     */
    public static final int dialog_reward_campaign_enter_action_tv = 0x7f0a0378;
    public static final int dialog_reward_campaign_enter_close_iv = 0x7f0a0379;
    public static final int dialog_reward_campaign_enter_content_tv = 0x7f0a037a;
    public static final int dialog_reward_campaign_enter_iaa_iv = 0x7f0a037b;
    public static final int dialog_reward_campaign_enter_title_tv = 0x7f0a037c;
    public static final int dialog_reward_campaign_onboarding_action_tv = 0x7f0a037d;
    public static final int dialog_reward_campaign_onboarding_content_tv = 0x7f0a037e;
    public static final int dialog_reward_campaign_onboarding_iv = 0x7f0a037f;
    public static final int dialog_reward_campaign_onboarding_next_tv = 0x7f0a0380;
    /**
     * Only two separators exist for three progress labels, so the labels are 0x382, 0x384 and
     * 0x385. The step is 2 from label 1 to 2 but 1 from label 2 to 3, and a formula based on the
     * label number does not fit.
     */
    public static final int dialog_reward_campaign_onboarding_progress_1_separator = 0x7f0a0381;
    public static final int dialog_reward_campaign_onboarding_progress_1_tv = 0x7f0a0382;
    public static final int dialog_reward_campaign_onboarding_progress_2_separator = 0x7f0a0383;
    public static final int dialog_reward_campaign_onboarding_progress_2_tv = 0x7f0a0384;
    public static final int dialog_reward_campaign_onboarding_progress_3_tv = 0x7f0a0385;
    public static final int dialog_reward_campaign_onboarding_progress_cl = 0x7f0a0386;
    public static final int dialog_reward_campaign_onboarding_title_tv = 0x7f0a0387;

    /**
     * The scheme ids fill 0x388 to 0x38c, and the sleep-timer id 0x38d follows them.
     */
    public static final int dialog_scheme_button_tv = 0x7f0a0388;
    public static final int dialog_scheme_close_iv = 0x7f0a0389;
    public static final int dialog_scheme_content_tv = 0x7f0a038a;
    public static final int dialog_scheme_iaa_iv = 0x7f0a038b;
    public static final int dialog_scheme_ll = 0x7f0a038c;
    public static final int dialog_sleep_timer_minute_tv = 0x7f0a038d;

    /**
     * 0x38e and 0x38f sit after the sleep-timer id and before dialog_sv (0x390).
     */
    public static final int dialog_something_wrong_action_tv = 0x7f0a038e;
    public static final int dialog_something_wrong_content_tv = 0x7f0a038f;

    /**
     * dialog_sv, dialog_title_rl and dialog_title_tv are 0x390, 0x391 and 0x392. They are separate
     * from every title id carrying a longer dialog prefix, such as dialog_coupon_title_tv (0x300).
     */
    public static final int dialog_sv = 0x7f0a0390;
    public static final int dialog_title_rl = 0x7f0a0391;
    public static final int dialog_title_tv = 0x7f0a0392;

    /**
     * 0x393 and 0x394 come right before the webview block, which starts at 0x395; the users ids
     * declared between them come from the second run.
     */
    public static final int dialog_unusual_traffic_action_tv = 0x7f0a0393;
    public static final int dialog_unusual_traffic_content_tv = 0x7f0a0394;

    /**
     * The users ids 0x3b3–0x3b6 follow dialog_leave_comment_user_name_error_tv (0x3b2), not the
     * unusual-traffic ids declared just above.
     */
    public static final int dialog_users_error_tv = 0x7f0a03b3;
    public static final int dialog_users_loading_pb = 0x7f0a03b4;
    public static final int dialog_users_rv = 0x7f0a03b5;
    public static final int dialog_users_title_tv = 0x7f0a03b6;

    /**
     * The webview ids from action_tv through loading_pb step by one, from 0x395 to 0x39a.
     */
    public static final int dialog_webview_action_tv = 0x7f0a0395;
    public static final int dialog_webview_checkbox_cb = 0x7f0a0396;
    public static final int dialog_webview_close_iv = 0x7f0a0397;
    public static final int dialog_webview_footer_rl = 0x7f0a0398;
    public static final int dialog_webview_header_rl = 0x7f0a0399;
    public static final int dialog_webview_loading_pb = 0x7f0a039a;

    /**
     * pb_margin is 0x3b7, the end of the second run. The webview ids on either side of it,
     * loading_pb (0x39a) and title_tv (0x39b), stay adjacent to each other.
     */
    public static final int dialog_webview_pb_margin = 0x7f0a03b7;

    /**
     * title_tv (0x39b) and wv (0x39c) complete the first webview span.
     */
    public static final int dialog_webview_title_tv = 0x7f0a039b;
    public static final int dialog_webview_wv = 0x7f0a039c;

    /**
     * dimensions (0x3b8) is dialog_webview_pb_margin (0x3b7) + 1. From here on, values rise again
     * mostly in declared order.
     */
    public static final int dimensions = 0x7f0a03b8;
    public static final int direct = 0x7f0a03b9;
    public static final int disableHome = 0x7f0a03ba;
    public static final int disablePostScroll = 0x7f0a03bb;
    public static final int disableScroll = 0x7f0a03bc;
    public static final int disjoint = 0x7f0a03bd;
    public static final int display_always = 0x7f0a03be;
    public static final int divider = 0x7f0a03bf;
    /**
     * The six drag ids take 0x3c0 to 0x3c5 in alphabetical order of the direction name, not in any
     * geometric order.
     */
    public static final int dragDown = 0x7f0a03c0;
    public static final int dragEnd = 0x7f0a03c1;
    public static final int dragLeft = 0x7f0a03c2;
    public static final int dragRight = 0x7f0a03c3;
    public static final int dragStart = 0x7f0a03c4;
    public static final int dragUp = 0x7f0a03c5;
    /**
     * dropdown_editable (0x3c6) and edittext_dropdown_editable (0x3cd) are different ids, so a
     * lookup must use the one set on the target view.
     */
    public static final int dropdown_editable = 0x7f0a03c6;
    public static final int dropdown_menu = 0x7f0a03c7;
    public static final int dropdown_noneditable = 0x7f0a03c8;

    /**
     * The three easing ids are consecutive, 0x3c9 to 0x3cb.
     */
    public static final int easeIn = 0x7f0a03c9;
    public static final int easeInOut = 0x7f0a03ca;
    public static final int easeOut = 0x7f0a03cb;
    public static final int edit_query = 0x7f0a03cc;

    /**
     * These two are 0x3cd and 0x3ce, separate from dropdown_editable and dropdown_noneditable
     * (0x3c6, 0x3c8).
     */
    public static final int edittext_dropdown_editable = 0x7f0a03cd;
    public static final int edittext_dropdown_noneditable = 0x7f0a03ce;
    public static final int elastic = 0x7f0a03cf;
    /**
     * email (0x3d0) is a bare id distinct from every field-specific email id, such as
     * login_email_et (0x6b6).
     */
    public static final int email = 0x7f0a03d0;
    public static final int email_report_tv = 0x7f0a03d1;
    /**
     * The embedded-email ids run 0x3d2 to 0x3d8, one per view, in declared order.
     */
    public static final int embedded_email_edit_iv = 0x7f0a03d2;
    public static final int embedded_email_error_msg_tv = 0x7f0a03d3;
    public static final int embedded_email_et = 0x7f0a03d4;
    public static final int embedded_email_header_icon_iv = 0x7f0a03d5;
    public static final int embedded_email_message_tv = 0x7f0a03d6;
    public static final int embedded_email_send_btn = 0x7f0a03d7;
    public static final int embedded_email_title_tv = 0x7f0a03d8;
    public static final int embedded_transport_controls = 0x7f0a03d9;
    /**
     * ems_content_item_iv and tv are 0x3da and 0x3db, separate from the vectoritem_ems_* ids
     * further down.
     */
    public static final int ems_content_item_iv = 0x7f0a03da;
    public static final int ems_content_item_tv = 0x7f0a03db;
    /**
     * end (0x3dc), endToStart (0x3dd) and end_padder (0x3de) step by one, so the casing style of a
     * name gives no clue to where it falls numerically.
     */
    public static final int end = 0x7f0a03dc;
    public static final int endToStart = 0x7f0a03dd;
    public static final int end_padder = 0x7f0a03de;
    public static final int end_text = 0x7f0a03df;
    public static final int end_text_container = 0x7f0a03e0;
    /**
     * enterAlways is 0x3ec and enterAlwaysCollapsed 0x3ed, numerically after every enter_zip_code
     * id (0x3e1–0x3eb) although declared before them. enterAlways is enter_zip_code_weather_iv +
     * 1.
     */
    public static final int enterAlways = 0x7f0a03ec;
    public static final int enterAlwaysCollapsed = 0x7f0a03ed;

    /**
     * The eleven enter_zip_code ids fill 0x3e1 to 0x3eb without a gap.
     */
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
    /**
     * episode_button_iv (0x3ee) is enterAlwaysCollapsed (0x3ed) + 1, and rl and tv follow at 0x3ef
     * and 0x3f0.
     */
    public static final int episode_button_iv = 0x7f0a03ee;
    public static final int episode_button_rl = 0x7f0a03ef;

    public static final int episode_button_tv = 0x7f0a03f0;
    /**
     * exitUntilCollapsed (0x3f1) is episode_button_tv + 1.
     */
    public static final int exitUntilCollapsed = 0x7f0a03f1;
    /**
     * The exo ids run 0x3f2 to 0x3f8 in name order.
     */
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
    /**
     * The four fade ids are consecutive, 0x3fd to 0x400; fade_in_out (0x3ff) sits between fade_in
     * and fade_out.
     */
    public static final int fade = 0x7f0a03fd;
    public static final int fade_in = 0x7f0a03fe;
    public static final int fade_in_out = 0x7f0a03ff;
    public static final int fade_out = 0x7f0a0400;
    public static final int ffwd = 0x7f0a0401;
    /**
     * fill, fill_horizontal and fill_vertical are 0x402 to 0x404; filled (0x405) is a distinct id.
     */
    public static final int fill = 0x7f0a0402;
    public static final int fill_horizontal = 0x7f0a0403;
    public static final int fill_vertical = 0x7f0a0404;
    public static final int filled = 0x7f0a0405;
    /**
     * fit (0x406) and fitToContents (0x40a) are unrelated ids despite the shared prefix, and the
     * scale-type-like names between them fill 0x407 to 0x409 and 0x40b.
     */
    public static final int fit = 0x7f0a0406;
    public static final int fitCenter = 0x7f0a0407;
    public static final int fitEnd = 0x7f0a0408;
    public static final int fitStart = 0x7f0a0409;
    public static final int fitToContents = 0x7f0a040a;
    public static final int fitXY = 0x7f0a040b;
    /**
     * fixed, fixed_height and fixed_width are 0x40c to 0x40e.
     */
    public static final int fixed = 0x7f0a040c;
    public static final int fixed_height = 0x7f0a040d;
    public static final int fixed_width = 0x7f0a040e;
    /**
     * flex_end and flex_start are 0x40f and 0x410.
     */
    public static final int flex_end = 0x7f0a040f;
    public static final int flex_start = 0x7f0a0410;
    public static final int flingRemove = 0x7f0a0411;
    public static final int flip = 0x7f0a0412;
    public static final int floating = 0x7f0a0413;
    /**
     * focus_thief (0x414) and forever (0x415) close the f-run before the fennetia ids.
     */
    public static final int focus_thief = 0x7f0a0414;
    public static final int forever = 0x7f0a0415;

    /**
     * The fennetia_banner ids start at 0x416, forever (0x415) + 1, even though they are declared
     * after it.
     */
    public static final int fennetia_banner_action_iv = 0x7f0a0416;
    public static final int fennetia_banner_background_iv = 0x7f0a0417;
    public static final int fennetia_banner_main_iv = 0x7f0a0418;
    public static final int fennetia_banner_title_tv = 0x7f0a0419;

    /**
     * The card ids fill 0x41a to 0x424. The spacing tvs sit just before the tv they pad:
     * message_spacing 0x420 before message 0x421, and title_spacing 0x423 before title 0x424.
     */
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

    /**
     * The carousel ids are 0x425 to 0x428, separate from vectoritem_fennetia_carousel_rv and its
     * kin further down.
     */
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
    /**
     * divider_iv (0x439) is day7_tv (0x438) + 1 and sits between the day ids and the ticket ids.
     */
    public static final int fennetia_daily_login_divider_iv = 0x7f0a0439;
    /**
     * Ticket iv and tv alternate, so ticketN_iv = 0x43a + 2(N − 1) and ticketN_tv = 0x43b + 2(N −
     * 1): ticket7_iv is 0x43a + 12 = 0x446 and ticket7_tv is 0x447. The step of 2 holds for all
     * seven.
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

    /**
     * The free-entry ids take 0x448 to 0x44d. They differ from the
     * dialog_fennetia_onboarding_free_entry ids (0x343–0x347).
     */
    public static final int fennetia_free_entry_cl = 0x7f0a0448;
    public static final int fennetia_free_entry_close_iv = 0x7f0a0449;
    public static final int fennetia_free_entry_gift_iv = 0x7f0a044a;
    public static final int fennetia_free_entry_icon_iv = 0x7f0a044b;
    public static final int fennetia_free_entry_message_tv = 0x7f0a044c;
    public static final int fennetia_free_entry_title_tv = 0x7f0a044d;

    /**
     * first_friend_iv (0x44e) and second_friend_iv (0x451) are split by the ticket and divider ids
     * (0x44f, 0x450).
     */
    public static final int fennetia_invite_first_friend_iv = 0x7f0a044e;
    public static final int fennetia_invite_first_friend_ticket_tv = 0x7f0a044f;
    public static final int fennetia_invite_friend_divider_iv = 0x7f0a0450;
    public static final int fennetia_invite_second_friend_iv = 0x7f0a0451;

  /**
   * imageView (0x5ac) and image_view (0x5ad) are separate ids that differ only in naming style. A
   * lookup with one returns null on a view that carries the other.
   */
  public static final int imageView = 0x7f0a05ac;

  public static final int image_view = 0x7f0a05ad;

  /**
   * image_view_crop through image_view_state_scale fill 0x5ae to 0x5b2, separate from the bare
   * state_* ids (0x9ff–0xa01).
   */
  public static final int image_view_crop = 0x7f0a05ae;

  public static final int image_view_logo = 0x7f0a05af;

  public static final int image_view_state_aspect_ratio = 0x7f0a05b0;

  public static final int image_view_state_rotate = 0x7f0a05b1;

  public static final int image_view_state_scale = 0x7f0a05b2;

  /**
   * index_entity_types (0x5b3) follows image_view_state_scale directly.
   */
  public static final int index_entity_types = 0x7f0a05b3;

  public static final int info = 0x7f0a05b4;

  /**
   * The two bottom-action ids are 0x5b5 and 0x5b6, right after info (0x5b4).
   */
  public static final int info_bottom_action_button_ll = 0x7f0a05b5;

  public static final int info_bottom_action_button_root_rl = 0x7f0a05b6;

  /**
   * The fullscreen ids 0x5b7 to 0x5b9 come before the comment-item block.
   */
  public static final int info_fullscreen_50_gl = 0x7f0a05b7;

  public static final int info_fullscreen_arrow_iv = 0x7f0a05b8;

  public static final int info_fullscreen_arrow_rl = 0x7f0a05b9;

  /**
   * In each comment-item button, iv and tv are the cl + 1 and + 2: dislike 0x5ba/0x5bb/0x5bc, like
   * 0x5be/0x5bf/0x5c0. The step between buttons varies, though: like_cl is dislike_cl + 4,
   * reply_cl (0x5c4) is like_cl + 6, and share_cl (0x5cb) is reply_cl + 7.
   */
  public static final int info_item_comment_dislike_button_cl = 0x7f0a05ba;

  public static final int info_item_comment_dislike_button_iv = 0x7f0a05bb;

  public static final int info_item_comment_dislike_button_tv = 0x7f0a05bc;

  public static final int info_item_comment_header_cl = 0x7f0a05bd;

  public static final int info_item_comment_like_button_cl = 0x7f0a05be;

  public static final int info_item_comment_like_button_iv = 0x7f0a05bf;

  public static final int info_item_comment_like_button_tv = 0x7f0a05c0;

  public static final int info_item_comment_message_tv = 0x7f0a05c1;

  public static final int info_item_comment_reaction_cl = 0x7f0a05c2;

  public static final int info_item_comment_replies_ll = 0x7f0a05c3;

  public static final int info_item_comment_reply_button_cl = 0x7f0a05c4;

  public static final int info_item_comment_reply_button_iv = 0x7f0a05c5;

  public static final int info_item_comment_reply_button_tv = 0x7f0a05c6;

  public static final int info_item_comment_reply_rl = 0x7f0a05c7;

  public static final int info_item_comment_report_button_iv = 0x7f0a05c8;

  /**
   * root_cl (0x5c9) sits mid-block, between the report button (0x5c8) and the separator (0x5ca),
   * not at the start.
   */
  public static final int info_item_comment_root_cl = 0x7f0a05c9;

  public static final int info_item_comment_separator_tv = 0x7f0a05ca;

  public static final int info_item_comment_share_button_cl = 0x7f0a05cb;

  public static final int info_item_comment_share_button_iv = 0x7f0a05cc;

  public static final int info_item_comment_share_button_tv = 0x7f0a05cd;

  public static final int info_item_comment_time_tv = 0x7f0a05ce;

  /**
   * nickname_icon_tv (0x5cf) and nickname_tv (0x5d0) are adjacent, with the icon first.
   */
  public static final int info_item_comment_user_nickname_icon_tv = 0x7f0a05cf;

  public static final int info_item_comment_user_nickname_tv = 0x7f0a05d0;

  public static final int info_item_comment_view_reply_tv = 0x7f0a05d1;

  /**
   * The page-level info ids run 0x5d2 to 0x5d5. info_v (0x5d4) and info_vp (0x5d5) are different
   * ids.
   */
  public static final int info_pages_rl = 0x7f0a05d2;

  public static final int info_rl = 0x7f0a05d3;

  public static final int info_v = 0x7f0a05d4;

  public static final int info_vp = 0x7f0a05d5;

  /**
   * The web-recommend ids fill 0x5d6 to 0x5da; the carousel (0x5d8) sits between the arrow ids and
   * the rl.
   */
  public static final int info_web_recommend_arrow_iv = 0x7f0a05d6;

  public static final int info_web_recommend_arrow_rl = 0x7f0a05d7;

  public static final int info_web_recommend_carousel = 0x7f0a05d8;

  public static final int info_web_recommend_rl = 0x7f0a05d9;

  public static final int info_web_recommend_title_tv = 0x7f0a05da;

  /**
   * infoitem_ad_container (0x5db) and infoitem_ad_root (0x5dc) are adjacent.
   */
  public static final int infoitem_ad_container = 0x7f0a05db;

  public static final int infoitem_ad_root = 0x7f0a05dc;

  public static final int infoitem_divider_rl = 0x7f0a05dd;

  public static final int infoitem_divider_tv = 0x7f0a05de;

  /**
   * The episode-item ids run 0x5df to 0x5e9 in name order, with root (0x5e2) falling in the
   * middle.
   */
  public static final int infoitem_episode_brand_iv = 0x7f0a05df;

  public static final int infoitem_episode_info_ll = 0x7f0a05e0;

  public static final int infoitem_episode_main_title_tv = 0x7f0a05e1;

  public static final int infoitem_episode_root = 0x7f0a05e2;

  public static final int infoitem_episode_sub_title_tv = 0x7f0a05e3;

  public static final int infoitem_episode_subscript_tv = 0x7f0a05e4;

  public static final int infoitem_episode_tag_tv = 0x7f0a05e5;

  public static final int infoitem_episode_thumbnail_iv = 0x7f0a05e6;

  public static final int infoitem_episode_time_tv = 0x7f0a05e7;

  public static final int infoitem_episode_v_gl = 0x7f0a05e8;

  public static final int infoitem_episode_view_count_tv = 0x7f0a05e9;

  /**
   * The three media-time ids are 0x5ea to 0x5ec, with unwatched before watched.
   */
  public static final int infoitem_media_time_container_cv = 0x7f0a05ea;

  public static final int infoitem_media_unwatched_time_progress_rl = 0x7f0a05eb;

  public static final int infoitem_media_watched_time_progress_rl = 0x7f0a05ec;

  /**
   * infoitem_more_iv, rl and tv are 0x5ed to 0x5ef. vectoritem_more_iv is a different id, so each
   * must be looked up in its own layout.
   */
  public static final int infoitem_more_iv = 0x7f0a05ed;

  public static final int infoitem_more_rl = 0x7f0a05ee;

  public static final int infoitem_more_tv = 0x7f0a05ef;

  /**
   * infoitem_post ids (0x5f0–0x5f9) and vectoritem_post ids share suffixes but not values:
   * infoitem_post_like_iv is 0x5f5 while vectoritem_post_like_iv is 2131364668 (0x7f0a0b3c). A
   * binder has to use the prefix that matches the inflated layout.
   */
  public static final int infoitem_post_content_tv = 0x7f0a05f0;

  public static final int infoitem_post_dislike_count_tv = 0x7f0a05f1;

  public static final int infoitem_post_dislike_iv = 0x7f0a05f2;

  public static final int infoitem_post_header_tv = 0x7f0a05f3;

  public static final int infoitem_post_like_count_tv = 0x7f0a05f4;

  public static final int infoitem_post_like_iv = 0x7f0a05f5;

  public static final int infoitem_post_reaction_cl = 0x7f0a05f6;

  public static final int infoitem_post_reply_count_tv = 0x7f0a05f7;

  public static final int infoitem_post_reply_iv = 0x7f0a05f8;

  public static final int infoitem_post_root_cl = 0x7f0a05f9;

  /**
   * The program-item ids 0x5fa to 0x5fc sit between the post block and infoitem_recommend_rv
   * (0x5fd).
   */
  public static final int infoitem_program_cl = 0x7f0a05fa;

  public static final int infoitem_program_main_title_tv = 0x7f0a05fb;

  public static final int infoitem_program_time_tv = 0x7f0a05fc;

  public static final int infoitem_recommend_rv = 0x7f0a05fd;

  /**
   * The redirect ids take 0x5fe to 0x604; the tags cl, iv and tv are 0x601 to 0x603.
   */
  public static final int infoitem_redirect_cl = 0x7f0a05fe;

  public static final int infoitem_redirect_gl = 0x7f0a05ff;

  public static final int infoitem_redirect_intro_tv = 0x7f0a0600;

  public static final int infoitem_redirect_tags_cl = 0x7f0a0601;

  public static final int infoitem_redirect_tags_iv = 0x7f0a0602;

  public static final int infoitem_redirect_tags_tv = 0x7f0a0603;

  public static final int infoitem_redirect_title_tv = 0x7f0a0604;

  /**
   * The tmdb cl, iv and tv are 0x605 to 0x607.
   */
  public static final int infoitem_tmdb_cl = 0x7f0a0605;

  public static final int infoitem_tmdb_iv = 0x7f0a0606;

  public static final int infoitem_tmdb_tv = 0x7f0a0607;

  /**
   * The comment-page ids fill 0x608 to 0x611. The refresh iv, rl and tv are 0x60f to 0x611.
   */
  public static final int infopage_comment_chat_box_rl = 0x7f0a0608;

  public static final int infopage_comment_empty_tv = 0x7f0a0609;

  public static final int infopage_comment_et = 0x7f0a060a;

  public static final int infopage_comment_lv = 0x7f0a060b;

  public static final int infopage_comment_max_length_tv = 0x7f0a060c;

  public static final int infopage_comment_page_name_tv = 0x7f0a060d;

  public static final int infopage_comment_pb = 0x7f0a060e;

  public static final int infopage_comment_refresh_iv = 0x7f0a060f;

  public static final int infopage_comment_refresh_rl = 0x7f0a0610;

  public static final int infopage_comment_refresh_tv = 0x7f0a0611;

  /**
   * The episode-information ids run 0x612 to 0x618, with the expand trio first.
   */
  public static final int infopage_episode_information_expand_iv = 0x7f0a0612;

  public static final int infopage_episode_information_expand_rl = 0x7f0a0613;

  public static final int infopage_episode_information_expand_tv = 0x7f0a0614;

  public static final int infopage_episode_information_name_tv = 0x7f0a0615;

  public static final int infopage_episode_information_rl = 0x7f0a0616;

  public static final int infopage_episode_information_tv = 0x7f0a0617;

  public static final int infopage_episode_information_vb = 0x7f0a0618;

  /**
   * infopage_episode_page_name_tv (0x619) is distinct from infopage_comment_page_name_tv (0x60d).
   */
  public static final int infopage_episode_page_name_tv = 0x7f0a0619;

  /**
   * The sort iv, rl and tv are 0x61a to 0x61c. infopage_page_header_sort_rl (0x627) is a separate
   * id.
   */
  public static final int infopage_episode_sort_iv = 0x7f0a061a;

  public static final int infopage_episode_sort_rl = 0x7f0a061b;

  public static final int infopage_episode_sort_tv = 0x7f0a061c;

  /**
   * The header ids fill 0x61d to 0x624, with each name_ll immediately before its name_tv.
   */
  public static final int infopage_header_action_button_rl = 0x7f0a061d;

  public static final int infopage_header_bar_divider = 0x7f0a061e;

  public static final int infopage_header_channel_name_ll = 0x7f0a061f;

  public static final int infopage_header_channel_name_tv = 0x7f0a0620;

  public static final int infopage_header_empty_message_rl = 0x7f0a0621;

  public static final int infopage_header_episode_name_ll = 0x7f0a0622;

  public static final int infopage_header_episode_name_tv = 0x7f0a0623;

  public static final int infopage_header_info_cl = 0x7f0a0624;

  /**
   * infopage_lv (0x625) is a different list id from infopage_comment_lv (0x60b).
   */
  public static final int infopage_lv = 0x7f0a0625;

  /**
   * These header rl ids are 0x626 and 0x627, distinct from infopage_comment_refresh_rl (0x610) and
   * infopage_episode_sort_rl (0x61b).
   */
  public static final int infopage_page_header_refresh_rl = 0x7f0a0626;

  public static final int infopage_page_header_sort_rl = 0x7f0a0627;

  /**
   * infopage_pb (0x628) differs from infopage_comment_pb (0x60e).
   */
  public static final int infopage_pb = 0x7f0a0628;

  /**
   * The social-posting ids take 0x629 to 0x62d in name order, so twitter_cb (0x62d) comes after
   * the social_app_rl container (0x62c) rather than beside the other checkboxes.
   */
  public static final int infopage_post_comment_to_facebook_btn = 0x7f0a0629;

  public static final int infopage_post_comment_to_facebook_cb = 0x7f0a062a;

  public static final int infopage_post_comment_to_line_cb = 0x7f0a062b;

  public static final int infopage_post_comment_to_social_app_rl = 0x7f0a062c;

  public static final int infopage_post_comment_to_twitter_cb = 0x7f0a062d;

  /**
   * The replied-user message and name ids are 0x62e and 0x62f, with message first.
   */
  public static final int infopage_replied_user_message_tv = 0x7f0a062e;

  public static final int infopage_replied_user_name_tv = 0x7f0a062f;

  /**
   * The send-comment iv and rl are 0x630 and 0x631. vectoritem_comment_send_comment_tv belongs to
   * another block.
   */
  public static final int infopage_send_comment_iv = 0x7f0a0630;

  public static final int infopage_send_comment_rl = 0x7f0a0631;

  public static final int inline = 0x7f0a0632;

  public static final int instant_message = 0x7f0a0633;

  /**
   * The five intent ids are consecutive, 0x634 to 0x638.
   */
  public static final int intent_action = 0x7f0a0634;

  public static final int intent_activity = 0x7f0a0635;

  public static final int intent_data = 0x7f0a0636;

  public static final int intent_data_id = 0x7f0a0637;

  public static final int intent_extra_data = 0x7f0a0638;

  /**
   * The interstitial ids fill 0x639 to 0x63b. The rewarded controls further down (0x972–0x975) are
   * distinct values.
   */
  public static final int interstitial_close_button = 0x7f0a0639;

  public static final int interstitial_control_button = 0x7f0a063a;

  public static final int interstitial_control_view = 0x7f0a063b;

  public static final int invisible = 0x7f0a063c;

  /**
   * The invitation-share ids take 0x63d to 0x641. Only facebook has both a btn (0x63d) and an rl
   * (0x63e).
   */
  public static final int invitation_code_facebook_share_btn = 0x7f0a063d;

  public static final int invitation_code_facebook_share_rl = 0x7f0a063e;

  public static final int invitation_code_line_share_rl = 0x7f0a063f;

  public static final int invitation_code_messenger_share_rl = 0x7f0a0640;

  public static final int invitation_code_twitter_share_rl = 0x7f0a0641;

  public static final int inward = 0x7f0a0642;

  public static final int italic = 0x7f0a0643;

  /**
   * itemN = 0x644 + (N − 1) holds for all four, so item4 is 0x647.
   */
  public static final int item1 = 0x7f0a0644;

  public static final int item2 = 0x7f0a0645;

  public static final int item3 = 0x7f0a0646;

  public static final int item4 = 0x7f0a0647;

  /**
   * 0x648 follows item4 directly.
   */
  public static final int item_touch_helper_previous_elevation = 0x7f0a0648;

  /**
   * iv (0x649) is a bare id unrelated to the prefixed ones such as dialog_iv (0x356).
   */
  public static final int iv = 0x7f0a0649;

  /**
   * jumpToEnd and jumpToStart are 0x64a and 0x64b.
   */
  public static final int jumpToEnd = 0x7f0a064a;

  public static final int jumpToStart = 0x7f0a064b;

  public static final int labeled = 0x7f0a064c;

  public static final int large = 0x7f0a064d;

  public static final int large_icon_uri = 0x7f0a064e;

  /**
   * The last_push ids run 0x64f to 0x654 and are distinct from main_last_push_view_rl (0x707).
   */
  public static final int last_push_close_iv = 0x7f0a064f;

  public static final int last_push_fl = 0x7f0a0650;

  public static final int last_push_ll = 0x7f0a0651;

  public static final int last_push_message_tv = 0x7f0a0652;

  public static final int last_push_title_tv = 0x7f0a0653;

  public static final int last_push_tv = 0x7f0a0654;

  public static final int layout = 0x7f0a0655;

  /**
   * layout_aspect_ratio (0x656) is one of three aspect-ratio ids, with
   * image_view_state_aspect_ratio (0x5b0) and state_aspect_ratio (0x9ff). A lookup must match the
   * one set in the layout.
   */
  public static final int layout_aspect_ratio = 0x7f0a0656;

  public static final int layout_old_user_mini_mail = 0x7f0a0657;

  /**
   * layout_rotate_wheel (0x658) and layout_scale_wheel (0x659) differ from rotate_scroll_wheel
   * (0x97d) and scale_scroll_wheel (0x988).
   */
  public static final int layout_rotate_wheel = 0x7f0a0658;

  public static final int layout_scale_wheel = 0x7f0a0659;

  /**
   * left (0x65a) and leftToRight (0x65b) are adjacent; right and rightToLeft appear later at 0x977
   * and 0x978.
   */
  public static final int left = 0x7f0a065a;

  public static final int leftToRight = 0x7f0a065b;

  /**
   * left_line_v is 0x65c; right_line_v is 0x97a.
   */
  public static final int left_line_v = 0x7f0a065c;

  public static final int light = 0x7f0a065d;

  /**
   * line1 is 0x65e and line3 is 0x65f, so line3 = line1 + 1, not + 2. The digits in these names
   * are no offset.
   */
  public static final int line1 = 0x7f0a065e;

  public static final int line3 = 0x7f0a065f;

  public static final int linear = 0x7f0a0660;

  /**
   * listMode (0x661), listView (0x662) and list_item (0x663) are three unrelated ids despite the
   * shared stem.
   */
  public static final int listMode = 0x7f0a0661;

  public static final int listView = 0x7f0a0662;

  public static final int list_item = 0x7f0a0663;

  /**
   * The single-layout choice ids run 0x664 to 0x66b, with root_rl (0x669) among them, not first.
   */
  public static final int listitem_choice_check_iv = 0x7f0a0664;

  public static final int listitem_choice_description_tv = 0x7f0a0665;

  public static final int listitem_choice_et = 0x7f0a0666;

  public static final int listitem_choice_iv = 0x7f0a0667;

  public static final int listitem_choice_option_rl = 0x7f0a0668;

  public static final int listitem_choice_root_rl = 0x7f0a0669;

  public static final int listitem_choice_switch = 0x7f0a066a;

  public static final int listitem_choice_tv = 0x7f0a066b;

  /**
   * The circle and rect image-choice groups use the same three suffixes in the same order: circle
   * is 0x66c + k and rect is 0x67b + k. For example, title_tv is 0x66e in one and 0x67d in the
   * other.
   */
  public static final int listitem_circle_image_choice_switch = 0x7f0a066c;

  public static final int listitem_circle_image_choice_thumbnail_iv = 0x7f0a066d;

  public static final int listitem_circle_image_choice_title_tv = 0x7f0a066e;

  /**
   * The multiple-choice check and name ids are 0x66f and 0x670. The single-choice equivalents
   * (0x67e, 0x67f) are distinct.
   */
  public static final int listitem_multiple_choice_check_iv = 0x7f0a066f;

  public static final int listitem_multiple_choice_name_tv = 0x7f0a0670;

  /**
   * The push-list ids fill 0x671 to 0x67a. The review content, root and title sit at 0x674 to
   * 0x676.
   */
  public static final int listitem_push_action_ll = 0x7f0a0671;

  public static final int listitem_push_action_tv = 0x7f0a0672;

  public static final int listitem_push_delete_iv = 0x7f0a0673;

  public static final int listitem_push_review_content_tv = 0x7f0a0674;

  public static final int listitem_push_review_root_cl = 0x7f0a0675;

  public static final int listitem_push_review_title_tv = 0x7f0a0676;

  public static final int listitem_push_tag_tv = 0x7f0a0677;

  public static final int listitem_push_thumbnail_icon_iv = 0x7f0a0678;

  public static final int listitem_push_thumbnail_iv = 0x7f0a0679;

  public static final int listitem_push_time_tv = 0x7f0a067a;

  public static final int listitem_rect_image_choice_switch = 0x7f0a067b;

  public static final int listitem_rect_image_choice_thumbnail_iv = 0x7f0a067c;

  public static final int listitem_rect_image_choice_title_tv = 0x7f0a067d;

  /**
   * single_choice check, name and picture are 0x67e to 0x680.
   */
  public static final int listitem_single_choice_check_iv = 0x7f0a067e;

  public static final int listitem_single_choice_name_tv = 0x7f0a067f;

  public static final int listitem_single_choice_picture_iv = 0x7f0a0680;

  /**
   * The theme ids take 0x681 to 0x68a. The apply, buy and preview buttons are 0x681, 0x682 and
   * 0x687, so they are not contiguous.
   */
  public static final int listitem_theme_apply_btn = 0x7f0a0681;

  public static final int listitem_theme_buy_btn = 0x7f0a0682;

  public static final int listitem_theme_info_content_tv = 0x7f0a0683;

  public static final int listitem_theme_info_rl = 0x7f0a0684;

  public static final int listitem_theme_info_title_tv = 0x7f0a0685;

  public static final int listitem_theme_point_iv = 0x7f0a0686;

  public static final int listitem_theme_preview_btn = 0x7f0a0687;

  public static final int listitem_theme_price_tv = 0x7f0a0688;

  public static final int listitem_theme_root_rl = 0x7f0a0689;

  public static final int listitem_theme_thumbnail_iv = 0x7f0a068a;

  /**
   * The three winners ids are 0x68b to 0x68d, with bottom before top.
   */
  public static final int listitem_how_many_winners_banner_image = 0x7f0a068b;
  public static final int listitem_how_many_winners_num_bottom = 0x7f0a068c;
  public static final int listitem_how_many_winners_num_top = 0x7f0a068d;
  /**
   * listview_search_footer (0x68e) is not related to listView (0x662).
   */
  public static final int listview_search_footer = 0x7f0a068e;

  public static final int literal = 0x7f0a068f;

  /**
   * The live-indicator dot, text and container are 0x690 to 0x692.
   */
  public static final int live_indicator_dot = 0x7f0a0690;

  public static final int live_indicator_text = 0x7f0a0691;

  public static final int live_indicators = 0x7f0a0692;

  /**
   * ll (0x693) is a bare id, distinct from dialog_ll (0x357).
   */
  public static final int ll = 0x7f0a0693;

  /**
   * load_more_cl and load_more_pb are 0x694 and 0x695.
   */
  public static final int load_more_cl = 0x7f0a0694;

  public static final int load_more_pb = 0x7f0a0695;

  public static final int loading_indicator = 0x7f0a0696;

  public static final int locale = 0x7f0a0697;

  /**
   * The four Fragment-named ids fill 0x698 to 0x69b and sit just before the login_account views.
   */
  public static final int loginAccountFragment = 0x7f0a0698;

  public static final int loginConfirmationFragment = 0x7f0a0699;

  public static final int loginEmailFragment = 0x7f0a069a;

  public static final int loginRetryFragment = 0x7f0a069b;

  /**
   * The login-account ids run 0x69c to 0x6a6 in name order.
   */
  public static final int login_account_avatar_iv = 0x7f0a069c;

  public static final int login_account_bottom_logo_iv = 0x7f0a069d;

  public static final int login_account_close_iv = 0x7f0a069e;

  public static final int login_account_continue_tv = 0x7f0a069f;

  public static final int login_account_email_tv = 0x7f0a06a0;

  public static final int login_account_from_rl = 0x7f0a06a1;

  public static final int login_account_from_tv = 0x7f0a06a2;

  public static final int login_account_logo_iv = 0x7f0a06a3;

  public static final int login_account_rv = 0x7f0a06a4;

  public static final int login_account_skip_tv = 0x7f0a06a5;

  public static final int login_account_title_tv = 0x7f0a06a6;

  /**
   * The login-activity container, pb and tv are 0x6a7 to 0x6a9.
   */
  public static final int login_activity_fragment_container = 0x7f0a06a7;

  public static final int login_activity_loading_pb = 0x7f0a06a8;

  public static final int login_activity_loading_tv = 0x7f0a06a9;

  /**
   * The confirmation ids take 0x6aa to 0x6b2, with pinview at 0x6af.
   */
  public static final int login_confirmation_back_iv = 0x7f0a06aa;

  public static final int login_confirmation_close_tv = 0x7f0a06ab;

  public static final int login_confirmation_help_tv = 0x7f0a06ac;

  public static final int login_confirmation_loading_pb = 0x7f0a06ad;

  public static final int login_confirmation_open_email_tv = 0x7f0a06ae;

  public static final int login_confirmation_pinview = 0x7f0a06af;

  public static final int login_confirmation_rv = 0x7f0a06b0;

  public static final int login_confirmation_subtitle_tv = 0x7f0a06b1;

  public static final int login_confirmation_title_tv = 0x7f0a06b2;

  /**
   * Three separate email edit texts exist: login_edit_email_et 0x6b3, login_email_et 0x6b6 and
   * login_retry_email_et 0x6c8. Reading the wrong one returns another view or null.
   */
  public static final int login_edit_email_et = 0x7f0a06b3;

  /**
   * The login_email ids from close_tv to title_tv fill 0x6b4 to 0x6c1; the send iv, rl and tv are
   * 0x6be to 0x6c0.
   */
  public static final int login_email_close_tv = 0x7f0a06b4;

  public static final int login_email_error_tv = 0x7f0a06b5;

  public static final int login_email_et = 0x7f0a06b6;

  public static final int login_email_illustration_iv = 0x7f0a06b7;

  public static final int login_email_loading_pb = 0x7f0a06b8;

  public static final int login_email_logo_iv = 0x7f0a06b9;

  public static final int login_email_notice_tv = 0x7f0a06ba;

  public static final int login_email_pick_account_loading_pb = 0x7f0a06bb;

  public static final int login_email_pick_account_tv = 0x7f0a06bc;

  public static final int login_email_rv = 0x7f0a06bd;

  public static final int login_email_send_iv = 0x7f0a06be;

  public static final int login_email_send_rl = 0x7f0a06bf;

  public static final int login_email_send_tv = 0x7f0a06c0;

  public static final int login_email_title_tv = 0x7f0a06c1;

  /**
   * login_fastpass_email_tv (0x6c2) sits between the email block and the input ids (0x6c3, 0x6c4).
   */
  public static final int login_fastpass_email_tv = 0x7f0a06c2;

  public static final int login_input_error_tv = 0x7f0a06c3;

  public static final int login_input_title_tv = 0x7f0a06c4;

  /**
   * login_navigation is 0x6c5.
   */
  public static final int login_navigation = 0x7f0a06c5;

  /**
   * These are 0x6c6 and 0x6c7, apart from dialog_negative_tv (0x35b), dialog_positive_tv (0x360)
   * and positive_btn_tv (0x95b).
   */
  public static final int login_negative_tv = 0x7f0a06c6;

  public static final int login_positive_tv = 0x7f0a06c7;

  /**
   * The retry ids run 0x6c8 to 0x6cd.
   */
  public static final int login_retry_email_et = 0x7f0a06c8;

  public static final int login_retry_error_tv = 0x7f0a06c9;

  public static final int login_retry_loading_pb = 0x7f0a06ca;

  public static final int login_retry_rv = 0x7f0a06cb;

  public static final int login_retry_send_tv = 0x7f0a06cc;

  public static final int login_retry_title_tv = 0x7f0a06cd;

  /**
   * The verification content, retry and title ids are 0x6ce to 0x6d0.
   */
  public static final int login_verification_content_tv = 0x7f0a06ce;

  public static final int login_verification_retry_tv = 0x7f0a06cf;

  public static final int login_verification_title_tv = 0x7f0a06d0;

  /**
   * logout_pb is 0x6d1.
   */
  public static final int logout_pb = 0x7f0a06d1;

  /**
   * ltr is 0x6d2 while rtl is 0xa82.
   */
  public static final int ltr = 0x7f0a06d2;

  /**
   * The main action-bar ids fill 0x6d3 to 0x6e6 in name order.
   */
  public static final int main_action_bar_al = 0x7f0a06d3;

  public static final int main_action_bar_back_iv = 0x7f0a06d4;

  public static final int main_action_bar_cl = 0x7f0a06d5;

  public static final int main_action_bar_coupon_badge_v = 0x7f0a06d6;

  public static final int main_action_bar_coupon_rl = 0x7f0a06d7;

  public static final int main_action_bar_favorite_badge_tv = 0x7f0a06d8;

  public static final int main_action_bar_favorite_button_rl = 0x7f0a06d9;

  public static final int main_action_bar_favorite_iv = 0x7f0a06da;

  public static final int main_action_bar_favorite_tv = 0x7f0a06db;

  /**
   * The fennetia badge, iv and reward tv take 0x6dc to 0x6de.
   */
  public static final int main_action_bar_fennetia_badge_tv = 0x7f0a06dc;

  public static final int main_action_bar_fennetia_iv = 0x7f0a06dd;

  public static final int main_action_bar_fennetia_reward_tv = 0x7f0a06de;

  public static final int main_action_bar_forum_iv = 0x7f0a06df;

  /**
   * left_personal_iv (0x6e0) and personal_iv (0x6e2) are different ids, with padding_v (0x6e1)
   * between them.
   */
  public static final int main_action_bar_left_personal_iv = 0x7f0a06e0;

  public static final int main_action_bar_padding_v = 0x7f0a06e1;

  public static final int main_action_bar_personal_iv = 0x7f0a06e2;

  /**
   * The push-center badge and iv are 0x6e3 and 0x6e4.
   */
  public static final int main_action_bar_push_center_badge_tv = 0x7f0a06e3;

  public static final int main_action_bar_push_center_iv = 0x7f0a06e4;

  public static final int main_action_bar_search_iv = 0x7f0a06e5;

  public static final int main_action_bar_tv = 0x7f0a06e6;

  /**
   * cast, comment, container and share take 0x6e7 to 0x6ed. forum_cl and forum_iv are 0x70f and
   * 0x710 even though they are declared between container (0x6eb) and share_cl (0x6ec).
   */
  public static final int main_action_button_cast_cl = 0x7f0a06e7;

  public static final int main_action_button_cast_iv = 0x7f0a06e8;

  public static final int main_action_button_comment_cl = 0x7f0a06e9;

  public static final int main_action_button_comment_iv = 0x7f0a06ea;

  public static final int main_action_button_container_cl = 0x7f0a06eb;

  /**
   * forum_cl (0x70f) is main_tab_rl (0x70e) + 1, declared far from it.
   */
  public static final int main_action_button_forum_cl = 0x7f0a070f;

  public static final int main_action_button_forum_iv = 0x7f0a0710;

  public static final int main_action_button_share_cl = 0x7f0a06ec;

  public static final int main_action_button_share_iv = 0x7f0a06ed;

  /**
   * main_check_page_container_rl starts a short run, 0x6ee to 0x6f1, that ends at
   * main_fragment_fl.
   */
  public static final int main_check_page_container_rl = 0x7f0a06ee;

  public static final int main_container_cl = 0x7f0a06ef;

  public static final int main_error_tv = 0x7f0a06f0;

  public static final int main_fragment_fl = 0x7f0a06f1;

  /**
   * For each instruction button the rl is its iv + 1: fennetia 0x6f5/0x6f6, left_personal
   * 0x6f7/0x6f8, personal 0x6f9/0x6fa, push_center 0x6fb/0x6fc and search 0x6fe/0x6ff. favorite
   * adds a tv (0x6f4), and the shared action_bar_rl (0x6fd) splits push_center from search.
   */
  public static final int main_instruction_action_bar_favorite_iv = 0x7f0a06f2;

  public static final int main_instruction_action_bar_favorite_rl = 0x7f0a06f3;

  public static final int main_instruction_action_bar_favorite_tv = 0x7f0a06f4;

  public static final int main_instruction_action_bar_fennetia_iv = 0x7f0a06f5;

  public static final int main_instruction_action_bar_fennetia_rl = 0x7f0a06f6;

  public static final int main_instruction_action_bar_left_personal_iv = 0x7f0a06f7;

  public static final int main_instruction_action_bar_left_personal_rl = 0x7f0a06f8;

  public static final int main_instruction_action_bar_personal_iv = 0x7f0a06f9;

  public static final int main_instruction_action_bar_personal_rl = 0x7f0a06fa;

  public static final int main_instruction_action_bar_push_center_iv = 0x7f0a06fb;

  public static final int main_instruction_action_bar_push_center_rl = 0x7f0a06fc;

  public static final int main_instruction_action_bar_rl = 0x7f0a06fd;

  public static final int main_instruction_action_bar_search_iv = 0x7f0a06fe;

  public static final int main_instruction_action_bar_search_rl = 0x7f0a06ff;

  /**
   * The remaining instruction ids run 0x700 to 0x706.
   */
  public static final int main_instruction_button_tv = 0x7f0a0700;

  public static final int main_instruction_content_tv = 0x7f0a0701;

  public static final int main_instruction_rl = 0x7f0a0702;

  public static final int main_instruction_skip_tv = 0x7f0a0703;

  public static final int main_instruction_tab_ll = 0x7f0a0704;

  public static final int main_instruction_text_rl = 0x7f0a0705;

  public static final int main_instruction_title_tv = 0x7f0a0706;

  /**
   * main_last_push_view_rl is 0x707, unlike last_push_fl (0x650).
   */
  public static final int main_last_push_view_rl = 0x7f0a0707;

  /**
   * main_loading_pb and main_loading_tv are 0x708 and 0x709.
   */
  public static final int main_loading_pb = 0x7f0a0708;

  public static final int main_loading_tv = 0x7f0a0709;

  /**
   * main_player_container is 0x70a, and main_root (0x70b) follows it directly.
   */
  public static final int main_player_container = 0x7f0a070a;

  /**
   * The shrink-close ids run 0x711 to 0x714, after main_action_button_forum_iv (0x710).
   */
  public static final int main_player_shrink_close = 0x7f0a0711;

  public static final int main_player_shrink_close_img = 0x7f0a0712;

  public static final int main_player_shrink_close_stub = 0x7f0a0713;

  public static final int main_player_shrink_close_tv = 0x7f0a0714;

  /**
   * main_root (0x70b) is declared after the shrink-close ids but sorts numerically before them.
   */
  public static final int main_root = 0x7f0a070b;

  /**
   * main_skip_ad and main_splash_ad are 0x715 and 0x716, after the shrink-close run.
   */
  public static final int main_skip_ad = 0x7f0a0715;

  public static final int main_splash_ad = 0x7f0a0716;

  /**
   * The tab ids are 0x70c to 0x70e, so main_tab_rl sits one below main_action_button_forum_cl
   * (0x70f).
   */
  public static final int main_tab_bar_divider = 0x7f0a070c;

  public static final int main_tab_ll = 0x7f0a070d;

  public static final int main_tab_rl = 0x7f0a070e;

  /**
   * main_text (0x717) is main_splash_ad + 1.
   */
  public static final int main_text = 0x7f0a0717;

  public static final int masked = 0x7f0a0718;

  public static final int match_global_nicknames = 0x7f0a0719;

  public static final int match_view = 0x7f0a071a;

  /**
   * The material clock and time-picker ids fill 0x71b to 0x72d in name order.
   */
  public static final int material_clock_display = 0x7f0a071b;

  public static final int material_clock_face = 0x7f0a071c;

  public static final int material_clock_hand = 0x7f0a071d;

  public static final int material_clock_period_am_button = 0x7f0a071e;

  public static final int material_clock_period_pm_button = 0x7f0a071f;

  public static final int material_clock_period_toggle = 0x7f0a0720;

  public static final int material_hour_text_input = 0x7f0a0721;

  public static final int material_hour_tv = 0x7f0a0722;

  public static final int material_label = 0x7f0a0723;

  public static final int material_minute_text_input = 0x7f0a0724;

  public static final int material_minute_tv = 0x7f0a0725;

  public static final int material_textinput_timepicker = 0x7f0a0726;

  public static final int material_timepicker_cancel_button = 0x7f0a0727;

  public static final int material_timepicker_container = 0x7f0a0728;

  public static final int material_timepicker_edit_text = 0x7f0a0729;

  public static final int material_timepicker_mode_button = 0x7f0a072a;

  public static final int material_timepicker_ok_button = 0x7f0a072b;

  public static final int material_timepicker_view = 0x7f0a072c;

  public static final int material_value_index = 0x7f0a072d;

  public static final int matrix = 0x7f0a072e;

  /**
   * mb_account_container is 0x72f, and the three md_button ids follow at 0x730 to 0x732.
   */
  public static final int mb_account_container = 0x7f0a072f;

  public static final int md_button_layout = 0x7f0a0730;

  public static final int md_button_negative = 0x7f0a0731;

  public static final int md_button_neutral = 0x7f0a0732;

    /**
     * The player_reminder ids resume at 0x8c0, well above md_button_neutral (0x732).
     */
    public static final int player_reminder_absolute_time_tv = 0x7f0a08c0;
    public static final int player_reminder_background_iv = 0x7f0a08c1;
    public static final int player_reminder_button_ll = 0x7f0a08c2;
    public static final int player_reminder_info_rl = 0x7f0a08c3;
    public static final int player_reminder_live_iv = 0x7f0a08c4;
    public static final int player_reminder_related_time_tv = 0x7f0a08c5;
    public static final int player_reminder_rl = 0x7f0a08c6;
    /**
     * player_rl (0x8c7) follows player_reminder_rl (0x8c6).
     */
    public static final int player_rl = 0x7f0a08c7;
    public static final int player_shrink_iv = 0x7f0a08c8;
    public static final int player_shrink_overlay_rl = 0x7f0a08c9;
    public static final int player_shrink_thumbnail_iv = 0x7f0a08ca;
    /**
     * The time ids are elapsed 0x8cb, remain 0x8cc, rl 0x8cd and sb 0x8ce.
     */
    public static final int player_time_elapsed_tv = 0x7f0a08cb;
    public static final int player_time_remain_tv = 0x7f0a08cc;
    public static final int player_time_rl = 0x7f0a08cd;
    public static final int player_time_sb = 0x7f0a08ce;
    public static final int player_toolbar_rl = 0x7f0a08cf;
    public static final int player_top_toolbar_rl = 0x7f0a08d0;
    /**
     * The two web-loading progress ids are 0x8d1 and 0x8d2, with the circle variant first.
     */
    public static final int player_web_loading_circle_pb = 0x7f0a08d1;
    public static final int player_web_loading_pb = 0x7f0a08d2;
    public static final int player_wv_rl = 0x7f0a08d3;
    /**
     * point_and_daily_login_divider_rl is 0x8d4.
     */
    public static final int point_and_daily_login_divider_rl = 0x7f0a08d4;
    public static final int point_center_block_view = 0x7f0a08d5;
    public static final int point_center_blur = 0x7f0a08d6;
    /**
     * dN_ll = 0x8d7 + (N − 1), so d7_ll is 0x8dd. These do not match the dialog_fennetia dayN_tv
     * values (0x314–0x31a) or the fennetia_daily_login dayN_cl values.
     */
    public static final int point_center_daily_login_d1_ll = 0x7f0a08d7;
    public static final int point_center_daily_login_d2_ll = 0x7f0a08d8;
    public static final int point_center_daily_login_d3_ll = 0x7f0a08d9;
    public static final int point_center_daily_login_d4_ll = 0x7f0a08da;
    public static final int point_center_daily_login_d5_ll = 0x7f0a08db;
    public static final int point_center_daily_login_d6_ll = 0x7f0a08dc;
    public static final int point_center_daily_login_d7_ll = 0x7f0a08dd;
    /**
     * The daily-login description and header ids fill 0x8de to 0x8e2.
     */
    public static final int point_center_daily_login_description_tv = 0x7f0a08de;
    public static final int point_center_daily_login_header_cl = 0x7f0a08df;
    public static final int point_center_daily_login_header_iv = 0x7f0a08e0;
    public static final int point_center_daily_login_header_tv = 0x7f0a08e1;
    public static final int point_center_daily_login_points_ll = 0x7f0a08e2;
    public static final int point_center_daily_watch_description_tv = 0x7f0a08e3;
    public static final int point_center_daily_watch_header_tv = 0x7f0a08e4;
    public static final int point_center_daily_watch_points_ll = 0x7f0a08e5;
    /**
     * wN_ll = 0x8e6 + (N − 1); w7_ll is 0x8ec.
     */
    public static final int point_center_daily_watch_w1_ll = 0x7f0a08e6;
    public static final int point_center_daily_watch_w2_ll = 0x7f0a08e7;
    public static final int point_center_daily_watch_w3_ll = 0x7f0a08e8;
    public static final int point_center_daily_watch_w4_ll = 0x7f0a08e9;
    public static final int point_center_daily_watch_w5_ll = 0x7f0a08ea;
    public static final int point_center_daily_watch_w6_ll = 0x7f0a08eb;
    public static final int point_center_daily_watch_w7_ll = 0x7f0a08ec;
    /**
     * The enter-code cl, title and enter tv are 0x8ed to 0x8ef.
     */
    public static final int point_center_enter_code_cl = 0x7f0a08ed;
    public static final int point_center_enter_code_title = 0x7f0a08ee;
    public static final int point_center_enter_tv = 0x7f0a08ef;
    /**
     * iconN_iv = 0x8f0 + (N − 1) for N from 1 to 5, so icon5 is 0x8f4.
     */
    public static final int point_center_invitation_icon1_iv = 0x7f0a08f0;
    public static final int point_center_invitation_icon2_iv = 0x7f0a08f1;
    public static final int point_center_invitation_icon3_iv = 0x7f0a08f2;
    public static final int point_center_invitation_icon4_iv = 0x7f0a08f3;
    public static final int point_center_invitation_icon5_iv = 0x7f0a08f4;
    public static final int point_center_invite_action_tv = 0x7f0a08f5;
    public static final int point_center_invite_description_tv = 0x7f0a08f6;
    /**
     * header1_tv (0x8f9) and header2_tv (0x8fa) are declared before header_cl and header_iv but
     * come after them numerically (0x8f7, 0x8f8).
     */
    public static final int point_center_invite_header1_tv = 0x7f0a08f9;
    public static final int point_center_invite_header2_tv = 0x7f0a08fa;
    public static final int point_center_invite_header_cl = 0x7f0a08f7;
    public static final int point_center_invite_header_iv = 0x7f0a08f8;
    /**
     * The invitation-count cl, separator and icons_ll are 0x8fb to 0x8fd.
     */
    public static final int point_center_invite_invitation_count_cl = 0x7f0a08fb;
    public static final int point_center_invite_invitation_count_separator = 0x7f0a08fc;
    public static final int point_center_invite_invitation_icons_ll = 0x7f0a08fd;
    /**
     * The invitee-info ids take 0x8fe to 0x905; count and points each have a title, value and unit
     * tv.
     */
    public static final int point_center_invite_invitee_info_cl = 0x7f0a08fe;
    public static final int point_center_invite_invitee_info_count_title_tv = 0x7f0a08ff;
    public static final int point_center_invite_invitee_info_count_tv = 0x7f0a0900;
    public static final int point_center_invite_invitee_info_count_unit_tv = 0x7f0a0901;
    public static final int point_center_invite_invitee_info_points_title_tv = 0x7f0a0902;
    public static final int point_center_invite_invitee_info_points_tv = 0x7f0a0903;
    public static final int point_center_invite_invitee_info_points_unit_tv = 0x7f0a0904;
    public static final int point_center_invite_invitee_info_separator = 0x7f0a0905;
    /**
     * These referral-code ids (0x906, 0x907) differ from point_invite_referral_code_* (0x93a,
     * 0x93b) and from the dialog referral ids.
     */
    public static final int point_center_invite_referral_code_title_tv = 0x7f0a0906;
    public static final int point_center_invite_referral_code_tv = 0x7f0a0907;
    public static final int point_center_invite_section_cl = 0x7f0a0908;
    /**
     * The limited-reward background and iv are 0x909 and 0x90a.
     */
    public static final int point_center_limited_reward_background_iv = 0x7f0a0909;
    public static final int point_center_limited_reward_iv = 0x7f0a090a;
    /**
     * The points ids run 0x90b to 0x90f.
     */
    public static final int point_center_points_arrow_iv = 0x7f0a090b;
    public static final int point_center_points_estimated_value_tv = 0x7f0a090c;
    public static final int point_center_points_iv = 0x7f0a090d;
    public static final int point_center_points_tv = 0x7f0a090e;
    public static final int point_center_points_value_tv = 0x7f0a090f;
    /**
     * optionN_cl = 0x910 + 3(N − 1), with tv at +1 and value_tv at +2: option2_value_tv is 0x910 +
     * 3 + 2 = 0x915.
     */
    public static final int point_center_redeem_option1_cl = 0x7f0a0910;
    public static final int point_center_redeem_option1_tv = 0x7f0a0911;
    public static final int point_center_redeem_option1_value_tv = 0x7f0a0912;
    public static final int point_center_redeem_option2_cl = 0x7f0a0913;
    public static final int point_center_redeem_option2_tv = 0x7f0a0914;
    public static final int point_center_redeem_option2_value_tv = 0x7f0a0915;
    public static final int point_center_redeem_option3_cl = 0x7f0a0916;
    public static final int point_center_redeem_option3_tv = 0x7f0a0917;
    public static final int point_center_redeem_option3_value_tv = 0x7f0a0918;
    /**
     * report_ll and report_tv are 0x919 and 0x91a; point_center_sv (0x91b) follows.
     */
    public static final int point_center_report_ll = 0x7f0a0919;
    public static final int point_center_report_tv = 0x7f0a091a;
    public static final int point_center_sv = 0x7f0a091b;
    public static final int point_center_terms_tv = 0x7f0a091c;
    public static final int point_center_user_points_cl = 0x7f0a091d;
    /**
     * The point-history ids run 0x91e to 0x934 in name order.
     */
    public static final int point_history_current_points_tv = 0x7f0a091e;
    /**
     * The expenditure tab is 0x91f and the reward tab 0x92e. Each tab's time, title and value ids
     * follow it in name order.
     */
    public static final int point_history_expenditure_history_tab_tv = 0x7f0a091f;
    public static final int point_history_expenditure_time_tv = 0x7f0a0920;
    public static final int point_history_expenditure_title_tv = 0x7f0a0921;
    public static final int point_history_expenditure_value_tv = 0x7f0a0922;
    /**
     * The expiration cl through value_tv are 0x923 to 0x927; expire_points_tv (0x928) is separate.
     */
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
    /**
     * point_invite ids run 0x935 to 0x943, but header1_tv (0x938) and header2_tv (0x939) come
     * after header_cl (0x936) and header_iv (0x937) even though declared first.
     */
    public static final int point_invite_action_tv = 0x7f0a0935;
    public static final int point_invite_header1_tv = 0x7f0a0938;
    public static final int point_invite_header2_tv = 0x7f0a0939;
    public static final int point_invite_header_cl = 0x7f0a0936;
    public static final int point_invite_header_iv = 0x7f0a0937;
    public static final int point_invite_referral_code_title_tv = 0x7f0a093a;
    public static final int point_invite_referral_code_tv = 0x7f0a093b;
    /**
     * ruleN_message_tv = 0x93e + 2(N − 1) and ruleN_title_tv is that + 1: rule3_title_tv = 0x93e +
     * 4 + 1 = 0x943. rule_add_iv (0x93c) and rule_equal_iv (0x93d) sit below rule1 though declared
     * after rule3.
     */
    public static final int point_invite_rule1_message_tv = 0x7f0a093e;
    public static final int point_invite_rule1_title_tv = 0x7f0a093f;
    public static final int point_invite_rule2_message_tv = 0x7f0a0940;
    public static final int point_invite_rule2_title_tv = 0x7f0a0941;
    public static final int point_invite_rule3_message_tv = 0x7f0a0942;
    public static final int point_invite_rule3_title_tv = 0x7f0a0943;
    public static final int point_invite_rule_add_iv = 0x7f0a093c;
    public static final int point_invite_rule_equal_iv = 0x7f0a093d;
    /**
     * The redeem ids run 0x944 to 0x959.
     */
    public static final int point_redeem_current_points_tv = 0x7f0a0944;
    public static final int point_redeem_description_tv = 0x7f0a0945;
    public static final int point_redeem_enter_email_et = 0x7f0a0946;
    public static final int point_redeem_enter_email_tv = 0x7f0a0947;
    public static final int point_redeem_enter_recipient_name_et = 0x7f0a0948;
    public static final int point_redeem_enter_recipient_name_tv = 0x7f0a0949;
    public static final int point_redeem_estimated_value_tv = 0x7f0a094a;
    public static final int point_redeem_header_cl = 0x7f0a094b;
    public static final int point_redeem_header_tv = 0x7f0a094c;
    /**
     * option_N_ll = 0x94d + 3(N − 1), with selected_iv at +1 and title_tv at +2: option_3_title_tv
     * is 0x94d + 6 + 2 = 0x955.
     */
    public static final int point_redeem_option_1_ll = 0x7f0a094d;
    public static final int point_redeem_option_1_selected_iv = 0x7f0a094e;
    public static final int point_redeem_option_1_title_tv = 0x7f0a094f;
    public static final int point_redeem_option_2_ll = 0x7f0a0950;
    public static final int point_redeem_option_2_selected_iv = 0x7f0a0951;
    public static final int point_redeem_option_2_title_tv = 0x7f0a0952;
    public static final int point_redeem_option_3_ll = 0x7f0a0953;
    public static final int point_redeem_option_3_selected_iv = 0x7f0a0954;
    public static final int point_redeem_option_3_title_tv = 0x7f0a0955;
    /**
     * options_cl (0x956) follows the last option, and the points and redeem ids follow at 0x957 to
     * 0x959.
     */
    public static final int point_redeem_options_cl = 0x7f0a0956;
    public static final int point_redeem_points_ll = 0x7f0a0957;
    public static final int point_redeem_points_tv = 0x7f0a0958;
    public static final int point_redeem_redeem_tv = 0x7f0a0959;
    public static final int position = 0x7f0a095a;
    /**
     * positive_btn_tv (0x95b) is distinct from dialog_positive_tv (0x360) and login_positive_tv
     * (0x6c7).
     */
    public static final int positive_btn_tv = 0x7f0a095b;
    public static final int postLayout = 0x7f0a095c;
    public static final int prev = 0x7f0a095d;
    public static final int progress = 0x7f0a095e;
    /**
     * progressBar (0x95f) and progress_bar (0x960) are separate ids that differ only in naming
     * style; progress (0x95e) is a third.
     */
    public static final int progressBar = 0x7f0a095f;
    public static final int progress_bar = 0x7f0a0960;
    public static final int progress_circular = 0x7f0a0961;
    public static final int progress_horizontal = 0x7f0a0962;
    /**
     * The push-center ids take 0x963 to 0x966.
     */
    public static final int push_center_email_cl = 0x7f0a0963;
    public static final int push_center_settings_cl = 0x7f0a0964;
    public static final int push_center_settings_iv = 0x7f0a0965;
    public static final int push_center_settings_title_tv = 0x7f0a0966;
    public static final int radio = 0x7f0a0967;
    public static final int ratio = 0x7f0a0968;
    public static final int rectangles = 0x7f0a0969;
    /**
     * recycler_view_user_icon_tv and name_tv are 0x96a and 0x96b.
     */
    public static final int recycler_view_user_icon_tv = 0x7f0a096a;
    public static final int recycler_view_user_name_tv = 0x7f0a096b;
    public static final int repeat = 0x7f0a096c;
    /**
     * report_ad_button is 0x96f and is declared before report_button_iv (0x96d) and report_rl
     * (0x96e).
     */
    public static final int report_ad_button = 0x7f0a096f;
    public static final int report_button_iv = 0x7f0a096d;
    public static final int report_rl = 0x7f0a096e;
    public static final int reverseSawtooth = 0x7f0a0970;
    public static final int rew = 0x7f0a0971;
    /**
     * The rewarded and rewarded-interstitial control ids fill 0x972 to 0x975, with button before
     * view in each pair.
     */
    public static final int rewarded_control_button = 0x7f0a0972;
    public static final int rewarded_control_view = 0x7f0a0973;
    public static final int rewarded_interstitial_control_button = 0x7f0a0974;
    public static final int rewarded_interstitial_control_view = 0x7f0a0975;
    public static final int rfc822 = 0x7f0a0976;
    public static final int right = 0x7f0a0977;
    public static final int rightToLeft = 0x7f0a0978;
    public static final int right_icon = 0x7f0a0979;
    public static final int right_line_v = 0x7f0a097a;
    public static final int right_side = 0x7f0a097b;
    /**
     * root_view (0x97c) is separate from uiRootView (2131364517).
     */
    public static final int root_view = 0x7f0a097c;
    /**
     * rotate_scroll_wheel (0x97d) and scale_scroll_wheel (0x988) are distinct from the
     * layout_*_wheel ids.
     */
    public static final int rotate_scroll_wheel = 0x7f0a097d;
    public static final int rounded = 0x7f0a097e;
    public static final int row = 0x7f0a097f;
    /**
     * row_index_key is 0x980.
     */
    public static final int row_index_key = 0x7f0a0980;
    public static final int row_reverse = 0x7f0a0981;
    public static final int rtl = 0x7f0a0982;
    public static final int runningTransitions = 0x7f0a0983;
    /**
     * The save ids are 0x984 and 0x985.
     */
    public static final int save_non_transition_alpha = 0x7f0a0984;
    public static final int save_overlay_view = 0x7f0a0985;
    public static final int sawtooth = 0x7f0a0986;
    public static final int scale = 0x7f0a0987;
    public static final int scale_scroll_wheel = 0x7f0a0988;
    /**
     * scene_layoutid_cache (0x989) and transition_scene_layoutid_cache (2131364451, that is
     * 0x7f0a0a63) are different values.
     */
    public static final int scene_layoutid_cache = 0x7f0a0989;
    /**
     * The scoreboard card-item ids are 0x98a to 0x98c.
     */
    public static final int scoreboard_card_item_iv = 0x7f0a098a;
    public static final int scoreboard_card_item_name_tv = 0x7f0a098b;
    public static final int scoreboard_card_item_score_tv = 0x7f0a098c;
    public static final int screen = 0x7f0a098d;
    public static final int scroll = 0x7f0a098e;
    public static final int scrollIndicatorDown = 0x7f0a098f;
    public static final int scrollIndicatorUp = 0x7f0a0990;
    /**
     * scrollView (0x991) and scrollable (0x992) differ.
     */
    public static final int scrollView = 0x7f0a0991;
    public static final int scrollable = 0x7f0a0992;
    /**
     * search_option_tv (0x993) is declared between search_mag_icon (0x99a) and search_plate
     * (0x99b), yet it is numerically scrollable + 1, below search_badge (0x994).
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
    /**
     * The recommend-list iv and tv are 0x99c and 0x99d.
     */
    public static final int search_recommend_list_iv = 0x7f0a099c;
    public static final int search_recommend_list_tv = 0x7f0a099d;
    public static final int search_src_text = 0x7f0a099e;
    public static final int search_voice_btn = 0x7f0a099f;
    /**
     * seek_bar and seek_bar_indicators are 0x9a0 and 0x9a1.
     */
    public static final int seek_bar = 0x7f0a09a0;
    public static final int seek_bar_indicators = 0x7f0a09a1;
    /**
     * select_dialog_listview (0x9c8) is declared before the select_interest ids (0x9a2 onward) but
     * is select_time_rl (0x9c7) + 1.
     */
    public static final int select_dialog_listview = 0x7f0a09c8;
    /**
     * The select_interest ids run 0x9a2 to 0x9ba.
     */
    public static final int select_interest_action_rl = 0x7f0a09a2;
    public static final int select_interest_content_rl = 0x7f0a09a3;
    public static final int select_interest_customize_tv = 0x7f0a09a4;
    /**
     * The grid ids fill 0x9a5 to 0x9ae; the overlay cl and order tv are 0x9ab and 0x9ac.
     */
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
    /**
     * The new-list ids are 0x9b2 to 0x9b6.
     */
    public static final int select_interest_new_list_check_mark_iv = 0x7f0a09b2;
    public static final int select_interest_new_list_checkbox_iv = 0x7f0a09b3;
    public static final int select_interest_new_list_rl = 0x7f0a09b4;
    public static final int select_interest_new_list_thumbnail_iv = 0x7f0a09b5;
    public static final int select_interest_new_list_tv = 0x7f0a09b6;
    public static final int select_interest_rv = 0x7f0a09b7;
    public static final int select_interest_skip_tv = 0x7f0a09b8;
    public static final int select_interest_title_message_tv = 0x7f0a09b9;
    public static final int select_interest_title_tv = 0x7f0a09ba;
    /**
     * The select_prefecture ids run 0x9bb to 0x9c5.
     */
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
    /**
     * select_time_button_tv and select_time_rl are 0x9c6 and 0x9c7.
     */
    public static final int select_time_button_tv = 0x7f0a09c6;
    public static final int select_time_rl = 0x7f0a09c7;
    /**
     * selected (0x9c9) follows select_dialog_listview, not select_time_rl.
     */
    public static final int selected = 0x7f0a09c9;
    public static final int selection_type = 0x7f0a09ca;
    /**
     * The send-email-success ids are 0x9cb to 0x9cd.
     */
    public static final int send_email_success_message_tv = 0x7f0a09cb;
    public static final int send_email_success_positive_tv = 0x7f0a09cc;
    public static final int send_email_success_title_tv = 0x7f0a09cd;
    public static final int sequential = 0x7f0a09ce;
    public static final int settings = 0x7f0a09cf;
    /**
     * The share-button ids fill 0x9d0 to 0x9d3.
     */
    public static final int share_button_badge_v = 0x7f0a09d0;
    public static final int share_button_iv = 0x7f0a09d1;
    public static final int share_button_rl = 0x7f0a09d2;
    public static final int share_button_tv = 0x7f0a09d3;
    public static final int share_tab_page_iv = 0x7f0a09d4;
    public static final int shortcut = 0x7f0a09d5;
    public static final int showCustom = 0x7f0a09d6;
    public static final int showHome = 0x7f0a09d7;
    public static final int showTitle = 0x7f0a09d8;
    /**
     * show_mrec_button and show_native_button are 0x9d9 and 0x9da.
     */
    public static final int show_mrec_button = 0x7f0a09d9;
    public static final int show_native_button = 0x7f0a09da;
    public static final int sin = 0x7f0a09db;
    public static final int skipCollapsed = 0x7f0a09dc;
    public static final int slide = 0x7f0a09dd;
    /**
     * The sliding-pane ids are 0x9de and 0x9df.
     */
    public static final int sliding_pane_detail_container = 0x7f0a09de;
    public static final int sliding_pane_layout = 0x7f0a09df;
    public static final int small = 0x7f0a09e0;
    /**
     * snackbar_action (0x9e6) is declared before the reward snackbar ids but sits above them
     * (0x9e1–0x9e5); snackbar_text follows at 0x9e7.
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
    /**
     * The three space ids are 0x9ea to 0x9ec.
     */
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
    /**
     * src_atop, src_in and src_over are 0x9f5 to 0x9f7.
     */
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
    /**
     * These state ids, 0x9ff to 0xa01, differ from image_view_state_* (0x5b0–0x5b2).
     */
    public static final int state_aspect_ratio = 0x7f0a09ff;
    public static final int state_rotate = 0x7f0a0a00;
    public static final int state_scale = 0x7f0a0a01;
    /**
     * staticLayout and staticPostLayout are 0xa02 and 0xa03.
     */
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
    /**
     * surfaceView (0xa0e) and surface_view (0xa0f) are separate ids that differ only in naming
     * style.
     */
    public static final int surfaceView = 0x7f0a0a0e;
    public static final int surface_view = 0x7f0a0a0f;
    /**
     * tabMode (0xa18) and tab_host (0xa19) are declared among the tab_* views but both sit after
     * tab_tv (0xa17).
     */
    public static final int tabMode = 0x7f0a0a18;
    /**
     * tab_badge_tv (0xa10) and tab_badge_v (0xa11) start the tab span.
     */
    public static final int tab_badge_tv = 0x7f0a0a10;
    public static final int tab_badge_v = 0x7f0a0a11;
    public static final int tab_host = 0x7f0a0a19;
    public static final int tab_iv = 0x7f0a0a12;
    /**
     * The tab_live iv, rl and vs are 0xa13 to 0xa15.
     */
    public static final int tab_live_iv = 0x7f0a0a13;
    public static final int tab_live_rl = 0x7f0a0a14;
    public static final int tab_live_vs = 0x7f0a0a15;
    public static final int tab_rl = 0x7f0a0a16;
    public static final int tab_tv = 0x7f0a0a17;
    /**
     * The tag ids fill 0xa1a to 0xa26. With top byte 0x7f they meet View.setTag(int, Object)'s
     * requirement that a key be an application resource id.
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
     * The four test ids are 0xa27 to 0xa2a.
     */
    public static final int test_checkbox_android_button_tint = 0x7f0a0a27;
    public static final int test_checkbox_app_button_tint = 0x7f0a0a28;
    public static final int test_radiobutton_android_button_tint = 0x7f0a0a29;
    public static final int test_radiobutton_app_button_tint = 0x7f0a0a2a;
    /**
     * text, text1 and text2 are 0xa2b to 0xa2d, so text2 = text1 + 1.
     */
    public static final int text = 0x7f0a0a2b;
    public static final int text1 = 0x7f0a0a2c;
    public static final int text2 = 0x7f0a0a2d;
    /**
     * The text-placement ids fill 0xa2e to 0xa33.
     */
    public static final int textEnd = 0x7f0a0a2e;
    public static final int textSpacerNoButtons = 0x7f0a0a2f;
    public static final int textSpacerNoTitle = 0x7f0a0a30;
    public static final int textStart = 0x7f0a0a31;
    public static final int textTitle = 0x7f0a0a32;
    public static final int textTop = 0x7f0a0a33;
    /**
     * The three text_input icon ids are 0xa34 to 0xa36.
     */
    public static final int text_input_end_icon = 0x7f0a0a34;
    public static final int text_input_error_icon = 0x7f0a0a35;
    public static final int text_input_start_icon = 0x7f0a0a36;
    /**
     * text_list_view is 0xa37.
     */
    public static final int text_list_view = 0x7f0a0a37;
    /**
     * The text_view crop, rotate and scale ids are 0xa38 to 0xa3a.
     */
    public static final int text_view_crop = 0x7f0a0a38;
    public static final int text_view_rotate = 0x7f0a0a39;
    public static final int text_view_scale = 0x7f0a0a3a;
    /**
     * The textinput ids are 0xa3b to 0xa40.
     */
    public static final int textinput_counter = 0x7f0a0a3b;
    public static final int textinput_error = 0x7f0a0a3c;
    public static final int textinput_helper_text = 0x7f0a0a3d;
    public static final int textinput_placeholder = 0x7f0a0a3e;
    public static final int textinput_prefix_text = 0x7f0a0a3f;
    public static final int textinput_suffix_text = 0x7f0a0a40;
    /**
     * textureView (0xa41) and texture_view (0xa42) are another pair of ids differing only in
     * naming style.
     */
    public static final int textureView = 0x7f0a0a41;
    public static final int texture_view = 0x7f0a0a42;
    public static final int thing_proto = 0x7f0a0a43;
    /**
     * time, time_current, time_end and time_interpunct are 0xa44 to 0xa47.
     */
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
    /**
     * title_tv (0xa4f) is separate from dialog_title_tv (0x392) and the other prefixed title ids.
     */
    public static final int title_tv = 0x7f0a0a4f;
    public static final int title_view = 0x7f0a0a50;
    public static final int together = 0x7f0a0a51;
    public static final int toggle = 0x7f0a0a52;
    /**
     * toolbar and toolbar_title are 0xa53 and 0xa54.
     */
    public static final int toolbar = 0x7f0a0a53;
    public static final int toolbar_title = 0x7f0a0a54;
    /**
     * tooltip and tooltip_container are 0xa55 and 0xa56.
     */
    public static final int tooltip = 0x7f0a0a55;
    public static final int tooltip_container = 0x7f0a0a56;
    public static final int top = 0x7f0a0a57;
    public static final int topPanel = 0x7f0a0a58;
    public static final int touch_outside = 0x7f0a0a59;
    /**
     * The camel-case transition ids end at transitionTransform (0xa5f); the snake-case ones follow
     * in decimal.
     */
    public static final int transitionAlpha = 0x7f0a0a5a;
    public static final int transitionName = 0x7f0a0a5b;
    public static final int transitionPosition = 0x7f0a0a5c;
    public static final int transitionToEnd = 0x7f0a0a5d;
    public static final int transitionToStart = 0x7f0a0a5e;
    public static final int transitionTransform = 0x7f0a0a5f;

  /**
   * 2131364448 equals 0x7f0a0a60, transitionTransform + 1. Decimal and hex literals give the same
   * int, so comparisons and switch labels behave the same for either form.
   */
  public static final int transition_current_scene = 2131364448;

  public static final int transition_layout_save = 2131364449;

  /**
   * transition_position (2131364450, 0x7f0a0a62) differs from transitionPosition (0xa5c).
   */
  public static final int transition_position = 2131364450;

  public static final int transition_scene_layoutid_cache = 2131364451;

  /**
   * transition_transform (2131364452, 0x7f0a0a64) differs from transitionTransform (0xa5f).
   */
  public static final int transition_transform = 2131364452;

  public static final int triangle = 2131364453;

  /**
   * ucrop is 2131364454, 0x7f0a0a66, two above transition_transform.
   */
  public static final int ucrop = 2131364454;

  public static final int ucrop_frame = 2131364455;

  public static final int ucrop_photobox = 2131364456;

  /**
   * uiAd is 2131364457, 0x7f0a0a69; from here the ui* ids rise by one in declared order up to
   * uiWinnersInfoContainer (2131364539).
   */
  public static final int uiAd = 2131364457;

  public static final int uiAdWarning = 2131364458;

  public static final int uiAddress = 2131364459;

  /**
   * The uiAgain ids are 2131364460 to 2131364465.
   */
  public static final int uiAgainMainPicture = 2131364460;

  public static final int uiAgainNo = 2131364461;

  public static final int uiAgainText = 2131364462;

  public static final int uiAgainTitle = 2131364463;

  public static final int uiAgainTitleContainer = 2131364464;

  public static final int uiAgainYes = 2131364465;

  public static final int uiCancel = 2131364466;

  public static final int uiContainer = 2131364467;

  public static final int uiDate = 2131364468;

  public static final int uiDeadlineContainer = 2131364469;

  public static final int uiDeliveryButton = 2131364470;

  public static final int uiDeliveryButtonContainer = 2131364471;

  public static final int uiDescriptionAndRestrictionContainer = 2131364472;

  public static final int uiDescriptionBody = 2131364473;

  public static final int uiDescriptionTitle = 2131364474;

  public static final int uiDisclaimerButton = 2131364475;

  public static final int uiDisclaimerContainer = 2131364476;

  public static final int uiEmailAddress = 2131364477;

  public static final int uiEntryBanner = 2131364478;

  public static final int uiEntryCompletedContainer = 2131364479;

  public static final int uiEntryInfo = 2131364480;

  public static final int uiEntryInfoContainer = 2131364481;

  public static final int uiEntryTitle = 2131364482;

  public static final int uiFullName = 2131364483;

  public static final int uiGiftComingSoonOverlay = 2131364484;

  public static final int uiGiftDeadlineTime = 2131364485;

  public static final int uiGiftEnterButton = 2131364486;

  public static final int uiGiftEntryCount = 2131364487;

  public static final int uiGiftEntryInfo = 2131364488;

  public static final int uiGiftMainPicture = 2131364489;

  public static final int uiGiftName = 2131364490;

  public static final int uiIcon = 2131364491;

  public static final int uiInitLayout = 2131364492;

  public static final int uiLatestEntriesContainer = 2131364493;

  public static final int uiLatestEntriesTitle = 2131364494;

  public static final int uiMarquee = 2131364495;

  public static final int uiMarqueeContainer = 2131364496;

  public static final int uiNickname = 2131364497;

  public static final int uiNicknameContainer = 2131364498;

  public static final int uiNoRecords = 2131364499;

  public static final int uiOk = 2131364500;

  /**
   * The participate-option ids are 2131364501 to 2131364507, in name order.
   */
  public static final int uiParticipateOptionEditText = 2131364501;

  public static final int uiParticipateOptionEntryLimit = 2131364502;

  public static final int uiParticipateOptionMinus = 2131364503;

  public static final int uiParticipateOptionNo = 2131364504;

  public static final int uiParticipateOptionPlus = 2131364505;

  public static final int uiParticipateOptionTitle = 2131364506;

  public static final int uiParticipateOptionYes = 2131364507;

  public static final int uiPhoneNumber = 2131364508;

  public static final int uiPostalCode = 2131364509;

  public static final int uiProductInformation = 2131364510;

  public static final int uiProgressBar = 2131364511;

  public static final int uiPromoteGiftMainPicture = 2131364512;

  public static final int uiRecyclerView = 2131364513;

  public static final int uiResponse = 2131364514;

  public static final int uiRestrictionBody = 2131364515;

  public static final int uiRestrictionTitle = 2131364516;

  /**
   * uiRootView (2131364517) differs from root_view (0x97c).
   */
  public static final int uiRootView = 2131364517;

  public static final int uiRulesButton = 2131364518;

  public static final int uiSettingsContainer = 2131364519;

  public static final int uiStatus = 2131364520;

  public static final int uiSwipeRefresh = 2131364521;

  public static final int uiText = 2131364522;

  public static final int uiTitle = 2131364523;

  public static final int uiUsername = 2131364524;

  public static final int uiVerticalLine = 2131364525;

  public static final int uiViewPager = 2131364526;

  public static final int uiWebView = 2131364527;

  /**
   * The uiWin ids are 2131364528 to 2131364534.
   */
  public static final int uiWinButton = 2131364528;

  public static final int uiWinDate = 2131364529;

  public static final int uiWinGiftName = 2131364530;

  public static final int uiWinMainPicture = 2131364531;

  public static final int uiWinMainPictureLoading = 2131364532;

  public static final int uiWinMetadataContainer = 2131364533;

  public static final int uiWinWinnerName = 2131364534;

  /**
   * The winner-rule body, container and title are 2131364535 to 2131364537.
   */
  public static final int uiWinnerRuleBody = 2131364535;

  public static final int uiWinnerRuleContainer = 2131364536;

  public static final int uiWinnerRuleTitle = 2131364537;

  public static final int uiWinnersContainer = 2131364538;

  public static final int uiWinnersInfoContainer = 2131364539;

  /**
   * unchecked (2131364540) and selected (0x9c9) are separate ids.
   */
  public static final int unchecked = 2131364540;

  public static final int uniform = 2131364541;

  public static final int unknown = 2131364542;

  public static final int unlabeled = 2131364543;

  public static final int up = 2131364544;

  public static final int upper = 2131364545;

  public static final int url = 2131364546;

  public static final int useLogo = 2131364547;

  /**
   * age_btnN = 2131364548 + N, numbered from 0, so btn5 is 2131364553. The group's rg follows at
   * 2131364554.
   */
  public static final int user_info_page_age_btn0 = 2131364548;

  public static final int user_info_page_age_btn1 = 2131364549;

  public static final int user_info_page_age_btn2 = 2131364550;

  public static final int user_info_page_age_btn3 = 2131364551;

  public static final int user_info_page_age_btn4 = 2131364552;

  public static final int user_info_page_age_btn5 = 2131364553;

  public static final int user_info_page_age_rg = 2131364554;

  public static final int user_info_page_age_text = 2131364555;

  public static final int user_info_page_button_rl = 2131364556;

  public static final int user_info_page_content_rl = 2131364557;

  public static final int user_info_page_content_tv = 2131364558;

  public static final int user_info_page_customize_tv = 2131364559;

  /**
   * gender_btnN = 2131364560 + N for N from 0 to 2; the rg is 2131364563.
   */
  public static final int user_info_page_gender_btn0 = 2131364560;

  public static final int user_info_page_gender_btn1 = 2131364561;

  public static final int user_info_page_gender_btn2 = 2131364562;

  public static final int user_info_page_gender_rg = 2131364563;

  public static final int user_info_page_gender_text = 2131364564;

  public static final int user_info_page_skip_tv = 2131364565;

  public static final int user_info_page_text_rl = 2131364566;

  public static final int user_info_page_title_tv = 2131364567;

  /**
   * The four place-holder ids are 2131364568 to 2131364571.
   */
  public static final int user_email_page_place_holder_cl = 2131364568;

  public static final int user_fastpass_page_place_holder_cl = 2131364569;

  public static final int user_pick_account_page_place_holder_cl = 2131364570;

  public static final int user_retry_page_place_holder_cl = 2131364571;

  /**
   * vector_fragment_fl is 2131364572, and the vectoritem ids follow from 2131364573.
   */
  public static final int vector_fragment_fl = 2131364572;

  /**
   * The card ids run 2131364573 to 2131364599.
   */
  public static final int vectoritem_card_action_more_iv = 2131364573;

  public static final int vectoritem_card_ad_action_spacing_v = 2131364574;

  public static final int vectoritem_card_ad_container = 2131364575;

  public static final int vectoritem_card_ad_placeholder = 2131364576;

  public static final int vectoritem_card_autoplay_onclick_rl = 2131364577;

  public static final int vectoritem_card_autoplay_rl = 2131364578;

  public static final int vectoritem_card_autoplay_sound_iv = 2131364579;

  public static final int vectoritem_card_brand_iv = 2131364580;

  public static final int vectoritem_card_cast_vote_ll = 2131364581;

  public static final int vectoritem_card_header_cl = 2131364582;

  public static final int vectoritem_card_header_icon_iv = 2131364583;

  public static final int vectoritem_card_header_title_tv = 2131364584;

  public static final int vectoritem_card_main_title_cl = 2131364585;

  public static final int vectoritem_card_main_title_spacing_tv = 2131364586;

  public static final int vectoritem_card_main_title_tv = 2131364587;

  public static final int vectoritem_card_play_iv = 2131364588;

  /**
   * vectoritem_card_scoreboard_ll (2131364589) differs from the scoreboard_card_item ids
   * (0x98a–0x98c).
   */
  public static final int vectoritem_card_scoreboard_ll = 2131364589;

  public static final int vectoritem_card_sub_title_cl = 2131364590;

  public static final int vectoritem_card_sub_title_spacing_tv = 2131364591;

  public static final int vectoritem_card_sub_title_tv = 2131364592;

  public static final int vectoritem_card_subscript_tv = 2131364593;

  public static final int vectoritem_card_tag_tv = 2131364594;

  public static final int vectoritem_card_thumbnail_iv = 2131364595;

  public static final int vectoritem_card_time_tv = 2131364596;

  public static final int vectoritem_card_v1_gl = 2131364597;

  public static final int vectoritem_card_view_count_tv = 2131364598;

  public static final int vectoritem_card_view_group_rl = 2131364599;

  /**
   * The carousel ids are 2131364600 to 2131364604.
   */
  public static final int vectoritem_carousel_close_rl = 2131364600;

  public static final int vectoritem_carousel_h_gl = 2131364601;

  public static final int vectoritem_carousel_indicator_ll = 2131364602;

  public static final int vectoritem_carousel_root_cl = 2131364603;

  public static final int vectoritem_carousel_rv = 2131364604;

  /**
   * The center image and center text ids are 2131364605 to 2131364609.
   */
  public static final int vectoritem_center_image_iv = 2131364605;

  public static final int vectoritem_center_image_root_rl = 2131364606;

  public static final int vectoritem_center_text_action_tv = 2131364607;

  public static final int vectoritem_center_text_root_rl = 2131364608;

  public static final int vectoritem_center_text_tv = 2131364609;

  /**
   * comment_tv (2131364610), icon_tv (2131364611) and root_v (2131364612) are consecutive.
   */
  public static final int vectoritem_comment_send_comment_tv = 2131364610;

  /**
   * divider_v is 2131364737, 127 above comment_tv, and equals vectoritem_tweet_web_subscript_cl
   * (2131364736) + 1.
   */
  public static final int vectoritem_comment_send_divider_v = 2131364737;

  public static final int vectoritem_comment_send_icon_tv = 2131364611;

  public static final int vectoritem_comment_send_root_v = 2131364612;

  /**
   * The divider ids are 2131364613 to 2131364618.
   */
  public static final int vectoritem_divider_icon_iv = 2131364613;

  public static final int vectoritem_divider_more_cl = 2131364614;

  public static final int vectoritem_divider_more_iv = 2131364615;

  public static final int vectoritem_divider_more_tv = 2131364616;

  public static final int vectoritem_divider_title_rl = 2131364617;

  public static final int vectoritem_divider_title_tv = 2131364618;

  /**
   * The ems prompt ids run 2131364619 to 2131364625, and ems_root_v is 2131364626.
   */
  public static final int vectoritem_ems_prompt_cl = 2131364619;

  public static final int vectoritem_ems_prompt_content_tv = 2131364620;

  public static final int vectoritem_ems_prompt_email_et = 2131364621;

  public static final int vectoritem_ems_prompt_email_send_btn = 2131364622;

  public static final int vectoritem_ems_prompt_error_tv = 2131364623;

  public static final int vectoritem_ems_prompt_header_icon_iv = 2131364624;

  public static final int vectoritem_ems_prompt_title_tv = 2131364625;

  public static final int vectoritem_ems_root_v = 2131364626;

  /**
   * These carousel ids (2131364627 to 2131364631) differ from fennetia_carousel_* (0x425–0x428).
   */
  public static final int vectoritem_fennetia_carousel_more_iv = 2131364627;

  public static final int vectoritem_fennetia_carousel_more_rl = 2131364628;

  public static final int vectoritem_fennetia_carousel_more_tv = 2131364629;

  public static final int vectoritem_fennetia_carousel_rv = 2131364630;

  public static final int vectoritem_fennetia_carousel_title_tv = 2131364631;

  public static final int vectoritem_grid_rv = 2131364632;

  /**
   * The interest ids are 2131364633 to 2131364637.
   */
  public static final int vectoritem_interest_action_button = 2131364633;

  public static final int vectoritem_interest_action_button_tv = 2131364634;

  public static final int vectoritem_interest_main_title_tv = 2131364635;

  public static final int vectoritem_interest_root_cl = 2131364636;

  public static final int vectoritem_interest_thumbnail_iv = 2131364637;

  /**
   * The login-banner ids are 2131364638 to 2131364643.
   */
  public static final int vectoritem_login_banner_action_rl = 2131364638;

  public static final int vectoritem_login_banner_action_tv = 2131364639;

  public static final int vectoritem_login_banner_close_iv = 2131364640;

  public static final int vectoritem_login_banner_content_tv = 2131364641;

  public static final int vectoritem_login_banner_root_rl = 2131364642;

  public static final int vectoritem_login_banner_title_tv = 2131364643;

  public static final int vectoritem_margin_v = 2131364644;

  /**
   * The media ids run 2131364645 to 2131364659.
   */
  public static final int vectoritem_media_action_iv = 2131364645;

  public static final int vectoritem_media_alarm_tag_tv = 2131364646;

  public static final int vectoritem_media_brand_iv = 2131364647;

  public static final int vectoritem_media_info_rl = 2131364648;

  public static final int vectoritem_media_main_title_tv = 2131364649;

  public static final int vectoritem_media_ranking_tv = 2131364650;

  public static final int vectoritem_media_root_cl = 2131364651;

  public static final int vectoritem_media_sub_title_cl = 2131364652;

  public static final int vectoritem_media_sub_title_tv = 2131364653;

  public static final int vectoritem_media_subscript_tv = 2131364654;

  public static final int vectoritem_media_tag_tv = 2131364655;

  public static final int vectoritem_media_thumbnail_iv = 2131364656;

  public static final int vectoritem_media_time_tv = 2131364657;

  public static final int vectoritem_media_v_gl = 2131364658;

  public static final int vectoritem_media_view_count_tv = 2131364659;

  /**
   * vectoritem_more ids (2131364660 to 2131364662) differ from infoitem_more (0x5ed–0x5ef).
   */
  public static final int vectoritem_more_iv = 2131364660;

  public static final int vectoritem_more_rl = 2131364661;

  public static final int vectoritem_more_tv = 2131364662;

  /**
   * The post ids are 2131364663 to 2131364677.
   */
  public static final int vectoritem_post_brand_iv = 2131364663;

  public static final int vectoritem_post_dislike_count_tv = 2131364664;

  public static final int vectoritem_post_dislike_iv = 2131364665;

  public static final int vectoritem_post_header_tv = 2131364666;

  public static final int vectoritem_post_like_count_tv = 2131364667;

  public static final int vectoritem_post_like_iv = 2131364668;

  public static final int vectoritem_post_main_title_tv = 2131364669;

  public static final int vectoritem_post_reaction_cl = 2131364670;

  public static final int vectoritem_post_reply_count_tv = 2131364671;

  public static final int vectoritem_post_reply_iv = 2131364672;

  public static final int vectoritem_post_root_cl = 2131364673;

  public static final int vectoritem_post_subscript_tv = 2131364674;

  public static final int vectoritem_post_thumbnail_iv = 2131364675;

  public static final int vectoritem_post_time_tv = 2131364676;

  public static final int vectoritem_post_v1_gl = 2131364677;

  /**
   * The program ids are 2131364678 to 2131364682.
   */
  public static final int vectoritem_program_action_iv = 2131364678;

  public static final int vectoritem_program_action_rl = 2131364679;

  public static final int vectoritem_program_main_title_tv = 2131364680;

  public static final int vectoritem_program_rl = 2131364681;

  public static final int vectoritem_program_tags_tv = 2131364682;

  /**
   * delete_iv (2131364683) and tv (2131364684) are adjacent, but iv is 2131364738, one above
   * vectoritem_comment_send_divider_v.
   */
  public static final int vectoritem_search_history_delete_iv = 2131364683;

  public static final int vectoritem_search_history_iv = 2131364738;

  public static final int vectoritem_search_history_tv = 2131364684;

  /**
   * The search-options ids are 2131364685 and 2131364686.
   */
  public static final int vectoritem_search_options_tagflow_root = 2131364685;

  public static final int vectoritem_search_options_tf = 2131364686;

  /**
   * separator_v is 2131364739, vectoritem_search_history_iv + 1.
   */
  public static final int vectoritem_separator_v = 2131364739;

  /**
   * The main tweet ids rise from 2131364687.
   */
  public static final int vectoritem_tweet_category_tv = 2131364687;

  public static final int vectoritem_tweet_cl = 2131364688;

  public static final int vectoritem_tweet_content_cl = 2131364689;

  public static final int vectoritem_tweet_content_tv = 2131364690;

  public static final int vectoritem_tweet_dislike_iv = 2131364691;

  public static final int vectoritem_tweet_dislike_ll = 2131364692;

  public static final int vectoritem_tweet_dislike_tv = 2131364693;

  public static final int vectoritem_tweet_divider_v = 2131364694;

  /**
   * header_cl is 2131364740, while header_tv is 2131364695.
   */
  public static final int vectoritem_tweet_header_cl = 2131364740;

  public static final int vectoritem_tweet_header_tv = 2131364695;

  public static final int vectoritem_tweet_icon_iv = 2131364696;

  public static final int vectoritem_tweet_icon_tv = 2131364697;

  /**
   * The inner-reply rl and rv are 2131364698 and 2131364699.
   */
  public static final int vectoritem_tweet_inner_reply_rl = 2131364698;

  public static final int vectoritem_tweet_inner_reply_rv = 2131364699;

  public static final int vectoritem_tweet_like_count_tv = 2131364700;

  public static final int vectoritem_tweet_like_iv = 2131364701;

  public static final int vectoritem_tweet_like_ll = 2131364702;

  public static final int vectoritem_tweet_like_tv = 2131364703;

  /**
   * The link ids run 2131364704 to 2131364712.
   */
  public static final int vectoritem_tweet_link_and_player_rl = 2131364704;

  public static final int vectoritem_tweet_link_brand_iv = 2131364705;

  public static final int vectoritem_tweet_link_cl = 2131364706;

  public static final int vectoritem_tweet_link_icon_iv = 2131364707;

  public static final int vectoritem_tweet_link_photo_and_player_cv = 2131364708;

  public static final int vectoritem_tweet_link_subscript_tv = 2131364709;

  public static final int vectoritem_tweet_link_thumbnail_iv = 2131364710;

  public static final int vectoritem_tweet_link_title_tv = 2131364711;

  public static final int vectoritem_tweet_link_url_tv = 2131364712;

  public static final int vectoritem_tweet_loading_pb = 2131364713;

  /**
   * The photo ids are 2131364714 to 2131364716.
   */
  public static final int vectoritem_tweet_photo_cl = 2131364714;

  public static final int vectoritem_tweet_photo_iv = 2131364715;

  public static final int vectoritem_tweet_photo_neutral_iv = 2131364716;

  public static final int vectoritem_tweet_pinned_label_ll = 2131364717;

  public static final int vectoritem_tweet_play_iv = 2131364718;

  /**
   * The player ids are 2131364719 to 2131364724.
   */
  public static final int vectoritem_tweet_player_brand_iv = 2131364719;

  public static final int vectoritem_tweet_player_cl = 2131364720;

  public static final int vectoritem_tweet_player_subscript_cl = 2131364721;

  public static final int vectoritem_tweet_player_subscript_tv = 2131364722;

  public static final int vectoritem_tweet_player_thumbnail_iv = 2131364723;

  public static final int vectoritem_tweet_player_title_tv = 2131364724;

  /**
   * The reaction divider and ll are 2131364725 and 2131364726.
   */
  public static final int vectoritem_tweet_reaction_divider_v = 2131364725;

  public static final int vectoritem_tweet_reaction_ll = 2131364726;

  /**
   * The reply ids 2131364741 to 2131364767 form a second run that starts right after
   * vectoritem_tweet_header_cl (2131364740). Four entries with the same prefix, reply_count_tv,
   * reply_iv, reply_ll and reply_tv, sit in the first run instead (2131364727 to 2131364730).
   */
  public static final int vectoritem_tweet_reply_action_like_tv = 2131364741;

  public static final int vectoritem_tweet_reply_action_reply_tv = 2131364742;

  public static final int vectoritem_tweet_reply_category_tv = 2131364743;

  public static final int vectoritem_tweet_reply_cl = 2131364744;

  public static final int vectoritem_tweet_reply_content_cl = 2131364745;

  public static final int vectoritem_tweet_reply_content_tv = 2131364746;

  /**
   * reply_count_tv (2131364727) and reply_reply_count_tv (2131364761) are different ids.
   */
  public static final int vectoritem_tweet_reply_count_tv = 2131364727;

  public static final int vectoritem_tweet_reply_divider_v = 2131364747;

  public static final int vectoritem_tweet_reply_header_tv = 2131364748;

  public static final int vectoritem_tweet_reply_icon_tv = 2131364749;

  public static final int vectoritem_tweet_reply_inner_reply_rl = 2131364750;

  public static final int vectoritem_tweet_reply_inner_reply_rv = 2131364751;

  public static final int vectoritem_tweet_reply_iv = 2131364728;

  public static final int vectoritem_tweet_reply_like_count_tv = 2131364752;

  public static final int vectoritem_tweet_reply_link_cv = 2131364753;

  public static final int vectoritem_tweet_reply_link_icon_iv = 2131364754;

  public static final int vectoritem_tweet_reply_link_thumbnail_iv = 2131364755;

  public static final int vectoritem_tweet_reply_link_title_tv = 2131364756;

  /**
   * reply_ll is 2131364729.
   */
  public static final int vectoritem_tweet_reply_ll = 2131364729;

  public static final int vectoritem_tweet_reply_loading_pb = 2131364757;

  public static final int vectoritem_tweet_reply_photo_iv = 2131364758;

  public static final int vectoritem_tweet_reply_pinned_label_ll = 2131364759;

  public static final int vectoritem_tweet_reply_reaction_cl = 2131364760;

  public static final int vectoritem_tweet_reply_reply_count_tv = 2131364761;

  /**
   * reply_root_v (2131364762) and reply_simple_root_v (2131364766) are separate roots.
   */
  public static final int vectoritem_tweet_reply_root_v = 2131364762;

  public static final int vectoritem_tweet_reply_simple_content_tv = 2131364763;

  public static final int vectoritem_tweet_reply_simple_header_tv = 2131364764;

  public static final int vectoritem_tweet_reply_simple_icon_tv = 2131364765;

  public static final int vectoritem_tweet_reply_simple_root_v = 2131364766;

  public static final int vectoritem_tweet_reply_time_tv = 2131364767;

  public static final int vectoritem_tweet_reply_tv = 2131364730;

  /**
   * report_iv is 2131364731.
   */
  public static final int vectoritem_tweet_report_iv = 2131364731;

  /**
   * The small-link ids are 2131364732 and 2131364733.
   */
  public static final int vectoritem_tweet_small_link_cl = 2131364732;

  public static final int vectoritem_tweet_small_link_title_tv = 2131364733;

  public static final int vectoritem_tweet_small_play_iv = 2131364734;

  /**
   * time_tv is 2131364735, and web_subscript_cl (2131364736) closes the first run.
   */
  public static final int vectoritem_tweet_time_tv = 2131364735;

  public static final int vectoritem_tweet_web_subscript_cl = 2131364736;

  /**
   * video_decoder_gl_surface_view (2131364768) is vectoritem_tweet_reply_time_tv + 1.
   */
  public static final int video_decoder_gl_surface_view = 2131364768;

  /**
   * view_offset_helper (2131364787) and view_overlay (2131364788) are declared before the view_tag
   * ids but come after them numerically.
   */
  public static final int view_offset_helper = 2131364787;

  public static final int view_overlay = 2131364788;

  /**
   * The view_tag ids run 2131364769 to 2131364786. With top byte 0x7f they meet View.setTag(int,
   * Object)'s key requirement.
   */
  public static final int view_tag_animation = 2131364769;

  public static final int view_tag_animation_type = 2131364770;

  public static final int view_tag_badge = 2131364771;

  public static final int view_tag_enabled = 2131364772;

  public static final int view_tag_holder = 2131364773;

  public static final int view_tag_info_fullscreen_state = 2131364774;

  public static final int view_tag_interest_expand = 2131364775;

  public static final int view_tag_is_added_global_layout_listener = 2131364776;

  public static final int view_tag_name = 2131364777;

  public static final int view_tag_news_webview_share_view_shown = 2131364778;

  public static final int view_tag_news_webview_share_view_y_threshold = 2131364779;

  public static final int view_tag_orientation = 2131364780;

  public static final int view_tag_position = 2131364781;

  public static final int view_tag_pressed = 2131364782;

  public static final int view_tag_selected = 2131364783;

  public static final int view_tag_selected_page = 2131364784;

  public static final int view_tag_tweet_layout = 2131364785;

  public static final int view_tag_value = 2131364786;

  /**
   * The view_tree ids are 2131364789 to 2131364791, continuing after view_overlay.
   */
  public static final int view_tree_lifecycle_owner = 2131364789;

  public static final int view_tree_saved_state_registry_owner = 2131364790;

  public static final int view_tree_view_model_store_owner = 2131364791;

  /**
   * visible (2131364792) and invisible (0x63c) are separate ids.
   */
  public static final int visible = 2131364792;

  public static final int visible_removing_fragment_view_tag = 2131364793;

  /**
   * volume_item_container is 2131364794.
   */
  public static final int volume_item_container = 2131364794;

  public static final int when_playing = 2131364795;

  public static final int wide = 2131364796;

  public static final int withText = 2131364797;

  public static final int withinBounds = 2131364798;

  /**
   * wrap, wrap_content and wrap_reverse are 2131364799 to 2131364801.
   */
  public static final int wrap = 2131364799;

  public static final int wrap_content = 2131364800;

  public static final int wrap_reverse = 2131364801;

  /**
   * The wrapper ids are 2131364802 to 2131364805.
   */
  public static final int wrapper_controls = 2131364802;

  public static final int wrapper_reset_rotate = 2131364803;

  public static final int wrapper_rotate_by_angle = 2131364804;

  public static final int wrapper_states = 2131364805;

  /**
   * zero_corner_chip is 2131364806, and zoom (2131364807, 0x7f0a0bc7) is the highest value in the
   * class.
   */
  public static final int zero_corner_chip = 2131364806;

  public static final int zoom = 2131364807;
}
