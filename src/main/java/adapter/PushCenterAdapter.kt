/*
 * Shows the stored push-notification history as a list and writes user edits back to it. refresh()
 * reads the history newest first into the adapter, and saveItems() reverses the rows back into
 * stored order, puts them in PushUtils.historyCache under historyLock and posts an ActionRunnable.
 * getView binds each row and attaches the row, delete and action click handlers. Those handlers
 * change items, call saveItems() and tell the PushCenterListener so the host can react.
 */
package adapter

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.acps.AcpsResult
import app.acps.AcpsUtils
import app.core.PreferenceStore
import app.core.SchemeHandler
import app.core.TvList
import app.push.ActionRunnable
import app.push.PushNotification
import app.push.PushUtils
import app.settings.EventTracker
import app.settings.LocalDataStore
import app.settings.MapEventRunnable
import app.settings.RemoveFavoriteTask
import app.settings.RemoveItemTask
import app.settings.SettingsStore
import live.free.tv.fragments.PushCenterFragment
import live.free.tv.utils.TvUtils
import live.free.tv_us.R
import org.json.JSONArray
import org.json.JSONObject

class PushCenterAdapter(c1: FragmentActivity, d1: PushCenterListener) : ArrayAdapter<PushNotification>(c1, 0) {
    /**
     * The activity passed in, kept as a Context for inflation, resources and the stores; getView
     * also casts it back to Activity for AcpsUtils.
     */
    @JvmField
    val context: Context = c1
    /**
     * Nullable, so every callback site checks it before calling onDataChanged().
     */
    @JvmField
    val listener: PushCenterListener?

    init {
        listener = d1
    }

    // Reloads the stored pushes, newest first
    fun refresh() {
        clear()
        val pushList = ArrayList<PushNotification>()

        PushUtils.getInstance()
        PushUtils.getPushHistory(context).let{
            // The stored array runs oldest to newest, so walking it backward puts the newest push
            // at position 0; null entries are skipped.
            for (i in it.length()-1 downTo 0) {
                val obj = it.optJSONObject(i) ?: continue
                pushList.add(PushNotification(context, obj))
            }
        }
        addAll(pushList)
        if (listener != null) {
            listener.onDataChanged()
        }
    }

    fun saveItems() {
        val array = JSONArray()
        // Walks the rows backward so the array comes back in stored order. Example: rows [C, B, A]
        // become [A, B, C], and a later refresh() shows [C, B, A] again.
        for (i in count-1 downTo 0) {
            array.put(getItem(i)!!.toJson())
        }
        val pushUtils = PushUtils.getInstance()
        // The new array replaces the shared cache while holding PushUtils.historyLock, the same
        // lock other users of historyCache are expected to take.
        synchronized(PushUtils.historyLock) {
            PushUtils.historyCache = array
        }
        PushUtils.postToHandler(ActionRunnable(pushUtils, context, 1))

        // Redraws the rows, for example to drop the unread shading after a row is opened.
        notifyDataSetChanged()
    }

    override fun getView(i: Int, v: View?, parent: ViewGroup): View {
        val ctx = context
        var view = v
        val holder: ViewHolder
        // Rows are recycled. Views are looked up once per inflated row and cached in the tag, so
        // every field set below must be set again on each bind or an old row's state would show.
        if (view == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.listitem_push, null)
            holder = ViewHolder()
            holder.reviewRoot = view.findViewById(R.id.listitem_push_review_root_cl)
            holder.iconView = view.findViewById(R.id.listitem_push_thumbnail_icon_iv)
            holder.thumbnailView = view.findViewById(R.id.listitem_push_thumbnail_iv)
            holder.titleView = view.findViewById(R.id.listitem_push_review_title_tv)
            holder.contentView = view.findViewById(R.id.listitem_push_review_content_tv)
            holder.deleteView = view.findViewById(R.id.listitem_push_delete_iv)
            holder.tagView = view.findViewById(R.id.listitem_push_tag_tv)
            holder.timeView = view.findViewById(R.id.listitem_push_time_tv)
            holder.actionView = view.findViewById(R.id.listitem_push_action_tv)
            holder.actionLayout = view.findViewById(R.id.listitem_push_action_ll)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        val item: PushNotification = getItem(i)!!
        val title = item.title
        TvUtils.setTextOrHide(holder.titleView, title)
        val body = item.body
        TvUtils.setTextOrHide(holder.contentView, body)
        val time = item.time
        TvUtils.setTextOrHide(holder.timeView, TvUtils.formatPostTime(time, ctx))

        // The setting defaults to "{}", so without a stored value designerPushIconEnable reads
        // false and the else branch runs.
        val pushCenterSettings = SettingsStore.getJsonObject(ctx, "pushCenterSettings", "{}")
        if (pushCenterSettings!!.optBoolean("designerPushIconEnable")) {
            holder.iconView.setVisibility(View.GONE)
            TvUtils.setTextOrHide(holder.tagView, item.categoryLabel)
            // Categories not matched below keep this icon, as category_favorite_expiration does on
            // purpose.
            var resId = R.drawable.push_others_icon
            if (item.category == "category_breaking_news") {
                resId = R.drawable.push_breaking_news_icon
            } else if (item.category == "category_favorite_expiration") {
                resId = R.drawable.push_others_icon
            } else if (item.category == "category_comment_related") {
                resId = R.drawable.push_comment_related_icon
            } else if (item.category == "category_personal_recommend") {
                resId = R.drawable.push_personal_recommend_icon
            } else if (item.category == "category_must_watch") {
                resId = R.drawable.push_must_watch_icon
            } else if (item.category == "category_editor_pick" || item.category == "category_unknown") {
                resId = R.drawable.push_editor_pick_icon
            } else if (item.category == "category_topic_update" || item.category == "category_interest_update") {
                resId = R.drawable.push_topic_update_icon
            } else if (item.category == "category_favorite_update") {
                resId = R.drawable.push_favorite_icon
            } else if (item.category == "category_weather_notification") {
                resId = R.drawable.push_weather_notification_icon
            }

            val drawable = ctx.getDrawable(resId)
            holder.thumbnailView.setImageDrawable(drawable)
        } else {
            holder.iconView.setVisibility(View.VISIBLE)
            // Clears any category drawable left by a recycled row before the server icon and
            // accent color are applied.
            holder.thumbnailView.setImageDrawable(null)
            TvUtils.setTextOrHide(holder.tagView, item.categoryLabel)
            TvUtils.setDrawableListener(holder.iconView, item.icon)
            holder.thumbnailView.setBackgroundColor(item.accentColor)

            val uri = item.image
            // A non-empty image URI replaces the small icon. The thumbnail gets a neutral
            // background and the image is loaded into it.
            if (!uri.isNullOrEmpty()) {
                holder.iconView.setVisibility(View.GONE)
                holder.thumbnailView.setBackgroundColor(ctx.resources.getColor(R.color.freetv_neutral_image))
                TvUtils.loadImage(context, uri, holder.thumbnailView, -1, null, null)
            }
        }

        holder.deleteView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                remove(item)
                // saveItems() already calls notifyDataSetChanged(); the listener is then told so
                // the host can update, for example an empty state.
                saveItems()
                if (null != listener) {
                    listener.onDataChanged()
                }
            }
        })

        // Unread rows get a gray tint; read rows use the normal item background.
        holder.reviewRoot.setBackgroundResource(if (item.isRead) R.drawable.bg_item else R.color.gray_alpha10)
        holder.reviewRoot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The item is marked read and saved before navigation, so the shading is gone when
                // the user returns.
                item.isRead = true
                saveItems()

                val pushTrackMap = item.toAnalyticsMap()
                // The analytics map is tagged with by=pushCenter so this open can be told apart
                // from other ways the push is opened.
                pushTrackMap["by"] = "pushCenter"
                EventTracker.getHandler(ctx).post(MapEventRunnable(ctx, pushTrackMap, 1))

                // A deep link with the "mbfreetv" scheme goes straight to SchemeHandler. Anything
                // else needs an iaaId in the payload.
                if (item.getDeepLinkUri().startsWith("mbfreetv")) {
                    SchemeHandler.handleUri(ctx, Uri.parse(item.getDeepLinkUri()))
                } else {
                    val data = item.data
                    if (data == null) return

                    val iaaId = data.optInt("iaaId", -1)
                    // optInt returns -1 when iaaId is missing, so the click ends after the read
                    // state and tracking have been saved.
                    if (iaaId == -1) return

                    // The cast holds because the constructor takes a FragmentActivity.
                    AcpsUtils.requestIaaById(ctx as Activity, iaaId, object : AcpsUtils.ExternalLinkClient() {
                        override fun onLoad(acpsResult: AcpsResult?) {
                            // After the request loads, ads are set up with a client that closes
                            // the dialogs when a URL is handled and forces an "iaa" update once a
                            // page finishes.
                            AcpsUtils.initAds(this@PushCenterAdapter.context, object : AcpsUtils.ExternalLinkClient() {
                                override fun shouldOverrideUrl(mainActivity: Activity, webView: WebView?, str: String?): Boolean {
                                    // The base client is checked first; PreferenceStore.handleUrl
                                    // gets the URL only if the base client did not handle it.
                                    // False lets the WebView load the URL itself.
                                    if (super.shouldOverrideUrl(mainActivity, webView, str)) {
                                        AcpsUtils.dismissDialogs()
                                        return true
                                    }
                                    if (PreferenceStore.handleUrl(this@PushCenterAdapter.context, str)) {
                                        AcpsUtils.dismissDialogs()
                                        return true
                                    }
                                    return false
                                }

                                override fun onPageFinished(url: String) {
                                    EventTracker.postForceUpdate(this@PushCenterAdapter.context, "iaa")
                                }
                            }, true)
                        }
                    })
                }
            }
        })

        // category fav & hate
        holder.actionLayout.setVisibility(View.GONE)
        // Resets the recycled action area. It stays hidden unless the payload carries an
        // unfavorite or uninterest id.
        holder.actionLayout.setOnClickListener(null)

        val data = item.data
        // With no payload, the row ends here with its action area hidden.
        if (data == null) return view

        // Check Favorite
        val channelId = data.optString("unfavoriteId")
        // optString returns "" for a missing key, so an empty id means no favorite action. If both
        // ids are present, the interest block below runs last, and its text and click handler win.
        if (channelId != "") {
            holder.actionLayout.setVisibility(View.VISIBLE)
            if (LocalDataStore.isFavorite(ctx, channelId)) {
                holder.actionView.setText(ctx.getString(R.string.push_center_unfavorite))
                holder.actionView.setTextColor(ContextCompat.getColor(ctx, R.color.freetv_blue))
                holder.actionLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The label changes at once, and RemoveFavoriteTask runs on the
                        // LocalDataStore worker. The rebind that follows checks isFavorite again,
                        // so the label then follows the store's state at that moment.
                        holder.actionView.setText(context.getString(R.string.push_center_unfavorited))
                        holder.actionView.setTextColor(ContextCompat.getColor(this@PushCenterAdapter.context, R.color.freetv_neutral_text))
                        LocalDataStore.postToWorker(RemoveFavoriteTask(context, TvList(JSONObject().put("ref", channelId))))
                        notifyDataSetChanged()
                    }
                })
            } else {
                // Not a favorite, or already removed: the label shows the done state and no click
                // handler is set.
                holder.actionView.setText(ctx.getString(R.string.push_center_unfavorited))
                holder.actionView.setTextColor(ContextCompat.getColor(ctx, R.color.freetv_neutral_text))
            }
        }

        // Check interest
        val interestId = data.optString("uninterestId")
        if (interestId != "") {
            holder.actionLayout.setVisibility(View.VISIBLE)
            if (LocalDataStore.isInterest(ctx, interestId)) {
                holder.actionView.setText(ctx.getString(R.string.push_center_unfollow))
                holder.actionView.setTextColor(ContextCompat.getColor(ctx, R.color.freetv_blue))
                holder.actionLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Same flow as the favorite action, with RemoveItemTask on the worker
                        // removing the interest by id.
                        holder.actionView.setText(context.getString(R.string.push_center_unfollowed))
                        holder.actionView.setTextColor(ctx.getResources().getColor(R.color.freetv_neutral_text))
                        LocalDataStore.postToWorker(RemoveItemTask(context, interestId))
                        notifyDataSetChanged()
                    }
                })
            } else {
                holder.actionView.setText(ctx.getString(R.string.push_center_unfollowed))
                holder.actionView.setTextColor(ContextCompat.getColor(ctx, R.color.freetv_neutral_text))
            }
        }

        return view
    }

    /**
     * Holds the row's views so a recycled row skips findViewById; every field is set once when the
     * row is inflated.
     */
    class ViewHolder {
        lateinit var reviewRoot: ViewGroup
        lateinit var iconView: ImageView
        lateinit var thumbnailView: ImageView
        lateinit var titleView: TextView
        lateinit var contentView: TextView
        lateinit var deleteView: ImageView
        lateinit var tagView: TextView
        lateinit var timeView: TextView
        lateinit var actionView: TextView
        lateinit var actionLayout: LinearLayout
    }

    /**
     * Called after refresh() and after a row is deleted.
     */
    interface PushCenterListener {
        fun onDataChanged()
    }
}
