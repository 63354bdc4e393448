/*
 * Handles a tap on a card entry. When the item has a listener and its JSON type is "card", it
 * first runs an AvatarSaveTask through ActionGate. It then resets the main page's player container
 * and opens the card there with the values captured at construction. Finally it posts a
 * CardClickEvent on the default EventBus.
 */
package app.carousel;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import app.core.ActionGate;
import app.core.FeedItem.TraceInfo;
import events.CardClickEvent;
import app.dispatch.AvatarSaveTask;
import live.free.tv.MainPage;
import live.free.tv.fragments.VectorFragment;

import org.json.JSONObject;

public final class CardClickListener implements View.OnClickListener {
    public final String key;
    public final TraceInfo callback;
    public final ActionSheetModel item;
    public final View view;
    public final ActionSheetModel.Section section;
    public final int position;

    public CardClickListener(ActionSheetModel item, View view, ActionSheetModel.Section section, int position, String key, TraceInfo callback) {
        this.item = item;
        this.view = view;
        this.section = section;
        this.position = position;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        FeedItem.Listener listener = item.listener;
        if (listener != null) {
            JSONObject data = item.data;
            if (data != null) {
                // The attached listener must be a VectorFragment.ItemCallback. ActionGate runs
                // against that callback's fragment activity.
                VectorFragment.ItemCallback itemCallback = (VectorFragment.ItemCallback) listener;
                String type = data.optString("type");
                if (type.equals("card")) {
                    ActionGate.run(itemCallback.getFragment().activity, new AvatarSaveTask(7, itemCallback, type), type, data);
                }
            }
        }
        // This runs on every tap, whatever the type check above decided, and item.context must be
        // a MainPage or this cast throws.
        MainPage mainPage = (MainPage) item.context;
        mainPage.playerContainer.reset();
        mainPage.playerContainer.openCard(view, section.content, position, item.data, key, callback);
        EventBus.getDefault().post(new CardClickEvent());
    }
}
