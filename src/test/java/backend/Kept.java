/*
 * Reads from a StandInServer the message reports and logged events that it records but never
 * returns to the app.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

/** Test access to what the stand-in server keeps that no func answers with: the reports of a message, the logged events. */
public final class Kept {
    public static List<Object> reports(StandInServer server, String messageId) {
        return StandInServer.list(server.messages.get(messageId).get("reports"));
    }

    /** The JSON bodies of the events the app logged under this path, such as "tvapp/userReport". */
    public static List<Object> events(StandInServer server, String path) {
        // Copied under the server's lock, so the caller reads a snapshot while the app may keep
        // logging; an unknown path gives an empty list.
        synchronized (server) {
            return new ArrayList<>(server.events.getOrDefault(path, List.of()));
        }
    }
}
