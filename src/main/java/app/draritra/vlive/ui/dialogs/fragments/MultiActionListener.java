package app.draritra.vlive.ui.dialogs.fragments;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.draritra.vlive.ui.search.SearchUserActivity;

import com.skydoves.balloon.OnBalloonDismissListener;

import app.analytics.AnalyticsClient;
import app.analytics.AnalyticsRegistration;

import app.breadcrumbs.BreadcrumbSink;

import app.concurrent.BackgroundExecutors;

import app.core.BaseFragment;

import app.crash.AnalyticsBridge;
import app.crash.CrashAnalyticsListener;

import app.dialogs.DialogHelper;

import app.encoding.LogRequestEncoder;

import app.eventlog.BlockingEventLogger;
import app.eventlog.BreadcrumbReceiver;
import app.eventlog.OriginEventLogger;

import app.home.BalloonManager;

import app.inject.PendingValue;
import app.inject.ValueProvider;

import app.logging.TransportLog;

import app.messaging.TopicClient;

import app.payload.PayloadFormat;

import app.persistence.EventStore;

import app.reports.LogBatch;
import app.reports.UploadResponse;

import app.settings.Settings2;
import app.settings.SettingsStore;

import app.transport.TransportBackend;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import live.free.tv.CreatePostActivity;
import live.free.tv.MainPage;
import live.free.tv.login.LoginAccountFragment;
import live.free.tv.login.LoginEmailFragment;
import live.free.tv_us.R;

/**
 * One object serves many callback interfaces; caseId picks the branch where an interface method
 * handles several cases, and target must be of the type that branch casts to, or a
 * ClassCastException follows at call time.
 */
public final class MultiActionListener implements SwipeRefreshLayout.OnRefreshListener, BottomNavigationView.b_2,
        com.applovin.exoplayer2.l.p_2.a_2, EventStore.Operation, PendingValue.Handler, Continuation, OnSuccessListener,
        ActivityResultCallback, BaseFragment.Marker, Observer, OnBalloonDismissListener {

    /**
     * Fixed at construction; only a, apply, d and onRefresh read it, the other methods ignore it.
     */
    public final int caseId;
    public final Object target;

    public MultiActionListener(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onBalloonDismiss() {
        ((BalloonManager) this.target).shrinkPlayerBalloon.dismiss();
    }

    @Override
    public final void attachCrashlyticsProvider(ValueProvider provider) {
        // The receiver and logger are set on the bridge under its lock, so breadcrumb sinks queued
        // in pendingSinks before this point are handed to the receiver rather than lost.
        AnalyticsBridge bridge = (AnalyticsBridge) this.target;
        Log.isLoggable("FirebaseCrashlytics", 3);
        AnalyticsClient client = (AnalyticsClient) provider.get();
        OriginEventLogger originLogger = new OriginEventLogger(client);
        CrashAnalyticsListener listener = new CrashAnalyticsListener();
        // Registration under "clx" is tried first and "crash" only if that returns null; if both
        // return null, nothing is wired and the bridge keeps its previous state.
        AnalyticsRegistration registration = client.register("clx", listener);
        if (registration == null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            registration = client.register("crash", listener);
        }
        if (registration != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            BreadcrumbReceiver receiver = new BreadcrumbReceiver();
            BlockingEventLogger eventLogger = new BlockingEventLogger(originLogger, TimeUnit.MILLISECONDS);
            // Copying the pending sinks and publishing receiver and logger happen in one locked
            // block, so a sink added to the bridge concurrently lands either in the copied list or
            // after the new receiver is visible.
            synchronized (bridge) {
                for (BreadcrumbSink sink : (ArrayList<BreadcrumbSink>) bridge.pendingSinks) {
                    receiver.addSink(sink);
                }
                listener.breadcrumbReceiver = receiver;
                listener.eventLogger = eventLogger;
                bridge.breadcrumbReceiver = receiver;
                bridge.eventLogger = eventLogger;
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        TopicClient topicClient = (TopicClient) obj;
        com.google.firebase.messaging.a_2 sharedInstance = FirebaseMessaging.o;
        FirebaseMessaging.a_2 initState = firebaseMessaging.g;
        boolean enabled;
        // The enabled flag is read under the init state's lock; an explicit flag wins, otherwise
        // the value falls back to the app-level default.
        synchronized (initState) {
            initState.a();
            Boolean flag = initState.c;
            enabled = flag != null ? flag.booleanValue() : initState.this$0.a.g();
        }
        // Sync starts only when enabled; otherwise the topic client is left idle.
        if (enabled) {
            topicClient.startSync();
        }
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        ExecutorService executorService = BackgroundExecutors.executor;
        // Copies the task outcome into the completion source; trySet is used so a source already
        // completed elsewhere does not throw.
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task is expected to carry an exception; a null one fails here with a
            // NullPointerException instead of completing the source.
            Objects.requireNonNull(exception);
            taskCompletionSource.trySetException(exception);
        }
        return null;
    }

    @Override
    public final void a(Object obj) {
        // Case 9 handles the storage-permission result for the post screen, every other case the
        // one for the main page; both branches behave the same.
        switch (this.caseId) {
            case 9:
                CreatePostActivity createPostActivity = (CreatePostActivity) this.target;
                Boolean granted = (Boolean) obj;
                int flag = CreatePostActivity.DEFAULT_FLAG;
                if (granted.booleanValue()) {
                    HashMap<String, Double> values = Settings2.values;
                    // Set before launching the picker so the screen can tell on resume that it is
                    // coming back from the gallery.
                    SettingsStore.putBoolean(createPostActivity, "isReturnedFromGallery", true);
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                    // Request code 501 must match what the activity checks in its result handling.
                    safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(createPostActivity, intent, 501);
                    return;
                } else if (!createPostActivity.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                    DialogHelper.createEnablePhotoPermissionDialog(createPostActivity).show();
                    return;
                } else {
                    return;
                }
            default:
                MainPage mainPage = (MainPage) this.target;
                Boolean permissionGranted = (Boolean) obj;
                Handler handler = MainPage.mainHandler;
                if (permissionGranted.booleanValue()) {
                    HashMap<String, Double> storedValues = Settings2.values;
                    SettingsStore.putBoolean(mainPage, "isReturnedFromGallery", true);
                    Intent galleryIntent = new Intent("android.intent.action.GET_CONTENT");
                    galleryIntent.setType("image/*");
                    galleryIntent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                    safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(mainPage, galleryIntent, 501);
                    return;
                } else if (!mainPage.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                    DialogHelper.createEnablePhotoPermissionDialog(mainPage).show();
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final Object apply(Object obj) {
        try {
            switch (this.caseId) {
                case 4:
                    {
                        TransportBackend backend = (TransportBackend) this.target;
                        TransportBackend.Request request = (TransportBackend.Request) obj;
                        URL url = request.url;
                        if (Log.isLoggable(TransportLog.tag("CctTransportBackend"), 4)) {
                            String.format("Making request to: %s", url);
                        }
                        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                        // Connect timeout is 30000 ms; the read timeout comes from the backend.
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(backend.readTimeout);
                        connection.setDoOutput(true);
                        // Redirects are not followed automatically; 301, 302 and 307 are returned
                        // with the Location URL so the caller can retry there.
                        connection.setInstanceFollowRedirects(false);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                        // The body is gzip-compressed below, so this header must stay in step with
                        // the GZIPOutputStream.
                        connection.setRequestProperty("Content-Encoding", "gzip");
                        connection.setRequestProperty("Content-Type", "application/json");
                        connection.setRequestProperty("Accept-Encoding", "gzip");
                        String apiKey = request.apiKey;
                        if (apiKey != null) {
                            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                        }
                        // Unreachable host ends in 500, encoding and I/O failures end in 400.
                        serverError: {
                            clientError: {
                                OutputStream outputStream;
                                Throwable writeError;
                                Exception requestError;
                                IOException connectError;
                                closeOutput: {
                                    OutputStream stream;
                                    try {
                                        outputStream = connection.getOutputStream();
                                        try {
                                            stream = new GZIPOutputStream(outputStream);
                                        } catch (Throwable caught) {
                                            writeError = caught;
                                            break closeOutput;
                                        }
                                    } catch (ConnectException | UnknownHostException caught) {
                                        connectError = caught;
                                        break serverError;
                                    } catch (EncodingException | IOException caught) {
                                        requestError = caught;
                                        break clientError;
                                    }
                                    try {
                                        LogRequestEncoder encoder = backend.encoder;
                                        LogBatch batch = request.batch;
                                        encoder.encode(new BufferedWriter(new OutputStreamWriter(stream)), batch);
                                    } catch (Throwable caught) {
                                        // Closing the gzip stream after an encoding failure; a
                                        // close error is attached as suppressed so the original
                                        // cause is what gets classified.
                                        Throwable primary = caught;
                                        try {
                                            stream.close();
                                        } catch (Throwable closeError) {
                                            try {
                                                primary.addSuppressed(closeError);
                                            } catch (Throwable addError) {
                                                writeError = addError;
                                                break closeOutput;
                                            }
                                        }
                                        try {
                                            throw primary;
                                        } catch (Throwable rethrown) {
                                            writeError = rethrown;
                                            break closeOutput;
                                        }
                                    }
                                    // Closing the gzip stream finishes compression and writes the
                                    // trailer, which must happen before the response is read.
                                    try {
                                        stream.close();
                                    } catch (Throwable caught) {
                                        writeError = caught;
                                        break closeOutput;
                                    }
                                    if (outputStream != null) {
                                        try {
                                            outputStream.close();
                                        } catch (ConnectException | UnknownHostException caught) {
                                            connectError = caught;
                                            break serverError;
                                        } catch (EncodingException | IOException caught) {
                                            requestError = caught;
                                            break clientError;
                                        }
                                    }
                                    int responseCode = connection.getResponseCode();
                                    Integer statusCode = responseCode;
                                    if (Log.isLoggable(TransportLog.tag("CctTransportBackend"), 4)) {
                                        String.format("Status Code: %d", statusCode);
                                    }
                                    TransportLog.debug("CctTransportBackend", "Content-Type: %s",
                                            connection.getHeaderField("Content-Type"));
                                    TransportLog.debug("CctTransportBackend", "Content-Encoding: %s",
                                            connection.getHeaderField("Content-Encoding"));
                                    // Any status other than 200 or the three redirect codes
                                    // returns with no body read and a wait time of 0.
                                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                                        if (responseCode != 200) {
                                            return new TransportBackend.Response(responseCode, null, 0L);
                                        }
                                        InputStream inputStream = connection.getInputStream();
                                        TransportBackend.Response response;
                                        try {
                                            InputStream body;
                                            // The response body is unzipped only when the server
                                            // says it is gzip.
                                            if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                                                body = new GZIPInputStream(inputStream);
                                            } else {
                                                body = inputStream;
                                            }
                                            try {
                                                // The parsed wait time is passed back so the caller
                                                // can delay the next upload.
                                                long waitMillis = UploadResponse.parse(new BufferedReader(new InputStreamReader(body))).waitMillis;
                                                response = new TransportBackend.Response(responseCode, null, waitMillis);
                                            } catch (Throwable caught) {
                                                Throwable primary = caught;
                                                if (body != null) {
                                                    try {
                                                        body.close();
                                                    } catch (Throwable closeError) {
                                                        primary.addSuppressed(closeError);
                                                    }
                                                }
                                                // Both streams are closed on every path; close
                                                // failures are attached to the first error rather
                                                // than replacing it.
                                                throw primary;
                                            }
                                            if (body != null) {
                                                body.close();
                                            }
                                        } catch (Throwable caught) {
                                            Throwable primary = caught;
                                            if (inputStream != null) {
                                                try {
                                                    inputStream.close();
                                                } catch (Throwable closeError) {
                                                    primary.addSuppressed(closeError);
                                                }
                                            }
                                            throw primary;
                                        }
                                        if (inputStream != null) {
                                            inputStream.close();
                                        }
                                        return response;
                                    }
                                    String headerField = connection.getHeaderField("Location");
                                    // A redirect without a Location header makes new URL fail, and
                                    // that exception leaves through rethrow.
                                    return new TransportBackend.Response(responseCode, new URL(headerField), 0L);
                                }
                                try {
                                    // Raw output stream is closed before the pending write error
                                    // is rethrown and classified as 500 or 400.
                                    Throwable pending = writeError;
                                    if (outputStream != null) {
                                        try {
                                            outputStream.close();
                                        } catch (Throwable closeError) {
                                            pending.addSuppressed(closeError);
                                        }
                                    }
                                    throw pending;
                                } catch (ConnectException | UnknownHostException caught) {
                                    connectError = caught;
                                    break serverError;
                                } catch (EncodingException | IOException caught) {
                                    requestError = caught;
                                }
                            }
                            Log.isLoggable(TransportLog.tag("CctTransportBackend"), 6);
                            return new TransportBackend.Response(400, null, 0L);
                        }
                        Log.isLoggable(TransportLog.tag("CctTransportBackend"), 6);
                        return new TransportBackend.Response(500, null, 0L);
                    }
                default:
                    {
                        EventStore store = (EventStore) this.target;
                        SQLiteDatabase database = (SQLiteDatabase) obj;
                        PayloadFormat format = EventStore.defaultFormat;
                        // Dropped-event counts are cleared and the last upload time stamped
                        // together, after a metrics upload completes.
                        database.compileStatement("DELETE FROM log_event_dropped").execute();
                        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now())
                                .execute();
                        return null;
                    }
            }
        } catch (Throwable thrown) {
            // Any checked exception from the I/O above leaves apply unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void d(Object obj) {
        int i = this.caseId;
        // Case 12 navigates to the email login only on true; any other case forwards the value to
        // the email fragment's loading state.
        if (i == 12) {
            LoginAccountFragment loginAccountFragment = (LoginAccountFragment) this.target;
            Boolean bool = (Boolean) obj;
            int index = LoginAccountFragment.DEFAULT_INDEX;
            if (bool.booleanValue()) {
                NavHostFragment.findNavController(loginAccountFragment).navigate(R.id.loginEmailFragment, null, null);
            }
        } else {
            LoginEmailFragment.setLoading((LoginEmailFragment) this.target, (Boolean) obj);
        }
    }

    /**
     * A null intent is skipped silently instead of reaching startActivityForResult.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity componentActivity, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        componentActivity.startActivityForResult(intent, i);
    }

    @Override
    public final void invoke(Object obj) {
        com.applovin.exoplayer2.a.a_2.I((com.applovin.exoplayer2.a.b_2.a_2) this.target, (com.applovin.exoplayer2.a.b_2) obj);
    }

    @Override
    public final void onRefresh() {
        // Case 0 refreshes the invitation dialog; any other case restarts the user search.
        int i = this.caseId;
        if (i == 0) {
            AudienceInvitationDialogFragment.handleRefresh((AudienceInvitationDialogFragment) this.target);
        } else {
            SearchUserActivity.dispatchSearchInit((SearchUserActivity) this.target);
        }
    }

    // Lets checked exceptions pass through apply, which declares none.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
