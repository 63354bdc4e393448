/*
 * Builds and drives the tabbed information panel under the player: a ViewPager whose pages are
 * list views for episodes or programs and, when the channel allows it, for comments, each list
 * topped by its own copy of a header with channel name, episode name and action buttons. The
 * constructors build every view once through initViews. setChannelData then rebuilds the page set
 * for a TvList, either from local JSON or by fetching a vector or section and merging the result
 * on the UI thread. setInfoButtons wires the info, share and comment buttons for the playing video
 * and picks the opening tab. The episode list shows recommendItems, a mixed row list that
 * buildRecommendList regenerates from episodeItems and recommendList whenever either changes or
 * the order is flipped. Fields such as dataReady, hasComments and infoEnabled carry state between
 * these calls, so setChannelData is expected to run before setInfoButtons.
 */
package live.free.tv.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import live.free.tv.MainPagePlayerListener;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.draritra.vlive.ui.DeferredAction;
import app.draritra.vlive.ui.dialogs.fragments.ActionRunnable;

import app.core.AnalyticsCallback;
import app.core.ApiClient;
import app.core.ChannelItem;
import app.core.ItemWithProgram;
import app.core.TvList;

import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;

import player.handlers.ChannelItemRenderer;
import player.handlers.CommentAdapter;
import player.handlers.DividerItem;
import player.handlers.EpisodeItemRenderer;
import player.handlers.InfoExpandClickListener;
import player.handlers.InfoItemAdapter;
import player.handlers.InfoPageChangeListener;
import player.handlers.MoreItemRenderer;
import player.handlers.ProgramListAdapter;

/**
 * A RelativeLayout that manages its own pages: pageViews holds the current page views and
 * pagerAdapter serves them by index. The page order is the order in which setChannelData adds
 * them, with the episode or program page first and the comment page, if any, after it.
 */
public class InfoView extends RelativeLayout {
    /**
     * Value of the fullscreen icon's view_tag_info_fullscreen_state tag that selectInfoTab,
     * selectCommentsTab and setInfoButtons compare against before deciding whether to click the
     * fullscreen icon.
     */
    public static final int DEFAULT_STATE = 0;
    public final Context context;
    public PlayerContainer.PlayerListener playerListener;
    /**
     * Codes stored under the postCommentToSocialApp setting: 1, 2 and 3 each pick one social app
     * and 0 means none. initViews checks the matching checkbox from the stored value.
     */
    public final int facebookAppType = 1;
    public final int twitterAppType = 2;
    public final int lineAppType = 3;
    /**
     * Returns the ViewPager's current page index, which is 0 for the episode or program page and 1
     * for the comment page when that page exists.
     */
    public int getInfoTab() {
        return mInfoViewPager.getCurrentItem();
    }
    public void setPlayerListener(PlayerContainer.PlayerListener l) {
        playerListener = l;
    }
    /**
     * Pages currently shown, in tab order. setChannelData clears and refills this list, and the
     * pager adapter reads it directly.
     */
    public final ArrayList<View> pageViews = new ArrayList<>();
    public final InfoViewPagerAdapter pagerAdapter = new InfoViewPagerAdapter();
    /**
     * setChannelData creates these adapters anew for each channel. programAdapter and
     * commentAdapter keep the previous channel's instance when the new channel has no programs or
     * comments; hasComments guards use of the comment adapter.
     */
    public InfoItemAdapter episodeAdapter;
    public ProgramListAdapter programAdapter;
    public CommentAdapter commentAdapter;
    /**
     * Views inside the information ViewStub. They stay null until the first channel with a
     * non-empty description inflates the stub, after which informationInflated is true.
     */
    public View informationView;
    public RelativeLayout informationExpandLayout;
    public TextView informationText;
    public TextView informationExpandText;
    public ImageView informationExpandIcon;
    public TextView infoLabel;
    public TextView episodeNameText1;
    public TextView channelNameText1;
    public TextView episodeNameText2;
    public TextView channelNameText2;
    public TextView episodeNameText3;
    public TextView channelNameText3;
    /**
     * True when recommendList holds the recommendations for the current channel, which allows the
     * episode list to be folded. The More row sets it back to false to unfold the list.
     */
    public boolean recommendLoaded = false;
    /**
     * Rows handed to the episode adapter, mixing EpisodeItemRenderer, MoreItemRenderer,
     * DividerItem and ChannelItemRenderer objects, hence the raw type. Only buildRecommendList
     * fills it.
     */
    public final ArrayList recommendItems = new ArrayList<>();
    public final ArrayList<TvList> recommendList = new ArrayList<>();
    /**
     * Episode source list. setChannelData replaces the reference for each channel, and the fetch
     * callbacks compare against it to drop results that arrive after a newer channel was set.
     */
    public List<ChannelItem> episodeItems = new ArrayList<>();
    public List<ItemWithProgram> programItems = new ArrayList<>();
    /**
     * dataReady is false while setChannelData rebuilds the pages, and the sort button does nothing
     * during that time. hasComments is true only when the current channel has a comment type and
     * the comment page was added.
     */
    public boolean dataReady = false;
    public boolean hasComments = false;
    public boolean informationInflated = false;

    public final void initViews() {
        // Inflates the panel into this view first, so that ButterKnife can then bind
        // mInfoViewPager and mInfoPagesRelativeLayout, both of which are used further down.
        View.inflate(this.context, R.layout.layout_infoview, this);
        ButterKnife.bind(this);
        // The episode and program pages use the same layout, so each call yields a separate
        // ListView found by the same id. The pages are inflated without a parent because the pager
        // adapter attaches them later.
        infoListPage = LayoutInflater.from(context).inflate(R.layout.infopage_list, null);
        programListPage = LayoutInflater.from(context).inflate(R.layout.infopage_list, null);
        commentListPage = LayoutInflater.from(context).inflate(R.layout.infopage_comment_list, null);
        episodeListView = (ListView) infoListPage.findViewById(R.id.infopage_lv);
        programListView = (ListView) programListPage.findViewById(R.id.infopage_lv);
        commentListView = (ListView) commentListPage.findViewById(R.id.infopage_comment_lv);
        commentEmptyText = (TextView) commentListPage.findViewById(R.id.infopage_comment_empty_tv);
        sendCommentLayout = (LinearLayout) commentListPage.findViewById(R.id.infopage_send_comment_rl);
        postToSocialLayout = (RelativeLayout) commentListPage.findViewById(R.id.infopage_post_comment_to_social_app_rl);
        // The send-comment row starts hidden here; setChannelData passes it to CommentAdapter.
        sendCommentLayout.setVisibility(GONE);

        // Each list gets its own header inflated from the same layout, since a view can sit in
        // only one ListView. Which parts of each header show is switched on per list below.
        View episodeListHeader = LayoutInflater.from(context).inflate(R.layout.infopage_list_header, null);
        View programListHeader = LayoutInflater.from(context).inflate(R.layout.infopage_list_header, null);
        View commentListHeader = LayoutInflater.from(context).inflate(R.layout.infopage_list_header, null);
        ConstraintLayout episodeHeaderInfo = episodeListHeader.findViewById(R.id.infopage_header_info_cl);
        ConstraintLayout programHeaderInfo = programListHeader.findViewById(R.id.infopage_header_info_cl);
        ConstraintLayout commentHeaderInfo = commentListHeader.findViewById(R.id.infopage_header_info_cl);
        episodeHeaderInfo.setVisibility(VISIBLE);
        programHeaderInfo.setVisibility(VISIBLE);
        commentHeaderInfo.setVisibility(VISIBLE);
        episodePageName = (TextView) episodeListHeader.findViewById(R.id.infopage_episode_page_name_tv);
        episodeSortLayout = (RelativeLayout) episodeListHeader.findViewById(R.id.infopage_episode_sort_rl);
        // The information stub exists only in the episode header, so description text can appear
        // only on the episode page.
        informationStub = (ViewStub) episodeListHeader.findViewById(R.id.infopage_episode_information_vb);
        episodeSortLayout.setVisibility(VISIBLE);
        programsTitle = (TextView) programListHeader.findViewById(R.id.infopage_episode_page_name_tv);
        // The refresh and empty-message parts are shown only in the comment header.
        refreshLayout = (RelativeLayout) commentListHeader.findViewById(R.id.infopage_page_header_refresh_rl);
        TvUtils.setTextOrHide(programsTitle, context.getString(R.string.info_programs));
        emptyMessageLayout = (RelativeLayout) commentListHeader.findViewById(R.id.infopage_header_empty_message_rl);
        refreshLayout.setVisibility(VISIBLE);
        emptyMessageLayout.setVisibility(VISIBLE);
        RelativeLayout episodeHeaderSort = episodeListHeader.findViewById(R.id.infopage_page_header_sort_rl);
        RelativeLayout programHeaderSort = programListHeader.findViewById(R.id.infopage_page_header_sort_rl);
        episodeHeaderSort.setVisibility(View.VISIBLE);
        programHeaderSort.setVisibility(View.VISIBLE);

        channelNameText1 = (TextView) episodeListHeader.findViewById(R.id.infopage_header_channel_name_tv);
        episodeNameText1 = (TextView) episodeListHeader.findViewById(R.id.infopage_header_episode_name_tv);
        channelNameText2 = (TextView) programListHeader.findViewById(R.id.infopage_header_channel_name_tv);
        episodeNameText2 = (TextView) programListHeader.findViewById(R.id.infopage_header_episode_name_tv);
        channelNameText3 = (TextView) commentListHeader.findViewById(R.id.infopage_header_channel_name_tv);
        episodeNameText3 = (TextView) commentListHeader.findViewById(R.id.infopage_header_episode_name_tv);
        // TextView marquee scrolling runs only while the view is selected, so all six title views
        // are selected up front.
        channelNameText1.setSelected(true);
        episodeNameText1.setSelected(true);
        channelNameText2.setSelected(true);
        episodeNameText2.setSelected(true);
        channelNameText3.setSelected(true);
        episodeNameText3.setSelected(true);
        // Favourite toggle containers, one per header in the order episode, program, comment.
        // setInfoButtons wires all three the same way.
        actionButtonLayouts = new ArrayList<>();
        actionButtonLayouts.add((RelativeLayout) episodeListHeader.findViewById(R.id.infopage_header_action_button_rl));
        actionButtonLayouts.add((RelativeLayout) programListHeader.findViewById(R.id.infopage_header_action_button_rl));
        actionButtonLayouts.add((RelativeLayout) commentListHeader.findViewById(R.id.infopage_header_action_button_rl));
        // Headers are added here, before setChannelData sets any adapter. Each header takes
        // position 0 of its list.
        episodeListView.addHeaderView(episodeListHeader);
        programListView.addHeaderView(programListHeader);
        commentListView.addHeaderView(commentListHeader);
        mInfoViewPager.setAdapter(pagerAdapter);
        mInfoViewPager.addOnPageChangeListener(new InfoPageChangeListener(this));

        // The sort button is ignored until setChannelData has finished. It relies on the pressed
        // tag, which setChannelData sets to false before setting dataReady, and flips that tag on
        // each click.
        episodeSortLayout.setOnClickListener(v -> {
            if (!dataReady) return;
            Boolean pressed = !(Boolean) episodeSortLayout.getTag(R.id.view_tag_pressed);
            episodeSortLayout.setTag(R.id.view_tag_pressed, pressed);
            // Pressed means reversed order: the arrow turns 180 degrees and 1 is stored under
            // episodeListOrder. Unpressing turns the arrow back and stores 0.
            if (pressed) {
                episodeSortLayout.findViewById(R.id.infopage_episode_sort_iv).setRotation(180);
                SettingsStore.putInt(1, context, "episodeListOrder");
            } else {
                episodeSortLayout.findViewById(R.id.infopage_episode_sort_iv).setRotation(0);
                SettingsStore.putInt(0, context, "episodeListOrder");
            }

            // episodeItems is reversed in place, then the row list is rebuilt so the fold, the
            // More row and the recommendations follow the new order. For example, episodes A, B,
            // C, D with foldCount 3 show A, B, C before the click and D, C, B after it.
            Collections.reverse(episodeItems);
            buildRecommendList();
            episodeAdapter.clear();
            episodeAdapter.addAll(recommendItems);
        });

        // Refresh fetches the comment thread again using the adapter's stored type and ids and an
        // empty composer id. It does nothing while the channel has no comments.
        refreshLayout.setOnClickListener(v -> {
            if (hasComments) {
                commentAdapter.triggerRefreshAnimation();
                commentAdapter.fetchThread(commentAdapter.context, commentAdapter.type, commentAdapter.channelId, commentAdapter.videoId, "");
            }
        });

        CheckBox postToFacebookCheckbox = (CheckBox) postToSocialLayout.findViewById(R.id.infopage_post_comment_to_facebook_cb);
        CheckBox postToTwitterCheckbox = (CheckBox) postToSocialLayout.findViewById(R.id.infopage_post_comment_to_twitter_cb);
        CheckBox postToLineCheckbox = (CheckBox) postToSocialLayout.findViewById(R.id.infopage_post_comment_to_line_cb);
        // The stored choice defaults to 0, which leaves all three boxes unchecked.
        int postToSocialApp = SettingsStore.getInt(0, context, "postCommentToSocialApp");
        if (postToSocialApp == facebookAppType) {
            postToFacebookCheckbox.setChecked(true);
        } else if (postToSocialApp == twitterAppType) {
            postToTwitterCheckbox.setChecked(true);
        } else if (postToSocialApp == lineAppType) {
            postToLineCheckbox.setChecked(true);
        }
        postToSocialLayout.setVisibility(VISIBLE);
        postToFacebookCheckbox.setVisibility(VISIBLE);
        postToTwitterCheckbox.setVisibility(VISIBLE);
        // The third checkbox is hidden but keeps its listener and its stored code.
        postToLineCheckbox.setVisibility(GONE);
        // The three listeners act as a radio group that also allows no choice: checking one box
        // stores its code and unchecks the other two, and unchecking it stores 0.
        postToFacebookCheckbox.setOnClickListener(v -> {
            if (postToFacebookCheckbox.isChecked()) {
                Settings2.setPostCommentToSocialApp(facebookAppType, context);
                postToTwitterCheckbox.setChecked(false);
                postToLineCheckbox.setChecked(false);
            } else {
                Settings2.setPostCommentToSocialApp(0, context);
            }
        });

        postToTwitterCheckbox.setOnClickListener(v -> {
            if (postToTwitterCheckbox.isChecked()) {
                Settings2.setPostCommentToSocialApp(twitterAppType, context);
                postToFacebookCheckbox.setChecked(false);
                postToLineCheckbox.setChecked(false);
            } else {
                Settings2.setPostCommentToSocialApp(0, context);
            }
        });

        postToLineCheckbox.setOnClickListener(v -> {
            if (postToLineCheckbox.isChecked()) {
                Settings2.setPostCommentToSocialApp(lineAppType, context);
                postToFacebookCheckbox.setChecked(false);
                postToTwitterCheckbox.setChecked(false);
            } else {
                Settings2.setPostCommentToSocialApp(0, context);
            }
        });
    }

    /**
     * Rebuilds the pages for tvList in one of three ways. If tvListMap has an entry for its id,
     * the episode page is filled asynchronously from a vector or section fetch. If the TvList has
     * a programs key, a program page is built. Otherwise episodes and recommendations come from
     * the TvList itself. A null tvList returns before anything is cleared, so the previous pages
     * stay.
     */
    public final void setChannelData(TvList tvList) {
        long taskId = Thread.currentThread().getId();
        String taskName = Thread.currentThread().getName();

        if (tvList == null) {
            return;
        }

        // Pages are emptied and the pager is notified before rebuilding, so the ViewPager detaches
        // the old page views. The same View objects are added again below, and addView rejects a
        // view that still has a parent.
        dataReady = false;
        final String tvListId = tvList.tvListId;
        final InfoViewPagerAdapter adapter = pagerAdapter;
        pageViews.clear();
        adapter.notifyDataSetChanged();
        final Context context = this.context;
        List<View> pages = new ArrayList<>();

        if (informationView != null) {
            informationView.setVisibility(GONE);
        }

        // The tvListMap setting is parsed twice: once here to test for the id, and again below to
        // read the entry.
        if (tvListId != null && SettingsStore.getJsonObject(context, "tvListMap", "{}").optJSONObject(tvListId) != null) {
            // Remote branch: a fresh episodeItems list is created and captured as loadItems, and
            // recommendations are cleared with recommendLoaded false. Until the fetch returns, the
            // episode page stays empty.
            tvList.setRecommendEnabled(false);
            episodeItems = new ArrayList<>();
            final List<ChannelItem> loadItems = episodeItems;
            recommendItems.clear();
            recommendList.clear();
            recommendLoaded = false;
            episodeAdapter = new InfoItemAdapter(context, tvList, recommendItems);
            episodeListView.setAdapter(episodeAdapter);
            pages.add(infoListPage);
            episodeSortLayout.setTag(R.id.view_tag_pressed, false);
            String episodeName = context.getString(R.string.info_episodes);
            TvUtils.setTextOrHide(infoLabel, episodeName);
            TvUtils.setTextOrHide(episodePageName, episodeName);
            episodeSortLayout.setVisibility(VISIBLE);
            JSONObject obj = SettingsStore.getJsonObject(context, "tvListMap", "{}").optJSONObject(tvListId);
            String type = obj.optString("type");
            String ref = obj.optString("ref");
            String vectorId = obj.optString("vectorId");

            // Type vector needs a vectorId, and type section needs a ref and a vectorId. Any other
            // type leaves the episode page empty.
            if (type != null && type.equals("vector") && vectorId != null) {
                ApiClient.getVector(context, vectorId, 0, new AnalyticsCallback(context) {
                    @Override
                    public void reportFailure(Request req, Response resp, String localizedMessage, Throwable e) {
                        super.reportFailure(req, resp, localizedMessage, e);
                        // On failure the request is retried through the callback while its
                        // retryCount is below 2.
                        if (retryCount < 2)
                            retry(req, this);
                    }
                    @Override
                    public void onSuccess(String responseBody, Response resp) {
                        resp.code();
                        // Collected off the UI thread, then merged into the field on the UI thread.
                        final List<ChannelItem> episodeItems = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            JSONObject obj = jsonObject.optJSONObject("getVector");
                            if (obj != null) {
                                JSONArray items = obj.optJSONArray("items");
                                // Items of the response's getVector object are flattened one
                                // level. Each item of a content type becomes an episode, followed
                                // by each content-type entry of that item's own items array, all
                                // tagged with this channel's tvListId.
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject item = new JSONObject(items.get(i).toString());
                                    if (TvUtils.isContentType(item.optString("type"))) {
                                        TvList tvList = new TvList(TvUtils.applyPlaylistAppearance(item));
                                        tvList.setTvListId(tvListId);
                                        episodeItems.add(new ChannelItem(tvList.json));
                                    }

                                    JSONArray page_items = item.optJSONArray("items");
                                    if (page_items != null) {
                                        for (int j = 0; j < page_items.length(); j++) {
                                            JSONObject page_item = new JSONObject(page_items.get(j).toString());
                                            if (TvUtils.isContentType(page_item.optString("type"))) {
                                                TvList tvList = new TvList(TvUtils.applyPlaylistAppearance(page_item));
                                                tvList.setTvListId(tvListId);
                                                episodeItems.add(new ChannelItem(tvList.json));
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Refresh the episode list with the fetched items
                        ((Activity) InfoView.this.context).runOnUiThread(() -> {
                            // Drops the result if setChannelData has since replaced episodeItems
                            // for another channel. Otherwise it appends to the live list and
                            // rebuilds the rows.
                            if (InfoView.this.episodeItems != loadItems) return;
                            loadItems.addAll(episodeItems);
                            buildRecommendList();
                            episodeAdapter.clear();
                            episodeAdapter.addAll(recommendItems);
                        });
                    }
                });
            } else if (type != null && type.equals("section") && ref != null && vectorId != null) {
                ApiClient.fetchSection(context, ref, vectorId, new AnalyticsCallback(context) {
                    @Override
                    public void reportFailure(Request req, Response resp, String localizedMessage, Throwable e) {
                        super.reportFailure(req, resp, localizedMessage, e);
                        if (retryCount < 2)
                            retry(req, this);
                    }
                    @Override
                    public void onSuccess(String responseBody, Response resp) {
                        resp.code();
                        // Collected off the UI thread, then merged into the field on the UI thread.
                        final List<ChannelItem> episodeItems = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // Same flattening as the vector branch, reading the getSection object
                            // instead.
                            JSONObject obj = jsonObject.optJSONObject("getSection");
                            if (obj != null) {
                                JSONArray items = obj.optJSONArray("items");
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject item = new JSONObject(items.get(i).toString());
                                    if (TvUtils.isContentType(item.optString("type"))) {
                                        TvList tvList = new TvList(TvUtils.applyPlaylistAppearance(item));
                                        tvList.setTvListId(tvListId);
                                        episodeItems.add(new ChannelItem(tvList.json));
                                    }

                                    JSONArray page_items = item.optJSONArray("items");
                                    if (page_items != null) {
                                        for (int j = 0; j < page_items.length(); j++) {
                                            JSONObject page_item = new JSONObject(page_items.get(j).toString());
                                            if (TvUtils.isContentType(page_item.optString("type"))) {
                                                TvList tvList = new TvList(TvUtils.applyPlaylistAppearance(page_item));
                                                tvList.setTvListId(tvListId);
                                                episodeItems.add(new ChannelItem(tvList.json));
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Refresh the episode list with the fetched items
                        ((Activity) InfoView.this.context).runOnUiThread(() -> {
                            if (InfoView.this.episodeItems != loadItems) return;
                            loadItems.addAll(episodeItems);
                            buildRecommendList();
                            episodeAdapter.clear();
                            episodeAdapter.addAll(recommendItems);
                        });
                    }
                });
            }
        } else if (tvList.json.has("programs")) {
            // Program branch: only the program page is built. episodeItems and the recommendations
            // from an earlier channel are left as they were; the information view was hidden
            // above.
            programItems = tvList.getPrograms();
            programAdapter = new ProgramListAdapter(context, programItems);
            programListView.setAdapter(programAdapter);
            pages.add(programListPage);
            String programName = context.getString(R.string.info_programs);
            TvUtils.setTextOrHide(infoLabel, programName);
        } else {
            // Appearance episodes take precedence over plain items whenever there is at least one.
            if (tvList.getAppearanceEpisodes().size() > 0)
                episodeItems = tvList.getAppearanceEpisodes();
            else
                episodeItems = tvList.getItems();
            JSONObject recommend = tvList.getRecommend();

            recommendList.clear();
            if (recommend != null) {
                // Only entries of a content type become recommendations, and null entries are
                // skipped.
                JSONArray recommendItemsArray = recommend.optJSONArray("items");
                for (int i = 0; i < recommendItemsArray.length(); i++) {
                    JSONObject recommendItemObj = recommendItemsArray.optJSONObject(i);
                    if (recommendItemObj != null && TvUtils.isContentType(recommendItemObj.optString("type"))) {
                        recommendList.add(new TvList(recommendItemObj));
                    }
                }
            }

            // Recommendations are complete at this point, so buildRecommendList may fold the
            // episodes immediately.
            recommendLoaded = true;
            buildRecommendList();

            episodeAdapter = new InfoItemAdapter(context, tvList, recommendItems);
            episodeListView.setAdapter(episodeAdapter);
            pages.add(infoListPage);
            // The sort state starts unpressed for each channel, so the next click stores and shows
            // reversed order.
            episodeSortLayout.setTag(R.id.view_tag_pressed, false);

            String title;
            boolean hideEpisodeSortLayout = false;

            // A list counts as news by its category, or when a category, ref prefix or tab page matches the news config
            boolean isNews = tvList.getCategory().equals("news");
            if (!isNews) {
                JSONObject newsConfig = new JSONObject();
                try {
                    // The news config is read from a cached file. If it does not parse, an empty
                    // object is used, and only the category check above can mark the list as news.
                    newsConfig = new JSONObject(TvUtils.readFileText(context, SettingsCache.newsMediaConfigFile));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray newsCategories = newsConfig.optJSONArray("categories");
                JSONArray tvListCategories = tvList.categories;
                if (newsCategories != null && tvListCategories != null) {
                    // Any one of the list's categories matching any configured category is enough,
                    // and the outer loop stops once a match is found.
                    for (int i = 0; i < tvListCategories.length() && !isNews; i++) {
                        String category = tvListCategories.optString(i);
                        for (int j = 0; j < newsCategories.length(); j++) {
                            if (category.equals(newsCategories.optString(j))) {
                                isNews = true;
                                break;
                            }
                        }
                    }
                }
                if (!isNews) {
                    JSONArray refPrefixes = newsConfig.optJSONArray("refPrefix");
                    if (refPrefixes != null) {
                        String tvListRef = tvList.ref;
                        for (int i = 0; i < refPrefixes.length(); i++) {
                            // Prefix test on the list's ref: with refPrefix entries a/ and b/, a
                            // ref of b/123 counts as news.
                            if (tvListRef.startsWith(refPrefixes.optString(i))) {
                                isNews = true;
                                break;
                            }
                        }
                    }
                }
                if (!isNews) {
                    JSONArray tabPages = newsConfig.optJSONArray("tabPages");
                    if (tabPages != null) {
                        // The tab name comes from the list's trace, and this check is skipped when
                        // the trace or its tab is null.
                        String tabName = tvList.trace != null ? tvList.trace.tab : null;
                        if (tabName != null) {
                            for (int i = 0; i < tabPages.length(); i++) {
                                if (tabName.equals(tabPages.optString(i))) {
                                    isNews = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // News lists are titled more news and cannot be re-sorted. All other lists are titled
            // episodes and show the sort button.
            if (isNews) {
                title = context.getString(R.string.info_more_news);
                hideEpisodeSortLayout = true;
            } else {
                title = context.getString(R.string.info_episodes);
            }

            TvUtils.setTextOrHide(infoLabel, title);
            TvUtils.setTextOrHide(episodePageName, title);

            if (hideEpisodeSortLayout) {
                episodeSortLayout.setVisibility(GONE);
            } else {
                episodeSortLayout.setVisibility(VISIBLE);
            }

            // Description and extra description are joined. When the result is empty, the
            // information view stays hidden from the start of this method and keeps its old text.
            String information = tvList.description + tvList.extraDescription;
            if (!information.equals("")) {
                // A ViewStub can be inflated only once, so the inflated views and their expand
                // listener are kept, and informationInflated prevents a second inflate for later
                // channels.
                if (!informationInflated && informationStub != null) {
                    informationView = informationStub.inflate();
                    informationExpandLayout = (RelativeLayout) informationView.findViewById(R.id.infopage_episode_information_expand_rl);
                    informationText = (TextView) informationView.findViewById(R.id.infopage_episode_information_tv);
                    informationExpandText = (TextView) informationExpandLayout.findViewById(R.id.infopage_episode_information_expand_tv);
                    informationExpandIcon = (ImageView) informationExpandLayout.findViewById(R.id.infopage_episode_information_expand_iv);
                    informationExpandLayout.setOnClickListener(new InfoExpandClickListener(this));
                    informationInflated = true;
                }

                TvUtils.setHtmlText(context, informationText, information);
                if (informationExpandLayout != null) {
                    // Each new channel starts with the information collapsed: the pressed tag is
                    // false, the label and plus icon show expand, and the text is hidden.
                    informationExpandLayout.setTag(R.id.view_tag_pressed, false);
                }

                String informationExpandString = context.getString(R.string.information_expand);
                TvUtils.setTextOrHide(informationExpandText, informationExpandString);
                TvUtils.setDrawableListener(informationExpandIcon, GoogleMaterial.Icon.gmd_add);
                informationText.setVisibility(GONE);

                if (informationView != null) {
                    informationView.setVisibility(VISIBLE);
                }
            }
        }

        // The comment page is added after the episode or program page, so it is tab 1. A new
        // CommentAdapter is built per channel with the views it fills.
        if (!tvList.commentType.equals("")) {
            commentAdapter = new CommentAdapter(context, mInfoPagesRelativeLayout, rootContainer, commentListView, commentEmptyText, emptyMessageLayout, sendCommentLayout, postToSocialLayout, refreshLayout);
            commentListView.setAdapter(commentAdapter);
            pages.add(commentListPage);
            hasComments = true;
        } else {
            hasComments = false;
        }

        // The pager is notified once with the full page set. Because getItemPosition returns
        // POSITION_NONE, the pager recreates every page rather than reusing positions.
        pageViews.addAll(pages);
        adapter.notifyDataSetChanged();
        // Only from this point can the sort button act on the new lists.
        dataReady = true;

        taskId = Thread.currentThread().getId();
        taskName = Thread.currentThread().getName();
    }

    /**
     * Refreshes the adapter of the given tab so that favourite changes show. 0 refreshes episodes
     * and 1 refreshes programs; any other value, or a null adapter, does nothing.
     */
    public final void notifyTabAdapter(int visibleTab) {
        if (visibleTab == 0 && episodeAdapter != null) {
            episodeAdapter.notifyDataSetChanged();
        } else if (visibleTab == 1 && programAdapter != null) {
            programAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds recommendItems from episodeItems and recommendList, using the recommendSettings
     * JSON, whose foldCount defaults to 3 and whose recommendInPlayerEnable defaults to false.
     * When disabled, only episodes are shown. When enabled, with recommendations loaded and more
     * episodes than foldCount, it shows the first foldCount episodes, a More row, a divider and
     * the recommendations. Otherwise it shows every episode, then a divider and the
     * recommendations if there are any. For example, 5 episodes and 4 recommendations give 3 + 1 +
     * 1 + 4 = 9 rows folded and 5 + 1 + 4 = 10 after More.
     */
    public final void buildRecommendList() {
        this.recommendItems.clear();

        JSONObject recommendSettings = SettingsStore.getJsonObject(context, "recommendSettings", "{}");
        int foldIndex = recommendSettings.optInt("foldCount", 3);
        boolean recommendEnable = recommendSettings.optBoolean("recommendInPlayerEnable");

        if (!recommendEnable) {
            for (ChannelItem item: episodeItems) {
                this.recommendItems.add(new EpisodeItemRenderer(context, item));
            }
        } else if (recommendLoaded && !recommendList.isEmpty() && episodeItems.size() > foldIndex) {
            // With foldCount 3 and 5 episodes this keeps episodes 0, 1 and 2. The size check above
            // keeps these indexes in range.
            for (int i=0; i<foldIndex; i++) {
                this.recommendItems.add(new EpisodeItemRenderer(context, episodeItems.get(i)));
            }
            // "More" expands the folded episode list
            this.recommendItems.add(new MoreItemRenderer(() -> {
                recommendLoaded = false;
                buildRecommendList();
                episodeAdapter.clear();
                episodeAdapter.addAll(recommendItems);
            }));
            this.recommendItems.add(new DividerItem());
            for (TvList item: recommendList) {
                this.recommendItems.add(new ChannelItemRenderer(context, item));
            }
        } else {
            for (ChannelItem item: episodeItems) {
                this.recommendItems.add(new EpisodeItemRenderer(context, item));
            }
            if (!recommendList.isEmpty()) {
                this.recommendItems.add(new DividerItem());
                for (TvList item: recommendList) {
                    this.recommendItems.add(new ChannelItemRenderer(context, item));
                }
            }
        }

    }

    /**
     * Bound by ButterKnife in initViews. mInfoPagesRelativeLayout is also the container passed to
     * CommentAdapter.
     */
    @BindView(R.id.info_pages_rl)
    LinearLayout mInfoPagesRelativeLayout;

    @BindView(R.id.info_vp)
    ViewPager mInfoViewPager;

    public ListView episodeListView;
    public ListView programListView;
    public ListView commentListView;

    public ViewStub informationStub;
    public RelativeLayout episodeSortLayout;
    public TextView episodePageName;
    public TextView commentEmptyText;
    public RelativeLayout emptyMessageLayout;

    public RelativeLayout refreshLayout;
    public TextView programsTitle;

    /**
     * These button views, labels and containers are not assigned in this class. They must be set
     * before setInfoButtons, setInfoButtonAppearance or setShareAction run. selectInfoTab and
     * selectCommentsTab return early while the fullscreen icon or their tab icon is null.
     */
    public ImageView infoIcon;
    public ImageView commentIcon;
    public ImageView fullscreenIcon;
    public ImageView shareIcon;
    public ArrayList<RelativeLayout> actionButtonLayouts;
    public LinearLayout rootContainer;
    public LinearLayout sendCommentLayout;
    public RelativeLayout postToSocialLayout;
    public RelativeLayout infoLayout;
    public RelativeLayout commentLayout;
    public RelativeLayout shareLayout;
    public View infoListPage;
    public View programListPage;
    public View commentListPage;
    public TextView commentLabel;
    public TextView shareLabel;

    /**
     * Serves pageViews by index. instantiateItem adds the stored view to the container and returns
     * that same view as the key, which isViewFromObject checks by identity.
     */
    public final class InfoViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = pageViews.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and
            // recreate all pages. This is needed because pageViews is rebuilt in place when the
            // channel changes.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }
    }

    /**
     * Every constructor stores the context before calling initViews, which reads this.context.
     */
    public InfoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public InfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Colours: yellow when the button is enabled and selected, white when enabled but not
     * selected, and neutral grey when disabled. The info button uses infoEnabled from
     * setInfoButtons, and the comment button uses hasComments from setChannelData.
     */
    public void setInfoButtonAppearance(Boolean infoButtonSelected, Boolean commentButtonSelected) {
        // Info Button setup
        Context context = this.context;
        int fullEnableColor = ContextCompat.getColor(context, R.color.freetv_yellow);
        int fullColor = ContextCompat.getColor(context, R.color.white);
        int halfColor = ContextCompat.getColor(context, R.color.freetv_neutral_image);
        int infoButtonColor = infoEnabled ? (infoButtonSelected ? fullEnableColor: fullColor) : halfColor;
        infoLabel.setTextColor(infoButtonColor);
        TvUtils.tintImage(infoIcon, infoButtonColor);

        // Comment Button setup
        int commentButtonColor = hasComments ? (commentButtonSelected ? fullEnableColor: fullColor) : halfColor;
        commentLabel.setTextColor(commentButtonColor);
        TvUtils.tintImage(commentIcon, commentButtonColor);
    }

    public void setInfoButtonSelected(Boolean infoButtonSelected, Boolean commentButtonSelected) {
        // Comments cannot show as selected while the channel has none.
        if (!hasComments) {
            commentButtonSelected = false;
        }

        // The selected flags are stored as tags on the icons, so selectInfoTab and
        // selectCommentsTab can tell which tab was chosen last.
        infoIcon.setTag(R.id.view_tag_selected_page, infoButtonSelected);
        commentIcon.setTag(R.id.view_tag_selected_page, commentButtonSelected);
        setInfoButtonAppearance(infoButtonSelected, commentButtonSelected);
    }

    public boolean infoEnabled = false;
    public boolean hasShareAction = false;
    /**
     * Switches to the info tab on page 0. If the video displays as fullscreenWeb and the
     * fullscreen state is DEFAULT_STATE, or info was already selected, it first clicks the
     * fullscreen icon, leaving the toggle to that icon's listener. A missing selected tag counts
     * as not selected. When playerListener is set, it must be a MainPagePlayerListener, or the
     * cast throws ClassCastException.
     */
    public static void selectInfoTab(InfoView v, ChannelItem videoInfo) {
        if (v.fullscreenIcon == null || v.infoIcon == null) return;

        int state = (int) v.fullscreenIcon.getTag(R.id.view_tag_info_fullscreen_state);
        Object obj = v.infoIcon.getTag(R.id.view_tag_selected_page);
        boolean selectedByInfo = obj != null ? (boolean) obj : false;
        boolean shouldExitScreenMaximize = videoInfo.displayType.equals("fullscreenWeb") && (state == DEFAULT_STATE || selectedByInfo);

        if (shouldExitScreenMaximize) {
            v.fullscreenIcon.performClick();
        }

        v.setInfoButtonSelected(true, false);
        v.mInfoViewPager.setCurrentItem(0);
        if (v.playerListener != null) {
            MainPagePlayerListener mainPagePlayerListener = ((MainPagePlayerListener)v.playerListener);
            mainPagePlayerListener.page.adjustForCommentInput();
        }
    }

    /**
     * Comment-tab counterpart of selectInfoTab, moving the pager to page 1. It unboxes the comment
     * icon's selected tag directly, so that tag must already be set, as setInfoButtonSelected and
     * setInfoButtons do.
     */
    public static void selectCommentsTab(InfoView v, ChannelItem videoInfo) {
        if (v.fullscreenIcon == null || v.commentIcon == null) return;
        int state = (int) v.fullscreenIcon.getTag(R.id.view_tag_info_fullscreen_state);
        boolean selectedByComment = (boolean) v.commentIcon.getTag(R.id.view_tag_selected_page);
        boolean shouldExitScreenMaximize = videoInfo.displayType.equals("fullscreenWeb") && (state == DEFAULT_STATE || selectedByComment);

        if (shouldExitScreenMaximize) {
            v.fullscreenIcon.performClick();
        }

        v.setInfoButtonSelected(false, true);
        v.mInfoViewPager.setCurrentItem(1);
        if (v.playerListener != null) {
            MainPagePlayerListener mainPagePlayerListener = ((MainPagePlayerListener)v.playerListener);
            mainPagePlayerListener.page.adjustForCommentInput();
        }
    }

    /**
     * Wires the action row for the playing video after setChannelData: favourite toggles, info and
     * share, and comments, then picks the opening tab. For a standalone channel, a share callback
     * set earlier through setShareAction is kept. Calling setShareAction afterwards overrides the
     * share click in every case.
     */
    public void setInfoButtons(TvList info, ChannelItem videoInfo) {
        Context context = this.context;
        // Setup bottom padding for the episode and comment lists
        episodeListView.setPadding(0, 0, 0, (TvUtils.dpToPx(context, 35) + 2));
        commentListView.setPadding(0, 0, 0, (TvUtils.dpToPx(context, 35) + 2));

        // Favourite toggles appear in all three headers for any type except video. The callback
        // refreshes the adapter of the visible tab.
        if (!info.type.equals("video")) {
            for (RelativeLayout buttonLayout: actionButtonLayouts) {
                buttonLayout.setVisibility(VISIBLE);
                TvUtils.setFavoriteToggle(context, buttonLayout, () -> notifyTabAdapter(getInfoTab()), new DeferredAction(this, 13), "player", info);
            }
        }

        // Setup Info button
        if (!info.channelId.startsWith("standalone")) {
            infoLayout.setOnClickListener(v -> selectInfoTab(this, videoInfo));
            infoLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
            infoIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
            infoEnabled = true;

            // The share row's click is set through TvUtils with the channel, video id, title and
            // thumbnail, which replaces any callback from setShareAction.
            TvUtils.setRowClickListener(
                    context,
                    shareLayout,
                    new ActionRunnable(this, info, videoInfo, 3),  // shareClickListener
                    info.channelId,
                    videoInfo.id,
                    videoInfo.getTitle(),
                    videoInfo.thumbnail,
                    null
            );
            shareLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
            shareIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
        } else {
            // Channel ids starting with standalone get a disabled info button, and a disabled
            // share button unless setShareAction supplied a callback.
            infoLayout.setOnClickListener(null);
            infoLabel.setTextColor(ContextCompat.getColor(context, R.color.freetv_neutral_image));
            infoIcon.setColorFilter(ContextCompat.getColor(context, R.color.freetv_neutral_image));
            infoEnabled = false;
            if (!hasShareAction) {
                shareLayout.setOnClickListener(null);
                shareLabel.setTextColor(ContextCompat.getColor(context, R.color.freetv_neutral_image));
                shareIcon.setColorFilter(ContextCompat.getColor(context, R.color.freetv_neutral_image));
            }
        }

        // Setup Comment button
        if (hasComments) {
            // The comment thread for this video is fetched immediately, passing the composer id.
            commentAdapter.setupContent(info, videoInfo);
            commentAdapter.fetchThread(context, info.commentType, info.channelId, videoInfo.id, info.composerId);
            commentLayout.setOnClickListener(v -> selectCommentsTab(this, videoInfo));
        } else {
            commentLayout.setOnClickListener(null);
            commentLabel.setTextColor(ContextCompat.getColor(context, R.color.freetv_neutral_image));
            commentIcon.setColorFilter(ContextCompat.getColor(context, R.color.freetv_neutral_image));
        }

        // The opening tab is chosen by the first match: a non-empty composer id with comments
        // opens comments, then openInfo opens info, then openComments opens comments, otherwise
        // the default below applies. Without comments, the comment row has no listener, so
        // openComments selects nothing.
        String composerId = info.composerId; // if set, show composer
        if (composerId != null && !composerId.isEmpty() && hasComments){
            commentLayout.performClick();
        } else if (info.openInfo){
            infoLayout.performClick();
        } else if (info.openComments) {
            commentLayout.performClick();
        } else {
            // Show the info button selected as default if there is no other setting
            mInfoPagesRelativeLayout.setVisibility(VISIBLE);
            // For fullscreenWeb in DEFAULT_STATE, clicking info would also click the fullscreen
            // icon. That click happens only when the action button is visible; otherwise info is
            // marked selected by tag while both buttons keep the unselected colours.
            boolean shouldExitScreenMaximize = videoInfo.displayType.equals("fullscreenWeb") && ((int) fullscreenIcon.getTag(R.id.view_tag_info_fullscreen_state)) == DEFAULT_STATE;
            if (shouldExitScreenMaximize) {
                boolean isActionButtonVisable = info.isActionButtonVisible(context);
                if (isActionButtonVisable) {
                    infoLayout.performClick();
                } else {
                    infoIcon.setTag(R.id.view_tag_selected_page, true);
                    commentIcon.setTag(R.id.view_tag_selected_page, false);
                    setInfoButtonAppearance(false, false);
                }
            } else {
                infoLayout.performClick();
            }
        }
        // The root container is shown only after all buttons are wired.
        rootContainer.setVisibility(VISIBLE);
    }

    /**
     * Writes the same names into all three headers, since each page has its own header copy.
     */
    public void setInfoTitle(String channelNameString, String episodeNameString) {
        TvUtils.setTextOrHide(channelNameText1, channelNameString);
        TvUtils.setTextOrHide(channelNameText2, channelNameString);
        TvUtils.setTextOrHide(channelNameText3, channelNameString);
        TvUtils.setTextOrHide(episodeNameText1, episodeNameString);
        TvUtils.setTextOrHide(episodeNameText2, episodeNameString);
        TvUtils.setTextOrHide(episodeNameText3, episodeNameString);
    }

    /**
     * A null callback only clears hasShareAction and leaves the current share click and colours
     * unchanged. A non-null callback enables the share row in white.
     */
    public void setShareAction(Runnable callback) {
        if (callback == null) {
            hasShareAction = false;
            return;
        } else {
            hasShareAction = true;
        }

        shareLayout.setOnClickListener(v -> callback.run());
        shareLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
        shareIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Scrolls the episode list to the given row.
     */
    public void setSelectedIndex(int index) {
        // ListView positions include the header added in initViews, so index 0 is the header and
        // the first episode row is at 1.
        episodeListView.setSelection(index);
    }
}
