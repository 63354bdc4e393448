/*
 * Profile reply whose data is a single UserProfile.
 */
package app.draritra.vlive.protocol.model.response;

import app.draritra.vlive.protocol.model.model.UserProfile;

public class UserProfileResponse extends Response {
    public UserProfile data;
}
