/*
 * A response callback whose onSuccess only reads the status code and discards the body.
 */
package app.core;

import androidx.fragment.app.FragmentActivity;

import okhttp3.Response;

public final class NoOpSuggestCallback extends AnalyticsCallback {
    public NoOpSuggestCallback(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final void onSuccess(String responseBody, Response response) {
        response.code();
    }
}
