package live.free.tv;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.draritra.vlive.ui.dialogs.fragments.ClickActionListener;
import app.fennetia.sdk.results.GiftListResult;

import butterknife.BindView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mikepenz.iconics.view.IconicsImageView;

import app.action.FenneTiaManager;
import handlers.ChannelTabHandler;
import handlers.SessionTracker;
import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.TabSwitchTask;
import in.aabhasjindal.otptextview.OtpTextView;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import live.free.tv.fennetia.FenneTiaOnboardingDialog;
import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.fragments.ForumFragment;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.PushCenterFragment;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.player.PlayerContainer;
import live.free.tv.points.PointHistoryFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;
import app.core.VectorSource;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPage extends FragmentActivity {

    public TextView subtitleText;
    public TextView captionText2;

    @BindView
    ViewGroup mRootView;

    public PlayerContainer playerContainer;

    public View contentView;
    public RelativeLayout bottomBarLayout2;
    public View badgeView;
    public TextView badgeText;
    public TextView counterText;
    public TextView infoText;
    public TextView hintText;
    public ImageView backImageView;
    public IconicsImageView iconView;
    public ImageView avatarImageView;
    public ImageView logoImage;
    public View bottomView;
    public View dividerView2;
    public View footerView2;
    public RelativeLayout actionBarRelativeLayout;
    public TextView buttonText;
    public RelativeLayout actionBarLayout;

    public final Stack<Fragment> fragmentStack;
    public final ChannelTabHandler channelTab;

    public OtpTextView otpView;

    public Fragment fenneTiaFragment;


    public boolean isPaused = false;
    public final SessionTracker sessionTracker;

    public boolean commentInputShown;

    public MainPage activity;
    // whether allowed to navigate
    public boolean canNavigate = true;

    public int currentChannelId = -1;
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    @BindView
    RelativeLayout mLastPushViewContainer;

    @BindView
    ViewGroup mActionButtonContainer;

    public final void updateActionButtons() {
        // In vertical non-fullscreen playback the comment, share and forum buttons are only
        // removed and never rebuilt, so the player keeps the overlay area to itself.
        if(playerContainer != null && playerContainer.verticalMode && !playerContainer.fullscreen) {
            View view = mActionButtonContainer.findViewById(R.id.main_action_button_comment_cl);
            if(view != null) {
                mActionButtonContainer.removeView(view);
            }
            removeShareButton();

            view = mActionButtonContainer.findViewById(R.id.main_action_button_forum_cl);
            if(view != null) {
                mActionButtonContainer.removeView(view);
            }
        } else {
            // 先清除自身添加的可控按键
            View view = mActionButtonContainer.findViewById(R.id.main_action_button_comment_cl);
            if(view != null) {
                mActionButtonContainer.removeView(view);
            }
            removeShareButton();

            view = mActionButtonContainer.findViewById(R.id.main_action_button_forum_cl);
            if(view != null) {
                mActionButtonContainer.removeView(view);
            }

            // 配置
            VectorSource source = getCurrentVector();
            if(source != null) {
                JSONArray jsonArray = source.items;
                // Items are read in order. A "forum" item with an empty forum value adds no
                // button, and a later forum item reuses the existing view and only replaces its
                // click action.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    String type = json.optString("type");
                    if(type.equals("share")) {
                        updateShareButton();
                    } else if(type.equals("forum")) {
                        String forum = json.optString("forum");
                        if(TvUtils.isNotEmptyString(forum)) {
                            view = mActionButtonContainer.findViewById(R.id.main_action_button_forum_cl);
                            if(view == null) {
                                LayoutInflater inflater = LayoutInflater.from(activity);
                                view = inflater.inflate(R.layout.main_action_button_forum, null);
                                view.setId(R.id.main_action_button_forum_cl);
                                mActionButtonContainer.addView(view);
                            }
                            view.setOnClickListener(new ClickActionListener(3, this, json));
                        }
                    }
                }

                // force
                if(source.enabled) {
                    updateShareButton();
                }
            }
        }
    }

    public final void openFenneTia(String from, boolean userClick) {
        // Every entry point returns early while navigation is blocked, so no event is posted and
        // no state changes.
        if(!canNavigate) {
            return;
        }

        if(fenneTiaFragment == null) {
            return;
        }
        HashMap r = new HashMap<>();
        r.put("pageType", "fennetia");
        r.put("from", from);
        EventTracker.postMapEvent(activity, r);

        FirebaseMessaging.getInstance().subscribeToTopic("fennetia_entered");

        // A "tab" entry posts the tab switch task only when channel 8 is not current, so
        // reselecting the same tab does not post the task again.
        if(from.equals("tab")) {
            // 如果不是天天福引的tab的话
            if(currentChannelId != 8) {
                MainPage activity1 = activity;
                Handler handler = EventTracker.getHandler(activity1);
                handler.post(new TabSwitchTask(activity1, "fennetia", userClick));
            }

            // The tab is selected before the fragment is shown so the fortune box replaces the
            // whole stack as a root page; from anywhere else it is appended and the previous pages
            // stay beneath it.
            selectTab(8);
            showFragment(fenneTiaFragment, false);
        } else {
            showFragment(fenneTiaFragment, true);
        }

        // 如果没弹出过，那么弹框提示
        if(BadgeFlags.shouldShowFenneTiaRuleDialog(activity)) {
            List<GiftListResult.GiftListItem> gifts = FenneTiaManager.getInstance().gifts;
            if(gifts != null) {
                // The flag is cleared before showing the dialog so it appears only once, and only
                // when the gift list has loaded. The first gift is read directly, so an empty
                // non-null list throws here.
                BadgeFlags.setFenneTiaRuleDialogShown(activity, Boolean.FALSE);
                FenneTiaOnboardingDialog dialog = new FenneTiaOnboardingDialog(activity, gifts.get(0));
                dialog.show();
            }
        }

        FenneTiaManager.getInstance().stopAnimations(activity);

        // 清除红点
        FenneTiaManager manager = FenneTiaManager.getInstance();
        MainPage context = activity;
        // The badge time is saved only when the badge was active, so entering with the badge
        // already cleared does not move the last badge time forward.
        if(manager.isBadgeAttached()) {
            if(manager.badgeActive) {
                GuidePrefs.putLong(Long.valueOf(System.currentTimeMillis()), "lastFenneTiaBadgeTime", context);
            }
            manager.badgeActive = false;
            manager.entryView.setTag(R.id.view_tag_badge, Boolean.FALSE);
            manager.badgeView.setVisibility(View.GONE);
        }

        // 记录时间戳
        GuidePrefs.putLong(System.currentTimeMillis(), "showFenneTiaEnterDialogTimestamp", activity);
    }

    public final void openForumPage(String forum) {
        if(!canNavigate) {
            return;
        }

        // A new fragment is built on every call, and it always opens on top of the current stack,
        // tagged with the name of the current channel tab.
        ForumFragment fragment = new ForumFragment();
        JSONObject json = new JSONObject();
        try {
            json.put("type", "forum");
            json.put("forum", forum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tabTag = TvUtils.tabKeyFromId(this.currentChannelId);
        fragment.pageInfo.tabName = tabTag;
        fragment.bindData(json);
        showFragment(fragment, true);
    }

    public final void showFragment(Fragment fragment, boolean append) {
        // A null fragment changes nothing. The current top page still gets its leave callback and
        // the keyboard is hidden before the stack changes.
        if(!canNavigate) {
            return;
        }

        if(fragment == null) {
            return;
        }
        Fragment topFragment = getTopFragment();
        if(topFragment instanceof VectorFragment) {
            VectorFragment vectorFragment = (VectorFragment) topFragment;
            vectorFragment.onPageLeave();
        } else if(topFragment instanceof VectorPagerFragment) {
            VectorPagerFragment vectorPageFragment = (VectorPagerFragment) topFragment;
            vectorPageFragment.onPageLeave();
        } else if(topFragment instanceof PushCenterFragment) {
            PushCenterFragment f = (PushCenterFragment) topFragment;
            f.onPageLeave();
        } else if(topFragment instanceof ChannelInfoFragment) {
            ChannelInfoFragment nextFragment = (ChannelInfoFragment) topFragment;
            nextFragment.onPageLeave();
        }

        if(this.getCurrentFocus() != null) {
            TvUtils.hideKeyboard(activity, this.getCurrentFocus());
        }

        // The push view, playback issue view and free entry view are cleaned up only when a page
        // is already on top. The very first fragment shown skips this step.
        if(topFragment != null) {
            adjustForCommentInput();

            // remove the last push view
            View lastPushingView = this.mLastPushViewContainer.findViewById(R.id.last_push_fl);
            if(lastPushingView != null) {
                this.mLastPushViewContainer.removeView(lastPushingView);
            }

            // 如果有, 移除视频播放失败的ui
            removePlaybackIssueView();

            // 如果有，移除fortunebox free entry buttons
            if(this.commentInputShown) {
                View freeEntryView = mRootView.findViewById(R.id.fennetia_free_entry_cl);
                // commentInputShown is reset only when the free entry view was actually found and
                // removed.
                if(freeEntryView != null) {
                    mRootView.removeView(freeEntryView);
                    commentInputShown = false;
                }
            }
        }

        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.d();

            if(append) {
                for(int i = 0; i < fragmentStack.size(); ++i) {
                    Fragment frag = fragmentStack.get(i);
                    transaction.i(frag);
                }
            } else {
                // 去除原有的fragment
                while(!fragmentStack.isEmpty()) {
                    popBackStackFragment(transaction);
                }
            }

            // 显示使用的fragment
            if(fragment.isAdded()) {
                // A fragment that is already added but owned by a different manager is first
                // removed and committed there, because it cannot be added to this manager while
                // still attached elsewhere.
                FragmentManager frm = fragment.getFragmentManager();
                if(frm != fragmentManager) {
                    if(frm != null) {
                        FragmentTransaction ft = frm.d();
                        ft.j(fragment);
                        ft.d();
                        frm.B();
                    }
                    transaction.h(R.id.main_fragment_fl, fragment, null, 1);
                } else {
                    // 已在fragment栈里，那么显示
                    transaction.m(fragment);
                }
            } else {
                transaction.h(R.id.main_fragment_fl, fragment, null, 1);
            }

            // 记录
            fragmentStack.add(fragment);

            // 提交
            transaction.d();
            // Pending transactions run at once so fragmentStack and the visible fragments already
            // agree when the action buttons and action bar are rebuilt below.
            fragmentManager.B();
        }

        // 显示竖屏的切换
        if(fragment == fenneTiaFragment ||
                fragment instanceof PointHistoryFragment ||
                fragment instanceof PersonalFragment) {
            // 显示竖屏
            orientation = Configuration.ORIENTATION_PORTRAIT;
            if(playerContainer != null) {
                playerContainer.resetLayout();
                playerContainer.setOrientation(orientation);
            }
        }

        if(fragment instanceof ChannelInfoFragment) {
            ChannelInfoFragment channelInfoFragment = (ChannelInfoFragment) fragment;
            BaseAdapter adapter = channelInfoFragment.adapter;
            // The adapter is refreshed only after the fragment has built it; a fragment without an
            // adapter yet is left to load on its own.
            if(adapter != null) {
                adapter.notifyDataSetChanged();
                channelInfoFragment.refresh();
            }
        }

        updateActionButtons();
        updateActionBar();
    }
}
