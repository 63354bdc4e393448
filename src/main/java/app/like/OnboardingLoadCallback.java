/*
 * Resumes the onboarding activity's automatic advance once a request finishes, whether it
 * succeeded or failed, so the flow moves on regardless of the outcome.
 */
package app.like;

import android.content.Context;

import app.core.AnalyticsCallback;

import live.free.tv.onboarding.OnboardingActivity;

import okhttp3.Request;
import okhttp3.Response;

public final class OnboardingLoadCallback extends AnalyticsCallback {
    public final OnboardingActivity activity;

    public OnboardingLoadCallback(OnboardingActivity activity, Context context) {
        super(context, false);
        this.activity = activity;
    }

    public void onSuccess(String response, Response httpResponse) {
        httpResponse.code();
        this.activity.resumeAutoAdvance();
    }

    /**
     * The base class reports the failure first, and the activity resumes afterward.
     */
    public void reportFailure(Request request, Response response, String message, Throwable e) {
        super.reportFailure(request, response, message, e);
        this.activity.resumeAutoAdvance();
    }
}
