/*
 * Tells the user they lack enough points, in one of two ways. The first constructor takes
 * ready-made HTML title and content strings. The second takes a balance and a requirement and
 * builds the message itself: it reads the per-referral value from the cached campaign config and
 * picks an "almost there" layout when the balance is at most five referrals' worth. It then
 * formats the content from the balance, the balance divided by 10000 and, in that layout, the
 * referrals still needed. Both constructors bind views through ButterKnife before setting text and
 * the action listener.
 */
package live.free.tv.points.dialogs;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.onboarding.ActionClickListener;
import app.draritra.vlive.onboarding.DialogClickListener2;

import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import rewards.PointsManager;

public class PointInsufficientDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_point_insufficient_action_tv)
    TextView mActionTextView;
    @BindView(R.id.dialog_point_insufficient_content_tv)
    TextView mContentTextView;
    @BindView(R.id.dialog_point_insufficient_title_tv)
    TextView mTitleTextView;

    public PointInsufficientDialog(Context context, String title, String content) {
        super(context, "pointInsufficient");

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_point_insufficient, null);
        ButterKnife.bind(this, rootView);

        setupContentView(rootView);

        // Title and content are parsed as HTML, so any markup in them is rendered rather than
        // shown literally.
        mTitleTextView.setText(Html.fromHtml(title));
        mContentTextView.setText(Html.fromHtml(content));

        mActionTextView.setOnClickListener(new DialogClickListener2(this, 11));

    }

    public PointInsufficientDialog(final FragmentActivity activity, long points, long requirement) {
        super(activity, "pointInsufficient");

        // Falls back to 30000 when the campaign config is missing or malformed
        long valuePerReferral;
        // optJSONObject gives null when campaignInfo is absent, which takes the else branch. A
        // missing gcc2025, referral or valuePerReferral throws instead and lands in the catch.
        JSONObject campaignInfoJson = PointsManager.getInstance().loadCache(context).optJSONObject("campaignInfo");
        if (campaignInfoJson != null) {
            try {
                valuePerReferral = campaignInfoJson.getJSONObject("gcc2025").getJSONObject("referral")
                        .getLong("valuePerReferral");
            } catch (JSONException e) {
                e.printStackTrace();
                valuePerReferral = 30000L;
            }
        } else {
            valuePerReferral = 30000L;
        }

        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_point_insufficient, null);
        // With the 30000 fallback the threshold is 150000: a balance of 150000 uses the
        // almost-there layout and 150001 uses the plain one. The first inflation is then
        // discarded.
        if (points <= valuePerReferral * 5L)
            v = LayoutInflater.from(activity).inflate(R.layout.dialog_point_insufficient_almost_there, null);

        ButterKnife.bind(this, v);

        setupContentView(v);

        String contentFormat = activity.getString(R.string.dialog_point_insufficient_content);
        // The second argument uses integer division, so a balance of 25000 yields 2.
        String messageFormat = String.format(contentFormat, points, points / 10000L);

        // This repeats the layout test above and must stay identical, or the message text would
        // not match the inflated layout.
        if (points <= valuePerReferral * 5L) {
            String contentFormatAlmostThere = activity.getString(R.string.dialog_point_insufficient_almost_there_content);
            // Referrals needed is the ceiling of (requirement - points) / valuePerReferral. For
            // example, (70000-10000)/30000 gives 2. When points are below requirement the value is
            // positive.
            messageFormat = String.format(contentFormatAlmostThere, points, points / 10000L,
                    (int) Math.ceil((requirement - points) / (double) valuePerReferral));
        }

        mContentTextView.setText(Html.fromHtml(messageFormat));

        mActionTextView.setOnClickListener(new ActionClickListener(this,15));
    }
}
