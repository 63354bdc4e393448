/*
 * Builds a notification settings screen from stored push settings and the local favorites list,
 * and writes the user's choices back when the fragment pauses. onCreateView turns three JSON
 * sources (breaking-news topics, favorite channels and push reference groups) into Category items,
 * inflates one row with a Switch for each item, and stores each row's starting on/off state in the
 * item's selected flag. A section is hidden when its data is missing or empty, and the
 * breaking-news and favorites sections appear only when the enableUpdatePushSettings flag is set.
 * onPause passes the breaking-news and reference-group item lists to PushUtils.mergeWithSettings
 * and sends both the stored and the merged maps through ApiClient. It then copies each favorite
 * item's selected flag into the stored favorites as updatePushDisabled, so the item lists are the
 * state shared between the two methods.
 */
package live.free.tv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import live.free.tv.classes.TvScrollView;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.ApiClient;
import app.core.BaseFragment;
import app.core.Category;
import app.core.TvList;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import app.personal.listeners.NotificationToggleListener;
import app.push.PushUtils;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.PushSettingsEventTask;
import app.settings.SettingsStore;

public class NotificationSettingsFragment extends BaseFragment {

    /**
     * These lists are cleared and refilled in onCreateView, so each view creation on the same
     * instance starts from empty lists.
     */
    public final ArrayList pushRefGroupItems;
    /**
     * Holds Category objects built from the breaking-news topics; onPause hands this list to
     * mergeWithSettings together with the stored topic map.
     */
    public final ArrayList breakingNewsItems;
    /**
     * Holds Category objects for favorite channels; onPause matches each one by label against the
     * id of every stored favorite and writes its selected flag back.
     */
    public final ArrayList favoriteChannelItems;
    /**
     * The three switch lists receive each row's Switch in the same order its item was added, so
     * index i in a switch list belongs to index i in the matching item list.
     */
    public final ArrayList pushRefGroupSwitches;
    public final ArrayList breakingNewsSwitches;
    public final ArrayList favoriteChannelSwitches;
    /**
     * Its starting state mirrors whether notifications are enabled; checkOverallSwitch turns it on
     * from outside the fragment.
     */
    @BindView(R.id.notification_settings_overall_switch)
    Switch mOverallNotificationSwitch;
    /**
     * Shown or hidden by the overallNotificationSectionEnable flag in the stored
     * pushCenterSettings object.
     */
    @BindView(R.id.notification_settings_overall_section_rl)
    RelativeLayout mOverallNotificationSection;
    @BindView(R.id.notification_settings_push_ref_groups_ll)
    ViewGroup mPushRefGroupsNotificationSwitchViewGroup;
    @BindView(R.id.notification_settings_breaking_news_groups_ll)
    ViewGroup mBreakingNewsGroupsNotificationSwitchViewGroup;
    @BindView(R.id.notification_settings_favorite_channels_groups_ll)
    ViewGroup mFavoriteChannelsGroupsNotificationSwitchViewGroup;
    @BindView(R.id.notification_settings_push_ref_groups_section_rl)
    ViewGroup mPushRefGroupsSectionViewGroup;
    @BindView(R.id.notification_settings_push_ref_groups_message_tv)
    TextView mPushRefGroupsMessageTextView;
    @BindView(R.id.notification_settings_breaking_news_groups_section_rl)
    ViewGroup mBreakingNewsGroupsSectionViewGroup;
    @BindView(R.id.notification_settings_breaking_news_groups_message_tv)
    TextView mBreakingNewsGroupsMessageTextView;
    @BindView(R.id.notification_settings_favorite_channels_groups_section_rl)
    ViewGroup mFavoriteChannelsGroupsSectionViewGroup;
    @BindView(R.id.notification_settings_favorite_channels_groups_message_tv)
    TextView mFavoriteChannelsGroupsMessageTextView;
    @BindView(R.id.notification_settings_sv)
    TvScrollView mScrollView;
    public FragmentActivity activity;


    public NotificationSettingsFragment() {
        pushRefGroupItems = new ArrayList();
        breakingNewsItems = new ArrayList();
        favoriteChannelItems = new ArrayList();
        pushRefGroupSwitches = new ArrayList();
        breakingNewsSwitches = new ArrayList();
        favoriteChannelSwitches = new ArrayList();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later call in this fragment uses this cached activity, and the fragment lifecycle
        // runs onCreate before onCreateView and onPause.
        activity = getActivity();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A fresh layout is inflated on each call, so the three switch containers start empty and
        // rows are not stacked on top of earlier ones.
        View mView = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        ButterKnife.bind(this, mView);
        pushRefGroupItems.clear();
        breakingNewsItems.clear();
        favoriteChannelItems.clear();
        pushRefGroupSwitches.clear();
        breakingNewsSwitches.clear();
        favoriteChannelSwitches.clear();

        mOverallNotificationSwitch.setChecked(PushUtils.getInstance().isNotificationEnabled(activity));
        // The listener is attached after setChecked, so setting the starting state does not fire
        // it; the same order is kept for every row switch below.
        mOverallNotificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this, 0));

        mOverallNotificationSection.setVisibility(
                SettingsStore.getJsonObject(activity, "pushCenterSettings", "{}").optBoolean("overallNotificationSectionEnable") ? View.VISIBLE :View.GONE);

        JSONObject settings;
        // The breaking-news and favorites sections are built only when this flag is set; otherwise
        // both are hidden in the else branch below.
        if (PushUtils.getInstance().getSettings(activity).optBoolean("enableUpdatePushSettings")) {
            try {
                settings = PushUtils.getInstance().getSettings(activity).optJSONObject("breakingNewsTopics");
                if (null == settings) {
                    settings = new JSONObject();
                }
                // getJSONArray throws when "topics" is missing, for example when
                // breakingNewsTopics was absent and replaced by an empty object; the catch below
                // then hides the whole section.
                JSONArray breakingNewsListData = settings.getJSONArray("topics");
                // Check if array cotains any elements
                if (breakingNewsListData.length() == 0) {
                    mBreakingNewsGroupsSectionViewGroup.setVisibility(View.GONE);
                } else {
                    mBreakingNewsGroupsSectionViewGroup.setVisibility(View.VISIBLE);
                    String breakingNewsMessage = settings.optString("message");
                    TvUtils.setTextOrHide(mBreakingNewsGroupsMessageTextView, breakingNewsMessage);
                    // Loop through breaking news array
                    for (int i = 0; i < breakingNewsListData.length(); i++) {
                        // Entries that are not JSON objects are skipped, so the item list can be
                        // shorter than the array.
                        JSONObject c = breakingNewsListData.optJSONObject(i);
                        if (c != null) {
                            String itemName = c.optString("title");
                            String itemLabel = c.optString("id");
                            String itemDescription = c.optString("description");
                            String itemURL = c.optString("thumbnail");
                            breakingNewsItems.add(new Category(itemName, itemLabel, itemDescription, itemURL));
                        }
                    }

                    // The overall state is read once and applied to every row: with notifications
                    // disabled each switch starts off, whatever the stored topic map says.
                    boolean isNotificationOn = PushUtils.getInstance().isNotificationEnabled(activity);
                    JSONObject breakingNewsSwitchObject = PushUtils.getInstance().getBreakingNewsTopics(activity);
                    for (int i = 0; i < breakingNewsItems.size(); i++) {
                        // Inflating with a null root means the row's XML layout params are not
                        // applied until addView gives it the container's defaults.
                        View groupView = LayoutInflater.from(activity).inflate(R.layout.listitem_circle_image_blue_choice_switch,null);
                        TextView groupNameTextView = groupView.findViewById(R.id.listitem_circle_image_choice_title_tv);
                        ImageView groupImageView = groupView.findViewById(R.id.listitem_circle_image_choice_thumbnail_iv);
                        Switch groupSwitch = groupView.findViewById(R.id.listitem_circle_image_choice_switch);
                        Category breakingNewsItem = ((Category) breakingNewsItems.get(i));
                        TvUtils.setTextOrHide(groupNameTextView, breakingNewsItem.key);
                        TvUtils.setTextOrHide(groupNameTextView, breakingNewsItem.key);
                        ArrayList transformationList = new ArrayList<>();
                        transformationList.add(new CropCircleTransformation());
                        TvUtils.loadImage(activity, breakingNewsItem.description, groupImageView, -1, transformationList, null);
                        // A topic missing from the stored map defaults to on; for example,
                        // notifications enabled and no entry for the topic's label gives true,
                        // while an explicit false gives false.
                        boolean isSwitchOn = isNotificationOn && breakingNewsSwitchObject.optBoolean(breakingNewsItem.label, true);
                        // Stores the starting state on the item, since onPause works from the item
                        // list rather than from the switches.
                        breakingNewsItem.selected = isSwitchOn;
                        groupSwitch.setChecked(isSwitchOn);
                        // The listener receives the item itself, with 1 where the overall switch
                        // passes the fragment and 0.
                        groupSwitch.setOnCheckedChangeListener(new NotificationToggleListener(breakingNewsItem, 1));
                        breakingNewsSwitches.add(groupSwitch);
                        mBreakingNewsGroupsNotificationSwitchViewGroup.addView(groupView);
                    }
                }
            } catch (JSONException e) {
                // On a JSON error the section is hidden, but any rows already added to the
                // container stay in the view tree.
                e.printStackTrace();
                mBreakingNewsGroupsSectionViewGroup.setVisibility(View.GONE);
            }

            // Favorites come from local storage rather than from the push settings object, so this
            // section depends only on the user having favorites.
            JSONArray favoriteChannels = LocalDataStore.getFavorites(activity);
            if (favoriteChannels.length() != 0) {
                mFavoriteChannelsGroupsSectionViewGroup.setVisibility(View.VISIBLE);
                String favoriteChannelsMessage = activity.getString(R.string.onboarding_notification_settings_favorite_channels_title);
                TvUtils.setTextOrHide(mFavoriteChannelsGroupsMessageTextView, favoriteChannelsMessage);
                // Loop through favorite channels array
                for (int i = favoriteChannels.length() - 1; i >= 0; i--) {
                    JSONObject channel = favoriteChannels.optJSONObject(i);
                    if (channel != null) {
                        JSONObject appearanceObject = channel.optJSONObject("appearance");
                        String itemName = channel.optString("mainTitle");
                        String itemLabel = channel.optString("id");
                        String itemDescription = channel.optString("description");
                        String itemURL = channel.optString("thumbnail");
                        // optString returns an empty string for a missing key, so each empty
                        // top-level field is filled from the nested appearance object when one
                        // exists.
                        if (null != appearanceObject) {
                            if (itemName.equals("")) {
                                itemName = appearanceObject.optString("mainTitle");
                            }
                            if (itemDescription.equals("")) {
                                itemDescription = appearanceObject.optString("description");
                            }
                            if (itemURL.equals("")) {
                                itemURL = appearanceObject.optString("thumbnail");
                            }
                        }
                        Category newGroup = new Category(itemName, itemLabel, itemDescription, itemURL);
                        // A favorite without updatePushDisabled reads as false, so it starts
                        // selected.
                        newGroup.selected = !channel.optBoolean("updatePushDisabled");
                        favoriteChannelItems.add(newGroup);
                    }
                }

                boolean isNotificationOn = PushUtils.getInstance().isNotificationEnabled(activity);
                for (int i = 0; i < favoriteChannelItems.size(); i++) {
                    View groupView = LayoutInflater.from(activity).inflate(R.layout.listitem_rect_image_blue_choice_switch,null);
                    TextView groupNameTextView = groupView.findViewById(R.id.listitem_rect_image_choice_title_tv);
                    ImageView groupImageView = groupView.findViewById(R.id.listitem_rect_image_choice_thumbnail_iv);
                    Switch groupSwitch = groupView.findViewById(R.id.listitem_rect_image_choice_switch);
                    Category favoriteGroup = ((Category) favoriteChannelItems.get(i));
                    TvUtils.setTextOrHide(groupNameTextView, favoriteGroup.key);
                    TvUtils.loadImage(activity, favoriteGroup.description, groupImageView, -1, null, null);
                    // With notifications disabled every favorite switch starts off, and that off
                    // state is written into selected, which onPause later copies into storage.
                    boolean isSwitchOn = isNotificationOn && favoriteGroup.selected;
                    favoriteGroup.selected = isSwitchOn;
                    groupSwitch.setChecked(isSwitchOn);
                    groupSwitch.setOnCheckedChangeListener(new NotificationToggleListener(favoriteGroup, 1));
                    favoriteChannelSwitches.add(groupSwitch);
                    mFavoriteChannelsGroupsNotificationSwitchViewGroup.addView(groupView);
                }
            } else {
                mFavoriteChannelsGroupsSectionViewGroup.setVisibility(View.GONE);
            }
        } else {
            mBreakingNewsGroupsSectionViewGroup.setVisibility(View.GONE);
            mFavoriteChannelsGroupsSectionViewGroup.setVisibility(View.GONE);
        }

        // A null result hides the whole reference-group section, while an empty array keeps the
        // section visible with no rows.
        JSONArray pushRefGroupsListData = PushUtils.getInstance().getPushRefGroups(activity);
        if (pushRefGroupsListData != null) {
            mPushRefGroupsSectionViewGroup.setVisibility(View.VISIBLE);
            JSONObject pushRefGroupMessageObject = PushUtils.getInstance().getSettings(activity).optJSONObject("pushRefGroups");
            // When the settings object has no pushRefGroups entry the message is empty, which
            // setTextOrHide uses to decide whether to show the text view.
            String pushRefGroupsMessage = pushRefGroupMessageObject != null ? pushRefGroupMessageObject.optString("message") : "";
            TvUtils.setTextOrHide(mPushRefGroupsMessageTextView, pushRefGroupsMessage);

            // Loop through push reference groups array
            for (int i = 0; i < pushRefGroupsListData.length(); i++) {
                JSONObject c = pushRefGroupsListData.optJSONObject(i);
                if(c != null){
                    String itemName = c.optString("title");
                    String itemLabel = c.optString("id");
                    String itemDescription = c.optString("description");
                    // Reference groups use the three-argument Category constructor, with no
                    // thumbnail URL.
                    pushRefGroupItems.add(new Category(itemName, itemLabel, itemDescription));
                }
            }

            boolean isNotificationOn = PushUtils.getInstance().isNotificationEnabled(activity);
            JSONObject pushRefGroupSwitchObject = PushUtils.getInstance().getPushRefGroupMap(activity);
            for (int i = 0; i < pushRefGroupItems.size(); i++) {
                View groupView = LayoutInflater.from(activity).inflate(R.layout.listitem_choice_switch,null);
                TextView groupNameTextView = groupView.findViewById(R.id.listitem_choice_tv);
                TextView groupDescriptionTextView = groupView.findViewById(R.id.listitem_choice_description_tv);
                Switch groupSwitch = groupView.findViewById(R.id.listitem_choice_switch);
                Category pushRefGroup = ((Category) pushRefGroupItems.get(i));
                TvUtils.setTextOrHide(groupNameTextView, pushRefGroup.key);
                TvUtils.setTextOrHide(groupDescriptionTextView, pushRefGroup.subtitle);
                // This settings object is read again for every row; it decides whether the
                // designer icons are shown.
                JSONObject settingsObject = SettingsStore.getJsonObject(activity, "pushCenterSettings", "{}");
                String groupKey = pushRefGroup.label;
                if (settingsObject.optBoolean("designerPushIconEnable")) {
                    ImageView iconImageView  = groupView.findViewById(R.id.listitem_choice_iv);
                    Context context = activity;
                    int groupIconDrawableResource;
                    // Picks an icon by group id; any id not listed here, such as a new group, gets
                    // the generic others icon.
                    if(groupKey.equals("group_weather")){
                        groupIconDrawableResource = R.drawable.push_weather_notification_icon;
                    }else if (groupKey.equals("group_news")){
                        groupIconDrawableResource = R.drawable.push_topic_update_icon;
                    }else if (groupKey.equals("group_editor")){
                        groupIconDrawableResource = R.drawable.push_editor_pick_icon;
                    }else if (groupKey.equals("group_recommendation")){
                        groupIconDrawableResource = R.drawable.push_personal_recommend_icon;
                    }else if (groupKey.equals("group_update")){
                        groupIconDrawableResource = R.drawable.push_favorite_icon;
                    }else if (groupKey.equals("group_comment")){
                        groupIconDrawableResource = R.drawable.push_comment_related_icon;
                    }else if (groupKey.equals("group_expiration")){
                        groupIconDrawableResource = R.drawable.push_others_icon;
                    }else{
                        groupIconDrawableResource = R.drawable.push_others_icon;
                    }
                    iconImageView.setImageDrawable(context.getDrawable(groupIconDrawableResource));
                    iconImageView.setVisibility(View.VISIBLE);
                }
                //Default to true
                boolean isSwitchOn = isNotificationOn && pushRefGroupSwitchObject.optBoolean(groupKey, true);
                pushRefGroup.selected = isSwitchOn;
                groupSwitch.setChecked(isSwitchOn);
                groupSwitch.setOnCheckedChangeListener(new NotificationToggleListener(pushRefGroup, 1));
                pushRefGroupSwitches.add(groupSwitch);
                mPushRefGroupsNotificationSwitchViewGroup.addView(groupView);
            }
        }
        else {
            mPushRefGroupsSectionViewGroup.setVisibility(View.GONE);
        }

        return mView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Reads the stored maps as they are now, so both the stored and the merged versions can be
        // sent to ApiClient together.
        JSONObject pushRefGroupSettings = PushUtils.getInstance().getPushRefGroupMap(activity);
        JSONObject breakingNewsSettings = PushUtils.getInstance().getBreakingNewsTopics(activity);
        JSONObject mergedPushRefGroupSettings = PushUtils.getInstance().mergeWithSettings(pushRefGroupSettings, pushRefGroupItems);
        JSONObject mergedBreakingNewsSettings = PushUtils.getInstance().mergeWithSettings(breakingNewsSettings, breakingNewsItems);
        // The last argument is a source tag passed through to ApiClient with both pairs of
        // settings.
        ApiClient.updateUserPushSettings(activity, pushRefGroupSettings, breakingNewsSettings, mergedPushRefGroupSettings, mergedBreakingNewsSettings, "pushSettings");

        JSONArray favoriteChannels = LocalDataStore.getFavorites(activity);
        if (favoriteChannelItems != null) {
            for (int i = 0; i < favoriteChannelItems.size(); i++) {
                Category item = ((Category) favoriteChannelItems.get(i));
                try {
                    // Every stored favorite whose id equals the item's label is updated, so
                    // duplicate ids in storage all receive the same value.
                    for (int j = 0; j < favoriteChannels.length(); j++) {
                        JSONObject c = favoriteChannels.getJSONObject(j);
                        String id = c.optString("id");
                        if (item.label.equals(id)) {
                            // Equal values mean the state changed: for example, a stored
                            // updatePushDisabled of false with selected now false means the user
                            // turned the channel off, so an event with false is posted before
                            // storage flips to true.
                            if (c.optBoolean("updatePushDisabled") == item.selected) {
                                EventTracker.getHandler(activity).post(new PushSettingsEventTask(activity, new TvList(c),  item.selected));
                            }
                            // Written whether or not the value changed, so the stored flag always
                            // ends up as the inverse of selected for each matched favorite.
                            c.put("updatePushDisabled", !item.selected);
                        }
                    }
                } catch (JSONException e) {
                    e.toString();
                }
            }
        }
        // The edited favorites array is saved first and only then is updateUserLibrary called.
        LocalDataStore.saveFavorites(activity, favoriteChannels);
        ApiClient.updateUserLibrary(activity);
    }


    /**
     * Turning the switch on fires the overall listener only when the switch was off, because
     * Android reports checked changes only when the state actually changes.
     */
    public static void checkOverallSwitch(NotificationSettingsFragment fragment) {
        fragment.mOverallNotificationSwitch.setChecked(true);
    }

    public static final int DEFAULT_VALUE = 0b00000000;
}
