/*
 * User creation reply that nests the accepted user id and a suggestion flag one level down inside
 * data.
 */
package app.draritra.vlive.protocol.model.response;

public class CreateUserResponse extends Response {
    public UserData data;

    /**
     * suggestion tells whether suggested users should be offered to the new user.
     */
    public static class UserData {
        public String userId;
        public boolean suggestion;
    }
}
