/*
 * Satisfies OkHttp's Callback for calls whose outcome nobody needs: failures are ignored and every
 * response is closed.
 */
package app.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Lets a request be queued when nobody waits for its answer; OkHttp needs a callback to enqueue.
 */
public final class NoOpCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Closing releases the connection back to OkHttp's pool. A response left unclosed keeps
        // its connection.
        response.close();
    }
}
