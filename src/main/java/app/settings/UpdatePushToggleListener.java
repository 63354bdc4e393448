/*
 * A toggle click listener for update push notifications on a program. The pressed state is a
 * Boolean tag on the view. Pressing either shows the enable dialog or posts the channel dialog,
 * depending on a push setting. Unpressing queues a RemoveFavoriteTask, and each path ends with its
 * callback.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import live.free.tv_us.R;

import app.core.TvList;
import app.dialogs.DialogHelper;
import app.push.PushUtils;

public final class UpdatePushToggleListener implements View.OnClickListener {
    public final Context context;

    public final TvList program;

    public final Runnable onCancel;

    public final Runnable onSet;

    public final String tag;

    public UpdatePushToggleListener(Context context, TvList program, String tag, Runnable onSet, Runnable onCancel) {
        this.context = context;
        this.program = program;
        this.tag = tag;
        this.onSet = onSet;
        this.onCancel = onCancel;
    }

    @Override
    public final void onClick(View view) {
        // The view must already carry a Boolean under view_tag_pressed. The click stores and acts
        // on the opposite value.
        boolean pressed = true ^ ((Boolean) view.getTag(R.id.view_tag_pressed)).booleanValue();
        view.setTag(R.id.view_tag_pressed, Boolean.valueOf(pressed));
        Context context = this.context;
        TvList tvList = this.program;
        if (pressed) {
            PushUtils pushUtils = PushUtils.getInstance();
            pushUtils.getClass();
            // When the push settings have enableUpdatePushDialog set, a dialog is shown at once.
            // Otherwise LocalDataStore.postChannelDialog handles it. Either way onSet runs right
            // after, without waiting for the user's answer.
            if (PushUtils.getSettings(context).optBoolean("enableUpdatePushDialog")) {
                DialogHelper.createEnableUpdatePushDialog(context, this.tag, tvList).show();
            } else {
                LocalDataStore.postChannelDialog(context, this.tag, tvList);
            }
            this.onSet.run();
            return;
        }
        // Removal is only queued on the worker, so onCancel runs before the favorite is actually
        // removed.
        LocalDataStore.postToWorker(new RemoveFavoriteTask(context, tvList));
        this.onCancel.run();
    }
}
