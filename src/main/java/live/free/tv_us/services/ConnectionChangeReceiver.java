/*
 * Tracks connectivity in a process-wide flag and acts only when the state flips between having and
 * lacking an active network. On a loss it shows the no-network error on the main page and the
 * player, hides the video, resets panels and pauses playback. On a return it switches to the
 * channels tab, clears both errors, prepares any player that is not ready and may resume playback.
 * UI work happens only when the receiving context is the MainPage activity.
 */
package live.free.tv_us.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import live.free.tv_us.MainPage;
import live.free.tv_us.R;
import live.free.tv_us.players.PlayerContainer;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    /**
     * Starts true, so the first broadcast that finds a network changes nothing, while the first
     * one without a network runs the error path. The flag also flips when the context is not
     * MainPage, and that transition then passes with no UI change.
     */
    public static boolean connected = true;

    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // Only a null active network counts as offline; any non-null NetworkInfo is treated as
        // online here.
        if (activeNetInfo == null) {
            if (connected) {
                connected = false;
                if (context instanceof MainPage) {
                    MainPage mainPage = (MainPage) context;
                    mainPage.showError(mainPage.context.getString(R.string.error_no_network));
                    mainPage.playerContainer.showError(mainPage.playerContainer.context.getString(R.string.error_no_network));
                    mainPage.playerContainer.setVideoShowing(false);
                    mainPage.playerContainer.resetPanels();
                    if (mainPage.playerContainer.playbackEnabled) {
                        mainPage.playerContainer.pausePlayback();
                    }
                }
            }
        } else {
            if (!connected) {
                connected = true;
                if (context instanceof MainPage) {
                    MainPage mainPage = (MainPage) context;
                    mainPage.selectChannelsTab(false);
                    mainPage.hideError();
                    mainPage.playerContainer.hideError();
                    if (mainPage.playerContainer.playbackEnabled) {
                        // Players are prepared before the resume call so resumePlayback finds them
                        // ready. Resuming needs the player to be visible with controls enabled,
                        // while checkConnection is sent whenever playback is enabled.
                        if (!mainPage.playerContainer.youtubePlayer.ready) {
                            mainPage.playerContainer.youtubePlayer.prepare();
                        }
                        if (!mainPage.playerContainer.livestreamPlayer.ready) {
                            mainPage.playerContainer.livestreamPlayer.prepare();
                        }
                        if (mainPage.playerContainer.playerVisible && mainPage.playerContainer.controlsEnabled) {
                            mainPage.playerContainer.resumePlayback();
                        }
                        mainPage.playerContainer.sendCommand("checkConnection", null);
                    }
                }
            }
        }
    }
}
