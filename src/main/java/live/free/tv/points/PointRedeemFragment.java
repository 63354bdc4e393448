/*
 * Drives the points-redemption screen: it shows the campaign point balance and its estimated
 * value, offers three redemption options, and collects an email and a recipient name. Each option
 * view carries name, value and selected flags in view tags. selectRedeemOption marks one of them,
 * selectedOption points to it, and redeem reads that view's tags to check the balance and build
 * the consume request. Options start with built-in values of 10, 50 and 100 and are overridden
 * from the cached campaign data when it is present. While started, the fragment is registered on
 * the default EventBus so balance changes refresh the displayed totals.
 */
package live.free.tv.points;

import android.os.Bundle;
import android.text.Html;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.onboarding.ActionClickListener;
import app.draritra.vlive.onboarding.DialogClickListener2;
import app.draritra.vlive.onboarding.ShortcutClickListener;
import app.draritra.vlive.ui.ViewClickListener;
import app.core.ApiClient;
import app.core.BaseFragment;
import app.settings.EventTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.util.HashMap;
import java.util.Locale;

import live.free.tv.fragments.DelegatingEditorActionListener;
import live.free.tv.points.dialogs.EmailIncorrectDialog;
import live.free.tv.points.dialogs.PointInsufficientDialog;
import live.free.tv.points.dialogs.RecipientNameEmptyDialog;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import rewards.ConsumePointsCallback;
import rewards.PointsManager;

import events.BalanceChangedEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PointRedeemFragment extends BaseFragment {

    public FragmentActivity activity;

    /**
     * Campaign balance in points, read from the cache's balance.gcc2025 entry in onCreateView and
     * replaced by BalanceChangedEvent updates; redeem compares it with the required cost.
     */
    public long points;

    @BindView(R.id.point_redeem_points_tv)
    TextView mPointsTextView;
    @BindView(R.id.point_redeem_estimated_value_tv)
    TextView mEstimatedValueTextView;

    @BindView(R.id.point_redeem_option_1_ll)
    View mRedeemOption1;
    @BindView(R.id.point_redeem_option_2_ll)
    View mRedeemOption2;
    @BindView(R.id.point_redeem_option_3_ll)
    View mRedeemOption3;

    @BindView(R.id.point_redeem_option_1_title_tv)
    TextView mRedeemOption1TitleTextView;
    @BindView(R.id.point_redeem_option_2_title_tv)
    TextView mRedeemOption2TitleTextView;
    @BindView(R.id.point_redeem_option_3_title_tv)
    TextView mRedeemOption3TitleTextView;

    @BindView(R.id.point_redeem_option_1_selected_iv)
    ImageView mRedeemOption1SelectedImageView;
    @BindView(R.id.point_redeem_option_2_selected_iv)
    ImageView mRedeemOption2SelectedImageView;
    @BindView(R.id.point_redeem_option_3_selected_iv)
    ImageView mRedeemOption3SelectedImageView;

    /**
     * The initializer runs before ButterKnife binds the views, so this starts as null;
     * onCreateView assigns the bound first option, and selectRedeemOption replaces it later.
     */
    public View selectedOption = mRedeemOption1;

    @BindView(R.id.point_redeem_description_tv)
    TextView mDescriptionTextView;

    @BindView(R.id.point_redeem_enter_email_et)
    EditText mEmailEditText;
    @BindView(R.id.point_redeem_enter_recipient_name_et)
    EditText mRecipientNameEditText;

    @BindView(R.id.point_redeem_redeem_tv)
    TextView mRedeemTextView;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
    }

    /**
     * Valid option numbers are 1, 2 or 3. The value 0, which getInt returns when the redeemOption
     * argument is missing, leaves the current state untouched, and any other value besides 1 or 2
     * makes option 3 the selected view. The value tags must already be stored by onCreateView,
     * because the description step unboxes one.
     */
    public final void selectRedeemOption(int option) {
        if (option == 0) { return; }

        // For options 1 to 3, exactly one selected flag is set true and the other two are cleared.
        mRedeemOption1.setTag(R.id.view_tag_selected, option == 1);
        mRedeemOption2.setTag(R.id.view_tag_selected, option == 2);
        mRedeemOption3.setTag(R.id.view_tag_selected, option == 3);

        // The radio icons mirror the tags: checked for the chosen option, unchecked for the other
        // two.
        TvUtils.setDrawableListener(
                mRedeemOption1SelectedImageView,
                option == 1 ?
                        GoogleMaterial.Icon.gmd_radio_button_checked :
                        GoogleMaterial.Icon.gmd_radio_button_unchecked);
        TvUtils.setDrawableListener(
                mRedeemOption2SelectedImageView,
                option == 2 ?
                        GoogleMaterial.Icon.gmd_radio_button_checked :
                        GoogleMaterial.Icon.gmd_radio_button_unchecked);
        TvUtils.setDrawableListener(
                mRedeemOption3SelectedImageView,
                option == 3 ?
                        GoogleMaterial.Icon.gmd_radio_button_checked :
                        GoogleMaterial.Icon.gmd_radio_button_unchecked);

        selectedOption = (option == 1) ? mRedeemOption1 : ((option == 2) ? mRedeemOption2 : mRedeemOption3);

        String description = activity.getString(R.string.point_redeem_description);
        // The description resource is formatted with the selected option's value tag; with the
        // built-in option 1 this is 10.
        description = String.format(description, ((Integer) selectedOption.getTag(R.id.view_tag_value)).intValue());
        mDescriptionTextView.setText(Html.fromHtml(description));
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_point_redeem, container, false);
        ButterKnife.bind(this, rootView);
        // Now that binding has run, this gives redeem and selectRedeemOption a non-null view.
        selectedOption = mRedeemOption1;

        JSONObject cache = PointsManager.getInstance().loadCache(activity);

        JSONObject balance = cache.optJSONObject("balance");
        if (balance == null) {
            balance = new JSONObject();
        }
        // optLong returns 0 when gcc2025 is absent, and the empty fallback object above makes a
        // missing balance block read as 0 as well.
        points = balance.optLong("gcc2025");

        // Locale.US forces comma grouping whatever the device locale, so 1234567 becomes
        // 1,234,567.
        mPointsTextView.setText(String.format(Locale.US, "%,d", points));

        String estimatedValue = activity.getString(R.string.point_history_estimated_value);
        // Points convert at 10,000 per unit, so 25,000 points formats as 2.5; redeem uses the same
        // ratio when it turns an option value into required points.
        estimatedValue = String.format(estimatedValue, points / 10000.0d);
        mEstimatedValueTextView.setText(estimatedValue);

        // Built-in defaults: each option gets a name tag that redeem sends to the server, a value
        // tag in the same units as the estimate, and a cleared selected flag.
        mRedeemOption1.setTag(R.id.view_tag_name, "redeem10");
        mRedeemOption1.setTag(R.id.view_tag_value, 10);
        mRedeemOption1.setTag(R.id.view_tag_selected, false);
        mRedeemOption1.setOnClickListener(new ActionClickListener(this, 12));

        mRedeemOption2.setTag(R.id.view_tag_name, "redeem50");
        mRedeemOption2.setTag(R.id.view_tag_value, 50);
        mRedeemOption2.setTag(R.id.view_tag_selected, false);
        mRedeemOption2.setOnClickListener(new DialogClickListener2(this, 9));

        mRedeemOption3.setTag(R.id.view_tag_name, "redeem100");
        mRedeemOption3.setTag(R.id.view_tag_value, 100);
        mRedeemOption3.setTag(R.id.view_tag_selected, false);
        mRedeemOption3.setOnClickListener(new ShortcutClickListener(this, 10));

        JSONObject campaignInfo = cache.optJSONObject("campaignInfo");
        try {
            if (campaignInfo != null) {
                // getJSONObject and getJSONArray throw when a key is missing, and
                // getJSONObject(index) throws when fewer than three options exist. The catch then
                // keeps the defaults for anything not yet overwritten. Because all three options
                // are read before any tag is set, a short array changes nothing. A missing
                // expenditure on option 2 or 3, however, leaves option 1's name already replaced.
                JSONArray options = campaignInfo.getJSONObject("gcc2025").getJSONObject("redeem").getJSONArray("options");
                JSONObject option1 = options.getJSONObject(0);
                JSONObject option2 = options.getJSONObject(1);
                JSONObject option3 = options.getJSONObject(2);

                mRedeemOption1.setTag(R.id.view_tag_name, option1.getJSONObject("expenditure").optString("name")); // Redeem name
                mRedeemOption2.setTag(R.id.view_tag_name, option2.getJSONObject("expenditure").optString("name"));
                mRedeemOption3.setTag(R.id.view_tag_name, option3.getJSONObject("expenditure").optString("name"));

                // optInt gives 0 for a missing value, which makes that option cost 0 points in
                // redeem.
                mRedeemOption1.setTag(R.id.view_tag_value, option1.optInt("value")); // Redeem value
                mRedeemOption2.setTag(R.id.view_tag_value, option2.optInt("value"));
                mRedeemOption3.setTag(R.id.view_tag_value, option3.optInt("value"));

                // Titles are set only on this path, and each falls back to its option resource
                // string when the option has no title key.
                mRedeemOption1TitleTextView.setText(option1.optString("title", activity.getString(R.string.point_redeem_option1)));
                mRedeemOption2TitleTextView.setText(option2.optString("title", activity.getString(R.string.point_redeem_option2)));
                mRedeemOption3TitleTextView.setText(option3.optString("title", activity.getString(R.string.point_redeem_option3)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mEmailEditText.setOnEditorActionListener(new PointRedeemEditorActionListener(this));
        mRecipientNameEditText.setOnEditorActionListener(new DelegatingEditorActionListener(this, 1));

        mRedeemTextView.setOnClickListener(new ViewClickListener(this, 11));

        // A redeemOption argument preselects that option, and with no arguments option 1 is
        // chosen. Arguments that lack the key pass 0, which keeps selectedOption on the first view
        // with no radio icon or description set.
        if (getArguments() != null) {
            selectRedeemOption(getArguments().getInt("redeemOption"));
        } else {
            selectRedeemOption(1);
        }

        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop keep the subscription paired with the
        // started lifecycle, so onEvent runs only between these calls.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceChangedEvent event) {
        // Events for other balance keys are ignored; for gcc2025, the points field and both
        // displays are refreshed with the same formatting as onCreateView.
        if (event.key.equals("gcc2025")) {
            points = event.balance;

            mPointsTextView.setText(String.format(Locale.US, "%,d", points));

            String estimatedValue = activity.getString(R.string.point_history_estimated_value);
            estimatedValue = String.format(estimatedValue, points / 10000.0d);
            mEstimatedValueTextView.setText(estimatedValue);
        }
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    public final static int DEFAULT_VALUE = 0;

    public static void redeem(PointRedeemFragment fragment) {
        // Required points are the option value times 10,000; for example, an option value of 50
        // requires 500,000.
        int value = (Integer) fragment.selectedOption.getTag(R.id.view_tag_value) * 10000;

        // Checks run in the order balance, email, recipient name. The first failure posts a
        // gcc2025ButtonClick analytics event with its reason, shows the matching dialog and
        // returns without sending any request.
        if (fragment.points < value) {
            HashMap<String, Object> event = new HashMap<>();
            event.put("button", "redeem");
            event.put("status", "failure");
            event.put("reason", "pointInsufficient");
            event.put("requiredPoints", value);
            event.put("userPoints", fragment.points);
            EventTracker.postFragmentEvent(fragment.activity, "gcc2025ButtonClick", event);
            new PointInsufficientDialog(fragment.activity, value, fragment.points).show();
            return;
        }

        String email = fragment.mEmailEditText.getText().toString();
        // Patterns.EMAIL_ADDRESS must match the whole input, so leading or trailing spaces fail
        // validation.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            HashMap<String, Object> event = new HashMap<>();
            event.put("button", "redeem");
            event.put("status", "failure");
            event.put("reason", "emailInvalid");
            EventTracker.postFragmentEvent(fragment.activity, "gcc2025ButtonClick", event);
            new EmailIncorrectDialog(fragment.activity).show();
            return;
        }

        String recipientName = fragment.mRecipientNameEditText.getText().toString();
        // Only an empty string is rejected; a name made of spaces passes.
        if (recipientName.isEmpty()) {
            HashMap<String, Object> event = new HashMap<>();
            event.put("button", "redeem");
            event.put("status", "failure");
            event.put("reason", "recipientNameEmpty");
            EventTracker.postFragmentEvent(fragment.activity, "gcc2025ButtonClick", event);
            new RecipientNameEmptyDialog(fragment.activity).show();
            return;
        }

        // The success event is posted before the consume request is sent, so it records the button
        // press rather than the server's response.
        HashMap<String, Object> event = new HashMap<>();
        event.put("button", "redeem");
        event.put("status", "success");
        event.put("requiredPoints", value);
        event.put("userPoints", fragment.points);
        EventTracker.postFragmentEvent(fragment.activity, "gcc2025ButtonClick", event);

        String redeem = (String) fragment.selectedOption.getTag(R.id.view_tag_name);

        FragmentActivity activity = fragment.activity;
        // The query appends the selected option's name tag, taken from the defaults or the
        // campaign's expenditure name, to the service URL; the JSON body carries only the
        // recipient name.
        String url = ApiClient.buildServiceUrl(activity)
                + "&funcs=consumePoints"
                + "&type=giftCardCampaign2020week25"
                + "&name=" + redeem;

        HashMap<String, Object> content = new HashMap<>();
        content.put("recipient", recipientName);

        // ConsumePointsCallback receives the activity twice and the redeemed option name, and the
        // response is handled there.
        ApiClient.postJson(url, TvUtils.mapToJson(content), new ConsumePointsCallback(activity, activity, redeem));
    }

    /**
     * Treats search, done or a hardware Enter key-down as the finishing action: the recipient
     * field loses focus, the keyboard is hidden, and returning true consumes the event. Any other
     * action returns false so the default editor handling proceeds.
     */
    public static boolean handleRecipientEditorAction(PointRedeemFragment fragment, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                (actionId == EditorInfo.IME_ACTION_DONE) ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Not handled while shift is held
            if (event != null && event.isShiftPressed()) return false;

            fragment.mRecipientNameEditText.clearFocus();
            TvUtils.hideKeyboard(fragment.activity, fragment.mRecipientNameEditText);
            return true;
        }

        return false;
    }
}
