/*
 * Takes the bitmap drawn in the ImageView, inserts it into MediaStore titled with the item's
 * title, and shows a short toast when the insert returns a URL.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.core.ChannelItem;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

/**
 * Save button of the coupon dialog: stores the coupon picture shown in the dialog in the
 * device's photo gallery.
 */
public final class SaveCouponImageClickListener implements View.OnClickListener {
    public final Context context;
    public final ImageView imageView;
    public final ChannelItem item;

    public SaveCouponImageClickListener(Context context, ImageView imageView, ChannelItem item) {
        this.context = context;
        this.imageView = imageView;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Drawable drawable = imageView.getDrawable();
        // Nothing is saved until the picture has loaded.
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // insertImage returns the new image's content URI as a string, or null when the insert
        // fails; the description argument is left null.
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, item.getTitle(), null);
        // A failed insert gives no toast and no error, so the user sees nothing happen.
        if (url != null) {
            TvUtils.showToast(Toast.LENGTH_SHORT, context.getString(R.string.dialog_coupon_saved));
        }
    }
}
