/*
 * Answers the SDK's requests for the user's first name, last name and avatar from settings, and
 * saves the name and avatar changes the SDK reports. The name is stored as one nickname string
 * with the #FREETV# marker between first and last name; onUserNameChanged writes it and the two
 * getters split it. Each change is also posted as sticky EventBus events.
 */
package app.startup;

import android.graphics.Bitmap;

import app.draritra.vlive.DraritraSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import live.free.tv.InitActivity;

import app.settings.Settings2;
import app.settings.SettingsStore;

import events.AvatarChangedEvent;
import events.UserInfoChangedEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Supplies the user's name and avatar to the Draritra SDK and saves changes the SDK reports back.
 */
public final class DraritraUserInfoProvider implements DraritraSDK.ClientUserInfoInterface {

    public final InitActivity activity;
    public DraritraUserInfoProvider(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getLastName() {
        InitActivity activity = this.activity;
        String result = "";
        if (Settings2.hasEditedNickname(activity)) {
            String nn = SettingsStore.getString(activity, "userNickname", "");
            int starIndex = nn.indexOf("#FREETV#");
            // The last name is the text after the 8-character marker, so Ann#FREETV#Lee gives Lee;
            // with no edited nickname or no marker, the result is empty.
            if (starIndex != -1) result = nn.substring(starIndex + 8);
        }
        return result;
    }

    @Override
    public String getFirstName() {
        InitActivity activity = this.activity;
        String result = "";
        if (Settings2.hasEditedNickname(activity)) {
            String nn = SettingsStore.getString(activity, "userNickname", "");
            int starIndex = nn.indexOf("#FREETV#");
            if (starIndex != -1) {
                // The first name is the text before the marker, or the whole nickname when there
                // is no marker.
                result = nn.substring(0, starIndex);
            } else {
                result = nn;
            }
        }
        return result;
    }

    @Override
    public Bitmap getAvatar() {
        InitActivity activity = this.activity;
        Bitmap[] tempBitmap = new Bitmap[1];
        String userAvatarFileName = SettingsStore.getString(activity, "userAvatarUri", "");
        File avatarFile = new File(userAvatarFileName);
        if (avatarFile.exists()) {
            // The load runs on a new thread because Glide's blocking get is not allowed on the
            // main thread, yet join still makes this call wait for it. Join also makes the slot
            // written by that thread visible here. A missing file returns null.
            final Thread bgThread = new Thread(new BackgroundTask(this, tempBitmap, avatarFile, 0));
            bgThread.start();
            try {
                bgThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return tempBitmap[0];
    }

    @Override
    public void onUserAvatarChanged(Bitmap bitmap) {
        InitActivity activity = this.activity;
        File filesDir = activity.getFilesDir();
        File avatarFile = new File(filesDir, "freetv-avatar.png");
        String path = avatarFile.getAbsolutePath();
        try {
            // The avatar is written as a PNG with a fixed name in the files directory, replacing
            // the earlier one; the quality value has no effect on PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(avatarFile));
        } catch (IOException e) {
            e.printStackTrace();
        }
        path = avatarFile.getAbsolutePath();
        SettingsStore.putString(activity.context, "userAvatarUri", path);
        EventBus.getDefault().postSticky(new AvatarChangedEvent(path));
        EventBus.getDefault().postSticky(new UserInfoChangedEvent(2, avatarFile.getAbsolutePath()));
    }

    @Override
    public void onUserNameChanged(String nickname) {
        InitActivity activity = this.activity;
        // The name is split at the first space: Ann Marie Lee becomes Ann#FREETV#Marie Lee, and
        // Ann alone becomes Ann#FREETV# with an empty last name.
        int idx = nickname.indexOf(" ");
        String fn;
        String ln;
        if (idx < 0) {
            fn = nickname.trim();
            ln = "";
        } else {
            fn = nickname.substring(0, idx).trim();
            ln = nickname.substring(idx).trim();
        }
        nickname = (fn + "#FREETV#" + ln).trim();
        Settings2.setUserNickname(activity.context, nickname);
        // The event carries the name with the marker replaced by a space.
        EventBus.getDefault().postSticky(new UserInfoChangedEvent(1, nickname.replace("#FREETV#", " ")));
    }
}
