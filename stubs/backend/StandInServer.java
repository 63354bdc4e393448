// Stand-in for the app's backends (service API, config, giveaways, web search, live rooms, e-mail login), which can't be had: serves data.json and what clients send it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * One HTTP server for every placeholder host: a request for https://host.example/path arrives as
 * /host.example/path (app.core.ServerOverride), and the first path segment picks the backend.
 * Replies have the shapes the app's parsers read; state lives in memory while the server runs.
 * Start: java -cp gson.jar stubs/backend/StandInServer.java [port], or start(port) in a test.
 */
@SuppressWarnings("unchecked")
public final class StandInServer {
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();
    static final int PAGE = 20;
    static final int SEATS = 8;
    static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    static final String PIXEL = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    final HttpServer http;
    final Map<String, Object> data;
    final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
    // Comments: every message by id, the top-level ids of each thread, and who liked what
    final Map<String, Map<String, Object>> messages = new LinkedHashMap<>();
    final Map<String, List<String>> threads = new HashMap<>();
    final Map<String, Set<String>> likes = new HashMap<>();
    final Map<String, Set<String>> dislikes = new HashMap<>();
    // What the service knows of each device (uuid) or account: nickname, balances, library...
    final Map<String, Map<String, Object>> people = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<String> shortLinks = new ArrayList<>();
    final Map<String, Map<String, Object>> fortuneUsers = new HashMap<>();
    // The events the app logged to its event host (l.tvlog.example/tvapp/<event>): each one's JSON body
    final Map<String, List<Object>> events = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> emailCodes = new HashMap<>();
    final Map<String, String> accounts = new HashMap<>();
    final Map<String, Map<String, Object>> liveUsers = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Set<String> adminTokens = new LinkedHashSet<>();
    long nextId = 1;

    StandInServer(int port, Path dataFile) throws IOException {
        data = GSON.fromJson(Files.readString(dataFile), Map.class);
        for (Object c : list(data.get("channels"))) {
            channels.put(str(obj(c).get("_id")), obj(c));
        }
        for (Map.Entry<String, Object> thread : obj(data.get("comments")).entrySet()) {
            for (Object m : list(thread.getValue())) {
                addMessage(thread.getKey(), obj(m), null);
            }
        }
        for (Map.Entry<String, Object> u : obj(data.get("users")).entrySet()) {
            person(u.getKey()).putAll(obj(u.getValue()));
        }
        for (Object u : list(obj(data.get("live")).get("users"))) {
            liveUsers.put(str(obj(u).get("userId")), obj(u));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port, Path.of("stubs/backend/data.json"));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- HTTP

    record Reply(int status, String type, byte[] body, Map<String, String> headers) {
    }

    static Reply reply(int status, Object json) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8), Map.of());
    }

    static Reply notFound(String what) {
        return reply(404, m("error", "not found: " + what));
    }

    /** The parameters of one request: query, form, JSON or multipart fields, and uploaded files. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        Map<String, Object> json = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final String method, token, adminToken, cookie, self;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            token = ex.getRequestHeaders().getFirst("token");
            adminToken = ex.getRequestHeaders().getFirst("adminToken");
            cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
            self = "http://" + ex.getRequestHeaders().getFirst("Host");
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") && body.length > 0) {
                Object parsed = GSON.fromJson(new String(body, StandardCharsets.UTF_8), Object.class);
                if (parsed instanceof Map) {
                    json = (Map<String, Object>) parsed;
                    json.forEach((k, v) -> p.put(k, str(v)));
                }
            } else if (type.startsWith("multipart/")) {
                String text = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : text.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                    int split = part.indexOf("\r\n\r\n");
                    if (split < 0) continue;
                    String head = part.substring(0, split);
                    String name = between(head, "name=\"", "\"");
                    String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                    if (head.contains("filename=\"")) {
                        files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                        fileNames.put(name, between(head, "filename=\"", "\""));
                    } else {
                        p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        void form(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        String p(String key) {
            return p.getOrDefault(key, "");
        }

        int num(String key, int fallback) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String[] path = ex.getRequestURI().getRawPath().split("/", 3);
            Req r = new Req(ex);
            Object result;
            synchronized (this) {
                result = route(path.length > 1 ? path[1] : "", path.length > 2 ? path[2] : "", r);
            }
            reply = result instanceof Reply ? (Reply) result : reply(200, result);
        } catch (Exception e) {
            e.printStackTrace();
            reply = reply(500, m("error", String.valueOf(e)));
        }
        reply.headers().forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    Object route(String host, String path, Req r) {
        switch (host) {
            case "api.service.example":
                if (path.startsWith("uploads/") && uploads.containsKey(path)) {
                    return new Reply(200, path.endsWith("png") ? "image/png" : "image/jpeg", uploads.get(path), Map.of());
                }
                return path.equals("service") ? service(r) : notFound(path);
            case "api.example": case "backup-api.example": case "backend.example": case "config.example":
                return client(path, r);
            case "jp.api.example": case "us.api.example": case "tw.api.example": case "test.api.example":
                return fortuneBox(path.substring(path.indexOf('/') + 1), r);
            case "www.search.example":
                return webSearch(path, r);
            case "vlive.example":
                return live(path.split("/"), r);
            case "web.tv-service.example":
                return path.equals("getPushHistory") ? m("getPushHistory", limit(list(data.get("pushes")), 0, r.num("limit", PAGE))) : notFound(path);
            case "share.streamhub.example":
                int link = path.matches("s/\\d{1,9}") ? Integer.parseInt(path.substring(2)) : -1;
                return link >= 0 && link < shortLinks.size() ? new Reply(302, "text/plain", new byte[0], Map.of("Location", shortLinks.get(link))) : notFound(path);
            case "static.cdn.example":
                // Announcement images: a 1x1 PNG stands in for each
                return path.endsWith(".png") ? new Reply(200, "image/png", java.util.Base64.getDecoder().decode(PIXEL), Map.of()) : notFound(path);
            case "utm-api.example": case "stats.example": case "l.tvlog.example": case "log.tvapp.example": case "log.example": case "l.logs.example": case "l.vendor.example":
                // Logs and statistics are taken; only the event log's events are kept
                if (host.equals("l.tvlog.example")) events.computeIfAbsent(path, k -> new ArrayList<>()).add(r.json);
                return m("success", true);
        }
        return notFound(host + "/" + path);
    }

    // ---------------------------------------------------------------- config and announcements

    /**
     * getiaa {iaaHistory, ...}: the first announcement not in the history the client keeps for us
     * (ids, comma-separated), with the history that includes it; getiaa/<id>: that announcement.
     */
    Object client(String path, Req r) {
        Map<String, Object> iaa = obj(data.get("iaa"));
        if (path.equals("prod/client/getconfig")) return data.get("config");
        if (path.equals("prod/client/register")) {
            person(r.p("uuid")).put("device", r.json);
            return m("success", true);
        }
        Map<String, Object> next = null, setting = null;
        List<String> shown = List.of(r.p("iaaHistory").split(","));
        for (Object announcement : list(iaa.get("announcements"))) {
            String id = str(obj(announcement).get("id"));
            if (path.equals("prod/client/getiaa/" + id)) return m("iaa", announcement);
            if (next == null && !shown.contains(id)) next = with(copy(announcement), "iaaHistory", (r.p("iaaHistory") + "," + id).replaceAll("^,", ""));
            if (id.equals(str(iaa.get("settingIaa")))) setting = obj(announcement);
        }
        if (path.equals("prod/client/getiaa")) return m("iaa", next, "settingIaa", setting, "needCheckInstallApps", GSON.toJson(iaa.get("needCheckInstallApps")));
        return notFound(path);
    }

    // ---------------------------------------------------------------- service API

    Object service(Req r) {
        String func = r.p("funcs");
        // The e-mail login's replies are read as they come, not under the func's name
        if (func.equals("requestEmailVerify") || func.equals("verifyEmail") || func.equals("lookUpUser")) return account(func, r);
        Map<String, Object> me = person(r.p("uuid"));
        Object result = switch (func) {
            case "getClientSettings" -> with(copy(data.get("clientSettings")), "timestamp", now());
            case "getTabPages" -> obj(obj(data.get("clientSettings")).get("tabSettings")).get("tabPages");
            case "getExternalLinkHosts" -> m("items", data.get("externalLinkHosts"));
            case "getUserGeolocation" -> m("geolocation", data.get("geolocation"));
            case "getVector" -> vector(r.p("vectorId").isEmpty() ? r.p("ref") : r.p("vectorId"), r);
            case "getSection" -> section(r);
            case "getCategory" -> withPage(m("_id", r.p("vectorId")), channelsWhere(r.p("vectorId"), ""), r);
            case "getInterest" -> interest(r.p("interestId"), r);
            case "getInterestsPage" -> m("_id", "freetv_app_interests", "items", interestItems());
            case "searchVideo" -> search(r);
            case "getSearchSuggestion" -> m("suggestItems", suggestions(r.p("q").toLowerCase().trim()));
            case "more" -> more(r);
            case "getChannel" -> channels.containsKey(r.p("channelId")) ? copy(channels.get(r.p("channelId"))) : null;
            case "getRelatedVideos" -> m("items", related(r.p("ref")), "poolSize", 20, "expiresIn", 86400);
            case "getForum" -> forum(r, me);
            case "getCommentThread" -> thread(threadKey(r), r.p("cursor"), me);
            case "getCommentReplies" -> replies(r.p("replyTo"), r.p("cursor"), me);
            case "getTweet" -> messages.containsKey(r.p("messageId")) ? tweet(messages.get(r.p("messageId")), me) : null;
            case "getTargetUserMessages" -> userMessages(r, me);
            case "getCommentLikes" -> m("items", likers(r.p("messageId")));
            case "postComment" -> post(threadKey(r), r, me);
            case "postCommentReply" -> postReply(r, me);
            case "likeComment" -> vote(r.p("messageId"), likes, dislikes, r, me);
            case "dislikeComment" -> vote(r.p("messageId"), dislikes, likes, r, me);
            case "reportComment" -> report(r, me);
            case "launchSync" -> sync(r, r.p("merge").equals("true"));
            case "updateUserLibrary" -> sync(r, false);
            case "syncUserVideoProgresses" -> progresses(r);
            case "updateUserVideoProgress" -> progress(r);
            case "updateUserMetadata" -> profile(r, me);
            case "updateUserPushSettings" -> pushSettings(r);
            case "registerEmsContact" -> m("success", r.p("userEmail").matches(EMAIL) && profile(r, me) != null);
            case "getPushMessages" -> m("messages", list(data.get("pushes")));
            case "shortenUrl" -> shorten(r.p("url"));
            case "uploadImage" -> m("url", upload(r, "image"));
            case "getPointsInfo" -> pointsInfo(me);
            case "getPointsHistory" -> m("items", history(me, r.p("currency").isEmpty() ? "points" : r.p("currency")));
            case "rewardPoints" -> rewardPoints(r, me);
            case "consumePoints" -> consumePoints(r, me);
            case "getCampaignInfo" -> campaign(r.p("campaign"), me);
            case "getInvitationInfo" -> m("code", inviteCode(r.p("uuid")), "inviter", me.getOrDefault("inviter", ""), "inviteeCount", invitees(r.p("uuid")));
            case "inviteFriend" -> invite(r, me);
            default -> null;
        };
        return result == null ? notFound(func + " " + r.p) : m(func, result);
    }

    Map<String, Object> person(String id) {
        return people.computeIfAbsent(id, k -> m("nickname", ""));
    }

    /** Changes one client setting, as the service's operators would. */
    public synchronized void clientSetting(String key, Object value) {
        obj(data.get("clientSettings")).put(key, value);
    }

    /** What the service holds of a device or account, as tests read it back. */
    public synchronized Map<String, Object> user(String uuid) {
        return copy(person(uuid));
    }

    // ---------------------------------------------------------------- feeds

    /** A vector from data.json with its channel ids turned into channels, one page of it. */
    Object vector(String id, Req r) {
        Map<String, Object> vectors = obj(data.get("vectors"));
        Object vector = vectors.containsKey(id) ? vectors.get(id) : vectors.get(id.replace("_adv_", "_"));
        if (vector == null) return null;
        Map<String, Object> result = (Map<String, Object>) expand(copy(vector));
        result.put("_id", id);
        return withPage(result, list(result.remove("items")), r);
    }

    Object section(Req r) {
        Map<String, Object> section = findSection(r.p("ref"));
        return section == null ? null : withPage(m("_id", r.p("vectorId")), list(expand(copy(section.get("items")))), r);
    }

    /** The onboarding grid's "more" row: the next page of its section's items. */
    Object more(Req r) {
        Map<String, Object> section = findSection(r.p("ref"));
        if (section == null) return null;
        List<Object> items = list(expand(copy(section.get("items"))));
        int from = (r.num("pageIndex", 0) + 1) * 12;
        return m("hasMoreItems", from + 12 < items.size(), "items", limit(items, from, 12));
    }

    Map<String, Object> findSection(String ref) {
        for (Object vector : obj(data.get("vectors")).values()) {
            for (Object section : list(obj(vector).get("items"))) {
                if (section instanceof Map && ref.equals(obj(section).get("ref"))) return obj(section);
            }
        }
        return null;
    }

    Object interest(String id, Req r) {
        for (Object interest : list(data.get("interests"))) {
            if (id.equals(obj(interest).get("_id"))) {
                List<Object> items = new ArrayList<>(List.of(m("type", "divider", "title", obj(interest).get("title"))));
                items.addAll(channelsWhere(id, ""));
                return withPage(m("_id", id, "title", obj(interest).get("title")), items, r);
            }
        }
        return null;
    }

    List<Object> interestItems() {
        List<Object> items = new ArrayList<>();
        for (Object interest : list(data.get("interests"))) {
            items.add(with(copy(interest), "type", "interest"));
        }
        return items;
    }

    /** Channels with the interest (when given) whose title, description or episodes hold the text. */
    List<Object> channelsWhere(String interest, String text) {
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> channel : channels.values()) {
            if (!interest.isEmpty() && !list(channel.get("interests")).contains(interest)) continue;
            if (!text.isEmpty() && !(str(channel.get("title")) + " " + channel.get("description")).toLowerCase().contains(text)) continue;
            found.add(copy(channel));
        }
        return found;
    }

    Object search(Req r) {
        String text = r.p("q").toLowerCase().trim();
        List<Object> items = channelsWhere(r.p("category"), text);
        for (Map<String, Object> channel : channels.values()) {
            for (Object episode : list(channel.get("items"))) {
                if (!text.isEmpty() && str(obj(episode).get("title")).toLowerCase().contains(text)) {
                    items.add(with(with(copy(episode), "source", channel.get("source")), "channelId", channel.get("_id")));
                }
            }
        }
        int skip = r.num("pageToken", 0);
        return m("_id", "freetv_app_search", "items", limit(items, skip, PAGE), "nextPageToken", skip + PAGE < items.size() ? String.valueOf(skip + PAGE) : "");
    }

    /** Titles of channels and episodes that start with the typed text, or have a word that does. */
    List<Object> suggestions(String text) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> channel : channels.values()) {
            List<Object> titled = new ArrayList<>(list(channel.get("items")));
            titled.add(0, channel);
            for (Object item : titled) {
                String title = str(obj(item).get("title"));
                if (!text.isEmpty() && (" " + title.toLowerCase()).contains(" " + text) && items.size() < 10) items.add(m("text", title));
            }
        }
        return items;
    }

    List<Object> related(String ref) {
        Map<String, Object> current = null;
        for (Map<String, Object> channel : channels.values()) {
            if (ref.equals(channel.get("ref")) || GSON.toJson(channel.get("items")).contains("\"" + ref + "\"")) current = channel;
        }
        List<Object> related = new ArrayList<>();
        for (Map<String, Object> channel : channels.values()) {
            if (channel == current) continue;
            boolean shared = current == null;
            for (Object interest : list(channel.get("interests"))) {
                shared |= current != null && list(current.get("interests")).contains(interest);
            }
            if (shared) related.add(copy(channel));
        }
        return related;
    }

    Map<String, Object> withPage(Map<String, Object> result, List<Object> items, Req r) {
        int skip = r.num("skip", 0);
        int limit = r.num("limit", 0) > 0 ? r.num("limit", 0) : items.size();
        result.put("items", limit(items, skip, limit));
        result.put("nextCursor", skip + limit < items.size() ? String.valueOf(skip + limit) : "");
        return result;
    }

    /** Channel ids standing in lists are replaced by the channels. */
    Object expand(Object value) {
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : list(value)) {
                out.add(item instanceof String && channels.containsKey(item) ? copy(channels.get(item)) : expand(item));
            }
            return out;
        }
        if (value instanceof Map) {
            obj(value).replaceAll((k, v) -> expand(v));
        }
        return value;
    }

    // ---------------------------------------------------------------- comments

    /** Channel, video and forum threads are told apart by the fields that putUserParams sends. */
    static String threadKey(Req r) {
        String type = r.p("type");
        if (type.equals("forum")) return "forum:" + r.p("forum");
        return type.equals("video") ? "video:" + r.p("channel") + ":" + r.p("video") : type + ":" + r.p("channel");
    }

    Map<String, Object> addMessage(String thread, Map<String, Object> message, Map<String, Object> parent) {
        Map<String, Object> stored = m("_id", message.containsKey("_id") ? message.get("_id") : "m" + nextId++, "uuid", message.get("uuid"), "content", str(message.get("content")),
                "image", str(message.get("image")), "created", message.getOrDefault("created", now()), "atUuid", str(message.get("atUuid")), "thread", thread);
        messages.put(str(stored.get("_id")), stored);
        likes.put(str(stored.get("_id")), new LinkedHashSet<>((List<String>) (List<?>) list(message.get("likedBy"))));
        dislikes.put(str(stored.get("_id")), new LinkedHashSet<>());
        if (parent == null) {
            threads.computeIfAbsent(thread, k -> new ArrayList<>()).add(str(stored.get("_id")));
        } else {
            stored.put("replyTo", parent.get("_id"));
        }
        for (Object reply : list(message.get("replies"))) {
            addMessage(thread, obj(reply), stored);
        }
        return stored;
    }

    List<Map<String, Object>> repliesOf(String id) {
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> message : messages.values()) {
            if (id.equals(message.get("replyTo"))) replies.add(message);
        }
        return replies;
    }

    /** A message as the comment lists read it, with its counts and its first replies. */
    Map<String, Object> view(Map<String, Object> message, boolean withReplies) {
        String id = str(message.get("_id"));
        Map<String, Object> view = m("_id", id, "uuid", message.get("uuid"), "content", message.get("content"), "image", message.get("image"),
                "created", message.get("created"), "atUuid", message.get("atUuid"), "likeCount", likes.get(id).size(),
                "dislikeCount", dislikes.get(id).size(), "replyCount", repliesOf(id).size());
        if (withReplies) {
            List<Object> replies = new ArrayList<>();
            for (Map<String, Object> reply : limit(repliesOf(id), 0, 2)) replies.add(view(reply, false));
            view.put("replies", replies);
        }
        return view;
    }

    /** messages plus the users, likes and dislikes that CommentJsonBuilder and CommentAdapter read. */
    Map<String, Object> messageList(List<Map<String, Object>> list, String cursor, boolean withReplies, String uuid) {
        int skip = cursor.matches("\\d+") ? Integer.parseInt(cursor) : 0;
        List<Object> views = new ArrayList<>();
        Map<String, Object> users = new LinkedHashMap<>();
        List<Object> liked = new ArrayList<>();
        List<Object> disliked = new ArrayList<>();
        for (Map<String, Object> message : limit(list, skip, PAGE)) {
            Map<String, Object> view = view(message, withReplies);
            views.add(view);
            List<Object> shown = new ArrayList<>(List.of(view));
            shown.addAll(list(view.get("replies")));
            for (Object o : shown) {
                for (String user : new String[]{str(obj(o).get("uuid")), str(obj(o).get("atUuid"))}) {
                    if (!user.isEmpty()) users.put(user, m("uuid", user, "nickname", person(user).get("nickname")));
                }
                if (likes.get(str(obj(o).get("_id"))).contains(uuid)) liked.add(obj(o).get("_id"));
                if (dislikes.get(str(obj(o).get("_id"))).contains(uuid)) disliked.add(obj(o).get("_id"));
            }
        }
        return m("messages", views, "users", users, "likes", liked, "dislikes", disliked,
                "nextCursor", skip + PAGE < list.size() ? String.valueOf(skip + PAGE) : "", "total", list.size());
    }

    /** Newest first. */
    List<Map<String, Object>> threadMessages(String thread) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : threads.getOrDefault(thread, List.of())) list.add(0, messages.get(id));
        return list;
    }

    Object thread(String thread, String cursor, Map<String, Object> me) {
        return messageList(threadMessages(thread), cursor, true, uuidOf(me));
    }

    Object replies(String id, String cursor, Map<String, Object> me) {
        return messages.containsKey(id) ? messageList(repliesOf(id), cursor, false, uuidOf(me)) : null;
    }

    String uuidOf(Map<String, Object> me) {
        for (Map.Entry<String, Map<String, Object>> e : people.entrySet()) {
            if (e.getValue() == me) return e.getKey();
        }
        return "";
    }

    Object post(String thread, Req r, Map<String, Object> me) {
        if (r.p("content").isBlank() && r.p("image").isEmpty()) return null;
        Map<String, Object> message = addMessage(thread, m("uuid", r.p("uuid"), "content", r.p("content"), "image", r.p("image")), null);
        return with(with((Map<String, Object>) thread(thread, "", me), "newMessage", view(message, false)), "saveToLocal", false);
    }

    Object postReply(Req r, Map<String, Object> me) {
        Map<String, Object> parent = messages.get(r.p("replyTo"));
        if (parent == null || r.p("content").isBlank() && r.p("image").isEmpty()) return null;
        Map<String, Object> message = addMessage(str(parent.get("thread")), m("uuid", r.p("uuid"), "content", r.p("content"), "image", r.p("image"), "atUuid", r.p("atUuid")), parent);
        return with((Map<String, Object>) replies(str(parent.get("_id")), "", me), "newMessage", view(message, false));
    }

    Object vote(String id, Map<String, Set<String>> votes, Map<String, Set<String>> opposite, Req r, Map<String, Object> me) {
        if (!messages.containsKey(id)) return null;
        if (r.p("cancel").equals("1")) {
            votes.get(id).remove(r.p("uuid"));
        } else {
            votes.get(id).add(r.p("uuid"));
            opposite.get(id).remove(r.p("uuid"));
        }
        return with(view(messages.get(id), false), "success", true);
    }

    Object report(Req r, Map<String, Object> me) {
        Map<String, Object> message = messages.get(r.p("messageId"));
        if (message == null) return null;
        list(message.computeIfAbsent("reports", k -> new ArrayList<>())).add(m("uuid", r.p("uuid"), "reason", r.p("reason")));
        return m("success", true);
    }

    List<Object> likers(String id) {
        List<Object> users = new ArrayList<>();
        for (String user : likes.getOrDefault(id, Set.of())) users.add(m("uuid", user, "nickname", person(user).get("nickname")));
        return users;
    }

    /** A message as a feed "tweet" section, its replies nested under "items". */
    Map<String, Object> tweet(Map<String, Object> message, Map<String, Object> me) {
        String id = str(message.get("_id"));
        String uuid = str(message.get("uuid"));
        String[] thread = str(message.get("thread")).split(":", 3);
        Map<String, Object> threadRef = thread[0].equals("forum") ? m("type", "forum", "forum", thread[1])
                : m("type", thread[0], "channel", thread.length > 1 ? thread[1] : "", "video", thread.length > 2 ? thread[2] : "");
        List<Object> replies = new ArrayList<>();
        for (Map<String, Object> reply : repliesOf(id)) replies.add(tweet(reply, me));
        String nickname = str(person(uuid).get("nickname"));
        Map<String, Object> view = view(message, false);
        return m("type", "tweet", "appearance", m("header", nickname, "content", message.get("content")),
                "extra", m("created", message.get("created"), "messageId", id, "commentThread", threadRef, "user", m("uuid", uuid, "nickname", nickname)),
                "attachment", m("image", message.get("image")),
                "like", likes.get(id).contains(uuidOf(me)) ? 1 : dislikes.get(id).contains(uuidOf(me)) ? -1 : 0,
                "likeCount", view.get("likeCount"), "dislikeCount", view.get("dislikeCount"), "replyCount", view.get("replyCount"), "items", replies);
    }

    Object forum(Req r, Map<String, Object> me) {
        List<Map<String, Object>> list = threadMessages("forum:" + r.p("forum"));
        int skip = r.p("cursor").matches("\\d+") ? Integer.parseInt(r.p("cursor")) : 0;
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> message : limit(list, skip, PAGE)) items.add(tweet(message, me));
        return m("_id", "freetv_app_forum", "items", items, "nextCursor", skip + PAGE < list.size() ? String.valueOf(skip + PAGE) : "",
                "floatingButtons", List.of(m("type", "share")));
    }

    Object userMessages(Req r, Map<String, Object> me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> message : messages.values()) {
            if (r.p("sender").equals(message.get("uuid"))) list.add(0, message);
        }
        int skip = r.p("cursor").matches("\\d+") ? Integer.parseInt(r.p("cursor")) : 0;
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> message : limit(list, skip, PAGE)) items.add(tweet(message, me));
        return m("items", items, "nextCursor", skip + PAGE < list.size() ? String.valueOf(skip + PAGE) : "");
    }

    // ---------------------------------------------------------------- library and profile

    /**
     * Stores the lists that putLocalLists sends. With merge (the cloud dominates) the stored lists
     * come first and the device adds what they lack; without, the device's lists replace them.
     * Each entry of the reply carries its channel under "content", as normalizeItems reads it.
     */
    Object sync(Req r, boolean merge) {
        profile(r, person(r.p("uuid")));
        Map<String, Object> account = person(r.p("accountId").isEmpty() ? r.p("uuid") : r.p("accountId"));
        Map<String, Object> result = m("geolocation", data.get("geolocation"));
        for (String name : new String[]{"favorites", "recentPlays", "liveReminders", "interests"}) {
            List<Object> stored = merge ? list(account.get(name)) : new ArrayList<>();
            for (Object entry : r.p.containsKey(name) ? list(GSON.fromJson(r.p(name), List.class)) : list(account.get(name))) {
                boolean known = false;
                for (Object s : stored) known |= str(obj(s).get("ref")).equals(obj(entry).get("ref")) && !str(obj(s).get("ref")).isEmpty();
                if (!known) stored.add(entry);
            }
            account.put(name, stored);
            List<Object> filled = new ArrayList<>();
            for (Object entry : stored) {
                Map<String, Object> full = new LinkedHashMap<>(obj(entry));
                full.put("content", channels.containsKey(str(obj(entry).get("_id"))) ? copy(channels.get(str(obj(entry).get("_id")))) : obj(entry));
                filled.add(full);
            }
            result.put(name, filled);
        }
        return result;
    }

    Object progresses(Req r) {
        Map<String, Object> stored = obj(person(r.p("accountId").isEmpty() ? r.p("uuid") : r.p("accountId")).computeIfAbsent("videoProgresses", k -> new LinkedHashMap<>()));
        if (!r.p("merge").equals("true")) stored.clear();
        Map<String, Object> sent = r.p("videoProgresses").isEmpty() ? Map.of() : GSON.fromJson(r.p("videoProgresses"), Map.class);
        for (Map.Entry<String, Object> channel : sent.entrySet()) {
            Map<String, Object> progress = obj(stored.computeIfAbsent(channel.getKey(), k -> m("watched", new LinkedHashMap<>())));
            obj(obj(channel.getValue()).get("watched")).forEach((ref, w) ->
                    obj(progress.get("watched")).putIfAbsent(ref, m("playedTime", obj(w).get("playedTime"), "duration", obj(w).get("videoDuration"))));
            Map<String, Object> last = obj(obj(channel.getValue()).get("lastPlayedVideo"));
            if (!last.isEmpty() && (!r.p("merge").equals("true") || !progress.containsKey("lastPlayedVideo"))) {
                progress.put("lastPlayedVideo", m("lastPlayedId", last.get("lastPlayedId"), "lastPlayedTime", last.get("lastPlayedTime"), "lastPlayedDuration", last.get("lastPlayedVideoDuration")));
            }
        }
        return m("videoProgresses", stored);
    }

    Object progress(Req r) {
        Map<String, Object> sent = GSON.fromJson(r.p("videoProgress"), Map.class);
        if (sent == null) return null;
        Map<String, Object> stored = obj(person(r.p("accountId").isEmpty() ? r.p("uuid") : r.p("accountId")).computeIfAbsent("videoProgresses", k -> new LinkedHashMap<>()));
        Map<String, Object> progress = obj(stored.computeIfAbsent(str(sent.get("channelId")), k -> m("watched", new LinkedHashMap<>())));
        obj(progress.get("watched")).put(str(sent.get("episodeRef")), m("playedTime", sent.get("time"), "duration", sent.get("duration")));
        progress.put("lastPlayedVideo", m("lastPlayedId", sent.get("episodeRef"), "lastPlayedTime", sent.get("time"), "lastPlayedDuration", sent.get("duration")));
        return m("success", true);
    }

    Object profile(Req r, Map<String, Object> me) {
        for (String field : new String[]{"userNickname", "userEmail", "userGender", "userBirthYear", "channelCountry", "userZipCode", "notificationEnabled"}) {
            if (!r.p(field).isEmpty()) me.put(field.equals("userNickname") ? "nickname" : field, r.p(field));
        }
        return m("success", true);
    }

    Object pushSettings(Req r) {
        Map<String, Object> settings = m("enabled", r.p("enabled").equals("true"),
                "pushRefGroups", r.p("pushRefGroups").isEmpty() ? Map.of() : GSON.fromJson(r.p("pushRefGroups"), Map.class),
                "breakingNewsTopics", r.p("breakingNewsTopics").isEmpty() ? Map.of() : GSON.fromJson(r.p("breakingNewsTopics"), Map.class));
        person(r.p("uuid")).put("pushSettings", settings);
        return m("pushSettings", settings);
    }

    Object shorten(String url) {
        if (url.isEmpty()) return null;
        shortLinks.add(url);
        return m("shortUrl", "https://share.streamhub.example/s/" + (shortLinks.size() - 1));
    }

    /** Keeps an uploaded file; it is served back at the returned address on this server. */
    String upload(Req r, String field) {
        if (!r.files.containsKey(field)) return null;
        String name = "uploads/" + (nextId++) + "-" + r.fileNames.get(field).replaceAll("[^\\w.-]", "");
        uploads.put(name, r.files.get(field));
        return r.self + "/api.service.example/" + name;
    }

    // ---------------------------------------------------------------- points

    Map<String, Object> balances(Map<String, Object> me) {
        return obj(me.computeIfAbsent("balance", k -> new LinkedHashMap<>()));
    }

    long credit(Map<String, Object> me, String currency, long amount, Map<String, Object> entry) {
        long balance = num(balances(me).get(currency)) + amount;
        balances(me).put(currency, balance);
        list(me.computeIfAbsent("history", k -> new ArrayList<>())).add(0, m("at", now(), "currency", currency, amount >= 0 ? "reward" : "expenditure", entry));
        return balance;
    }

    List<Object> history(Map<String, Object> me, String currency) {
        List<Object> items = new ArrayList<>();
        for (Object entry : list(me.get("history"))) {
            if (currency.equals(obj(entry).get("currency"))) items.add(entry);
        }
        return items;
    }

    Object pointsInfo(Map<String, Object> me) {
        Map<String, Object> expenditures = new LinkedHashMap<>();
        for (Object entry : history(me, "points")) {
            Map<String, Object> spent = obj(obj(entry).get("expenditure"));
            if (!spent.isEmpty()) list(expenditures.computeIfAbsent(str(spent.get("type")), k -> new ArrayList<>())).add(with(copy(spent), "at", obj(entry).get("at")));
        }
        return m("points", num(balances(me).get("points")), "expenditures", expenditures);
    }

    /**
     * Rewards an action of data.json's "rewards" once (or once a day for the daily ones); onDay
     * counts the days in a row, 1 to 7.
     */
    Object rewardPoints(Req r, Map<String, Object> me) {
        String action = r.p("action");
        Map<String, Object> rule = obj(obj(data.get("rewards")).get(action));
        if (rule.isEmpty()) return m("result", m("success", false, "type", "UnknownAction", "message", "No reward for " + action), "rewards", List.of());
        LocalDate today = LocalDate.now(ZoneOffset.ofHours(r.num("timeZoneOffset", 0)));
        Map<String, Object> claim = obj(obj(me.computeIfAbsent("claims", k -> new LinkedHashMap<>())).computeIfAbsent(action, k -> m("count", 0L)));
        boolean daily = Boolean.TRUE.equals(rule.get("daily"));
        if (num(claim.get("count")) > 0 && (!daily || today.toString().equals(claim.get("day")))) {
            return m("result", m("success", false, "type", "AlreadyRewarded", "message", "Already rewarded", "onDay", claim.get("onDay")), "rewards", List.of());
        }
        long onDay = today.minusDays(1).toString().equals(claim.get("day")) ? num(claim.get("onDay")) % 7 + 1 : 1;
        claim.putAll(m("day", today.toString(), "onDay", onDay, "count", num(claim.get("count")) + 1, "expireTimestamp", today.plusDays(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC)));
        return m("result", m("success", true, "onDay", onDay, "type", "Success"), "rewards", List.of(award(me, action, rule, r.p("target[merchandise]"))));
    }

    Map<String, Object> award(Map<String, Object> me, String action, Map<String, Object> rule, String merchandise) {
        String currency = str(rule.getOrDefault("currency", "points"));
        long amount = num(rule.get("amount"));
        long balance = credit(me, currency, amount, m("type", action, "title", str(rule.get("title")) + (merchandise.isEmpty() ? "" : " " + merchandise), "amount", amount));
        return m("currency", currency, "amount", amount, "balance", balance, "type", action);
    }

    /** Buys an item of data.json's "shop" with the points of its currency. */
    Object consumePoints(Req r, Map<String, Object> me) {
        Map<String, Object> shop = obj(obj(data.get("shop")).get(r.p("type")));
        Map<String, Object> item = obj(obj(shop.get("items")).get(r.p("name")));
        String currency = str(shop.getOrDefault("currency", "points"));
        long cost = num(item.get("cost"));
        long balance = num(balances(me).get(currency));
        if (item.isEmpty()) return m("result", m("success", false, "type", "ItemNotFound", "message", "No such item", "currency", currency, "balance", balance));
        if (balance < cost) {
            return m("result", m("success", false, "type", "PointNotEnough", "title", "Not enough points", "message", "This needs " + cost + " points; you have " + balance + ".", "currency", currency, "balance", balance));
        }
        balance = credit(me, currency, -cost, m("type", r.p("type"), "title", item.get("title"), "cost", cost, "name", r.p("name"), "state", "done", "recipient", r.p("recipient")));
        return m("result", m("success", true, "type", shop.getOrDefault("successType", "Success"), "currency", currency, "balance", balance));
    }

    Object campaign(String name, Map<String, Object> me) {
        Object info = obj(data.get("campaigns")).get(name);
        if (info == null) return null;
        Map<String, Object> rewards = new LinkedHashMap<>();
        obj(me.get("claims")).forEach((action, claim) -> {
            if (name.equals(obj(obj(data.get("rewards")).get(action)).get("currency"))) rewards.put(action, claim);
        });
        String uuid = uuidOf(me);
        return with(copy(info), "status", m("currency", name, "balance", num(balances(me).get(name)), "rewards", rewards,
                "invitation", m("code", inviteCode(uuid), "inviter", me.getOrDefault("inviter", ""))));
    }

    static String inviteCode(String uuid) {
        return String.format("%06d", Math.floorMod(uuid.hashCode(), 1000000));
    }

    long invitees(String uuid) {
        return people.values().stream().filter(p -> inviteCode(uuid).equals(p.get("inviter"))).count();
    }

    /** Takes another user's invitation code; both get the action's ":invitee" and ":inviter" rewards. */
    Object invite(Req r, Map<String, Object> me) {
        String code = r.p("invitationCode");
        String inviter = null;
        for (String uuid : people.keySet()) {
            if (inviteCode(uuid).equals(code) && !uuid.isEmpty()) inviter = uuid;
        }
        String type = inviter == null ? "InvalidCode" : inviter.equals(r.p("uuid")) ? "SelfInvitation" : me.containsKey("inviter") ? "AlreadyInvited" : "Success";
        Map<String, Object> invitation = m("success", type.equals("Success"), "type", type, "message", switch (type) {
            case "Success" -> "Invitation code accepted.";
            case "InvalidCode" -> "This invitation code does not exist.";
            case "SelfInvitation" -> "This is your own invitation code.";
            default -> "You have already entered an invitation code.";
        });
        if (!type.equals("Success")) return m("invitation", invitation, "reward", m("success", false, "rewards", List.of()));
        me.put("inviter", code);
        Map<String, Object> rules = obj(data.get("rewards"));
        award(person(inviter), r.p("action") + ":inviter", obj(rules.get(r.p("action") + ":inviter")), "");
        return m("invitation", invitation, "reward", m("success", true, "rewards", List.of(award(me, r.p("action") + ":invitee", obj(rules.get(r.p("action") + ":invitee")), ""))));
    }

    // ---------------------------------------------------------------- web search

    Object webSearch(String path, Req r) {
        String query = r.p("q").trim();
        if (path.equals("api/custom")) {
            return query.isEmpty() ? reply(400, m("message", "empty query", "url", ""))
                    : m("message", "success", "url", "https://www.search.example/results?q=" + URLEncoder.encode(query, StandardCharsets.UTF_8));
        }
        if (!path.equals("results")) return notFound(path);
        StringBuilder page = new StringBuilder("<html><body><h3>").append(escape(query)).append("</h3><ul>");
        for (Object channel : channelsWhere("", query.toLowerCase())) {
            // a result opens through the bridge the search page registers: freetv.playVideo(json of the video)
            List<Object> items = list(obj(channel).get("items"));
            Object video = items.isEmpty() ? channel : with(with(copy(items.get(0)), "source", obj(channel).get("source")), "channelId", obj(channel).get("_id"));
            page.append("<li><a href=\"#\" data-video=\"").append(escape(GSON.toJson(video))).append("\" onclick=\"freetv.playVideo(this.dataset.video); return false\">")
                    .append(escape(str(obj(channel).get("title")))).append("</a></li>");
        }
        return new Reply(200, "text/html; charset=utf-8", page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8), Map.of());
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- e-mail login

    /**
     * lookUpUser {email, mbId}: whether the address is the account mbId; requestEmailVerify
     * {email}: a four-digit code goes out (printed here, as no mail can be sent) with a token to
     * quote; verifyEmail {verifyToken, code}: the account of the address, made on first use.
     */
    Object account(String func, Req r) {
        String email = r.p("email").trim().toLowerCase();
        switch (func) {
            case "lookUpUser":
                return m("found", r.p("mbId").equals(accounts.get(email)));
            case "requestEmailVerify":
                if (!email.matches(EMAIL)) return reply(400, m("message", "invalid email"));
                String token = UUID.randomUUID().toString();
                String code = String.format("%04d", (int) (Math.random() * 10000));
                emailCodes.put(token, m("email", email, "code", code, "expired", now() + 600));
                System.out.println("verification code for " + email + ": " + code);
                return m("message", "success", "verifyToken", token, "expired", now() + 600);
            case "verifyEmail":
                Map<String, Object> pending = emailCodes.get(r.p("verifyToken"));
                if (pending == null || num(pending.get("expired")) < now()) return m("message", "expired");
                if (!pending.get("code").equals(r.p("code"))) return m("message", "wrong code");
                emailCodes.remove(r.p("verifyToken"));
                String id = accounts.computeIfAbsent(str(pending.get("email")), k -> "mb" + (nextId++));
                return m("message", "success", "user", m("uuid", id, "email", pending.get("email")), "accessToken", UUID.randomUUID().toString(),
                        "refreshToken", UUID.randomUUID().toString(), "expired", now() + 86400);
        }
        return notFound(func);
    }

    /** The verification code last sent to the address, for tests (there is no mailbox). */
    public synchronized String sentCode(String email) {
        for (Map<String, Object> pending : emailCodes.values()) {
            if (email.equals(pending.get("email"))) return str(pending.get("code"));
        }
        return null;
    }

    // ---------------------------------------------------------------- giveaways

    /** The fortune box session is the cookie that register and login set. */
    Object fortuneBox(String path, Req r) {
        String session = r.cookie.replaceAll(".*fbsession=([^;]*).*", "$1");
        Map<String, Object> user = fortuneUsers.get(session);
        List<Object> gifts = list(data.get("gifts"));
        switch (path) {
            case "user/register_v4": {
                String uid = String.valueOf(fortuneUsers.size() + 1);
                user = m("uid", Long.parseLong(uid), "username", "fb" + uid, "password", UUID.randomUUID().toString().substring(0, 8),
                        "nickname", "Guest " + uid, "avatar_picture", "", "entered_times", 0L, "free_entry_limit", 5L, "limited_entry", 30L,
                        "refill_period", 86400L, "remain_refill_time", 86400L, "validation_check", UUID.randomUUID().toString(), "entries", new ArrayList<>());
                fortuneUsers.put(uid, user);
                return session(user, with(copy(user), "status", "SUCCESS"));
            }
            case "user/login_v4":
                for (Map<String, Object> candidate : fortuneUsers.values()) {
                    if (candidate.get("username").equals(r.p("username")) && candidate.get("password").equals(r.p("password"))) {
                        return session(candidate, with(with(copy(candidate), "status", "SUCCESS"), "news_ticker_list", data.get("newsTicker")));
                    }
                }
                return m("status", "FAIL");
            case "winner/get_comments":
                return m("status", "SUCCESS", "comment_list", data.get("winnerComments"));
            case "deadline_gift/get_list": {
                int status = r.p("list_type").equals("opened") ? 3 : 1;
                List<Object> page = new ArrayList<>();
                long winners = 0;
                for (Object gift : gifts) {
                    if (num(obj(gift).get("status")) == status) page.add(giftView(obj(gift)));
                    winners += list(obj(gift).get("lucky_users")).size();
                }
                return m("status", "SUCCESS", "gift_list", limit(page, r.num("start", 0) * PAGE, PAGE), "lucky_user_count", m("last_7_day", winners, "total", winners));
            }
            case "deadline_gift/get_info":
                for (Object gift : gifts) {
                    if (num(obj(gift).get("id")) == r.num("d_gift_id", -1)) {
                        List<Object> hunts = new ArrayList<>();
                        for (Map<String, Object> u : fortuneUsers.values()) {
                            if (list(u.get("entries")).contains(obj(gift).get("id"))) hunts.add(m("user", m("nickname", u.get("nickname"), "avatar_picture", u.get("avatar_picture"))));
                        }
                        return m("status", "SUCCESS", "gift", with(giftView(obj(gift)), "is_lucky_user", user != null && list(obj(gift).get("lucky_users")).contains(user.get("nickname"))),
                                "description", obj(gift).get("description"), "pictures", List.of(obj(gift).get("main_picture")), "hunt_histories", hunts, "winners", List.of());
                    }
                }
                return m("status", "FAIL");
        }
        if (user == null) return m("status", "NOT_LOGGED_IN");
        switch (path) {
            case "user/set_basic_information":
                user.putAll(m("nickname", r.p("nickname"), "gender", r.p("gender"), "age", r.p("age")));
                return m("status", "SUCCESS", "nickname", user.get("nickname"), "avatar", user.get("avatar_picture"), "avatar_picture", user.get("avatar_picture"));
            case "deadline_gift/participate_v2": {
                long wanted = r.num("enter_entry_num", 1);
                long used = num(user.get("entered_times"));
                boolean free = r.p("no_consumption").equals("true");
                if (!free && used + wanted > num(user.get("free_entry_limit"))) {
                    return m("status", "FAILED", "participate", 0, "entered_times", used, "free_entry_limit", user.get("free_entry_limit"), "reset_timestamp", now() + 86400);
                }
                for (Object gift : gifts) {
                    if (num(obj(gift).get("id")) == r.num("d_gift_id", -1) && num(obj(gift).get("status")) == 1 && num(obj(gift).get("deadline_timestamp")) > now()) {
                        obj(gift).put("entry_count", num(obj(gift).get("entry_count")) + wanted);
                        if (!free) user.put("entered_times", used + wanted);
                        if (!list(user.get("entries")).contains(obj(gift).get("id"))) list(user.get("entries")).add(obj(gift).get("id"));
                        return m("status", "SUCCESS", "participate", wanted, "entered_times", user.get("entered_times"), "free_entry_limit", user.get("free_entry_limit"), "reset_timestamp", now() + 86400);
                    }
                }
                return m("status", "CLOSED");
            }
            case "tv_gift/earn_entry":
                user.put("free_entry_limit", Math.min(num(user.get("limited_entry")), num(user.get("free_entry_limit")) + r.num("entry_num", 1)));
                return m("status", "SUCCESS", "entry_earned", r.num("entry_num", 1), "free_entry_limit", user.get("free_entry_limit"), "refilled_period", user.get("refill_period"), "entered_times", user.get("entered_times"));
            case "deadline_gift/get_entry_records": {
                List<Object> records = new ArrayList<>();
                for (Object gift : gifts) {
                    if (list(user.get("entries")).contains(obj(gift).get("id"))) records.add(giftView(obj(gift)));
                }
                return m("status", "SUCCESS", "records", records);
            }
            case "deadline_gift/get_lucky_histories": {
                List<Object> wins = new ArrayList<>();
                for (Object gift : gifts) {
                    if (list(obj(gift).get("lucky_users")).contains(user.get("nickname"))) {
                        Map<String, Object> address = obj(obj(user.get("addresses")).get(str(obj(gift).get("id"))));
                        wins.add(with(with(giftView(obj(gift)), "shipping_status", num(address.get("status"))), "reply", address.get("reply")));
                    }
                }
                return m("status", "SUCCESS", "lucky_histories", wins);
            }
            case "deadline_gift/get_shipping_address":
                return m("status", "SUCCESS", "shipping_address", obj(user.get("addresses")).get(r.p("d_gift_id")));
            case "deadline_gift/update_shipping_address": {
                Map<String, Object> address = m("status", 1L, "reply", "");
                for (String field : new String[]{"mail", "full_name", "street_address", "street_address_2", "city", "region", "zip", "phone", "cellphone"}) {
                    address.put(field, r.p(field));
                }
                obj(user.computeIfAbsent("addresses", k -> new LinkedHashMap<>())).put(r.p("d_gift_id"), address);
                return m("status", "SUCCESS");
            }
            case "rewarded_video/back_interstitial_log":
                return m("status", "SUCCESS");
        }
        return notFound(path);
    }

    Reply session(Map<String, Object> user, Map<String, Object> body) {
        body.remove("entries");
        body.remove("addresses");
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), Map.of("Set-Cookie", "fbsession=" + user.get("uid") + "; Path=/"));
    }

    Map<String, Object> giftView(Map<String, Object> gift) {
        Map<String, Object> view = copy(gift);
        view.remove("description");
        return view;
    }

    // ---------------------------------------------------------------- live rooms

    static Map<String, Object> ok(Object data, List<Object> messages) {
        return m("code", 0, "msg", "ok", "data", data, "messages", messages);
    }

    static Map<String, Object> failed(int code, String msg) {
        return m("code", code, "msg", msg);
    }

    Map<String, Object> liveUser(String id, String viewer) {
        Map<String, Object> user = liveUsers.get(id);
        Set<String> following = followingOf(id);
        long followers = liveUsers.keySet().stream().filter(u -> followingOf(u).contains(id)).count();
        Map<String, Object> profile = m("userId", id, "userName", user.get("userName"), "name", user.get("userName"), "avatar", user.get("avatar"),
                "description", user.get("description"), "verified", Boolean.TRUE.equals(user.get("verified")), "followerCount", followers,
                "followingCount", following.size(), "following", followingOf(viewer).contains(id), "followed", following.contains(viewer), "available", !Boolean.TRUE.equals(user.get("banned")));
        for (String social : new String[]{"facebook", "twitter", "instagram"}) {
            if (user.containsKey(social)) profile.put(social, user.get(social));
        }
        return profile;
    }

    Set<String> followingOf(String id) {
        Map<String, Object> user = liveUsers.get(id);
        return user == null ? new LinkedHashSet<>() : (Set<String>) user.computeIfAbsent("follows", k -> new LinkedHashSet<String>());
    }

    /** A user in a room: role 1 owner, 2 on a seat, 3 audience. */
    Map<String, Object> member(Map<String, Object> room, String id) {
        Map<String, Object> state = obj(obj(room.get("members")).get(id));
        Map<String, Object> user = liveUsers.get(id);
        return m("userId", id, "userName", user.get("userName"), "avatar", user.get("avatar"), "verified", Boolean.TRUE.equals(user.get("verified")),
                "role", id.equals(room.get("owner")) ? 1 : seatOf(room, id) > 0 ? 2 : 3, "uid", num(user.get("uid")),
                "enableAudio", num(state.getOrDefault("enableAudio", 1L)), "enableVideo", num(state.get("enableVideo")));
    }

    int seatOf(Map<String, Object> room, String id) {
        for (Map.Entry<String, Object> seat : obj(room.get("seats")).entrySet()) {
            if (id.equals(seat.getValue())) return Integer.parseInt(seat.getKey());
        }
        return 0;
    }

    /** Every seat, vacant (state 0, no user) or taken (1); hostCount leaves the owner out. */
    Map<String, Object> seatState(Map<String, Object> room) {
        List<Object> seats = new ArrayList<>();
        for (int no = 1; no <= SEATS; no++) {
            Object id = obj(room.get("seats")).get(String.valueOf(no));
            seats.add(m("seat", m("no", no, "state", id == null ? 0 : 1), "user", id == null ? m() : member(room, str(id))));
        }
        return m("hostCount", obj(room.get("seats")).size(), "list", seats);
    }

    static Map<String, Object> message(String peer, int cmd, Object data) {
        return m("peerId", peer, "text", GSON.toJson(m("cmd", cmd, "data", data)));
    }

    Map<String, Object> roomInfo(Map<String, Object> room) {
        List<Object> display = new ArrayList<>();
        for (String id : obj(room.get("members")).keySet()) display.add(member(room, id));
        return m("roomId", room.get("roomId"), "roomName", room.get("roomName"), "type", room.get("type"), "currentUsers", display.size(),
                "hostCount", obj(room.get("seats")).size(), "owner", member(room, str(room.get("owner"))), "displayList", limit(display, 0, 4),
                "rankUsers", List.of(), "coVideoSeats", seatState(room).get("list"), "channelName", room.get("roomId"), "tags", room.get("tags"));
    }

    Object live(String[] path, Req r) {
        String me = tokens.get(r.token);
        String what = String.join("/", path);
        if (what.equals("user/create")) {
            String id = r.p("userId");
            boolean known = liveUsers.containsKey(id);
            if (!known) liveUsers.put(id, m("userId", id, "userName", r.p("userName"), "avatar", r.p("avatar"), "description", "", "uid", (long) liveUsers.size() + 1));
            return ok(m("userId", id, "suggestion", !known), null);
        }
        if (what.equals("user/login")) {
            Map<String, Object> user = liveUsers.get(r.p("userId"));
            if (user == null) return reply(404, failed(404, "no such user"));
            if (Boolean.TRUE.equals(user.get("banned"))) return reply(403, failed(403, "banned"));
            String token = UUID.randomUUID().toString();
            tokens.put(token, r.p("userId"));
            return ok(m("profile", liveUser(r.p("userId"), r.p("userId")), "powerUser", false, "uid", user.get("uid"), "rtmToken", "rtm-" + token,
                    "userToken", token, "expireIn", 86400, "attributes", m("requireAuth", false, "enableCreateRoom", true)), null);
        }
        if (what.equals("admin/challenge")) {
            String challenge = UUID.randomUUID().toString();
            obj(data.get("live")).put("challenge", challenge);
            return ok(challenge, null);
        }
        if (me == null) return reply(401, failed(401, "not logged in"));
        Map<String, Object> self = liveUsers.get(me);
        switch (what) {
            case "user/edit":
                for (String field : new String[]{"userName", "avatar", "description"}) {
                    if (r.json.get(field) != null) self.put(field, r.json.get(field));
                }
                return ok(true, null);
            case "user/avatar":
                String avatar = upload(r, "avatar");
                if (avatar == null) return failed(400, "no avatar");
                self.put("avatar", avatar);
                return ok(m("avatar", avatar), null);
            case "user/follows": {
                String id = r.p("userId").isEmpty() ? me : r.p("userId");
                List<Object> list = new ArrayList<>();
                for (String other : liveUsers.keySet()) {
                    if (r.p("type").equals("follower") ? followingOf(other).contains(id) : followingOf(id).contains(other)) list.add(liveUser(other, me));
                }
                return ok(m("nextId", null, "list", list), null);
            }
            case "user/follow":
                if (!liveUsers.containsKey(r.p("userId"))) return failed(404, "no such user");
                followingOf(me).add(r.p("userId"));
                return ok(true, null);
            case "user/unfollow":
                return ok(followingOf(me).remove(r.p("userId")), null);
            case "user/follow/batch":
                for (Object id : list(r.json.get("userIds"))) {
                    if (liveUsers.containsKey(str(id))) followingOf(me).add(str(id));
                }
                return ok(true, null);
            case "user/profile":
                return liveUsers.containsKey(r.p("userId")) ? ok(liveUser(r.p("userId"), me), null) : failed(404, "no such user");
            case "user/search": {
                List<Object> list = new ArrayList<>();
                for (String id : liveUsers.keySet()) {
                    if (str(liveUsers.get(id).get("userName")).toLowerCase().contains(r.p("name").toLowerCase())) list.add(liveUser(id, me));
                }
                return ok(m("next", null, "list", list), null);
            }
            case "user/recommend": case "user/suggestion": {
                List<Object> list = new ArrayList<>();
                for (String id : liveUsers.keySet()) {
                    if (!id.equals(me) && !followingOf(me).contains(id)) list.add(liveUser(id, me));
                }
                return ok(m("list", list), null);
            }
            case "user/facebook": case "user/twitter": case "user/instagram":
                if (r.method.equals("DELETE")) return ok(self.remove(path[1]) != null, null);
                Object link = path[1].equals("instagram") ? m("username", self.get("userName"))
                        : path[1].equals("twitter") ? m("name", self.get("userName"), "handle", "@" + me) : m("name", self.get("userName"), "link", "https://social.example/page");
                self.put(path[1], link);
                return ok(link, null);
            case "room/create": {
                String id = "room" + (nextId++);
                rooms.put(id, m("roomId", id, "roomName", r.p("roomName"), "type", num(r.json.get("type")), "tags", r.json.get("tags"), "owner", me,
                        "members", new LinkedHashMap<>(), "seats", new LinkedHashMap<>()));
                return ok(id, null);
            }
            case "feed": {
                List<Object> feed = new ArrayList<>(List.of(m("type", "divider", "title", "Live now")));
                for (Map<String, Object> room : rooms.values()) feed.add(m("type", "roomCard", "title", room.get("roomName"), "room", roomInfo(room)));
                feed.add(m("type", "divider", "title", "People"));
                for (String id : liveUsers.keySet()) {
                    if (!id.equals(me)) feed.add(m("type", "userCard", "title", liveUsers.get(id).get("userName"), "user", liveUser(id, me)));
                }
                return ok(m("next", null, "list", feed), null);
            }
            case "admin/login":
                if (!r.p("password").equals(obj(data.get("live")).get("adminPassword")) || !r.p("challenge").equals(obj(data.get("live")).get("challenge"))) {
                    return failed(403, "wrong password");
                }
                String adminToken = UUID.randomUUID().toString();
                adminTokens.add(adminToken);
                return ok(adminToken, null);
        }
        if (path[0].equals("admin")) {
            if (!adminTokens.contains(r.adminToken)) return failed(403, "not an admin");
            if (path[1].equals("user") && liveUsers.containsKey(path[2])) {
                liveUsers.get(path[2]).put("banned", !r.p("action").equals("unban"));
                return ok(true, null);
            }
            Map<String, Object> room = rooms.remove(path[2]);
            return room == null ? failed(404, "no such room") : ok(true, List.of(message(null, 5, Map.of())));
        }
        Map<String, Object> room = path[0].equals("room") && path.length > 2 ? rooms.get(path[1]) : null;
        if (room == null) return failed(404, "no such room");
        Map<String, Object> members = obj(room.get("members"));
        switch (path[2]) {
            case "enter": {
                members.put(me, m("enableAudio", me.equals(room.get("owner")) ? 1L : 0L, "enableVideo", 0L, "enableChat", 1L));
                Map<String, Object> user = with(member(room, me), "rtcToken", "rtc-" + r.token);
                return ok(m("user", user, "room", roomInfo(room)), List.of(message(null, 2, m("total", members.size(), "list", List.of(m("state", 1, "role", user.get("role"), "userId", me, "userName", self.get("userName")))))));
            }
            case "leave": {
                if (me.equals(room.get("owner"))) {
                    rooms.remove(path[1]);
                    return ok(true, List.of(message(null, 5, Map.of())));
                }
                Map<String, Object> left = member(room, me);
                members.remove(me);
                boolean seated = obj(room.get("seats")).values().remove(me);
                List<Object> messages = new ArrayList<>(List.of(message(null, 2, m("total", members.size(), "list", List.of(m("state", 0, "role", left.get("role"), "userId", me, "userName", self.get("userName")))))));
                if (seated) messages.add(message(null, 3, seatState(room)));
                return ok(true, messages);
            }
            case "audiences": {
                List<Object> list = new ArrayList<>();
                for (String id : members.keySet()) {
                    Map<String, Object> member = member(room, id);
                    if (!r.p("type").equals("2") || num(member.get("role")) == 3) list.add(member);
                }
                return ok(m("total", list.size(), "count", list.size(), "nextId", null, "list", list), null);
            }
            case "user": {
                Map<String, Object> state = obj(members.get(path[3]));
                if (state.isEmpty()) return failed(404, "not in the room");
                for (String field : new String[]{"enableAudio", "enableVideo", "enableChat"}) {
                    if (r.json.get(field) != null) state.put(field, num(r.json.get(field)));
                }
                Map<String, Object> user = member(room, path[3]);
                return ok(true, List.of(path[3].equals(room.get("owner"))
                        ? message(null, 4, m("userId", path[3], "userName", user.get("userName"), "uid", user.get("uid"), "enableAudio", user.get("enableAudio"), "enableVideo", user.get("enableVideo")))
                        : message(null, 3, seatState(room))));
            }
            case "seat":
                return seat(room, me, path[3], (int) num(r.json.get("no")), (int) num(r.json.get("type")));
        }
        return notFound(what);
    }

    /**
     * Seat applications and invitations (SeatServiceManager's types 1 to 8): the other user is
     * told, and a taken or freed seat goes to the whole room.
     */
    Object seat(Map<String, Object> room, String me, String other, int no, int type) {
        Map<String, Object> seats = obj(room.get("seats"));
        Map<String, Object> sender = member(room, me);
        List<Object> messages = new ArrayList<>(List.of(message(other, 6, m("userId", me, "userName", sender.get("userName"), "avatar", sender.get("avatar"),
                "no", no, "type", type, "timestamp", System.currentTimeMillis()))));
        String seated = type == 5 || type == 7 ? other : me;
        if (type == 5 || type == 6) {
            if (seats.containsKey(String.valueOf(no))) return failed(409, "seat taken");
            seats.put(String.valueOf(no), seated);
            obj(obj(room.get("members")).get(seated)).put("enableAudio", 1L);
        } else if (type == 7 || type == 8) {
            seats.values().remove(seated);
        }
        if (type >= 5) messages.add(message(null, 3, seatState(room)));
        return ok(true, messages);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    static Map<String, Object> with(Map<String, Object> map, String key, Object value) {
        map.put(key, value);
        return map;
    }

    static Map<String, Object> obj(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    static <T> List<T> limit(List<T> list, int from, int count) {
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + count, list.size())));
    }

    static String str(Object value) {
        return value == null ? "" : value instanceof String ? (String) value : GSON.toJson(value);
    }

    static long num(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : value instanceof String && ((String) value).matches("-?\\d+") ? Long.parseLong((String) value) : 0;
    }

    static <T> T copy(Object value) {
        return (T) GSON.fromJson(GSON.toJson(value), Object.class);
    }

    static String between(String text, String start, String end) {
        int from = text.indexOf(start) + start.length();
        return text.substring(from, text.indexOf(end, from));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A library list (favorites, recentPlays...) as the service holds it for a device or account. */
    public List<Object> library(String id, String name) {
        return list(person(id).get(name));
    }
}
