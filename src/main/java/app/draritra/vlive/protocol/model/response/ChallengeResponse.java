/*
 * Challenge reply; onChallengeResponse keeps its data, replacing any earlier challenge.
 */
package app.draritra.vlive.protocol.model.response;

/**
 * data is the challenge to send back with the admin password.
 */
public class ChallengeResponse extends Response {
    public String data;
}
