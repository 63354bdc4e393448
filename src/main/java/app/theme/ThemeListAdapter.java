/*
 * Shows a list of themes whose rows offer buy, apply and preview actions, with buying paid for in
 * points through a server call. getView inflates or reuses a row, keeps its views in a
 * ThemeViewHolder stored as the row's tag, fills colors and texts from the entry's selected theme,
 * and shows either the buy controls or the apply button according to the entry's unlocked flag. A
 * buy click checks the cached points balance against the price before calling the consumePoints
 * service. On success, BuyCallback swaps the row's controls, asks for fresh points info and marks
 * the entry unlocked. Apply and preview cast the context to MainPage.
 */
package app.theme;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.core.AnalyticsCallback;
import app.core.ApiClient;
import app.core.PointsInfoCallback;
import app.dialogs.DialogHelper;
import app.settings.EventTracker;
import app.settings.SettingsStore;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeListAdapter extends ArrayAdapter<ThemeEntry> {
    /**
     * The activity given to the constructor, used for inflating, resources, settings, dialogs and
     * the MainPage casts in the listeners.
     */
    public final Context context;

    /**
     * getView creates a new listener on every bind, so a recycled row's buy button always refers
     * to the entry and holder it currently shows.
     */
    public final class BuyClickListener implements View.OnClickListener {
        public final ThemeEntry entry;
        
        public final ThemeViewHolder holder;

        public BuyClickListener(ThemeEntry entry, ThemeViewHolder holder) {
            this.entry = entry;
            this.holder = holder;
        }

        @Override
        public final void onClick(View v) {
            // Balance comes from the cached "pointsInfo" JSON; a missing "points" value counts as
            // 0.
            int userPoint = SettingsStore.getJsonObject(context, "pointsInfo", "{}").optInt("points", 0);
            // The price string is parsed as a decimal int, and a string that is not one makes
            // parseInt throw NumberFormatException. Example: balance 120 and price "150" gives 120
            // < 150, so the not-enough dialog opens and a failed buy event is posted without any
            // server call.
            int unlockPoint = Integer.parseInt(entry.selectedTheme == null ? "9999999" : entry.selectedTheme.price);
            Context activity = context;
            final ThemeEntry.ThemeInfo info = entry.selectedTheme;
            if (userPoint < unlockPoint) {
                DialogHelper.createNotEnoughPointsDialog(activity).show();
                EventTracker.postOpenPush(activity, "buy", info.name, false);
            } else {
                // With enough points, the server is asked to spend them for this theme, as type
                // "appTheme" with the theme's name; BuyCallback handles the reply.
                BuyCallback callback = new BuyCallback(activity);
                ArrayMap map = new ArrayMap();
                map.put("type", "appTheme");
                map.put("name", info.name);
                ApiClient.sendGet(ApiClient.buildServiceUrl(activity) + "&funcs=consumePoints", map, callback);
            }
        }

        /**
         * Inner class of the click listener, so it reaches the same entry and holder that were
         * clicked.
         */
        public final class BuyCallback extends AnalyticsCallback {
            public BuyCallback(Context context) {
                super(context, true);
            }

            @Override
            public final void reportFailure(Request call, Response response, String from, Throwable throwable) {
                // The base reporting runs first, then the user sees a retry toast and a failed buy
                // event is posted.
                super.reportFailure(call, response, from, throwable);
                TvUtils.showToast(0, context.getString(R.string.retry_later));
                EventTracker.postOpenPush(context, "buy", entry.selectedTheme.name, false);
            }

            @Override
            public final void onSuccess(String from, Response response) {
                response.code();
                // Defaults for a reply that lacks the expected nesting
                // {"consumePoints":{"result":{"success":...,"type":...}}}: success stays false and
                // type "retryLater", which leads to the retry toast.
                boolean success = false;
                String type = "retryLater";
                try {
                    JSONObject json = new JSONObject(from);
                    JSONObject consumePoints = json.optJSONObject("consumePoints");
                    if (consumePoints != null) {
                        JSONObject result = consumePoints.optJSONObject("result");
                        if (result != null) {
                            success = result.optBoolean("success", false);
                            type = result.optString("type");
                        }
                    }
                    if (!success) {
                        // Example:
                        // {"consumePoints":{"result":{"success":false,"type":"PointNotEnough"}}}
                        // opens the not-enough dialog; any other failure type shows the retry
                        // toast.
                        if ("PointNotEnough".equals(type)) {
                            DialogHelper.createNotEnoughPointsDialog(context).show();
                        } else {
                            TvUtils.showToast(0, context.getString(R.string.retry_later));
                        }
                    } else {
                        // The visible row is updated in place without notifying the adapter;
                        // setting entry.unlocked below keeps later rebinds of this entry in the
                        // same state.
                        holder.buyButton.setVisibility(View.GONE);
                        holder.applyButton.setVisibility(View.VISIBLE);
                        holder.priceText.setVisibility(View.GONE);
                        holder.pointIcon.setVisibility(View.GONE);

                        // Points info is fetched again so the cached balance used by later buy
                        // clicks reflects the spent points.
                        ApiClient.sendGet(ApiClient.buildServiceUrl(context) + "&funcs=getPointsInfo", null, new PointsInfoCallback(context, context));

                        entry.unlocked = true;
                    }
                    // The event carries entry.unlocked, which is true after a successful buy and
                    // otherwise keeps the entry's earlier value.
                    EventTracker.postOpenPush(context, "buy", entry.selectedTheme.name, entry.unlocked);
                } catch (JSONException e) {
                    // An unparsable body is only printed: no dialog, toast or event follows.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resource id 0 is passed because getView inflates its own layout; addAll puts every theme
     * into the adapter in list order.
     */
    public ThemeListAdapter(FragmentActivity context, ArrayList<ThemeEntry> themes) {
        super(context, 0);
        this.context = context;
        addAll(themes);
    }

    @NonNull
    @Override
    public final View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ThemeViewHolder holder;
        // The views are found only when a row is first inflated; a recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_theme, null);
            holder = new ThemeViewHolder();

            holder.rootLayout = (RelativeLayout) convertView
                    .findViewById(R.id.listitem_theme_root_rl);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.listitem_theme_thumbnail_iv);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.listitem_theme_info_title_tv);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.listitem_theme_info_content_tv);
            holder.buyButton = (Button) convertView
                    .findViewById(R.id.listitem_theme_buy_btn);
            holder.applyButton = (Button) convertView
                    .findViewById(R.id.listitem_theme_apply_btn);
            holder.previewButton = (Button) convertView
                    .findViewById(R.id.listitem_theme_preview_btn);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.listitem_theme_price_tv);
            holder.pointIcon = (ImageView) convertView
                    .findViewById(R.id.listitem_theme_point_iv);
            convertView.setTag(holder);
        } else {
            holder = (ThemeViewHolder) convertView.getTag();
        }

        // Without a selected theme the row gets an empty title and description, the price
        // "9999999" and no thumbnail.
        ThemeEntry item = getItem(position);
        holder.rootLayout.setBackgroundColor(context.getResources().getColor(item.selectedTheme == null ? TvUtils.resolveAttrResId(R.attr.barTextColorSelected, item.context) : item.selectedTheme.barColor));
        holder.titleText.setTextColor(context.getResources().getColor(item.getThemeColor()));
        holder.contentText.setTextColor(context.getResources().getColor(item.getThemeColor()));
        holder.priceText.setTextColor(context.getResources().getColor(item.getThemeColor()));
        String title = item.selectedTheme == null ? "" : item.selectedTheme.title;
        TvUtils.setTextOrHide(holder.titleText, title);
        String desc = item.selectedTheme == null ? "" : item.selectedTheme.description;
        TvUtils.setTextOrHide(holder.contentText, desc);
        String price = item.selectedTheme == null ? "9999999" : item.selectedTheme.price;
        TvUtils.setTextOrHide(holder.priceText, price);
        holder.thumbnail.setImageDrawable(item.selectedTheme == null ? null : item.selectedTheme.icon);

        // Both branches set all four visibilities, because a recycled row may still show the other
        // state.
        if (item.unlocked) {
            holder.applyButton.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
            holder.pointIcon.setVisibility(View.GONE);
        } else {
            holder.applyButton.setVisibility(View.GONE);
            holder.buyButton.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.pointIcon.setVisibility(View.VISIBLE);
        }

        holder.buyButton.setOnClickListener(new BuyClickListener(item, holder));
        // Apply stores the theme name for this entry's tier and then recreates the MainPage, so
        // the stored choice is in place when the activity is rebuilt.
        holder.applyButton.setOnClickListener(v -> {
            Context mainContext = ThemeListAdapter.this.context;
            // makes sure the theme configuration has been created
            ThemeManager.getInstance();
            SettingsStore.putString(mainContext, "themeNameId", ThemeConfig.THEME_NAMES[item.tier]);

            ((MainPage)ThemeListAdapter.this.context).recreate();
            EventTracker.postOpenPush(mainContext, "apply", item.selectedTheme.name, true);
        });
        // Preview hands the tier to MainPage.applyTheme and stores nothing, unlike apply.
        holder.previewButton.setOnClickListener(v -> {
            ((MainPage)context).applyTheme(item.tier);
            EventTracker.postOpenPush(context, "preview", item.selectedTheme.name, true);
        });
        return convertView;
    }

    /**
     * Row views cached once per inflated row and reached through the row's tag.
     */
    public static final class ThemeViewHolder {
        public RelativeLayout rootLayout;
        public ImageView thumbnail;
        public TextView titleText;
        public TextView contentText;
        public Button applyButton;
        public Button buyButton;
        public TextView priceText;
        public ImageView pointIcon;
        public Button previewButton;
    }
}
