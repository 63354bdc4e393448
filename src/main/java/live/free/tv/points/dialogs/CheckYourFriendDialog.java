/*
 * Shows the check-your-friend dialog: it inflates and binds its layout, lets cached campaign text
 * replace the title, content and action label, and wires the action button to a listener built
 * with this dialog and code 13. When copied is true, the title is set last to the
 * referral-code-copied string, so it wins over any cached title.
 */
package live.free.tv.points.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.onboarding.ShortcutClickListener;

import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import rewards.PointsManager;

public class CheckYourFriendDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_check_your_friend_title_tv)
    TextView mTitleTextView;
    @BindView(R.id.dialog_check_your_friend_content_tv)
    TextView mContentTextView;
    @BindView(R.id.dialog_check_your_friend_action_tv)
    TextView mActionTextView;

    /**
     * The FragmentActivity is passed to the base dialog as its context and used to inflate the
     * layout.
     */
    public CheckYourFriendDialog(FragmentActivity activity, boolean copied) {
        super(activity, "checkYourFriend");

        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_check_your_friend, null);
        ButterKnife.bind(this, root);
        setupContentView(root);

        JSONObject jsonCache = PointsManager.getInstance().loadCache(context);
        try {
            // Any missing key on this path throws, skipping all three overrides and keeping the
            // layout's text.
            JSONObject jsonObject = jsonCache.getJSONObject("campaignInfo")
                    .getJSONObject("gcc2025")
                    .getJSONObject("checkYourFriendDialog");

            String title = jsonObject.optString("title");
            String content = jsonObject.optString("content");
            String action = jsonObject.optString("action");

            // Empty strings from optString leave the current text unchanged.
            if (!title.isEmpty()) {
                mTitleTextView.setText(title);
            }
            if (!content.isEmpty()) {
                mContentTextView.setText(content);
            }
            if (!action.isEmpty()) {
                mActionTextView.setText(action);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (copied) {
            mTitleTextView.setText(context.getString(R.string.points_invite_referral_code_copied));
        }

        mActionTextView.setOnClickListener(new ShortcutClickListener(this, 13));
    }
}
