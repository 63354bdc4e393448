package app.settings;

/**
 * Fixed app-wide values: eight theme colors in hex, a small double tolerance, and the keys of
 * stored user profile fields.
 */
public final class AppConstants
{
    public static final String[] themeColors;
    
    public static final Double epsilon;
    
    public static final String[] userInfoKeys;
    
    static {
        themeColors = new String[] { "#5292B3", "#145B80", "#52B39D", "#EB929E", "#B3525A", "#AD5DB3", "#E6816A", "#B35274" };
        epsilon = 1.0E-8;
        userInfoKeys = new String[] { "userNickname", "userEmail", "userZipCode", "userPrefectureCode", "userGender", "userBirthYear" };
    }

    // The account of the maker's other apps that the fastpass login offers, as last loaded.
    public static String APP_EMAIL;
    public static String APP_MB_ID;
    public static String APP_TOKEN;
}
