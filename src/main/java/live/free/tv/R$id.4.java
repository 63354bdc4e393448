package live.free.tv;

/**
 * Table of view and tag identifiers in the Android resource id layout 0xPPTTEEEE: a package byte,
 * a type byte, then a 16-bit entry index. Every field here shares the upper 16 bits 0x7F0A, so all
 * of them belong to one resource type of the app package. Each number must stay equal to the id in
 * the packaged resource table. Editing one here does not move the resource, and lookups with the
 * new number would miss it.
 */
public final class R$id {
  /**
   * Each field is a static final int with a constant initializer, so javac copies the value into
   * every class that reads it. A changed value reaches those classes only after they are
   * recompiled. The same property lets these fields serve as case labels in a switch. Worked
   * example: 2131364448 is 0x7F0A0A60, so package 0x7F, type 0x0A, entry 0x0A60 (2656). Ids listed
   * below in sequence step the entry by one, so uiAd at 2131364457 is entry 2665.
   */
  public static final int transition_current_scene = 2131364448;

  public static final int transition_layout_save = 2131364449;

  public static final int transition_position = 2131364450;

  public static final int transition_scene_layoutid_cache = 2131364451;

  public static final int transition_transform = 2131364452;

  public static final int triangle = 2131364453;

  public static final int ucrop = 2131364454;

  public static final int ucrop_frame = 2131364455;

  public static final int ucrop_photobox = 2131364456;

  public static final int uiAd = 2131364457;

  public static final int uiAdWarning = 2131364458;

  public static final int uiAddress = 2131364459;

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

  public static final int uiWinButton = 2131364528;

  public static final int uiWinDate = 2131364529;

  public static final int uiWinGiftName = 2131364530;

  public static final int uiWinMainPicture = 2131364531;

  public static final int uiWinMainPictureLoading = 2131364532;

  public static final int uiWinMetadataContainer = 2131364533;

  public static final int uiWinWinnerName = 2131364534;

  public static final int uiWinnerRuleBody = 2131364535;

  public static final int uiWinnerRuleContainer = 2131364536;

  public static final int uiWinnerRuleTitle = 2131364537;

  public static final int uiWinnersContainer = 2131364538;

  public static final int uiWinnersInfoContainer = 2131364539;

  public static final int unchecked = 2131364540;

  public static final int uniform = 2131364541;

  public static final int unknown = 2131364542;

  public static final int unlabeled = 2131364543;

  public static final int up = 2131364544;

  public static final int upper = 2131364545;

  public static final int url = 2131364546;

  public static final int useLogo = 2131364547;

  /**
   * The six age button ids are consecutive, 2131364548 to 2131364553. The table format does not
   * promise that spacing once the table is regenerated, so one id should not be derived from
   * another by arithmetic.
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

  public static final int user_info_page_gender_btn0 = 2131364560;

  public static final int user_info_page_gender_btn1 = 2131364561;

  public static final int user_info_page_gender_btn2 = 2131364562;

  public static final int user_info_page_gender_rg = 2131364563;

  public static final int user_info_page_gender_text = 2131364564;

  public static final int user_info_page_skip_tv = 2131364565;

  public static final int user_info_page_text_rl = 2131364566;

  public static final int user_info_page_title_tv = 2131364567;

  public static final int user_email_page_place_holder_cl = 2131364568;

  public static final int user_fastpass_page_place_holder_cl = 2131364569;

  public static final int user_pick_account_page_place_holder_cl = 2131364570;

  public static final int user_retry_page_place_holder_cl = 2131364571;

  public static final int vector_fragment_fl = 2131364572;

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

  public static final int vectoritem_carousel_close_rl = 2131364600;

  public static final int vectoritem_carousel_h_gl = 2131364601;

  public static final int vectoritem_carousel_indicator_ll = 2131364602;

  public static final int vectoritem_carousel_root_cl = 2131364603;

  public static final int vectoritem_carousel_rv = 2131364604;

  public static final int vectoritem_center_image_iv = 2131364605;

  public static final int vectoritem_center_image_root_rl = 2131364606;

  public static final int vectoritem_center_text_action_tv = 2131364607;

  public static final int vectoritem_center_text_root_rl = 2131364608;

  public static final int vectoritem_center_text_tv = 2131364609;

  public static final int vectoritem_comment_send_comment_tv = 2131364610;

  /**
   * This id breaks numeric order: 2131364737 (entry 0x0B81) is above every vectoritem_tweet_*
   * value listed after it. Lookups go by value, so declaration order carries no meaning. What must
   * hold is that no two fields share a number.
   */
  public static final int vectoritem_comment_send_divider_v = 2131364737;

  public static final int vectoritem_comment_send_icon_tv = 2131364611;

  public static final int vectoritem_comment_send_root_v = 2131364612;

  public static final int vectoritem_divider_icon_iv = 2131364613;

  public static final int vectoritem_divider_more_cl = 2131364614;

  public static final int vectoritem_divider_more_iv = 2131364615;

  public static final int vectoritem_divider_more_tv = 2131364616;

  public static final int vectoritem_divider_title_rl = 2131364617;

  public static final int vectoritem_divider_title_tv = 2131364618;

  public static final int vectoritem_ems_prompt_cl = 2131364619;

  public static final int vectoritem_ems_prompt_content_tv = 2131364620;

  public static final int vectoritem_ems_prompt_email_et = 2131364621;

  public static final int vectoritem_ems_prompt_email_send_btn = 2131364622;

  public static final int vectoritem_ems_prompt_error_tv = 2131364623;

  public static final int vectoritem_ems_prompt_header_icon_iv = 2131364624;

  public static final int vectoritem_ems_prompt_title_tv = 2131364625;

  public static final int vectoritem_ems_root_v = 2131364626;

  public static final int vectoritem_fennetia_carousel_more_iv = 2131364627;

  public static final int vectoritem_fennetia_carousel_more_rl = 2131364628;

  public static final int vectoritem_fennetia_carousel_more_tv = 2131364629;

  public static final int vectoritem_fennetia_carousel_rv = 2131364630;

  public static final int vectoritem_fennetia_carousel_title_tv = 2131364631;

  public static final int vectoritem_grid_rv = 2131364632;

  public static final int vectoritem_interest_action_button = 2131364633;

  public static final int vectoritem_interest_action_button_tv = 2131364634;

  public static final int vectoritem_interest_main_title_tv = 2131364635;

  public static final int vectoritem_interest_root_cl = 2131364636;

  public static final int vectoritem_interest_thumbnail_iv = 2131364637;

  public static final int vectoritem_login_banner_action_rl = 2131364638;

  public static final int vectoritem_login_banner_action_tv = 2131364639;

  public static final int vectoritem_login_banner_close_iv = 2131364640;

  public static final int vectoritem_login_banner_content_tv = 2131364641;

  public static final int vectoritem_login_banner_root_rl = 2131364642;

  public static final int vectoritem_login_banner_title_tv = 2131364643;

  public static final int vectoritem_margin_v = 2131364644;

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

  public static final int vectoritem_more_iv = 2131364660;

  public static final int vectoritem_more_rl = 2131364661;

  public static final int vectoritem_more_tv = 2131364662;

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

  public static final int vectoritem_program_action_iv = 2131364678;

  public static final int vectoritem_program_action_rl = 2131364679;

  public static final int vectoritem_program_main_title_tv = 2131364680;

  public static final int vectoritem_program_rl = 2131364681;

  public static final int vectoritem_program_tags_tv = 2131364682;

  public static final int vectoritem_search_history_delete_iv = 2131364683;

  /**
   * This value, 2131364738, likewise sits apart from its neighbours 2131364683 and 2131364684.
   */
  public static final int vectoritem_search_history_iv = 2131364738;

  public static final int vectoritem_search_history_tv = 2131364684;

  public static final int vectoritem_search_options_tagflow_root = 2131364685;

  public static final int vectoritem_search_options_tf = 2131364686;

  /**
   * This value, 2131364739, comes from the same later run as the two entries above, not from the
   * sequence around it.
   */
  public static final int vectoritem_separator_v = 2131364739;

  public static final int vectoritem_tweet_category_tv = 2131364687;

  public static final int vectoritem_tweet_cl = 2131364688;

  public static final int vectoritem_tweet_content_cl = 2131364689;

  public static final int vectoritem_tweet_content_tv = 2131364690;

  public static final int vectoritem_tweet_dislike_iv = 2131364691;

  public static final int vectoritem_tweet_dislike_ll = 2131364692;

  public static final int vectoritem_tweet_dislike_tv = 2131364693;

  public static final int vectoritem_tweet_divider_v = 2131364694;

  /**
   * At 2131364740, this header id is numbered far from the other tweet header field,
   * vectoritem_tweet_header_tv at 2131364695.
   */
  public static final int vectoritem_tweet_header_cl = 2131364740;

  public static final int vectoritem_tweet_header_tv = 2131364695;

  public static final int vectoritem_tweet_icon_iv = 2131364696;

  public static final int vectoritem_tweet_icon_tv = 2131364697;

  public static final int vectoritem_tweet_inner_reply_rl = 2131364698;

  public static final int vectoritem_tweet_inner_reply_rv = 2131364699;

  public static final int vectoritem_tweet_like_count_tv = 2131364700;

  public static final int vectoritem_tweet_like_iv = 2131364701;

  public static final int vectoritem_tweet_like_ll = 2131364702;

  public static final int vectoritem_tweet_like_tv = 2131364703;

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

  public static final int vectoritem_tweet_photo_cl = 2131364714;

  public static final int vectoritem_tweet_photo_iv = 2131364715;

  public static final int vectoritem_tweet_photo_neutral_iv = 2131364716;

  public static final int vectoritem_tweet_pinned_label_ll = 2131364717;

  public static final int vectoritem_tweet_play_iv = 2131364718;

  public static final int vectoritem_tweet_player_brand_iv = 2131364719;

  public static final int vectoritem_tweet_player_cl = 2131364720;

  public static final int vectoritem_tweet_player_subscript_cl = 2131364721;

  public static final int vectoritem_tweet_player_subscript_tv = 2131364722;

  public static final int vectoritem_tweet_player_thumbnail_iv = 2131364723;

  public static final int vectoritem_tweet_player_title_tv = 2131364724;

  public static final int vectoritem_tweet_reaction_divider_v = 2131364725;

  public static final int vectoritem_tweet_reaction_ll = 2131364726;

  /**
   * From here the tweet_reply_* fields mix two runs. Newer ones run from 2131364741 to 2131364767,
   * and older ones such as 2131364727 and 2131364728 are interleaved below. Sorting by name does
   * not sort by number.
   */
  public static final int vectoritem_tweet_reply_action_like_tv = 2131364741;

  public static final int vectoritem_tweet_reply_action_reply_tv = 2131364742;

  public static final int vectoritem_tweet_reply_category_tv = 2131364743;

  public static final int vectoritem_tweet_reply_cl = 2131364744;

  public static final int vectoritem_tweet_reply_content_cl = 2131364745;

  public static final int vectoritem_tweet_reply_content_tv = 2131364746;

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

  public static final int vectoritem_tweet_reply_ll = 2131364729;

  public static final int vectoritem_tweet_reply_loading_pb = 2131364757;

  public static final int vectoritem_tweet_reply_photo_iv = 2131364758;

  public static final int vectoritem_tweet_reply_pinned_label_ll = 2131364759;

  public static final int vectoritem_tweet_reply_reaction_cl = 2131364760;

  public static final int vectoritem_tweet_reply_reply_count_tv = 2131364761;

  public static final int vectoritem_tweet_reply_root_v = 2131364762;

  public static final int vectoritem_tweet_reply_simple_content_tv = 2131364763;

  public static final int vectoritem_tweet_reply_simple_header_tv = 2131364764;

  public static final int vectoritem_tweet_reply_simple_icon_tv = 2131364765;

  public static final int vectoritem_tweet_reply_simple_root_v = 2131364766;

  public static final int vectoritem_tweet_reply_time_tv = 2131364767;

  public static final int vectoritem_tweet_reply_tv = 2131364730;

  public static final int vectoritem_tweet_report_iv = 2131364731;

  public static final int vectoritem_tweet_small_link_cl = 2131364732;

  public static final int vectoritem_tweet_small_link_title_tv = 2131364733;

  public static final int vectoritem_tweet_small_play_iv = 2131364734;

  public static final int vectoritem_tweet_time_tv = 2131364735;

  public static final int vectoritem_tweet_web_subscript_cl = 2131364736;

  /**
   * This id, 2131364768, directly follows the highest tweet_reply value, 2131364767.
   */
  public static final int video_decoder_gl_surface_view = 2131364768;

  /**
   * This field and view_overlay take 2131364787 and 2131364788. Both are above the view_tag_* run
   * listed after them, 2131364769 to 2131364786.
   */
  public static final int view_offset_helper = 2131364787;

  public static final int view_overlay = 2131364788;

  /**
   * Any of these ids used as a key for View.setTag(int, Object) passes the framework check,
   * because the check rejects keys whose top byte is below 2. Here the top byte is 0x7F, marking
   * an application resource id.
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

  public static final int view_tree_lifecycle_owner = 2131364789;

  public static final int view_tree_saved_state_registry_owner = 2131364790;

  public static final int view_tree_view_model_store_owner = 2131364791;

  public static final int visible = 2131364792;

  public static final int visible_removing_fragment_view_tag = 2131364793;

  public static final int volume_item_container = 2131364794;

  public static final int when_playing = 2131364795;

  public static final int wide = 2131364796;

  public static final int withText = 2131364797;

  public static final int withinBounds = 2131364798;

  public static final int wrap = 2131364799;

  public static final int wrap_content = 2131364800;

  public static final int wrap_reverse = 2131364801;

  public static final int wrapper_controls = 2131364802;

  public static final int wrapper_reset_rotate = 2131364803;

  public static final int wrapper_rotate_by_angle = 2131364804;

  public static final int wrapper_states = 2131364805;

  public static final int zero_corner_chip = 2131364806;

  /**
   * This last entry, 2131364807, is 0x7F0A0BC7, so the table covers entries 0x0A60 to 0x0BC7. That
   * is 360 fields over 360 consecutive numbers, all below 0x10000 and so inside the 16-bit entry
   * field.
   */
  public static final int zoom = 2131364807;
}
