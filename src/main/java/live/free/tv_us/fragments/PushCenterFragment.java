/*
 * Runs the notification center screen. It marks the center visited on creation and lists
 * notifications through a NotificationAdapter, whose data-change callback switches between the
 * list footer and an empty message. Its header offers a back button and a notification toggle.
 * Turning notifications on takes effect at once, while turning them off goes through a
 * confirmation AppDialog. Both paths log an action-setNotification event, update the icon, store
 * the setting in AppSettings and send a notificationEnable tag to OneSignal, and list scrolling is
 * forwarded to the inherited scrollCallback.
 */
package live.free.tv_us.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

import live.free.tv_us.MainPage;
import live.free.tv_us.R;
import live.free.tv_us.adapters.NotificationAdapter;
import live.free.tv_us.utils.AppSettings;
import live.free.tv_us.utils.UiUtils;
import live.free.tv_us.classes.BaseFragment;
import live.free.tv_us.classes.ScrollListener;
import live.free.tv_us.dialogs.AppDialog;
import live.free.tv_us.dialogs.DialogActionClickListener;
import live.free.tv_us.dialogs.DialogCloseClickListener;
import live.free.tv_us.dialogs.DialogFactory;

public class PushCenterFragment extends BaseFragment {
    @BindView
    ImageView mBackImageView;
    @BindView
    ImageView mNotificationImageView;
    @BindView(R.id.fragment_push_center_lv)
    ListView mListView;
    @BindView(R.id.fragment_push_center_empty_tv)
    TextView mEmptyTextView;
    public NotificationAdapter notificationAdapter;

    private View footerDividerView;
    /**
     * Taken from the activity in onCreate; the back button casts it to MainPage.
     */
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        UiUtils.markPushCenterVisited(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_push_center, container, false);

        ButterKnife.bind(this, view);
        View footerView = inflater.inflate(R.layout.listview_tab_margin_footer, null, false);
        footerDividerView = footerView.findViewById(R.id.listview_tab_margin_footer_divider_v);
        // Starts hidden; onDataChanged shows it once the adapter has at least one notification.
        footerDividerView.setVisibility(View.GONE);
        mListView.addFooterView(footerView, null, false);

        // onDataChanged reads notificationAdapter, and loadData is only called after that field is
        // assigned. A count of 0 shows the empty text and hides the divider, while a count of 3
        // does the reverse.
        notificationAdapter = new NotificationAdapter(mContext, new NotificationAdapter.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                if (notificationAdapter.getCount() == 0) {
                    footerDividerView.setVisibility(View.GONE);
                    mEmptyTextView.setVisibility(View.VISIBLE);
                } else {
                    footerDividerView.setVisibility(View.VISIBLE);
                    mEmptyTextView.setVisibility(View.GONE);
                }
            }
        });
        notificationAdapter.loadData();

        mListView.setAdapter(notificationAdapter);

        // The host has to be a MainPage for the cast to succeed.
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainPage) mContext).popFragment();
            }
        });

        // The icon starts from the stored setting, and each tap reads the setting again rather
        // than the icon.
        updateNotificationIcon(AppSettings.isNotificationEnabled(mContext));
        mNotificationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSettings.isNotificationEnabled(mContext)) {
                    // turning notifications off asks for confirmation first
                    Runnable offListener = new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> params = new HashMap<>();
                            params.put("status", "off");
                            com.synelix.commonlib.EventLogger.logEvent("action-setNotification", params);
                            updateNotificationIcon(false);
                            AppSettings.setNotificationEnabled(mContext, false);
                            OneSignal.sendTag("notificationEnable", "false");
                        }
                    };
                    View dialogView = DialogFactory.buildConfirmView(mContext,
                            mContext.getString(R.string.dialog_notification_turn_off_title),
                            mContext.getString(R.string.dialog_notification_turn_off_message),
                            mContext.getString(R.string.dialog_cancel),
                            mContext.getString(R.string.dialog_yes));
                    final AppDialog dialog = new AppDialog(mContext, "pushDisableWarning");
                    dialog.setDialogView(dialogView);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView mNegativeTextView = (TextView) dialogView.findViewById(R.id.dialog_negative_tv);
                    TextView mPositiveTextView = (TextView) dialogView.findViewById(R.id.dialog_positive_tv);
                    // offListener is handed only to the listener on dialog_negative_tv, while
                    // dialog_positive_tv gets a DialogCloseClickListener.
                    mPositiveTextView.setOnClickListener(new DialogCloseClickListener(dialog));
                    mNegativeTextView.setOnClickListener(new DialogActionClickListener(dialog, offListener));
                    dialog.show();
                } else {
                    // Turning on needs no confirmation; the steps mirror offListener with on and
                    // true.
                    Map<String, Object> params = new HashMap<>();
                    params.put("status", "on");
                    com.synelix.commonlib.EventLogger.logEvent("action-setNotification", params);
                    updateNotificationIcon(true);
                    AppSettings.setNotificationEnabled(mContext, true);
                    OneSignal.sendTag("notificationEnable", "true");
                }
            }
        });

        // Each scroll event is forwarded to scrollCallback, checked for null at event time.
        ScrollListener scrollListener = new ScrollListener();
        scrollListener.callback = new ScrollListener.ScrollCallback() {
            @Override
            public void showHeader() {
                if (scrollCallback != null) {
                    scrollCallback.showHeader();
                }
            }

            @Override
            public void onScroll(int i) {
                if (scrollCallback != null) {
                    scrollCallback.onScroll(i);
                }
            }

            @Override
            public void hideHeader() {
                if (scrollCallback != null) {
                    scrollCallback.hideHeader();
                }
            }
        };
        mListView.setOnScrollListener(scrollListener);

        return view;
    }

    /**
     * True selects the gmd_notifications icon and false selects gmd_notifications_off.
     */
    private void updateNotificationIcon(boolean status) {
        if (status) {
            UiUtils.setIcon(mNotificationImageView, GoogleMaterial.Icon.gmd_notifications);
        } else {
            UiUtils.setIcon(mNotificationImageView, GoogleMaterial.Icon.gmd_notifications_off);
        }
    }
}
