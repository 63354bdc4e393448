/*
 * Each call to sendRequest turns a numeric type into an OkHttp request through buildRequest,
 * queues it, and routes the reply either to handleResponse or to notifyError. Every failure
 * reaches listeners through onResponseError with one of three kinds of code: -1 for local,
 * transport or parse failures; the HTTP status for a non-2xx reply; or the server's own nonzero
 * "code" field. A single OkHttpClient, a single Gson and the listener list are shared by all
 * calls, so replies to different requests may reach listeners in any order. Only the listener list
 * changes after construction.
 */
package app.draritra.vlive.protocol;

import androidx.annotation.NonNull;

import app.core.ServerOverride;
import app.draritra.vlive.Config;
import app.draritra.vlive.agora.rtm.RtmMessageManager;
import app.draritra.vlive.protocol.model.body.CreateRoomRequestBody;
import app.draritra.vlive.protocol.model.body.SeatInteractionRequestBody;
import app.draritra.vlive.protocol.model.body.UserRequestBody;
import app.draritra.vlive.protocol.model.request.AdminLoginRequest;
import app.draritra.vlive.protocol.model.request.AudienceListRequest;
import app.draritra.vlive.protocol.model.request.BanRoomRequest;
import app.draritra.vlive.protocol.model.request.BanUserRequest;
import app.draritra.vlive.protocol.model.request.BatchFollowRequest;
import app.draritra.vlive.protocol.model.request.CreateRoomRequest;
import app.draritra.vlive.protocol.model.request.FeedListRequest;
import app.draritra.vlive.protocol.model.request.LoginRequest;
import app.draritra.vlive.protocol.model.request.ModifyUserStateRequest;
import app.draritra.vlive.protocol.model.request.Request;
import app.draritra.vlive.protocol.model.request.RoomRequest;
import app.draritra.vlive.protocol.model.request.SeatInteractionRequest;
import app.draritra.vlive.protocol.model.request.UploadAvatarRequest;
import app.draritra.vlive.protocol.model.request.UserFollowListRequest;
import app.draritra.vlive.protocol.model.request.UserFollowRequest;
import app.draritra.vlive.protocol.model.request.UserRequest;
import app.draritra.vlive.protocol.model.request.UserSearchRequest;
import app.draritra.vlive.protocol.model.response.AdminLoginResponse;
import app.draritra.vlive.protocol.model.response.AudienceListResponse;
import app.draritra.vlive.protocol.model.response.BanRoomResponse;
import app.draritra.vlive.protocol.model.response.BanUserResponse;
import app.draritra.vlive.protocol.model.response.BooleanResponse;
import app.draritra.vlive.protocol.model.response.ChallengeResponse;
import app.draritra.vlive.protocol.model.response.ConnectFacebookResponse;
import app.draritra.vlive.protocol.model.response.ConnectInstagramResponse;
import app.draritra.vlive.protocol.model.response.ConnectTwitterResponse;
import app.draritra.vlive.protocol.model.response.CreateRoomResponse;
import app.draritra.vlive.protocol.model.response.CreateUserResponse;
import app.draritra.vlive.protocol.model.response.DisconnectFacebookResponse;
import app.draritra.vlive.protocol.model.response.DisconnectInstagramResponse;
import app.draritra.vlive.protocol.model.response.DisconnectTwitterResponse;
import app.draritra.vlive.protocol.model.response.EditUserResponse;
import app.draritra.vlive.protocol.model.response.EnterRoomResponse;
import app.draritra.vlive.protocol.model.response.FeedListResponse;
import app.draritra.vlive.protocol.model.response.LeaveRoomResponse;
import app.draritra.vlive.protocol.model.response.LoginResponse;
import app.draritra.vlive.protocol.model.response.ModifyUserStateResponse;
import app.draritra.vlive.protocol.model.response.RecommendUserListResponse;
import app.draritra.vlive.protocol.model.response.UploadAvatarResponse;
import app.draritra.vlive.protocol.model.response.UserFollowListResponse;
import app.draritra.vlive.protocol.model.response.UserProfileResponse;
import app.draritra.vlive.protocol.model.response.UserSearchResponse;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the live-rooms requests to the server as HTTP calls with JSON bodies, and hands each result
 * to every registered listener on the network thread. The request type decides the endpoint, the
 * request object the parameters and the user token the "token" header. A response may also carry
 * "messages" for the other users of a room, which are passed on through the RTM channel.
 */
public class ClientProxy {
    /**
     * Content type for every JSON body; only the avatar upload sends something else, a multipart
     * form.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * One client for all calls, so they share its connection pool and dispatcher; every request
     * passes through the ServerOverride interceptor before it is sent.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder().addInterceptor(new ServerOverride()).build();
    private final Gson mGson = new Gson();
    /**
     * Copy-on-write, so listeners can be added or removed on any thread while a network callback
     * is iterating; each loop walks the snapshot taken when it began.
     */
    private final List<ClientProxyListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * The duplicate check means a listener registered twice still gets each callback only once; it
     * matches by equals.
     */
    public void registerProxyListener(ClientProxyListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeProxyListener(ClientProxyListener listener) {
        mListeners.remove(listener);
    }

    /**
     * request is the request object of the type, or the user token for the types that take nothing
     * else (USER_SUGGESTION_LIST, CHALLENGE). An unknown type is reported as an error at once.
     */
    public void sendRequest(int type, Object request) {
        // Building happens on the caller's thread, so a request object of the wrong class fails
        // here with a ClassCastException instead of reaching the listeners.
        okhttp3.Request httpRequest = buildRequest(type, request);
        if (httpRequest == null) {
            notifyError(type, -1, "unknown request " + Request.getRequestString(type));
            return;
        }
        // enqueue returns at once; both callbacks below run on OkHttp's dispatcher thread, not on
        // the caller's.
        mClient.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Transport failures such as no connection or a timeout have no HTTP code, so -1
                // is reported with the exception's message, which may be null.
                notifyError(type, -1, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read into a string in one go, which also closes it; a missing body
                // becomes "" so the later paths always receive text.
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    // A non-2xx reply reports the HTTP status as the code and the raw body as the
                    // message, without parsing it.
                    notifyError(type, response.code(), body);
                    return;
                }
                // The catch also covers Gson's parse errors, which are RuntimeExceptions, and any
                // RuntimeException thrown by a listener's callback, which then shows up as a -1
                // error for the same type.
                try {
                    handleResponse(type, request, body);
                } catch (JSONException | RuntimeException e) {
                    notifyError(type, -1, e.getMessage());
                }
            }
        });
    }

    /**
     * Maps each type to its method, path and body; paths are relative to Config.serverUrl, and
     * types without a case return null.
     */
    private okhttp3.Request buildRequest(int type, Object request) {
        switch (type) {
            case Request.CREATE_USER: {
                UserRequest r = (UserRequest) request;
                // Account creation sends no token header, because the user has none yet.
                return post("user/create", null, body("userName", r.userName, "userId", r.userId, "avatar", r.avatar));
            }
            case Request.EDIT_USER:
            case Request.EDIT_DESCRIPTION: {
                UserRequest r = (UserRequest) request;
                // Both edit types share the endpoint and the typed body, so a description edit
                // still sends userName and avatar.
                return post("user/edit", r.token, new UserRequestBody(r.userName, r.avatar, r.description));
            }
            case Request.USER_LOGIN: {
                LoginRequest r = (LoginRequest) request;
                return post("user/login", null, body("userId", r.userId, "deviceId", r.deviceId));
            }
            case Request.UPLOAD_AVATAR: {
                UploadAvatarRequest r = (UploadAvatarRequest) request;
                File file = new File(r.filePath);
                // The suffix check is case-sensitive: "a.png" is sent as image/png, while "a.PNG"
                // or "a.webp" go as image/jpeg.
                MediaType imageType = MediaType.get(r.filePath.endsWith("png") ? "image/png" : "image/jpeg");
                // The file is read only when OkHttp writes the body, so a missing file shows up
                // later as an onFailure error rather than here.
                RequestBody multipart = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("avatar", file.getName(), RequestBody.create(file, imageType))
                        .build();
                return builder(url("user/avatar").build(), r.token).post(multipart).build();
            }
            case Request.USER_FOLLOW_LIST: {
                UserFollowListRequest r = (UserFollowListRequest) request;
                return get(url("user/follows").addQueryParameter("userId", r.userId)
                        .addQueryParameter("type", r.type).addQueryParameter("nextId", r.nextId), r.token);
            }
            case Request.USER_FOLLOW:
            case Request.USER_UNFOLLOW: {
                UserFollowRequest r = (UserFollowRequest) request;
                // Follow and unfollow differ only in path; the target goes in the body as
                // "userId".
                String path = type == Request.USER_FOLLOW ? "user/follow" : "user/unfollow";
                return post(path, r.token, body("userId", r.userId));
            }
            case Request.USER_PROFILE: {
                UserRequest r = (UserRequest) request;
                return get(url("user/profile").addQueryParameter("userId", r.userId), r.token);
            }
            case Request.USER_SEARCH: {
                UserSearchRequest r = (UserSearchRequest) request;
                return get(url("user/search").addQueryParameter("name", r.name)
                        .addQueryParameter("userId", r.userId).addQueryParameter("nextId", r.nextId), r.token);
            }
            case Request.RECOMMEND_USER: {
                UserRequest r = (UserRequest) request;
                return get(url("user/recommend").addQueryParameter("userId", r.userId), r.token);
            }
            case Request.USER_CONNECT_INSTAGRAM:
            case Request.USER_CONNECT_FACEBOOK:
            case Request.USER_CONNECT_TWITTER: {
                UserRequest r = (UserRequest) request;
                // The social network is chosen by socialApp, for example USER_CONNECT_FACEBOOK
                // posts to "user/facebook" with the access token pair.
                return post("user/" + socialApp(type), r.token,
                        body("accessToken", r.accessToken, "accessTokenSecret", r.accessTokenSecret));
            }
            case Request.USER_DISCONNECT_INSTAGRAM:
            case Request.USER_DISCONNECT_FACEBOOK:
            case Request.USER_DISCONNECT_TWITTER: {
                UserRequest r = (UserRequest) request;
                // Disconnect uses DELETE on the same path as connect, with no body.
                return builder(url("user/" + socialApp(type)).build(), r.token).delete().build();
            }
            case Request.USER_SUGGESTION_LIST:
                // For this type the request argument is the token string itself, not a request
                // object.
                return get(url("user/suggestion"), (String) request);
            case Request.BATCH_FOLLOW: {
                BatchFollowRequest r = (BatchFollowRequest) request;
                return post("user/follow/batch", r.token, body("userIds", r.userIds));
            }
            case Request.CREATE_ROOM: {
                CreateRoomRequest r = (CreateRoomRequest) request;
                return post("room/create", r.token, new CreateRoomRequestBody(r.roomName, r.type, r.avatar, r.unlimited, r.tags));
            }
            case Request.ENTER_ROOM: {
                RoomRequest r = (RoomRequest) request;
                // roomId is placed into the path as plain text, for example "room/42/enter".
                return post("room/" + r.roomId + "/enter", r.token, body("userId", r.userId, "userName", r.userName));
            }
            case Request.LEAVE_ROOM: {
                RoomRequest r = (RoomRequest) request;
                // body() with no pairs is an empty map, so the server receives "{}".
                return post("room/" + r.roomId + "/leave", r.token, body());
            }
            case Request.AUDIENCE_LIST: {
                AudienceListRequest r = (AudienceListRequest) request;
                return get(url("room/" + r.roomId + "/audiences").addQueryParameter("nextId", r.nextId)
                        .addQueryParameter("type", String.valueOf(r.type)), r.token);
            }
            case Request.MODIFY_USER_STATE: {
                ModifyUserStateRequest r = (ModifyUserStateRequest) request;
                return post("room/" + r.roomId + "/user/" + r.userId + "/state", r.token,
                        body("enableAudio", r.enableAudio, "enableVideo", r.enableVideo, "enableChat", r.enableChat));
            }
            case Request.SEAT_INTERACTION: {
                SeatInteractionRequest r = (SeatInteractionRequest) request;
                return post("room/" + r.roomId + "/seat/" + r.userId, r.token, new SeatInteractionRequestBody(r.no, r.type));
            }
            case Request.FEED_LIST: {
                FeedListRequest r = (FeedListRequest) request;
                return get(url("feed").addQueryParameter("region", r.region).addQueryParameter("nextId", r.nextId), r.token);
            }
            case Request.CHALLENGE:
                return get(url("admin/challenge"), (String) request);
            case Request.ADMIN_LOGIN: {
                AdminLoginRequest r = (AdminLoginRequest) request;
                return post("admin/login", r.token, body("challenge", r.challenge, "password", r.password));
            }
            case Request.BAN_ROOM: {
                BanRoomRequest r = (BanRoomRequest) request;
                // Admin calls carry two headers: the user's "token" and the "adminToken" returned
                // by the admin login.
                return builder(url("admin/room/" + r.roomId + "/ban").build(), r.token)
                        .header("adminToken", r.adminToken).post(json(body())).build();
            }
            case Request.BAN_USER: {
                BanUserRequest r = (BanUserRequest) request;
                return builder(url("admin/user/" + r.userId + "/ban").build(), r.token)
                        .header("adminToken", r.adminToken).post(json(body("action", r.action))).build();
            }
        }
        // Reached only for unknown types; sendRequest turns null into an immediate error.
        return null;
    }

    /**
     * The body is parsed twice: as a JSONObject for "code" and "messages", then by Gson into the
     * typed response for the listeners.
     */
    private void handleResponse(int type, Object request, String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        // optInt gives 0 for a missing or non-numeric "code", so such a body counts as a success.
        // With {"code": 5, "msg": "x"}, listeners get onResponseError(type, 5, "x"), and no
        // messages are relayed because of the return.
        int code = json.optInt("code");
        if (code != 0) {
            notifyError(type, code, json.optString("msg"));
            return;
        }
        switch (type) {
            case Request.CREATE_USER: {
                CreateUserResponse r = mGson.fromJson(body, CreateUserResponse.class);
                // Each case from here on follows the same pattern: deserialize into the type's
                // response class and call the matching method on every listener, in registration
                // order.
                for (ClientProxyListener l : mListeners) l.onCreateUserResponse(r);
                break;
            }
            case Request.EDIT_USER:
            case Request.EDIT_DESCRIPTION: {
                EditUserResponse r = mGson.fromJson(body, EditUserResponse.class);
                for (ClientProxyListener l : mListeners) l.onEditUserResponse(r);
                break;
            }
            case Request.USER_LOGIN: {
                LoginResponse r = mGson.fromJson(body, LoginResponse.class);
                for (ClientProxyListener l : mListeners) l.onLoginResponse(r);
                break;
            }
            case Request.UPLOAD_AVATAR: {
                UploadAvatarResponse r = mGson.fromJson(body, UploadAvatarResponse.class);
                for (ClientProxyListener l : mListeners) l.onUploadAvatarResponse(r);
                break;
            }
            case Request.USER_FOLLOW_LIST: {
                UserFollowListResponse r = mGson.fromJson(body, UserFollowListResponse.class);
                for (ClientProxyListener l : mListeners) l.onUserFollowListResponse(r);
                break;
            }
            case Request.USER_FOLLOW:
            case Request.BATCH_FOLLOW: {
                // A batch follow is reported through onUserFollowResponse, just like a single
                // follow, so listeners can't tell them apart by callback.
                BooleanResponse r = mGson.fromJson(body, BooleanResponse.class);
                for (ClientProxyListener l : mListeners) l.onUserFollowResponse(r);
                break;
            }
            case Request.USER_UNFOLLOW: {
                BooleanResponse r = mGson.fromJson(body, BooleanResponse.class);
                for (ClientProxyListener l : mListeners) l.onUserUnfollowResponse(r);
                break;
            }
            case Request.USER_PROFILE: {
                UserProfileResponse r = mGson.fromJson(body, UserProfileResponse.class);
                for (ClientProxyListener l : mListeners) l.onUserProfileResponse(r);
                break;
            }
            case Request.USER_SEARCH: {
                UserSearchResponse r = mGson.fromJson(body, UserSearchResponse.class);
                // The search is attached so a listener can tell which name and page this reply
                // answers; the field is transient, so Gson skips it.
                r.request = (UserSearchRequest) request;
                for (ClientProxyListener l : mListeners) l.onUserSearchResponse(r);
                break;
            }
            case Request.RECOMMEND_USER:
            // The suggestion list shares the recommend response class and callback.
            case Request.USER_SUGGESTION_LIST: {
                RecommendUserListResponse r = mGson.fromJson(body, RecommendUserListResponse.class);
                for (ClientProxyListener l : mListeners) l.onRecommendUserListResponse(r);
                break;
            }
            case Request.USER_CONNECT_INSTAGRAM: {
                ConnectInstagramResponse r = mGson.fromJson(body, ConnectInstagramResponse.class);
                for (ClientProxyListener l : mListeners) l.onConnectInstagramResponse(r);
                break;
            }
            case Request.USER_DISCONNECT_INSTAGRAM: {
                DisconnectInstagramResponse r = mGson.fromJson(body, DisconnectInstagramResponse.class);
                for (ClientProxyListener l : mListeners) l.onDisconnectInstagramResponse(r);
                break;
            }
            case Request.USER_CONNECT_FACEBOOK: {
                ConnectFacebookResponse r = mGson.fromJson(body, ConnectFacebookResponse.class);
                for (ClientProxyListener l : mListeners) l.onConnectFacebookResponse(r);
                break;
            }
            case Request.USER_DISCONNECT_FACEBOOK: {
                DisconnectFacebookResponse r = mGson.fromJson(body, DisconnectFacebookResponse.class);
                for (ClientProxyListener l : mListeners) l.onDisconnectFacebookResponse(r);
                break;
            }
            case Request.USER_CONNECT_TWITTER: {
                ConnectTwitterResponse r = mGson.fromJson(body, ConnectTwitterResponse.class);
                for (ClientProxyListener l : mListeners) l.onConnectTwitterResponse(r);
                break;
            }
            case Request.USER_DISCONNECT_TWITTER: {
                DisconnectTwitterResponse r = mGson.fromJson(body, DisconnectTwitterResponse.class);
                for (ClientProxyListener l : mListeners) l.onDisconnectTwitterResponse(r);
                break;
            }
            case Request.CREATE_ROOM: {
                CreateRoomResponse r = mGson.fromJson(body, CreateRoomResponse.class);
                for (ClientProxyListener l : mListeners) l.onCreateRoomResponse(r);
                break;
            }
            case Request.ENTER_ROOM: {
                EnterRoomResponse r = mGson.fromJson(body, EnterRoomResponse.class);
                for (ClientProxyListener l : mListeners) l.onEnterRoomResponse(r);
                break;
            }
            case Request.LEAVE_ROOM: {
                LeaveRoomResponse r = mGson.fromJson(body, LeaveRoomResponse.class);
                for (ClientProxyListener l : mListeners) l.onLeaveRoomResponse(r);
                break;
            }
            case Request.AUDIENCE_LIST: {
                // The first page replaces the list; a page asked for with a next id extends it.
                AudienceListResponse r = mGson.fromJson(body, AudienceListResponse.class);
                // Only a null nextId counts as the first page; an empty string still takes the
                // re-fetch path.
                boolean firstPage = ((AudienceListRequest) request).nextId == null;
                for (ClientProxyListener l : mListeners) {
                    if (firstPage) {
                        l.onFetchAudienceListResponse(r);
                    } else {
                        l.onReFetchAudienceListResponse(r);
                    }
                }
                break;
            }
            case Request.MODIFY_USER_STATE: {
                ModifyUserStateResponse r = mGson.fromJson(body, ModifyUserStateResponse.class);
                for (ClientProxyListener l : mListeners) l.onModifyUserStateResponse(r);
                break;
            }
            case Request.SEAT_INTERACTION: {
                // Beyond the zero code, the reply body is not read; listeners get the local
                // arrival time plus the room, seat number and action taken from the request
                // itself.
                SeatInteractionRequest r = (SeatInteractionRequest) request;
                for (ClientProxyListener l : mListeners) {
                    l.onSeatInteractionResponse(System.currentTimeMillis(), r.roomId, r.no, r.type);
                }
                break;
            }
            case Request.FEED_LIST: {
                FeedListResponse r = mGson.fromJson(body, FeedListResponse.class);
                for (ClientProxyListener l : mListeners) l.onFeedListResponse(r);
                break;
            }
            case Request.CHALLENGE: {
                ChallengeResponse r = mGson.fromJson(body, ChallengeResponse.class);
                for (ClientProxyListener l : mListeners) l.onChallengeResponse(r);
                break;
            }
            case Request.ADMIN_LOGIN: {
                AdminLoginResponse r = mGson.fromJson(body, AdminLoginResponse.class);
                for (ClientProxyListener l : mListeners) l.onAdminLoginResponse(r);
                break;
            }
            case Request.BAN_ROOM: {
                BanRoomResponse r = mGson.fromJson(body, BanRoomResponse.class);
                for (ClientProxyListener l : mListeners) l.onBanRoomResponse(r);
                break;
            }
            case Request.BAN_USER: {
                BanUserResponse r = mGson.fromJson(body, BanUserResponse.class);
                for (ClientProxyListener l : mListeners) l.onBanUserResponse(r);
                break;
            }
        }

        // Messages for the room's other users ({"peerId": optional, "text": ...}) go out after the
        // listeners ran, so a user who has just entered is already in the channel.
        JSONArray messages = json.optJSONArray("messages");
        if (messages != null) {
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                // A missing peerId is passed as null and a missing text as "". An entry that isn't
                // an object throws a JSONException after the listeners have already had their
                // response, so the same type also gets an error, and later entries are not
                // relayed.
                RtmMessageManager.instance().relay(message.optString("peerId", null), message.optString("text"));
            }
        }
    }

    /**
     * Runs on the thread that found the error: the caller's thread for an unknown type, the
     * network thread otherwise.
     */
    private void notifyError(int type, int code, String message) {
        for (ClientProxyListener l : mListeners) {
            l.onResponseError(type, code, message);
        }
    }

    /**
     * Any type other than the Instagram and Facebook ones maps to "twitter".
     */
    private static String socialApp(int type) {
        if (type == Request.USER_CONNECT_INSTAGRAM || type == Request.USER_DISCONNECT_INSTAGRAM) {
            return "instagram";
        } else if (type == Request.USER_CONNECT_FACEBOOK || type == Request.USER_DISCONNECT_FACEBOOK) {
            return "facebook";
        }
        return "twitter";
    }

    private static HttpUrl.Builder url(String path) {
        // The path is concatenated onto Config.serverUrl as it stands; HttpUrl.get throws
        // IllegalArgumentException if the result is not a valid http or https URL.
        return HttpUrl.get(Config.serverUrl + path).newBuilder();
    }

    private static okhttp3.Request.Builder builder(HttpUrl url, String token) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        // A null token adds no header at all, which is how the create-user and login calls go out.
        if (token != null) {
            builder.header("token", token);
        }
        return builder;
    }

    private static okhttp3.Request get(HttpUrl.Builder url, String token) {
        return builder(url.build(), token).get().build();
    }

    private okhttp3.Request post(String path, String token, Object body) {
        return builder(url(path).build(), token).post(json(body)).build();
    }

    private RequestBody json(Object body) {
        // Serialized with this class's Gson, so null map values and null fields are left out.
        return RequestBody.create(mGson.toJson(body), JSON);
    }

    /**
     * Pairs of name and value; Gson leaves out the null values.
     */
    private static Map<String, Object> body(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // The bound skips a trailing unpaired name, so body("a", 1, "b") gives {"a": 1}. A
        // repeated name keeps its last value, and a name that isn't a String throws
        // ClassCastException.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
