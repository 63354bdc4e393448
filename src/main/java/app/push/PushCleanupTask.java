/*
 * Removes pushes from the stored history. Entries whose tag or collapseId equals pushId have their
 * notification cancelled and are dropped. Entries whose pushId equals groupId are dropped without
 * a cancel. The remaining entries replace PushUtils.historyCache under historyLock, and then a
 * TagSyncRunnable is queued and filterResendCache is called with the same two ids. An empty pushId
 * or groupId turns off that filter.
 */
package app.push;

import android.app.NotificationManager;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushCleanupTask implements Runnable {
    public final PushUtils manager;
    public final Context context;
    public final String pushId;
    public final String groupId;

    public PushCleanupTask(PushUtils manager, Context context, String pushId, String groupId) {
        this.manager = manager;
        this.context = context;
        this.pushId = pushId;
        this.groupId = groupId;
    }

    @Override
    public final void run() {
        PushUtils mgr = this.manager;
        Context ctx = this.context;
        String pushId = this.pushId;
        String groupId = this.groupId;
        JSONArray history = PushUtils.getPushHistory(ctx);

        // Acquire historyLock; use local filtered array, then assign to cache.
        synchronized (PushUtils.historyLock) {
            JSONArray filtered = new JSONArray();
            for (int i = 0; i < history.length(); i++) {
                JSONObject entry = history.optJSONObject(i);
                if (entry == null) {
                    continue;
                }
                PushNotification n = new PushNotification(ctx, entry);
                // pushId is compared against each entry's tag and collapseId, not its pushId
                // field. The entry's pushId field is compared with groupId below.
                if (!pushId.isEmpty()) {
                    boolean matchesPush = n.tag.equals(pushId)
                            || n.collapseId.equals(pushId);
                    if (matchesPush) {
                        int nid = n.hashKey();
                        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
                                .cancel(nid);
                        continue;
                    }
                }
                if (groupId.isEmpty() || !n.pushId.equals(groupId)) {
                    // Kept entries are reserialized through PushNotification.toJson rather than
                    // copied unchanged into the new array.
                    filtered.put(n.toJson());
                }
            } // for
            // assign to cache atomically under lock
            PushUtils.historyCache = filtered;
        } // synchronized

        PushUtils.postToHandler(new TagSyncRunnable(mgr, ctx, 1));

        mgr.filterResendCache(ctx, pushId, groupId);
    }
}
