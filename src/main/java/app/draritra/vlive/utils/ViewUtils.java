/*
 * View helpers for the live-room screens. User avatars are loaded with Glide and cropped to a
 * circle, or replaced by an initial. Other helpers show toasts, change Iconics icons in place,
 * convert dp, format counts compactly and write bitmaps into the app's files directory. The text
 * and image views of an avatar work as a pair: after setUserIcon exactly one of them is visible.
 */
package app.draritra.vlive.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mikepenz.iconics.IconicsDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ViewUtils {

    /**
     * Shows the avatar when there is one; otherwise the text view shows the name's first letter.
     */
    public static void setUserIcon(TextView textView, ImageView imageView, String userName, String avatar) {
        if (avatar != null && !avatar.isEmpty()) {
            showIconImage(textView, imageView);
            // Glide ties the load to the image view and cancels any earlier load into the same
            // view, so fast rebinding in lists shows the latest avatar.
            Glide.with(imageView).load(avatar).circleCrop().into(imageView);
        } else {
            showIconLetter(textView, imageView, userName);
        }
    }

    public static void setUserIcon(TextView textView, ImageView imageView, String userName, Bitmap avatar) {
        if (avatar != null) {
            showIconImage(textView, imageView);
            Glide.with(imageView).load(avatar).circleCrop().into(imageView);
        } else {
            showIconLetter(textView, imageView, userName);
        }
    }

    private static void showIconImage(TextView textView, ImageView imageView) {
        textView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    private static void showIconLetter(TextView textView, ImageView imageView, String userName) {
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        // A null or empty name leaves the circle blank, and "alice" shows "A" upper-cased in the
        // default locale.
        textView.setText(userName == null || userName.isEmpty() ? "" : userName.substring(0, 1).toUpperCase(Locale.getDefault()));
    }

    public static void setUserName(TextView textView, String userName) {
        // Null shows as empty text instead of the word "null".
        textView.setText(userName == null ? "" : userName);
    }

    public static void setImageIcon(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * May be called from any thread; the toast is shown on the main thread.
     */
    public static void showShortToast(Context context, String message) {
        // Each call makes a new main-looper Handler, so the toast appears after the main thread
        // finishes its current work.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * icon is an iconics icon name such as "gmd_mic"; the drawable keeps its colour.
     */
    public static void changeIconicsIcon(ImageView imageView, String icon) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof IconicsDrawable) {
            ((IconicsDrawable) drawable).icon(icon);
            // The drawable is changed in place instead of replaced, so the view is invalidated to
            // redraw it.
            imageView.invalidate();
        } else {
            // A new IconicsDrawable starts with the library's default colour, not the colour of
            // the drawable it replaces.
            imageView.setImageDrawable(new IconicsDrawable(imageView.getContext(), icon));
        }
    }

    public static void changeIconicsColor(ImageView imageView, int color) {
        Drawable drawable = imageView.getDrawable();
        // Any other drawable is left as it is, so the colour takes effect only once an Iconics
        // drawable is set.
        if (drawable instanceof IconicsDrawable) {
            ((IconicsDrawable) drawable).color(color);
            imageView.invalidate();
        }
    }

    public static int dpToPixel(Context context, int dp) {
        // density is 1 at mdpi. At a density of 2.625, 16 dp gives 42 px after rounding.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getAppScreenHeight() {
        // System resources report the display of the whole device, independent of this app's
        // configuration.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 999 stays "999", 1200 gives "1.2K" and 3400000 gives "3.4M".
     */
    public static String getCountFormatString(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 1000000) {
            // Locale.US keeps the decimal point as ".". One decimal is kept, so 1540 gives 1.54
            // and prints as "1.5K".
            return String.format(Locale.US, "%.1fK", count / 1000f);
        }
        return String.format(Locale.US, "%.1fM", count / 1000000f);
    }

    /**
     * Writes the bitmap to fileName in the app's files, as PNG when the name ends in "png" and else
     * as JPEG of the given quality, and returns the file's path.
     */
    public static String compressImage(Context context, Bitmap bitmap, String fileName, int quality) {
        File file = new File(context.getFilesDir(), fileName);
        // Only the end of the name is checked. PNG is lossless, so quality affects only JPEG.
        Bitmap.CompressFormat format = fileName.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static String compressImage(Context context, String path, String fileName, int quality) {
        // The file at path is decoded fully into memory before it is compressed again.
        return compressImage(context, BitmapFactory.decodeFile(path), fileName, quality);
    }

    /**
     * The host app's avatar, saved where an avatar to upload is kept.
     */
    public static String compressImageForUploading(Context context, Bitmap bitmap) {
        // "tmp.png" ends in png, so the bitmap is written losslessly and quality 100 has no
        // effect. Each call overwrites the same file.
        return compressImage(context, bitmap, "tmp.png", 100);
    }
}
