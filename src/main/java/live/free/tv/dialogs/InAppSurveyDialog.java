/*
 * Shows a web-based survey in a dialog and lets the page change local user data through a
 * JavaScript bridge. The constructor appends device and user parameters to the survey URL, loads
 * it and sets cancelability from the survey JSON. The page then calls JsBridge.onReceiveMsg with a
 * message name and a JSON string to edit stored preferences or user metadata, send log events, run
 * a scheme or close the dialog. Recognised profile keys go through setUserField, which validates
 * each value before saving it, and show() records the survey id and queues an event carrying it.
 */
package live.free.tv.dialogs;

import android.content.Context;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialogs.BaseDialog;
import app.dialogs.DialogHelper;
import app.dialogs.SurveyCancelListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import app.draritra.vlive.ui.dialogs.DeferredActionRunnable;
import app.draritra.vlive.ui.dialogs.DialogClickRouter;

import app.home.PreferencesCache;
import app.home.PrefsSaveTask;

import live.free.tv.GlobalApplication;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import events.ContactRegisteredEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.AppConstants;
import app.settings.Settings2;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.LocalDataStore;
import app.settings.ClickHandler;
import app.settings.SettingsStore;

import app.core.ApiClient;
import app.core.RecentStrings;

import org.greenrobot.eventbus.EventBus;

public class InAppSurveyDialog extends BaseDialog {
    public static final int ZERO = 0;

    @BindView(R.id.dialog_webview_header_rl)
    public View mHeaderView;
    @BindView(R.id.dialog_webview_title_tv)
    public TextView mTitleTextView;
    @BindView(R.id.dialog_webview_wv)
    public WebView mWebView;
    @BindView(R.id.dialog_webview_close_iv)
    public ImageView mCloseImageView;

    /**
     * Kept so that show() can read the survey id after display.
     */
    public final JSONObject surveyJson;
    public final String     source;

    public InAppSurveyDialog (final Context context, final String source, final JSONObject json) {
        super (context, "inAppSurvey");
        surveyJson  = json;
        this.source = source;

        @SuppressWarnings("deprecation") final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_in_app_survey, null);
        ButterKnife.bind(this, contentView);

        // A missing url key gives an empty base, so the query string is appended to nothing.
        final String baseUrl = json.optString("url");
        // ArrayMap iterates in key-hash order rather than insertion order, so the parameters do
        // not reach the URL in the order they are put here.
        final ArrayMap<String, Object> paramList = new ArrayMap<>();
        paramList.put("mobile", 2);
        paramList.put("appkey", "live.free.tv_us");
        paramList.put("appVer", 1137);
        paramList.put("locale", Settings2.getLocale(context));
        paramList.put("firstLaunch", Settings2.getFirstLaunchTime(context));
        paramList.put("sessionCount", Settings2.getSessionCount(context));
        paramList.put("uuid", Settings2.getUniqueUuid(context));
        // Sent as "advanced" when unlocked, otherwise "coming".
        paramList.put("userMode", Settings2.isUnlock(context) ? "advanced" : "coming");
        paramList.put("deviceId", TvUtils.getDeviceId(context));
        paramList.put("timezone", TimeZone.getDefault().getID());
        paramList.put("userNickname", Settings2.getUserNickname(context));
        // Sent as true or false depending on whether a stored email is non-empty.
        paramList.put("hadSignEmail", !Settings2.getUserEmail(context).isEmpty());
        // Math.floor returns a double, so the value keeps a decimal. A random 0.48213 gives
        // 4821.3, which is floored to 4821.0 and sent as "4821.0".
        paramList.put("seed", Math.floor(Math.random() * 10000));
        final StringBuilder stringBuilder = new StringBuilder(baseUrl);
        // only the very first entry, even when skipped, gets the "?" separator
        int index = 0;
        for (final Map.Entry<String, Object> entry : paramList.entrySet()) {
            // Null values are dropped from the query but still advance index.
            if (entry.getValue() == null) {
                index++;
                continue;
            }
            final String key = entry.getKey();
            final String value = String.valueOf(entry.getValue());
            try {
                // Keys and values are form-encoded as UTF-8, so a timezone such as
                // "America/New_York" is sent as "America%2FNew_York".
                final String encodedKey = URLEncoder.encode(key, "utf-8");
                final String encodedValue = URLEncoder.encode(value, "utf-8");
                stringBuilder.append(index == 0 ? "?" : "&").append(encodedKey).append("=").append(encodedValue);
            } catch (final UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            index++;
        }
        DialogHelper.setupWebView(context, this, contentView ,stringBuilder.toString());

        setOnCancelListener(new SurveyCancelListener(this, source, context));
        final String title = json.optString("title");
        TvUtils.setTextOrHide(mTitleTextView, title);
        // Only a survey with cancelable true gets a visible close icon and back or outside
        // dismissal. Otherwise the page must send closeDialog to end it.
        if (json.optBoolean("cancelable")) {
            mCloseImageView.setVisibility(View.VISIBLE);
            mCloseImageView.setOnClickListener(new DialogClickRouter(this, 5));
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            mCloseImageView.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
        // Exposed to page script as AndroidFunction, where only methods annotated
        // @JavascriptInterface are reachable.
        mWebView.addJavascriptInterface(new JsBridge(), "AndroidFunction");
    }

    /**
     * Receives calls from the page's script. The WebView invokes them on its own background thread
     * rather than the UI thread, which is why scheme handling is posted to the main thread.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void onReceiveMsg(final String msg, final String jsonStr) {
            final Context context = InAppSurveyDialog.this.context;
            // Unknown message names match no case and do nothing. In every case a malformed
            // jsonStr only prints the stack trace, because the save step sits inside the same try
            // and stored data stays unchanged.
            switch (msg) {
                case "removePreferences": {
                    try {
                        // jsonStr is an array of id strings. Matches are removed from a list copy
                        // of the cached extras, and the whole list is saved through the worker
                        // queue.
                        final JSONArray idArray = new JSONArray(jsonStr);
                        final JSONArray array = PreferencesCache.getExtras(context);
                        final ArrayList<JSONObject> list = TvUtils.jsonArrayToList(array);
                        for (int i = ZERO; i < idArray.length(); ++i) {
                            final String id = idArray.optString(i);
                            for (int j = ZERO; j < list.size(); ++j) {
                                final JSONObject item = (list).get(j);
                                final String stringID = item.optString("id");
                                // Items with an empty id are never removed.
                                if (!TvUtils.isNotEmptyString(stringID) || !stringID.equals(id)) {
                                    continue;
                                }
                                list.remove(j);
                                // Stepping j back re-checks the element that shifted into slot j,
                                // so consecutive matches are all removed. For ids ["a"] over [a,
                                // a, b], the list ends as [b].
                                --j;
                            }
                        }
                        // Saved even when nothing matched.
                        final JSONArray saveArray = TvUtils.listToJsonArray(list);
                        LocalDataStore.postToWorker(new PrefsSaveTask(context, saveArray));
                    } catch (final JSONException e2) {
                        e2.printStackTrace();
                        break;
                    }
                    break;
                }
                case "addPreferences": {
                    try {
                        final JSONArray array2 = new JSONArray(jsonStr);
                        final JSONArray extras = PreferencesCache.getExtras(context);
                        boolean hasInsert = false;
                        for (int k = ZERO; k < array2.length(); ++k) {
                            final JSONObject item = array2.optJSONObject(k);
                            if (item == null) {
                                continue;
                            }
                            // Preferences are identified by "type:value", so type "genre" with
                            // value "news" gives "genre:news".
                            final String key = item.optString("type") + ":" + item.optString("value");
                            boolean flag = false;
                            // Accepted items are appended to extras, so this scan also catches
                            // duplicates within the same incoming batch.
                            for (int n = 0; n < extras.length(); ++n) {
                                final JSONObject extra = extras.optJSONObject(n);
                                if (TvUtils.isNonEmptyObject(extra)) {
                                    final String oldKey = extra.optString("type") + ":" + extra.optString("value");
                                    if (key.equals(oldKey)) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            // An item without a type is never added, even when its key is new.
                            if (!flag && item.has("type")) {
                                extras.put(item);
                                hasInsert = true;
                            }
                        }
                        // Saved only when at least one item was appended.
                        if (hasInsert)  LocalDataStore.postToWorker(new PrefsSaveTask(context, extras));
                    } catch (final JSONException e3) {
                        e3.printStackTrace();
                        break;
                    }
                    break;
                }
                case "addUserMetadata": {
                    try {
                        final JSONArray array3 = new JSONArray(jsonStr);
                        // Keys listed in AppConstants.userInfoKeys are profile fields routed to
                        // setUserField. Any other key is stored as free-form extra metadata.
                        final List<String> allowedKeys = Arrays.asList(AppConstants.userInfoKeys);
                        final JSONObject extraMetadata = SettingsStore.getJsonObject(context, "extraUserMetadata", "[]");
                        for (int n2 = ZERO; n2 < array3.length(); ++n2) {
                            final JSONObject user = array3.optJSONObject(n2);
                            // Entries that are empty or lack key or value are skipped.
                            if (!TvUtils.isNonEmptyObject(user) || !user.has("key") || !user.has("value")) {
                                continue;
                            }
                            final String y = user.optString("key");
                            final String x = user.optString("value");
                            if (allowedKeys.contains(y)) {
                                setUserField(y, x);
                            } else {
                                // A missing key reads as an empty string, so adding a new key
                                // posts an event from "" to the new value, and an unchanged value
                                // posts nothing.
                                final String oldValue = extraMetadata.optString(y);
                                if (!oldValue.equals(x)) {
                                    EventTracker.postAdEvent(context, y, oldValue, x);
                                }
                                extraMetadata.put(y, x);
                            }
                        }
                        // Written back, and the server update requested, after every batch, even
                        // one holding only profile keys or no valid entries.
                        SettingsStore.putJsonObject(context, "extraUserMetadata", "[]", extraMetadata);
                        ApiClient.updateUserMetadata(context);
                    } catch (final JSONException e4) {
                        e4.printStackTrace();
                        break;
                    }
                    break;
                }
                case "removeUserMetadata": {
                    try {
                        final JSONArray array2 = new JSONArray(jsonStr);
                        final JSONObject extraMetadata2 = SettingsStore.getJsonObject(context, "extraUserMetadata", "[]");
                        for (int i = ZERO; i < array2.length(); ++i) {
                            final String r = array2.optString(i);
                            // Only keys already present are removed, and each is reported as a
                            // change from its old value to "".
                            if (extraMetadata2.has(r)) {
                                EventTracker.postAdEvent(context, r, extraMetadata2.optString(r), "");
                                extraMetadata2.remove(r);
                            }
                        }
                        SettingsStore.putJsonObject(context, "extraUserMetadata", "[]", extraMetadata2);
                        ApiClient.updateUserMetadata(context);
                    } catch (final JSONException x2) {
                        x2.printStackTrace();
                        break;
                    }
                    break;
                }
                case "sendKibanaLog": {
                    try {
                        final JSONArray array3 = new JSONArray(jsonStr);
                        // Each non-empty object becomes a tracker event with its pathname and with
                        // its parameters converted to a map. Empty or non-object entries are
                        // skipped.
                        for (int n2 = ZERO; n2 < array3.length(); ++n2) {
                            final JSONObject surveyJson = array3.optJSONObject(n2);
                            if (TvUtils.isNonEmptyObject(surveyJson)) {
                                final String pathname = surveyJson.optString("pathname");
                                final JSONObject parameters = surveyJson.optJSONObject("parameters");
                                EventTracker.postFragmentEvent(context, pathname, TvUtils.jsonToArrayMap(parameters));
                            }
                        }
                    } catch (final JSONException e3) {
                        e3.printStackTrace();
                        break;
                    }
                    break;
                }
                case "handleScheme": {
                    // Posted to the main thread because the bridge runs off the UI thread.
                    GlobalApplication.postToMain(new DeferredActionRunnable(8, InAppSurveyDialog.this, jsonStr));
                    break;
                }
                case "closeDialog": {
                    cancel();
                    break;
                }
            }
        }
    }

    /**
     * Maps the key to a case number, then checks the value for that field before saving. An
     * invalid value is ignored without notice, and an unknown key leaves n2 at -1, which matches
     * no case.
     */
    public final void setUserField (final String userInfoKey, final String value) {
        final Context context = this.context;
        int n2 = -1;
        switch (userInfoKey) {
            case "userNickname":
                n2 = 0;
                break;
            case "userZipCode":
                n2 = 1;
                break;
            case "userPrefectureCode":
                n2 = 2;
                break;
            case "userEmail":
                n2 = 3;
                break;
            case "userBirthYear":
                n2 = 4;
                break;
            case "userGender":
                n2 = 5;
                break;
            default:
                break;
        }
        switch (n2) {
            case 0:
                try {
                    // The value is itself a JSON object whose firstName and lastName are joined
                    // with a fixed marker string, so {"firstName":"A","lastName":"B"} is saved as
                    // A, the marker, then B. A missing name becomes an empty string.
                    final JSONObject fullName = new JSONObject(value);
                    final String fullNameString = fullName.optString("firstName") + "#FREETV#" + fullName.optString("lastName");
                    Settings2.setUserNickname(context, fullNameString);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // Only exactly five characters are accepted, such as "12345". The characters
                // themselves are not checked.
                if (value.length() != 5) break;
                Settings2.setUserZipCode(context, value);

                break;
            case 2: {
                // The value is split on runs of commas and spaces, and only codes starting with
                // "JP-" are kept, so "JP-13, JP-27 X1" saves [JP-13, JP-27]. The list is saved
                // even if it ends up empty.
                final List<String> prefectures = new ArrayList<>(Arrays.asList(value.split("[, ]+")));
                int i = ZERO;
                while (i < prefectures.size()) {
                    if (!prefectures.get(i).startsWith("JP-")) {
                        prefectures.remove(i);
                        // Stepping back makes the element that shifted into slot i the next one
                        // checked.
                        --i;
                    }
                    ++i;
                }
                Settings2.setUserPrefectureCodes(context, prefectures);
                break;
            }
            case 3: {
                // The only format check is the presence of "@".
                if (!value.contains("@")) {
                    break;
                }
                Settings2.setUserEmail(context, value);
                // The contact event is posted only when the EMS settings object is non-empty,
                // meaning its string form is not "{}".
                if (Settings2.getEmsSettings(context).toString().equals("{}")) {
                    break;
                }
                EventBus.getDefault().post(new ContactRegisteredEvent());
                break;
            }
            case 4: {
                boolean isNumeric = TvUtils.isNotEmptyString(value);
                if (isNumeric) {
                    for (final char ch : value.toCharArray()) {
                        if (!Character.isDigit(ch)) {
                            isNumeric = false;
                            break;
                        }
                    }
                }
                // Exactly four digits are required, so "1990" is saved while "199a" and "19900"
                // are ignored. The year's range is not checked.
                if (!isNumeric || value.length() != 4) {
                    break;
                }
                Settings2.setUserBirthYear(context, value);
                break;
            }
            case 5: {
                // Only the lowercase values female, male or other are saved.
                if (!value.equals("female") && !value.equals("male") && !value.equals("other")) {
                    break;
                }
                Settings2.setUserGender(context, value);
                break;
            }
        }
    }

    @Override
    public final void show() {
        super.show();
        final Context context = this.context;
        JSONArray surveyIds;
        try {
            // The ids are stored as a JSON array string. A corrupt value falls back to an empty
            // list rather than failing show().
            final String surveyIdsString = GuidePrefs.getPrefs(context).getString("recentInAppSurveyIds", "[]");
            surveyIds = new JSONArray(surveyIdsString);
        } catch (JSONException e) {
            e.printStackTrace();
            surveyIds = new JSONArray();
        }
        final RecentStrings recentStrings = new RecentStrings(surveyIds);
        JSONObject surveyJson = this.surveyJson;
        final String surveyId = surveyJson.optString("id");
        // RecentStrings manages the list, and its contents are copied into a new JSONArray for
        // storage.
        recentStrings.add(surveyId);
        final JSONArray recentsArray = new JSONArray();
        for (int i = 0; i < recentStrings.size(); ++i) {
            recentsArray.put(recentStrings.get(i));
        }
        // The shared editor and handler thread are created on first use, so the post below never
        // targets a null handler.
        if (GuidePrefs.editor == null)  {
            GuidePrefs.editor = GuidePrefs.getPrefs(context).edit();
        }
        if (GuidePrefs.handler == null) {
            GuidePrefs.startHandlerThread();
        }
        GuidePrefs.handler.post(new DeferredActionRunnable(14, "recentInAppSurveyIds", recentsArray));
        GuidePrefs.scheduleCommit();
        final String responseID = surveyJson.optString("id");
        final Handler handler = EventTracker.getHandler(context);
        // Queued on the event tracker's handler with the survey id and the source given to the
        // constructor.
        final ClickHandler task = new ClickHandler(2, context, responseID, source);
        handler.post(task);
    }
}
