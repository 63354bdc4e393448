/*
 * Defines integer codes for each request kind and maps a code to a lowercase name. The class holds
 * no instance state; subclasses add their own payload fields, and getRequestString is static, so
 * it needs no instance. Codes must stay distinct, since two equal values used as case labels in
 * the switch would not compile.
 */
package app.draritra.vlive.protocol.model.request;

public class Request {
    /**
     * Account codes run 1 to 11 here and continue at 12 to 21 below; room codes start at 100, the
     * feed at 200 and admin at 1000.
     */
    public static final int CREATE_USER = 1;
    public static final int EDIT_USER = 2;

    public static final int USER_LOGIN = 3;
    public static final int UPLOAD_AVATAR = 4;
    public static final int USER_FOLLOW_LIST = 5;
    public static final int USER_FOLLOW = 6;
    public static final int USER_UNFOLLOW = 7;
    public static final int USER_PROFILE = 8;
    public static final int EDIT_DESCRIPTION = 9;
    public static final int USER_SEARCH = 10;
    public static final int RECOMMEND_USER = 11;

    public static final int CREATE_ROOM = 100;
    public static final int ROOM_LIST = 101;
    public static final int ENTER_ROOM = 102;
    public static final int LEAVE_ROOM = 103;
    public static final int AUDIENCE_LIST = 104;
    public static final int REFRESH_RTC_TOKEN = 105;
    public static final int REFRESH_USER_TOKEN = 106;
    public static final int MODIFY_USER_STATE = 107;
    public static final int MODIFY_SEAT_STATE = 108;
    public static final int SEAT_STATE = 109;
    public static final int SEAT_INTERACTION = 110;

    public static final int FEED_LIST = 200;

    public static final int CHALLENGE = 1000;
    public static final int ADMIN_LOGIN = 1001;
    public static final int BAN_ROOM = 1002;
    public static final int BAN_USER = 1003;

    public static final int USER_CONNECT_INSTAGRAM = 12;
    public static final int USER_DISCONNECT_INSTAGRAM = 13;

    public static final int USER_CONNECT_FACEBOOK = 14;
    public static final int USER_DISCONNECT_FACEBOOK = 15;

    /**
     * These are out of declaration order: the token request takes 16, which lies between the
     * Facebook codes and the Twitter connect code.
     */
    public static final int USER_CONNECT_TWITTER = 17;
    public static final int USER_DISCONNECT_TWITTER = 18;
    public static final int USER_REQUEST_TWITTER_TOKEN = 16;

    public static final int USER_SUGGESTION_LIST = 19;

    public static final int BATCH_FOLLOW  = 20;

    public static final int VERIFY_USER = 21;

    /**
     * Returns the name for a code, or "unknown" if it has none. Not every code has a name: 9, 10,
     * 11, 12 to 20 and 106 have no case and fall through to "unknown". Names mostly match the
     * constant in lowercase, but REFRESH_RTC_TOKEN (105) yields "refresh_token".
     */
    public static String getRequestString(int type) {

        switch (type) {
            case CREATE_USER:
                return "create_user";
            case EDIT_USER:
                return "edit_user";
            case USER_LOGIN:
                return "user_login";
            case USER_FOLLOW_LIST:
                return "user_follow_list";
            case CREATE_ROOM:
                return "create_room";
            case ROOM_LIST:
                return "room_list";
            case ENTER_ROOM:
                return "enter_room";
            case LEAVE_ROOM:
                return "leave_room";
            case AUDIENCE_LIST:
                return "audience_list";
            case REFRESH_RTC_TOKEN:
                return "refresh_token";
            case USER_PROFILE:
                return "user_profile";
            case UPLOAD_AVATAR:
                return "upload_avatar";
            case CHALLENGE:
                return "challenge";
            case MODIFY_USER_STATE:
                return "modify_user_state";
            case SEAT_STATE:
                return "seat_state";
            case MODIFY_SEAT_STATE:
                return "modify_seat_state";
            case FEED_LIST:
                return "feed_list";
            case USER_FOLLOW:
                return "user_follow";
            case USER_UNFOLLOW:
                return "user_unfollow";
            case SEAT_INTERACTION:
                return "seat_interaction";
            case ADMIN_LOGIN:
                return "admin_login";
            case BAN_ROOM:
                return "ban_room";
            case BAN_USER:
                return "ban_user";
        }
        // Checked after the switch because no case covers 21, so getRequestString(21) reaches this
        // line and returns "verify_user".
        if (type == VERIFY_USER) {
            return "verify_user";
        }
        // Reached for the unnamed codes and for any undefined value such as 0 or -1.
        return "unknown";
    }
}
