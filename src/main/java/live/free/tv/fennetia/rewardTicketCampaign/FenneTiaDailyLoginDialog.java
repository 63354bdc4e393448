/*
 * Dialog type for a seven-day login view: title, content, negative and positive texts, plus two
 * seven-element lists of ring images and ticket texts. Its constructor passes null to the
 * superclass and inflates nothing, so all fields stay null until a binder assigns them.
 */
package live.free.tv.fennetia.rewardTicketCampaign;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import app.dialogs.BaseAlertDialog;
import live.free.tv_us.R;

import java.util.List;

public class FenneTiaDailyLoginDialog  extends BaseAlertDialog {
    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.dialog_fennetia_daily_login_title_tv)
    TextView mTitleTextView;
    @BindView(R.id.dialog_fennetia_daily_login_content_tv)
    TextView mContentView;
    @BindView(R.id.dialog_fennetia_daily_login_negative_tv)
    TextView mNegativeTextView;
    @BindView(R.id.dialog_fennetia_daily_login_positive_tv)
    TextView mPositiveTextView;
    /**
     * List order follows the id order, so index 0 is ring1 and index 6 is ring7.
     */
    @BindViews({R.id.dialog_fennetia_daily_login_ring1_iv, R.id.dialog_fennetia_daily_login_ring2_iv, R.id.dialog_fennetia_daily_login_ring3_iv, R.id.dialog_fennetia_daily_login_ring4_iv, R.id.dialog_fennetia_daily_login_ring5_iv, R.id.dialog_fennetia_daily_login_ring6_iv, R.id.dialog_fennetia_daily_login_ring7_iv})
    List<ImageView> mTaskDay;
    /**
     * Same ordering as the rings: index i holds ticket text i+1.
     */
    @BindViews({R.id.dialog_fennetia_daily_login_ticket1_tv, R.id.dialog_fennetia_daily_login_ticket2_tv, R.id.dialog_fennetia_daily_login_ticket3_tv, R.id.dialog_fennetia_daily_login_ticket4_tv, R.id.dialog_fennetia_daily_login_ticket5_tv, R.id.dialog_fennetia_daily_login_ticket6_tv, R.id.dialog_fennetia_daily_login_ticket7_tv})
    List<TextView> mTicketDay;

    protected FenneTiaDailyLoginDialog() {
        super(null, null);
    }
}
