package backend;

import java.util.List;

/** Test access to what the stand-in server keeps that no func answers with: the reports of a message. */
public final class Kept {
    public static List<Object> reports(StandInServer server, String messageId) {
        return StandInServer.list(server.messages.get(messageId).get("reports"));
    }
}
