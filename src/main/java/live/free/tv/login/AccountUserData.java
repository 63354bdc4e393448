/*
 * Plain holder with public fields. getMbId and getIdentityToken return the mbid and token fields
 * themselves, so fields and getters always agree. Every field stays null until something assigns
 * it.
 */
package live.free.tv.login;

/**
 * The user data stored with a shared account, as JSON under "com.mixerbox.mbid.userdata"; email
 * and token are filled in from the account itself when it is loaded.
 */
public class AccountUserData {
    public String createBy;
    public String username;
    public String mbid;
    public String email;
    public String token;

    public String getEmail() {
        return email;
    }

    public String getMbId() {
        return mbid;
    }

    public String getIdentityToken() {
        return token;
    }
}
