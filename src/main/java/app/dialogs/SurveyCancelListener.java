/*
 * When a survey is cancelled, posts an EventSignal and then either shows the next survey found for
 * the same URL or, if none remains, runs a pending tab-page refresh. The lookup uses the closing
 * survey's context, while the new dialog and the refresh use the context given here.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;
import app.core.ApiClient;
import events.EventSignal;
import app.collections2.AppStateFlags;
import live.free.tv.dialogs.InAppSurveyDialog;
import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

public final class SurveyCancelListener implements DialogInterface.OnCancelListener {
    public final InAppSurveyDialog survey;
    public final String url;
    public final Context context;

    public SurveyCancelListener(InAppSurveyDialog survey, String url, Context context) {
        this.survey = survey;
        this.url = url;
        this.context = context;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        InAppSurveyDialog survey = this.survey;
        EventBus.getDefault().post(new EventSignal());
        Context surveyContext = survey.context;
        String url = this.url;
        JSONObject jo = TvUtils.getSurveyForSection(surveyContext, url);
        Context context = this.context;
        if (jo != null) {
            InAppSurveyDialog dialog2 = new InAppSurveyDialog(context, url, jo);
            dialog2.show();
        } else if (AppStateFlags.needsRefresh) {
            AppStateFlags.needsRefresh = false;
            ApiClient.getTabPages(context);
        }
    }
}
