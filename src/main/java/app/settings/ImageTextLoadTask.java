/*
 * Fills a card-like view: it always sets the text from HTML. It loads an image URL with Glide when
 * there is one, and otherwise shows a placeholder image view instead.
 */
package app.settings;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.Glide;

public final class ImageTextLoadTask implements Runnable {
    public final Context context;

    public final String html;

    public final ImageView image;

    public final ImageView placeholder;

    public final TextView text;

    public final String url;

    public ImageTextLoadTask(Context context, ImageView image, ImageView placeholder, TextView text, String url, String html) {
        this.url = url;
        this.context = context;
        this.image = image;
        this.text = text;
        this.html = html;
        this.placeholder = placeholder;
    }

    @Override
    public final void run() {
        String url = this.url;
        TextView textView = this.text;
        String html = this.html;
        ImageView imageView = this.placeholder;
        // A null or empty URL counts as "no image": only the text is set and the placeholder is
        // made visible. Glide is not called.
        if (url == null || url.isEmpty()) {
            textView.setText(Html.fromHtml(html));
            imageView.setVisibility(View.VISIBLE);
            return;
        }
        Context context = this.context;
        // Glide loads the image asynchronously, center-cropped into the image view, so the picture
        // may appear after the text.
        Glide.with(context).load(url).centerCrop().into(this.image);
        textView.setText(Html.fromHtml(html));
        // 8 is View.GONE, so when a real image is being loaded the placeholder is removed from the
        // layout entirely.
        imageView.setVisibility(8);
    }
}
