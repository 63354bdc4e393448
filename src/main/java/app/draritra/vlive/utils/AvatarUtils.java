/*
 * Starts the gallery picker from an activity or a fragment when read access is available, and
 * otherwise requests the permission. After a pick, the caller passes the result intent to
 * getFilePath, which copies the image into the cache and returns a plain file path. Whoever
 * started the request receives both result codes, so an activity or a fragment must handle them in
 * its own callbacks.
 */
package app.draritra.vlive.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picking an avatar from the gallery: the picked image comes back under request code 300; when
 * the storage permission is missing, it is asked for under request code 200 instead.
 */
public class AvatarUtils {
    /**
     * Only READ_EXTERNAL_STORAGE is requested, and permissionGranted checks this first entry.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void selectAvatar(Activity activity) {
        if (permissionGranted(activity)) {
            activity.startActivityForResult(pickIntent(), 300);
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 200);
        }
    }

    /**
     * The result goes to the fragment.
     */
    public static void selectAvatar(FragmentActivity activity, Fragment fragment) {
        // The permission is checked on the activity, but the request and the picker result go
        // through the fragment, so the fragment's own callbacks receive codes 200 and 300.
        if (permissionGranted(activity)) {
            fragment.startActivityForResult(pickIntent(), 300);
        } else {
            fragment.requestPermissions(PERMISSIONS, 200);
        }
    }

    private static boolean permissionGranted(Context context) {
        // The picker itself grants access to the picked image from Android 13 on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(context, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED;
    }

    private static Intent pickIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Copies the picked image into the cache and returns the copy's path, which ends in "png" for
     * a PNG image; "" when nothing could be read.
     */
    public static String getFilePath(Context context, Intent data) {
        // data must be non-null. A result intent that carries no Uri gives "".
        Uri uri = data.getData();
        if (uri == null) {
            return "";
        }
        String type = context.getContentResolver().getType(uri);
        // The MIME type chooses the name: image/png gives picked-avatar.png, and any other or
        // unknown type gives picked-avatar.jpg. The name is fixed, so each pick overwrites the
        // previous copy with the same extension.
        File file = new File(context.getCacheDir(), "picked-avatar." + ("image/png".equals(type) ? "png" : "jpg"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return "";
            }
            byte[] buffer = new byte[8192];
            int count;
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return "";
        }
    }
}
