package live.free.tv.fennetia.rewardTicketCampaign;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import app.dialogs.BaseAlertDialog;

import java.util.List;

public class FenneTiaDailyLoginDialog  extends BaseAlertDialog {
    public static final int DEFAULT_VALUE = 0;

    @BindView
    TextView mTitleTextView;
    @BindView
    TextView mContentView;
    @BindView
    TextView mNegativeTextView;
    @BindView
    TextView mPositiveTextView;
    @BindViews
    List<ImageView> mTaskDay;
    @BindViews
    List<TextView> mTicketDay;

    protected FenneTiaDailyLoginDialog() {
        super(null, null);
    }
}
