/*
 * Collects a recipient name and an email for a coffee reward and submits them. The constructor
 * inflates and binds the form and overrides each label, title or action text for which
 * campaignInfo.fbox2042.rewardCoffeeDialog has a non-empty value. It wires editor-action listeners
 * on both inputs and a click handler that gets the loaded config. submitCoffeeReward checks the
 * name first, then the email, reporting each failure as a tracked event plus an error dialog. When
 * both pass, it posts a consumePoints request and a success event, then cancels the dialog.
 */
package live.free.tv.fennetia.rewardTicketCampaign;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import fennetia.RewardTicketStore;
import fennetia.ConsumePointsCallback;

import app.dialogs.BaseAlertDialog;

import java.util.HashMap;

import live.free.tv.points.dialogs.EmailIncorrectDialog;
import live.free.tv.points.dialogs.RecipientNameEmptyDialog;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

import app.settings.EventTracker;

import app.core.ApiClient;

public class FenneTiaRewardCoffeeDialog extends BaseAlertDialog {
    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.dialog_fennetia_reward_coffee_positive_tv)
    TextView mPositiveTextView;
    @BindView(R.id.dialog_fennetia_reward_coffee_title_tv)
    TextView mTitleTextView;
    @BindView(R.id.dialog_fennetia_reward_coffee_content_tv)
    TextView mContentTextView;
    /**
     * Label for the recipient name input; the config key name replaces its text.
     */
    @BindView(R.id.dialog_fennetia_reward_coffee_recipient_name_tv)
    TextView mNameTextView;
    @BindView(R.id.dialog_fennetia_reward_coffee_email_tv)
    TextView mEmailTextView;
    @BindView(R.id.dialog_fennetia_reward_coffee_recipient_name_et)
    EditText mRecipientEditText;
    @BindView(R.id.dialog_fennetia_reward_coffee_email_et)
    EditText mEmailEditText;

    public FenneTiaRewardCoffeeDialog(FragmentActivity context) {
        super(context, "fboxJp2042RewardCoffee");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fennetia_reward_coffee, null);
        ButterKnife.bind(this, view);
        setupContentView(view);

        // Texts from the campaign config replace the layout's texts when present
        JSONObject getCampaignsJson = RewardTicketStore.loadRewardTicket(this.context);
        JSONObject campaignInfo = getCampaignsJson.optJSONObject("campaignInfo");
        JSONObject fbox2042 = null;
        if (campaignInfo != null) {
            fbox2042 = campaignInfo.optJSONObject("fbox2042");
        }

        // No fallback strings here: a missing block or an empty value leaves the layout's text in
        // place.
        if (fbox2042 != null) {
            JSONObject rewardCoffeeDialog = fbox2042.optJSONObject("rewardCoffeeDialog");
            if (rewardCoffeeDialog != null) {
                String title = rewardCoffeeDialog.optString("title");
                if (!title.equals("")) {
                    mTitleTextView.setText(title);
                }
                String content = rewardCoffeeDialog.optString("content");
                if (!content.equals("")) {
                    mContentTextView.setText(content);
                }
                String name = rewardCoffeeDialog.optString("name");
                if (!name.equals("")) {
                    mNameTextView.setText(name);
                }
                String email = rewardCoffeeDialog.optString("email");
                if (!email.equals("")) {
                    mEmailTextView.setText(email);
                }
                String action = rewardCoffeeDialog.optString("action");
                if (!action.equals("")) {
                    mPositiveTextView.setText(action);
                }
            }
        }

        this.mRecipientEditText.setOnEditorActionListener(new RecipientNameEditorActionListener(this, context));
        this.mEmailEditText.setOnEditorActionListener(new EmailEditorActionListener(this, context));
        // The handler gets the config object loaded above; submitCoffeeReward reads its counts
        // from its campaignsJson argument.
        this.mPositiveTextView.setOnClickListener(new app.fennetia.sdk.settings.SettingsClickHandler(4, this, getCampaignsJson));
    }

    public static void submitCoffeeReward(FenneTiaRewardCoffeeDialog dialog, JSONObject campaignsJson) {
        String eventName = "fboxJp2042RewardCoffeeDialog";

        String recipientName = dialog.mRecipientEditText.getText().toString();
        final Context context = dialog.context;
        // isEmpty rejects only zero length, so a name made of spaces passes.
        if (recipientName.isEmpty()) {
            ArrayMap<String, Object> failureParams = new ArrayMap<>();
            failureParams.put("status", "failure");
            failureParams.put("reason", "recipientNameEmpty");
            EventTracker.postFragmentEvent(context, eventName, failureParams);
            new RecipientNameEmptyDialog(context).show();
            return;
        }

        String email = dialog.mEmailEditText.getText().toString();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ArrayMap<String, Object> failureParams = new ArrayMap<>();
            failureParams.put("status", "failure");
            failureParams.put("reason", "emailInvalid");
            EventTracker.postFragmentEvent(context, eventName, failureParams);
            new EmailIncorrectDialog(context).show();
            return;
        }

        final String url = ApiClient.buildServiceUrl(context) + "&funcs=consumePoints&type=fboxJp2042&name=freeCoffee";

        HashMap params = new HashMap<>();
        // The request body carries only the recipient name; the email is used here only for
        // validation.
        params.put("recipient", recipientName);

        ApiClient.postJson(url, TvUtils.mapToJson(params), new ConsumePointsCallback(context, context));

        ArrayMap<String, Object> payload = new ArrayMap<>();

        // optInt gives 0 for an absent key; both counts come from the config passed in, not from
        // the reply to the request above.
        int inviteeCount = campaignsJson.optInt("inviteeCount");
        int balance = campaignsJson.optInt("balance");

        payload.put("status", "success");
        payload.put("inviteeCount", inviteeCount);
        payload.put("balance", balance);

        // Posted right after postJson returns, without reading the outcome from
        // ConsumePointsCallback.
        EventTracker.postFragmentEvent(context, eventName, payload);
        dialog.cancel();
    }
}
