package app.settings;

import android.content.Context;
import android.net.Uri;
import android.util.ArrayMap;

import live.free.tv.utils.TvUtils;

public final class ClickHandler implements Runnable {

    /**
     * Kind values other than 0, 1 and 2, including negatives, all fall to the store-rating branch.
     */
    public final int kind;

    public final Context context;
    public final String target;
    public final String argument;

    public ClickHandler(int kind, Context context, String target, String argument) {
        this.kind = kind;

        this.target = target;
        this.argument = argument;

        this.context = context;
    }

    @Override
    public final void run() {
        // Each kind uses the two strings target and argument. 0 logs a "tabPageSwitch" with tab
        // and page, 1 logs a "userShareDestination" built from target's URI query, 2 logs an
        // "inAppSurveyShow", and the default logs a "storeRatingReaction" with trigger and
        // reaction.
        switch (this.kind) {
            case 0:
                ArrayMap<String, Object> switchParams = new ArrayMap<>();
                switchParams.put("tab", target);
                switchParams.put("tabPage", argument);
                EventTracker.logEvent(context, "tabPageSwitch", switchParams);
                break;
            case 1:
                // target is treated as a link here. Its "channel" and "video" query keys are
                // renamed to channelId and episodeRef in the event, and argument names the app the
                // link was shared to.
                Uri uri = Uri.parse(target);
                ArrayMap<String, Object> rawParams = new ArrayMap<>();
                rawParams.put("textStoryId", TvUtils.getDecodedQueryParam(uri, "textStoryId"));
                rawParams.put("tab", TvUtils.getDecodedQueryParam(uri, "tab"));
                rawParams.put("tabPage", TvUtils.getDecodedQueryParam(uri, "tabPage"));
                rawParams.put("channelId", TvUtils.getDecodedQueryParam(uri, "channel"));
                rawParams.put("episodeRef", TvUtils.getDecodedQueryParam(uri, "video"));
                rawParams.put("messageId", TvUtils.getDecodedQueryParam(uri, "messageId"));
                rawParams.put("app", argument);
                EventTracker.logEvent(context, "userShareDestination", rawParams);
                break;
            case 2:
                ArrayMap<String, Object> params = new ArrayMap<>();
                // Values that TvUtils.isNotEmptyString rejects are left out of the survey event
                // rather than sent blank.
                if (TvUtils.isNotEmptyString(target)) { params.put("surveyId", target); }
                if (TvUtils.isNotEmptyString(argument)) { params.put("timing", argument); }
                EventTracker.logEvent(context, "inAppSurveyShow", params);
                break;
            default:
                ArrayMap<String, Object> ratingParams = new ArrayMap<>();
                ratingParams.put("trigger", target);
                ratingParams.put("reaction", argument);
                EventTracker.logEvent(context, "storeRatingReaction", ratingParams);
                break;
        }
    }
}
