/*
 * Shows a bar of room controls whose visible buttons depend on a numeric role, with a mute icon
 * that reflects the shared audio-muted config. init must run first, because it inflates the layout
 * and finds the views that setRole and updateMuteButton use. setRole chooses the buttons and then
 * refreshes the mute icon.
 */
package app.draritra.vlive.ui.components.bottomLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.draritra.R;
import app.draritra.vlive.DraritraManager;
import app.draritra.vlive.utils.ViewUtils;

public class RoomBottomButtonLayout extends RelativeLayout {

    protected ImageView mMuteButton;
    protected ImageView mRaiseHandButton;
    protected ImageView mInviteButton;
    public View mApplicationListButton;
    public View mApplicationListCount;
    private int mRole;

    public RoomBottomButtonLayout(Context context) {
        super(context);
    }

    public RoomBottomButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // Inflates into this view itself, so the later findViewById calls search this layout's own
        // tree.
        LayoutInflater.from(getContext()).inflate(R.layout.cr_room_bottom_button_layout, this, true);
        mMuteButton = findViewById(R.id.cr_multi_host_live_bottom_mute_btn);
        mRaiseHandButton = findViewById(R.id.cr_multi_host_live_bottom_raise_hand_btn);
        mInviteButton = findViewById(R.id.cr_multi_host_live_bottom_invite_btn);
        mApplicationListButton = findViewById(R.id.cr_multi_host_live_bottom_application_list_btn);
        mApplicationListCount = findViewById(R.id.cr_multi_host_live_bottom_application_list_count);
    }

    /**
     * The two role checks are independent. Role 1 adds invite and application list controls and
     * resets the count to 0, and role 3 swaps mute for raise hand. Role 2, for example, shows only
     * mute.
     */
    public void setRole(int role) {
        mRole = role;
        if (role == 1) {
            mInviteButton.setVisibility(VISIBLE);
                mApplicationListButton.setVisibility(VISIBLE);
                mApplicationListCount.setVisibility(VISIBLE);
                updateApplicationListCount(0);

        } else {

                mInviteButton.setVisibility(GONE);
                mApplicationListButton.setVisibility(GONE);
                mApplicationListCount.setVisibility(GONE);

        }
        //观众模式
        if (mRole == 3) {
            mMuteButton.setVisibility(GONE);
            mRaiseHandButton.setVisibility(VISIBLE);
        } else {
            mMuteButton.setVisibility(VISIBLE);
            mRaiseHandButton.setVisibility(GONE);
        }
        updateMuteButton();
    }

    //更新举手列表红点的显示
    public void updateApplicationListCount(int count) {
        ((TextView) findViewById(R.id.cr_multi_host_live_bottom_application_list_count_tv)).setText(String.valueOf(count));
    }

    //更新静音按钮的图标
    public void updateMuteButton() {
        // Roles 1 and 2 mirror the global muted flag, and every other role always shows the muted
        // icon. The tag holds the shown state as a Boolean.
        if (mRole == 1 || mRole == 2) {
            boolean muted = DraritraManager.getInstance().config().isAudioMuted();
            mMuteButton.setTag(muted);
            String tip = getContext().getString(muted ?
                    R.string.gmd_mic_off : R.string.gmd_mic);
            ViewUtils.changeIconicsIcon(mMuteButton, tip);
        } else {
            mMuteButton.setTag(true);
            String tip = getContext().getString(R.string.gmd_mic_off);
            ViewUtils.changeIconicsIcon(mMuteButton, tip);
        }
    }
}
