package live.free.tv;

/**
 * Holds int view-ID constants for the app's layouts. Every field is a public static final int with
 * a literal value, so javac copies the number into each class that reads it. Changing a value here
 * without recompiling those classes leaves them with the old number.
 */
public final class R$id {
  /**
   * Every value in this class starts with 0x7f0a, and only the low 16 bits differ. For example,
   * imageView is 0x7f0a05ac and image_view is 0x7f0a05ad, one apart. In Android's resource-ID
   * layout the top byte is the package and the next byte is the type, so all entries here are one
   * resource type in the app's own package. No two names here share a value, which keeps a lookup
   * by ID unambiguous.
   */
  public static final int imageView = 0x7f0a05ac;

  public static final int image_view = 0x7f0a05ad;

  public static final int image_view_crop = 0x7f0a05ae;

  public static final int image_view_logo = 0x7f0a05af;

  public static final int image_view_state_aspect_ratio = 0x7f0a05b0;

  public static final int image_view_state_rotate = 0x7f0a05b1;

  public static final int image_view_state_scale = 0x7f0a05b2;

  public static final int index_entity_types = 0x7f0a05b3;

  public static final int info = 0x7f0a05b4;

  public static final int info_bottom_action_button_ll = 0x7f0a05b5;

  public static final int info_bottom_action_button_root_rl = 0x7f0a05b6;

  public static final int info_fullscreen_50_gl = 0x7f0a05b7;

  public static final int info_fullscreen_arrow_iv = 0x7f0a05b8;

  public static final int info_fullscreen_arrow_rl = 0x7f0a05b9;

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

  public static final int info_item_comment_root_cl = 0x7f0a05c9;

  public static final int info_item_comment_separator_tv = 0x7f0a05ca;

  public static final int info_item_comment_share_button_cl = 0x7f0a05cb;

  public static final int info_item_comment_share_button_iv = 0x7f0a05cc;

  public static final int info_item_comment_share_button_tv = 0x7f0a05cd;

  public static final int info_item_comment_time_tv = 0x7f0a05ce;

  public static final int info_item_comment_user_nickname_icon_tv = 0x7f0a05cf;

  public static final int info_item_comment_user_nickname_tv = 0x7f0a05d0;

  public static final int info_item_comment_view_reply_tv = 0x7f0a05d1;

  public static final int info_pages_rl = 0x7f0a05d2;

  public static final int info_rl = 0x7f0a05d3;

  public static final int info_v = 0x7f0a05d4;

  public static final int info_vp = 0x7f0a05d5;

  public static final int info_web_recommend_arrow_iv = 0x7f0a05d6;

  public static final int info_web_recommend_arrow_rl = 0x7f0a05d7;

  public static final int info_web_recommend_carousel = 0x7f0a05d8;

  public static final int info_web_recommend_rl = 0x7f0a05d9;

  public static final int info_web_recommend_title_tv = 0x7f0a05da;

  public static final int infoitem_ad_container = 0x7f0a05db;

  public static final int infoitem_ad_root = 0x7f0a05dc;

  public static final int infoitem_divider_rl = 0x7f0a05dd;

  public static final int infoitem_divider_tv = 0x7f0a05de;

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

  public static final int infoitem_media_time_container_cv = 0x7f0a05ea;

  public static final int infoitem_media_unwatched_time_progress_rl = 0x7f0a05eb;

  public static final int infoitem_media_watched_time_progress_rl = 0x7f0a05ec;

  public static final int infoitem_more_iv = 0x7f0a05ed;

  public static final int infoitem_more_rl = 0x7f0a05ee;

  public static final int infoitem_more_tv = 0x7f0a05ef;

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

  public static final int infoitem_program_cl = 0x7f0a05fa;

  public static final int infoitem_program_main_title_tv = 0x7f0a05fb;

  public static final int infoitem_program_time_tv = 0x7f0a05fc;

  public static final int infoitem_recommend_rv = 0x7f0a05fd;

  public static final int infoitem_redirect_cl = 0x7f0a05fe;

  public static final int infoitem_redirect_gl = 0x7f0a05ff;

  public static final int infoitem_redirect_intro_tv = 0x7f0a0600;

  public static final int infoitem_redirect_tags_cl = 0x7f0a0601;

  public static final int infoitem_redirect_tags_iv = 0x7f0a0602;

  public static final int infoitem_redirect_tags_tv = 0x7f0a0603;

  public static final int infoitem_redirect_title_tv = 0x7f0a0604;

  public static final int infoitem_tmdb_cl = 0x7f0a0605;

  public static final int infoitem_tmdb_iv = 0x7f0a0606;

  public static final int infoitem_tmdb_tv = 0x7f0a0607;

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

  public static final int infopage_episode_information_expand_iv = 0x7f0a0612;

  public static final int infopage_episode_information_expand_rl = 0x7f0a0613;

  public static final int infopage_episode_information_expand_tv = 0x7f0a0614;

  public static final int infopage_episode_information_name_tv = 0x7f0a0615;

  public static final int infopage_episode_information_rl = 0x7f0a0616;

  public static final int infopage_episode_information_tv = 0x7f0a0617;

  public static final int infopage_episode_information_vb = 0x7f0a0618;

  public static final int infopage_episode_page_name_tv = 0x7f0a0619;

  public static final int infopage_episode_sort_iv = 0x7f0a061a;

  public static final int infopage_episode_sort_rl = 0x7f0a061b;

  public static final int infopage_episode_sort_tv = 0x7f0a061c;

  public static final int infopage_header_action_button_rl = 0x7f0a061d;

  public static final int infopage_header_bar_divider = 0x7f0a061e;

  public static final int infopage_header_channel_name_ll = 0x7f0a061f;

  public static final int infopage_header_channel_name_tv = 0x7f0a0620;

  public static final int infopage_header_empty_message_rl = 0x7f0a0621;

  public static final int infopage_header_episode_name_ll = 0x7f0a0622;

  public static final int infopage_header_episode_name_tv = 0x7f0a0623;

  public static final int infopage_header_info_cl = 0x7f0a0624;

  public static final int infopage_lv = 0x7f0a0625;

  public static final int infopage_page_header_refresh_rl = 0x7f0a0626;

  public static final int infopage_page_header_sort_rl = 0x7f0a0627;

  public static final int infopage_pb = 0x7f0a0628;

  public static final int infopage_post_comment_to_facebook_btn = 0x7f0a0629;

  public static final int infopage_post_comment_to_facebook_cb = 0x7f0a062a;

  public static final int infopage_post_comment_to_line_cb = 0x7f0a062b;

  public static final int infopage_post_comment_to_social_app_rl = 0x7f0a062c;

  public static final int infopage_post_comment_to_twitter_cb = 0x7f0a062d;

  public static final int infopage_replied_user_message_tv = 0x7f0a062e;

  public static final int infopage_replied_user_name_tv = 0x7f0a062f;

  public static final int infopage_send_comment_iv = 0x7f0a0630;

  public static final int infopage_send_comment_rl = 0x7f0a0631;

  public static final int inline = 0x7f0a0632;

  public static final int instant_message = 0x7f0a0633;

  public static final int intent_action = 0x7f0a0634;

  public static final int intent_activity = 0x7f0a0635;

  public static final int intent_data = 0x7f0a0636;

  public static final int intent_data_id = 0x7f0a0637;

  public static final int intent_extra_data = 0x7f0a0638;

  public static final int interstitial_close_button = 0x7f0a0639;

  public static final int interstitial_control_button = 0x7f0a063a;

  public static final int interstitial_control_view = 0x7f0a063b;

  public static final int invisible = 0x7f0a063c;

  public static final int invitation_code_facebook_share_btn = 0x7f0a063d;

  public static final int invitation_code_facebook_share_rl = 0x7f0a063e;

  public static final int invitation_code_line_share_rl = 0x7f0a063f;

  public static final int invitation_code_messenger_share_rl = 0x7f0a0640;

  public static final int invitation_code_twitter_share_rl = 0x7f0a0641;

  public static final int inward = 0x7f0a0642;

  public static final int italic = 0x7f0a0643;

  public static final int item1 = 0x7f0a0644;

  public static final int item2 = 0x7f0a0645;

  public static final int item3 = 0x7f0a0646;

  public static final int item4 = 0x7f0a0647;

  public static final int item_touch_helper_previous_elevation = 0x7f0a0648;

  public static final int iv = 0x7f0a0649;

  public static final int jumpToEnd = 0x7f0a064a;

  public static final int jumpToStart = 0x7f0a064b;

  public static final int labeled = 0x7f0a064c;

  public static final int large = 0x7f0a064d;

  public static final int large_icon_uri = 0x7f0a064e;

  public static final int last_push_close_iv = 0x7f0a064f;

  public static final int last_push_fl = 0x7f0a0650;

  public static final int last_push_ll = 0x7f0a0651;

  public static final int last_push_message_tv = 0x7f0a0652;

  public static final int last_push_title_tv = 0x7f0a0653;

  public static final int last_push_tv = 0x7f0a0654;

  public static final int layout = 0x7f0a0655;

  public static final int layout_aspect_ratio = 0x7f0a0656;

  public static final int layout_old_user_mini_mail = 0x7f0a0657;

  public static final int layout_rotate_wheel = 0x7f0a0658;

  public static final int layout_scale_wheel = 0x7f0a0659;

  public static final int left = 0x7f0a065a;

  public static final int leftToRight = 0x7f0a065b;

  public static final int left_line_v = 0x7f0a065c;

  public static final int light = 0x7f0a065d;

  public static final int line1 = 0x7f0a065e;

  public static final int line3 = 0x7f0a065f;

  public static final int linear = 0x7f0a0660;

  public static final int listMode = 0x7f0a0661;

  public static final int listView = 0x7f0a0662;

  public static final int list_item = 0x7f0a0663;

  public static final int listitem_choice_check_iv = 0x7f0a0664;

  public static final int listitem_choice_description_tv = 0x7f0a0665;

  public static final int listitem_choice_et = 0x7f0a0666;

  public static final int listitem_choice_iv = 0x7f0a0667;

  public static final int listitem_choice_option_rl = 0x7f0a0668;

  public static final int listitem_choice_root_rl = 0x7f0a0669;

  public static final int listitem_choice_switch = 0x7f0a066a;

  public static final int listitem_choice_tv = 0x7f0a066b;

  public static final int listitem_circle_image_choice_switch = 0x7f0a066c;

  public static final int listitem_circle_image_choice_thumbnail_iv = 0x7f0a066d;

  public static final int listitem_circle_image_choice_title_tv = 0x7f0a066e;

  public static final int listitem_multiple_choice_check_iv = 0x7f0a066f;

  public static final int listitem_multiple_choice_name_tv = 0x7f0a0670;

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

  public static final int listitem_single_choice_check_iv = 0x7f0a067e;

  public static final int listitem_single_choice_name_tv = 0x7f0a067f;

  public static final int listitem_single_choice_picture_iv = 0x7f0a0680;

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
   * These three names and listview_search_footer come after the listitem_theme_ block, out of
   * alphabetical order. Their values still rise by one from 0x7f0a068b to 0x7f0a068e. Here the
   * values follow declaration order, not name order.
   */
  public static final int listitem_how_many_winners_banner_image = 0x7f0a068b;
  public static final int listitem_how_many_winners_num_bottom = 0x7f0a068c;
  public static final int listitem_how_many_winners_num_top = 0x7f0a068d;
  public static final int listview_search_footer = 0x7f0a068e;

  public static final int literal = 0x7f0a068f;

  public static final int live_indicator_dot = 0x7f0a0690;

  public static final int live_indicator_text = 0x7f0a0691;

  public static final int live_indicators = 0x7f0a0692;

  public static final int ll = 0x7f0a0693;

  public static final int load_more_cl = 0x7f0a0694;

  public static final int load_more_pb = 0x7f0a0695;

  public static final int loading_indicator = 0x7f0a0696;

  public static final int locale = 0x7f0a0697;

  public static final int loginAccountFragment = 0x7f0a0698;

  public static final int loginConfirmationFragment = 0x7f0a0699;

  public static final int loginEmailFragment = 0x7f0a069a;

  public static final int loginRetryFragment = 0x7f0a069b;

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

  public static final int login_activity_fragment_container = 0x7f0a06a7;

  public static final int login_activity_loading_pb = 0x7f0a06a8;

  public static final int login_activity_loading_tv = 0x7f0a06a9;

  public static final int login_confirmation_back_iv = 0x7f0a06aa;

  public static final int login_confirmation_close_tv = 0x7f0a06ab;

  public static final int login_confirmation_help_tv = 0x7f0a06ac;

  public static final int login_confirmation_loading_pb = 0x7f0a06ad;

  public static final int login_confirmation_open_email_tv = 0x7f0a06ae;

  public static final int login_confirmation_pinview = 0x7f0a06af;

  public static final int login_confirmation_rv = 0x7f0a06b0;

  public static final int login_confirmation_subtitle_tv = 0x7f0a06b1;

  public static final int login_confirmation_title_tv = 0x7f0a06b2;

  public static final int login_edit_email_et = 0x7f0a06b3;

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

  public static final int login_fastpass_email_tv = 0x7f0a06c2;

  public static final int login_input_error_tv = 0x7f0a06c3;

  public static final int login_input_title_tv = 0x7f0a06c4;

  public static final int login_navigation = 0x7f0a06c5;

  public static final int login_negative_tv = 0x7f0a06c6;

  public static final int login_positive_tv = 0x7f0a06c7;

  public static final int login_retry_email_et = 0x7f0a06c8;

  public static final int login_retry_error_tv = 0x7f0a06c9;

  public static final int login_retry_loading_pb = 0x7f0a06ca;

  public static final int login_retry_rv = 0x7f0a06cb;

  public static final int login_retry_send_tv = 0x7f0a06cc;

  public static final int login_retry_title_tv = 0x7f0a06cd;

  public static final int login_verification_content_tv = 0x7f0a06ce;

  public static final int login_verification_retry_tv = 0x7f0a06cf;

  public static final int login_verification_title_tv = 0x7f0a06d0;

  public static final int logout_pb = 0x7f0a06d1;

  public static final int ltr = 0x7f0a06d2;

  public static final int main_action_bar_al = 0x7f0a06d3;

  public static final int main_action_bar_back_iv = 0x7f0a06d4;

  public static final int main_action_bar_cl = 0x7f0a06d5;

  public static final int main_action_bar_coupon_badge_v = 0x7f0a06d6;

  public static final int main_action_bar_coupon_rl = 0x7f0a06d7;

  public static final int main_action_bar_favorite_badge_tv = 0x7f0a06d8;

  public static final int main_action_bar_favorite_button_rl = 0x7f0a06d9;

  public static final int main_action_bar_favorite_iv = 0x7f0a06da;

  public static final int main_action_bar_favorite_tv = 0x7f0a06db;

  public static final int main_action_bar_fennetia_badge_tv = 0x7f0a06dc;

  public static final int main_action_bar_fennetia_iv = 0x7f0a06dd;

  public static final int main_action_bar_fennetia_reward_tv = 0x7f0a06de;

  public static final int main_action_bar_forum_iv = 0x7f0a06df;

  public static final int main_action_bar_left_personal_iv = 0x7f0a06e0;

  public static final int main_action_bar_padding_v = 0x7f0a06e1;

  public static final int main_action_bar_personal_iv = 0x7f0a06e2;

  public static final int main_action_bar_push_center_badge_tv = 0x7f0a06e3;

  public static final int main_action_bar_push_center_iv = 0x7f0a06e4;

  public static final int main_action_bar_search_iv = 0x7f0a06e5;

  public static final int main_action_bar_tv = 0x7f0a06e6;

  public static final int main_action_button_cast_cl = 0x7f0a06e7;

  public static final int main_action_button_cast_iv = 0x7f0a06e8;

  public static final int main_action_button_comment_cl = 0x7f0a06e9;

  public static final int main_action_button_comment_iv = 0x7f0a06ea;

  public static final int main_action_button_container_cl = 0x7f0a06eb;

  /**
   * This value, 0x7f0a070f, sits above both neighbours: main_action_button_container_cl is
   * 0x7f0a06eb and main_action_button_share_cl is 0x7f0a06ec. So declaration order does not imply
   * numeric order. An ID cannot be worked out by adding or subtracting from a neighbour's value;
   * main_action_button_container_cl + 1 gives main_action_button_share_cl, not this field.
   */
  public static final int main_action_button_forum_cl = 0x7f0a070f;

  /**
   * The pair continues at 0x7f0a0710, directly after main_action_button_forum_cl. It is not near
   * the 0x06eb to 0x06ed run declared around it.
   */
  public static final int main_action_button_forum_iv = 0x7f0a0710;

  /**
   * The run resumes at 0x7f0a06ec, one above main_action_button_container_cl's 0x7f0a06eb. It
   * skips the two forum entries declared in between.
   */
  public static final int main_action_button_share_cl = 0x7f0a06ec;

  public static final int main_action_button_share_iv = 0x7f0a06ed;

  public static final int main_check_page_container_rl = 0x7f0a06ee;

  public static final int main_container_cl = 0x7f0a06ef;

  public static final int main_error_tv = 0x7f0a06f0;

  public static final int main_fragment_fl = 0x7f0a06f1;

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

  public static final int main_instruction_button_tv = 0x7f0a0700;

  public static final int main_instruction_content_tv = 0x7f0a0701;

  public static final int main_instruction_rl = 0x7f0a0702;

  public static final int main_instruction_skip_tv = 0x7f0a0703;

  public static final int main_instruction_tab_ll = 0x7f0a0704;

  public static final int main_instruction_text_rl = 0x7f0a0705;

  public static final int main_instruction_title_tv = 0x7f0a0706;

  public static final int main_last_push_view_rl = 0x7f0a0707;

  public static final int main_loading_pb = 0x7f0a0708;

  public static final int main_loading_tv = 0x7f0a0709;

  /**
   * main_player_container is 0x7f0a070a, the end of the consecutive run starting at
   * main_check_page_container_rl's 0x7f0a06ee.
   */
  public static final int main_player_container = 0x7f0a070a;

  /**
   * This group of four runs from 0x7f0a0711 to 0x7f0a0714, right after
   * main_action_button_forum_iv's 0x7f0a0710. It does not follow main_player_container's
   * 0x7f0a070a, the field declared just before it.
   */
  public static final int main_player_shrink_close = 0x7f0a0711;

  public static final int main_player_shrink_close_img = 0x7f0a0712;

  public static final int main_player_shrink_close_stub = 0x7f0a0713;

  public static final int main_player_shrink_close_tv = 0x7f0a0714;

  /**
   * main_root drops back to 0x7f0a070b, the next value after main_player_container. Numeric order
   * and declaration order diverge here again.
   */
  public static final int main_root = 0x7f0a070b;

  /**
   * main_skip_ad and main_splash_ad take 0x7f0a0715 and 0x7f0a0716, continuing after the
   * shrink-close group's last value, 0x7f0a0714.
   */
  public static final int main_skip_ad = 0x7f0a0715;

  public static final int main_splash_ad = 0x7f0a0716;

  /**
   * These three fill 0x7f0a070c to 0x7f0a070e. Those values lie between main_root's 0x7f0a070b and
   * main_action_button_forum_cl's 0x7f0a070f. Together with the fields above, this block covers
   * 0x7f0a06eb through 0x7f0a0716 with no value repeated.
   */
  public static final int main_tab_bar_divider = 0x7f0a070c;

  public static final int main_tab_ll = 0x7f0a070d;

  public static final int main_tab_rl = 0x7f0a070e;

  /**
   * main_text is 0x7f0a0717, the next value after main_splash_ad. From here to the end of the
   * class, each declared value is one more than the previous one, through md_button_neutral at
   * 0x7f0a0732.
   */
  public static final int main_text = 0x7f0a0717;

  public static final int masked = 0x7f0a0718;

  public static final int match_global_nicknames = 0x7f0a0719;

  public static final int match_view = 0x7f0a071a;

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

  public static final int mb_account_container = 0x7f0a072f;

  public static final int md_button_layout = 0x7f0a0730;

  public static final int md_button_negative = 0x7f0a0731;

  public static final int md_button_neutral = 0x7f0a0732;
}
