/*
 * Builds a VIEW intent from item.subtitle, parsed as a URI, and starts it from the row's context
 * when run. If no installed app handles the link, the ActivityNotFoundException is only printed
 * and the confirm does nothing visible.
 */
package infoitem;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Runs when the user confirms the redirect dialog of a redirect row: the row's link opens in
 * the app that handles it.
 */
public final class ItemCallback implements Runnable {
    public final RedirectItem item;

    public ItemCallback(RedirectItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.subtitle));
        try {
            item.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
