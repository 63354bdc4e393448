/*
 * Decides whether an email-collection popup may show for a named source, and supplies that popup's
 * texts, colors, images and links. Display settings come from Settings2.getEmsSettings, keyed by
 * source name, and most texts fall back to string resources whose names are built from the source.
 * Per-source counters live in one JSON object that is loaded lazily from
 * freetv_ems_conditions.json and cached in conditionsCache. shouldShowPopup raises the open count
 * and evaluates the configured conditions; on a show it calls recordPopupShown to save the
 * baseline that the next gap is measured from. After each counter change, an AdEventTask with
 * argument 5 is posted to LocalDataStore's worker.
 */
package app.settings;

import android.content.Context;

import live.free.tv.onboarding.OnboardingActivity;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmsPopupConditions {
    /**
     * Guards the writes that replace conditionsCache; getConditions returns the field without
     * taking this lock.
     */
    public static final Object cacheLock = new Object();
    public static JSONObject conditionsCache = null;
    public static boolean shown = false;
    /**
     * When true, a randomPopUp check moves its baseline to the current session count instead of
     * showing, and the check returns false.
     */
    public static boolean skipShow = false;
    // Set when onboarding ends without the user leaving an email, for the main page to ask.
    public static boolean showAfterOnboarding = false;

    /**
     * A configured title is used only when it is non-empty. Otherwise the string resource
     * email_<source>_title is looked up by name, so source addComment reads
     * email_addComment_title. That resource must exist, because getIdentifier returns 0 for an
     * unknown name and getText(0) throws.
     */
    public static String getEmailTitle(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        if (json != null) {
            if (!"".equals(json.optString("title"))) {
                return json.optString("title");
            }
        }
        return (String) context.getResources().getText(context.getResources().getIdentifier("email_" + source + "_title", "string", context.getPackageName()));
    }

    public static boolean isEmailDomainBlacklisted(Context context, String email) {
        JSONArray jsonArray = Settings2.getEmsSettings(context).optJSONArray("emailBlacklist");
        boolean isBlacklisted = false;
        if (jsonArray != null) {
            String emailDomain = email.substring(email.lastIndexOf("@") + 1);
            int index = 0;
            while (true) {
                if (index >= jsonArray.length()) {
                    break;
                }
                JSONObject json = jsonArray.optJSONObject(index);
                if (json != null && emailDomain.equals(json.optString("domain"))) {
                    isBlacklisted = true;
                    break;
                }
                index++;
            }
        }
        return isBlacklisted;
    }

    public static JSONObject getConditions(Context context) {
        // The file is read only on the first call. Later calls return the same object, which the
        // callers below then change in place.
        if (conditionsCache == null) {
            synchronized (cacheLock) {
                // Assigned before parsing, so text that fails to parse leaves an empty object
                // rather than null.
                conditionsCache = new JSONObject();
                try {
                    conditionsCache = new JSONObject(TvUtils.readFileText(context, "freetv_ems_conditions.json"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return conditionsCache;
    }

    public static boolean shouldShowLoading(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        if (json != null) {
            return json.optBoolean("showLoading");
        }
        return false;
    }

    /**
     * Saves the baseline that the next reshow gap is measured from.
     */
    public static void recordPopupShown(Context context, String source) {
        JSONObject conditions = getConditions(context);
        try {
            if (conditions.optJSONObject(source) == null) {
                conditions.put(source, new JSONObject());
            }
            // randomPopUp measures its gaps in sessions, so it stores the session count. Other
            // sources store their own open count: addComment_count 7 saves
            // addComment_count_lastShowCount 7.
            if (source.equals("randomPopUp")) {
                int sessionCount = Settings2.getSessionCount(context);
                conditions.optJSONObject(source).put(source + "_count_lastShowCount", sessionCount);
            } else {
                int openTimeCount = conditions.optJSONObject(source).optInt(source + "_count");
                conditions.optJSONObject(source).put(source + "_count_lastShowCount", openTimeCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject updated = conditions != null ? conditions : new JSONObject();
        synchronized (cacheLock) {
            EmsPopupConditions.conditionsCache = updated;
        }

        LocalDataStore.postToWorker(new fennetia.AdEventTask(context, 5));
    }

    /**
     * Returns false at once when the user already has an email, or when the source has no
     * settings, is not enabled or has no conditions array. None of these early exits touches the
     * counters.
     */
    public static boolean shouldShowPopup(Context context, String source, boolean isManuallyRequested) {
        if (!Settings2.getUserEmail(context).isEmpty()) {
            return false;
        }
        JSONObject emsSettings = Settings2.getEmsSettings(context);
        if (emsSettings.optJSONObject(source) == null) {
            return false;
        }
        if (!emsSettings.optJSONObject(source).optBoolean("enable")) {
            return false;
        }
        JSONArray conditionsArray = emsSettings.optJSONObject(source).optJSONArray("conditions");
        if (conditionsArray == null) {
            return false;
        }

        JSONObject conditions = getConditions(context);
        try {
            if (conditions.optJSONObject(source) == null) {
                conditions.put(source, new JSONObject());
            }
            // Every call that gets past those checks counts as one open, manual requests included,
            // so <source>_count grows by one. randomPopUp is not counted here; it relies on
            // Settings2's session and open-time counts instead.
            if (!source.equals("randomPopUp")) {
                int count = conditions.optJSONObject(source).optInt(source.concat("_count")) + 1;
                conditions.optJSONObject(source).put(source.concat("_count"), count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject updated = conditions != null ? conditions : new JSONObject();
        synchronized (cacheLock) {
            EmsPopupConditions.conditionsCache = updated;
        }
        LocalDataStore.postToWorker(new fennetia.AdEventTask(context, 5));

        boolean zShouldShow = false;
        // A manual request skips the conditions and always shows, and the show is still recorded
        // below.
        if (!isManuallyRequested) {
            JSONObject savedConditions = getConditions(context);
            // The first condition that applies to this source decides the result
            for (int i = 0; i < conditionsArray.length(); i++) {
                JSONObject condition = conditionsArray.optJSONObject(i);
                // Conditions without a count object are skipped. The first condition that is
                // evaluated breaks the loop and decides the result.
                if (condition.optJSONObject("count") != null) {
                    // These are the defaults when a condition omits the values. addComment shows
                    // up to open 2 and then every 5 opens, and addToFavorites up to open 2 and
                    // then every 3. For every other source, both values default to 0.
                    int firstShowCount = condition.optJSONObject("count").optInt("firstShowCount", source.equals("addComment") || source.equals("addToFavorites") ? 2 : 0);
                    int reshowCount = condition.optJSONObject("count").optInt("reshowCount", source.equals("addComment") ? 5 : source.equals("addToFavorites") ? 3 : 0);
                    if (savedConditions.optJSONObject(source) != null) {
                        int lastShowCount = savedConditions.optJSONObject(source).optInt(source + "_count_lastShowCount");
                        int openCount = savedConditions.optJSONObject(source).optInt(source + "_count");

                        int sourceType = -1;
                        // An unknown source keeps -1 and reaches the continue below. Every
                        // condition is then skipped, so such a popup never shows unless requested
                        // manually.
                        switch (source) {
                            case "channelInfoEnterFullscreen":
                                sourceType = 0;
                                break;
                            case "addToFavorites":
                                sourceType = 1;
                                break;
                            case "addComment":
                                sourceType = 2;
                                break;
                            case "randomPopUp":
                                sourceType = 3;
                                break;
                            case "channelEndFromHistory":
                                sourceType = 4;
                                break;
                            case "channelEndLaunchPush":
                                sourceType = 5;
                                break;
                        }

                        if (sourceType != 0) {
                            if (sourceType == 1 || sourceType == 2) {
                                // Traced with the addComment defaults: opens 1 and 2 show, and
                                // each show sets lastShowCount to that open count. Open 3 gives 3
                                // - 2 = 1, which is below 5, so no show. Open 7 gives 5 and shows.
                                zShouldShow = openCount <= firstShowCount || openCount - lastShowCount >= reshowCount;
                                break;
                            } else if (sourceType == 3) {
                                int openTimeCount = Settings2.getOpenTimeCount(context);
                                int sessionCount = Settings2.getSessionCount(context);
                                int showTime = savedConditions.optJSONObject("randomPopUp").optInt("showTime");
                                int maxShowCount = condition.optJSONObject("count").optInt("maxShowCount", 5);

                                // skipShow moves lastShowCount to the current session count
                                // without showing, so the session gap starts over and the result
                                // stays false.
                                if (skipShow) {
                                    recordPopupShown(context, source);
                                } else {
                                    // showTime counts earlier random shows. Before the first show,
                                    // openTimeCount must reach firstShowCount. After it, the
                                    // session gap must reach reshowCount. Once showTime reaches
                                    // maxShowCount (default 5), the gap must reach
                                    // overMaxReshowCount (default 10). For example, showTime 5,
                                    // lastShowCount 12 and session 21 give a gap of 9, which is
                                    // below 10, so no show.
                                    zShouldShow = showTime >= maxShowCount
                                        ? sessionCount - lastShowCount >= condition.optJSONObject("count").optInt("overMaxReshowCount", 10)
                                        : showTime != 0
                                            ? sessionCount - lastShowCount >= reshowCount
                                            : openTimeCount >= firstShowCount;
                                }
                                break;
                            } else if (sourceType != 4 && sourceType != 5) {
                                continue;
                            }
                        }
                        // channelInfoEnterFullscreen, channelEndFromHistory and
                        // channelEndLaunchPush arrive here. Until the first show (lastShowCount
                        // 0), the open count must reach firstShowCount; after that, the gap since
                        // the last show must reach reshowCount. With both defaults at 0, every
                        // open shows.
                        zShouldShow = lastShowCount != 0
                            ? openCount - lastShowCount >= reshowCount
                            : openCount >= firstShowCount;
                        break;
                    }
                }
            }
        } else {
            zShouldShow = true;
        }

        // The show is recorded only after the decision, so each gap above is measured against the
        // previous show.
        if (zShouldShow) {
            recordPopupShown(context, source);
        }

        // showTime is raised after recordPopupShown, so the next check sees one more earlier show.
        // The first random show moves showTime from 0 to 1, which switches that source to the
        // session-gap rule.
        if (zShouldShow && source.equals("randomPopUp")) {
            JSONObject shownCounts = getConditions(context);
            try {
                if (shownCounts.optJSONObject("randomPopUp") == null) {
                    shownCounts.put("randomPopUp", new JSONObject());
                }
                shownCounts.optJSONObject("randomPopUp").put("showTime", shownCounts.optJSONObject("randomPopUp").optInt("showTime") + 1);
                LocalDataStore.postToWorker(new fennetia.AdEventTask(context, 5));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return zShouldShow;
    }

    /**
     * An empty string here means the onboarding section is missing or the field is absent.
     */
    public static String getOnboardingBackButtonColor(Context context) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject("onboarding");
        if (json != null) {
            return json.optString("backBtnColor");
        }
        return "";
    }

    /**
     * Close stays enabled unless the settings set enableClose to false, and it also stays enabled
     * when the source has no settings at all.
     */
    public static boolean isCloseEnabled(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        if (json != null) {
            return json.optBoolean("enableClose", true);
        }
        return true;
    }

    public static String getDialogImage(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        if (json != null) {
            return json.optString("dialogImage");
        }
        return "";
    }

    /**
     * The first blacklist entry whose domain matches the text after the last '@' supplies the
     * message. No match, or a match with an empty errorMessage, falls back to the generic email
     * format error string.
     */
    public static String getEmailErrorMessage(Context context, String email) {
        String errorMessage = "";
        JSONArray emailBlacklist = Settings2.getEmsSettings(context).optJSONArray("emailBlacklist");
        if (emailBlacklist != null) {
            String domain = email.substring(email.lastIndexOf("@") + 1);
            for (int i = 0; i < emailBlacklist.length(); i++) {
                JSONObject entry = emailBlacklist.optJSONObject(i);
                if (entry != null && domain.equals(entry.optString("domain"))) {
                    errorMessage = entry.optString("errorMessage");
                    break;
                }
            }
        }
        if (errorMessage.isEmpty()) {
            errorMessage = context.getString(R.string.email_format_error);
        }
        return errorMessage;
    }

    /**
     * The image and color getters return "" both when the source has no settings and when the
     * field is absent, so the two cases look the same to callers.
     */
    public static String getHeaderImage(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        if (json != null) {
            return json.optString("headerImage");
        }
        return "";
    }

    public static String getHeaderImageColor(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        if (json != null) {
            return json.optString("headerImageColor");
        }
        return "";
    }

    /**
     * Uses the same fallback as getEmailTitle with email_<source>_message. The negative and
     * positive getters below use the suffixes _negative and _positive.
     */
    public static String getEmailMessage(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        if (json != null) {
            if (!"".equals(json.optString("message"))) {
                return json.optString("message");
            }
        }
        return (String) context.getResources().getText(context.getResources().getIdentifier("email_" + source + "_message", "string", context.getPackageName()));
    }

    public static String getEmailNegativeMessage(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        if (json != null) {
            if (!"".equals(json.optString("negativeMessage"))) {
                return json.optString("negativeMessage");
            }
        }
        return (String) context.getResources().getText(context.getResources().getIdentifier("email_" + source + "_negative", "string", context.getPackageName()));
    }

    /**
     * Unlike the other text getters, a present source section returns its notice even when it is
     * empty. The email_<source>_notice resource is read only when the whole section is missing.
     */
    public static String getEmailNotice(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        if (json != null) {
            return json.optString("notice");
        }
        return (String) context.getResources().getText(context.getResources().getIdentifier("email_" + source + "_notice", "string", context.getPackageName()));
    }

    public static String getPositiveColor(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        if (json != null) {
            return json.optString("positiveColor");
        }
        return "";
    }

    public static String getEmailPositiveMessage(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        if (json != null) {
            if (!"".equals(json.optString("positiveMessage"))) {
                return json.optString("positiveMessage");
            }
        }
        return (String) context.getResources().getText(context.getResources().getIdentifier("email_" + source + "_positive", "string", context.getPackageName()));
    }

    public static boolean isRetainPageCloseEnabled(OnboardingActivity context) {
        // The retain-page getters read onboarding.retainPage. A missing section gives true for
        // enableClose, false for hideMessage, 0 for sizes and "" for colors.
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                return retainPage.optBoolean("enableClose", true);
            }
        }
        return true;
    }

    public static String getRetainPageHeaderImageColor(OnboardingActivity activity) {
        JSONObject json = Settings2.getEmsSettings(activity).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                return retainPage.optString("headerImageColor");
            }
        }
        return "";
    }

    public static int getRetainPageHeaderImageSize(OnboardingActivity activity) {
        JSONObject json = Settings2.getEmsSettings(activity).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                return retainPage.optInt("headerImageSize");
            }
        }
        return 0;
    }

    public static boolean isRetainPageMessageHidden(OnboardingActivity activity) {
        JSONObject json = Settings2.getEmsSettings(activity).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                return retainPage.optBoolean("hideMessage");
            }
        }
        return false;
    }

    public static String getRetainPageMessage(OnboardingActivity activity) {
        JSONObject json = Settings2.getEmsSettings(activity).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                // The retain-page text getters fall back to their fixed string resources when the
                // field is missing or empty.
                return !"".equals(retainPage.optString("message")) ? retainPage.optString("message") : activity.getString(R.string.email_retain_page_message);
            }
        }
        return activity.getString(R.string.email_retain_page_message);
    }

    public static String getRetainPageMessageColor(OnboardingActivity activity) {
        JSONObject json = Settings2.getEmsSettings(activity).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                return retainPage.optString("messageColor");
            }
        }
        return "";
    }

    public static int getRetainPageMessageFontSize(OnboardingActivity activity) {
        JSONObject json = Settings2.getEmsSettings(activity).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                return retainPage.optInt("messageFontSize");
            }
        }
        return 0;
    }

    public static String getRetainPageNegativeColor(OnboardingActivity activity) {
        JSONObject json = Settings2.getEmsSettings(activity).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                return retainPage.optString("negativeColor");
            }
        }
        return "";
    }

    public static String getRetainPageNegativeMessage(OnboardingActivity activity) {
        JSONObject json = Settings2.getEmsSettings(activity).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                return !"".equals(retainPage.optString("negativeMessage")) ? retainPage.optString("negativeMessage") : activity.getString(R.string.email_retain_page_negative);
            }
        }
        return activity.getString(R.string.email_retain_page_negative);
    }

    public static String getRetainPagePositiveColor(OnboardingActivity activity) {
        JSONObject json = Settings2.getEmsSettings(activity).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                return retainPage.optString("positiveColor");
            }
        }
        return "";
    }

    public static int getRetainPagePositiveFontSize(OnboardingActivity activity) {
        JSONObject json = Settings2.getEmsSettings(activity).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                return retainPage.optInt("positiveFontSize");
            }
        }
        return 0;
    }

    public static String getRetainPagePositiveMessage(OnboardingActivity activity) {
        JSONObject json = Settings2.getEmsSettings(activity).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                return !"".equals(retainPage.optString("positiveMessage")) ? retainPage.optString("positiveMessage") : activity.getString(R.string.email_retain_page_positive);
            }
        }
        return activity.getString(R.string.email_retain_page_positive);
    }

    public static String getRetainPagePositiveMessageColor(OnboardingActivity activity) {
        JSONObject json = Settings2.getEmsSettings(activity).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                return retainPage.optString("positiveMessageColor");
            }
        }
        return "";
    }

    public static int getRetainPageTitleFontSize(OnboardingActivity activity) {
        JSONObject json = Settings2.getEmsSettings(activity).optJSONObject("onboarding");
        if (json != null) {
            JSONObject retainPage = json.optJSONObject("retainPage");
            if (retainPage != null) {
                return retainPage.optInt("titleFontSize");
            }
        }
        return 0;
    }

    public static String getLink(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        if (json != null) {
            // Both link getters return "" when the source has no settings, and also when the field
            // itself is absent.
            return json.optString("link");
        }
        return "";
    }

    public static String getButtonLink(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        if (json != null) {
            return json.optString("buttonLink");
        }
        return "";
    }

    /**
     * A fullscreen popup can show at once when it has no background image to load first.
     */
    public static boolean isFullscreenPopupReady(Context context, String source) {
        JSONObject json = Settings2.getEmsSettings(context).optJSONObject(source);
        // Also true when the source has no settings at all; only a non-empty background field
        // makes it false.
        return json == null || json.optString("background").isEmpty();
    }
}
