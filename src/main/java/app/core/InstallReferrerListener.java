/*
 * Listener for the Play install referrer connection. When setup finishes with OK, it reads the
 * referrer string, the click time and the install begin time in seconds, ends the connection, and
 * posts an InstallReferrerTask with these values to the EventTracker handler. Any other response
 * code, a disconnect, or an exception during the reads ends with nothing posted.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import live.free.tv.InitActivity;

import app.settings.EventTracker;

/**
 * Reads install referrer details once, then closes the client connection.
 */
public final class InstallReferrerListener implements InstallReferrerStateListener {
    /**
     * Supplies the TAG string read when setup finishes.
     */
    public final ClassTag tagHolder;
    public final InstallReferrerClient client;
    public final Context context;

    public InstallReferrerListener(ClassTag tagHolder, InstallReferrerClient client, InitActivity context) {
        this.tagHolder = tagHolder;
        this.client = client;
        this.context = context;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        InstallReferrerClient client = this.client;
        String TAG = this.tagHolder.tag;
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established
                ReferrerDetails response = null;
                try {
                    // If any of these reads throws, control jumps to a catch, so endConnection and
                    // the task post are both skipped.
                    response = client.getInstallReferrer();

                    String installReferrer = response.getInstallReferrer();
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();

                    // Close the connection once the referrer details have been read
                    client.endConnection();
                    Context context = this.context;
                    // The task receives plain copied values, not the client, so it does not depend
                    // on the connection ended just above.
                    EventTracker.getHandler(context).post(new InstallReferrerTask(referrerClickTime, appInstallTime, context, installReferrer));
                } catch (RemoteException e) {
                    e.getMessage();
                } catch (IllegalStateException e) {
                    e.getMessage();
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // API not available on the current Play Store app.
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                // Connection couldn't be established.
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
