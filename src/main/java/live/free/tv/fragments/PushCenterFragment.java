/*
 * Builds the push center screen: a list of pushes under a header that holds a settings entry and
 * an optional email sign-up form. onCreate stores the host activity, which onCreateView and every
 * listener then use. onCreateView inflates and binds the views, wires the adapter so its change
 * callback shows or hides the empty message, and sets up the email form only when the EMS config
 * enables "pushCenter". The form switches between an editable state and a locked state that shows
 * the saved address. showSavedEmail applies the locked state at creation and again on each
 * ContactRegisteredEvent, which arrives only between onStart and onStop.
 */
package live.free.tv.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.ApiClient;
import app.core.BaseFragment;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.Settings2;
import adapter.PushCenterAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.ContactRegisteredEvent;
import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PushCenterFragment extends BaseFragment {
  /** Told by the adapter each time its list of pushes changed. */
  public interface AdapterListener extends PushCenterAdapter.PushCenterListener {
    void onListChanged();

    /**
     * Any onDataChanged call is routed to onListChanged, so the anonymous listener in onCreateView
     * implements only that one method.
     */
    default void onDataChanged() { onListChanged(); }
  }

  public static final int DEFAULT_POSITION = 0;
  /**
   * Assigned from getActivity() in onCreate, so it is null if read before the fragment is created.
   */
  public FragmentActivity activity;
  public PushCenterAdapter adapter;
  public View headerView;
  public ConstraintLayout settingsLayout;
  public ConstraintLayout emailLayout;
  /**
   * These three views are assigned only when the email section is enabled and stay null otherwise;
   * showSavedEmail relies on that null check.
   */
  public EditText emailEditText;
  public Button sendButton;
  public ImageView editIcon;
  /**
   * Both bound fields are injected by ButterKnife.bind in onCreateView and are null before it
   * runs.
   */
  @BindView(R.id.fragment_push_center_empty_tv)
  TextView mEmptyTextView;
  @BindView(R.id.fragment_push_center_lv)
  ListView mListView;

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = getActivity();
  }

  @Nullable
  @Override
  public final View onCreateView(final LayoutInflater inflater,
                                 @Nullable final ViewGroup container,
                                 Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View root = inflater.inflate(R.layout.fragment_push_center, container, false);
    ButterKnife.bind(this, root);
    // Inflated without a parent, so its root layout params are ignored and the list supplies its
    // own when the header is added.
    headerView = inflater.inflate(R.layout.fragment_push_center_header, null);
    settingsLayout = headerView.findViewById(R.id.push_center_settings_cl);
    emailLayout = headerView.findViewById(R.id.push_center_email_cl);
    adapter = new PushCenterAdapter(activity, new AdapterListener() {
      @Override
      public void onListChanged() {
        // With zero items the empty message is re-laid out to fill the space below the header and
        // shown; with any items it is hidden.
        if (adapter.getCount() == 0) {
          RelativeLayout.LayoutParams layoutParams =
              new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT);
          layoutParams.addRule(RelativeLayout.BELOW, headerView.getId());
          mEmptyTextView.setLayoutParams(layoutParams);
          mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
          mEmptyTextView.setVisibility(View.GONE);
        }
      }
    });

    adapter.refresh();
    // The header is added before setAdapter because older ListView versions reject addHeaderView
    // after an adapter is set.
    mListView.addHeaderView(headerView);
    mListView.setAdapter(adapter);

    settingsLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventTracker.postPageView(activity, "pushSettings");
        // The cast requires the host activity to be a MainPage; any other host throws
        // ClassCastException on click.
        MainPage mainPage = (MainPage) activity;
        mainPage.showPushSettings();
      }
    });

    // Enabled only when config holds a "pushCenter" object whose "enable" is true; optBoolean
    // defaults to false, so {"pushCenter":{}} or a missing object hides the section.
    JSONObject config = Settings2.getEmsSettings(activity);
    boolean isEmailEnabled = config.optJSONObject("pushCenter") != null &&
        config.optJSONObject("pushCenter").optBoolean("enable");

    if (!isEmailEnabled) {
      emailLayout.setVisibility(View.GONE);
    } else {
      emailLayout.setVisibility(View.VISIBLE);
      final TextView titleTextView = headerView.findViewById(R.id.embedded_email_title_tv);

      TextView messageTextView = headerView.findViewById(R.id.embedded_email_message_tv);
      messageTextView.setText(EmsPopupConditions.getEmailMessage(activity, "pushCenter"));
      titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      titleTextView.setText(EmsPopupConditions.getEmailTitle(activity, "pushCenter"));
      emailEditText = headerView.findViewById(R.id.embedded_email_et);
      sendButton = headerView.findViewById(R.id.embedded_email_send_btn);
      editIcon = headerView.findViewById(R.id.embedded_email_edit_iv);
      final TextView errorMsgText =
          headerView.findViewById(R.id.embedded_email_error_msg_tv);

      final ImageView imageView = headerView.findViewById(R.id.embedded_email_header_icon_iv);

      String iconId = EmsPopupConditions.getHeaderImage(activity, "pushCenter");
      // The configured name is looked up as a drawable in the app package; getIdentifier returns 0
      // for an unknown name, so both an empty and an unknown name hide the icon.
      if (!iconId.isEmpty()) {
        int drawableId =
            activity.getResources()
                .getIdentifier(iconId, "drawable", activity.getPackageName());
        if (drawableId != 0) {
          imageView.setImageDrawable(activity.getDrawable(drawableId));
          String colorHexRgb = EmsPopupConditions.getHeaderImageColor(activity, "pushCenter");
          // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
          // on an unparsable string.
          if (!colorHexRgb.isEmpty()) {
            TvUtils.tintImage(imageView, Color.parseColor(colorHexRgb));
          }

          imageView.setVisibility(View.VISIBLE);
        } else {
          imageView.setVisibility(View.GONE);
        }
      } else {
        imageView.setVisibility(View.GONE);
      }
      // Runs after emailEditText, sendButton and editIcon are assigned, since showSavedEmail reads
      // all three.
      showSavedEmail();

      String hexColor = EmsPopupConditions.getPositiveColor(activity, "pushCenter");
      if (!hexColor.isEmpty()) {
        // SRC_IN paints the configured colour over the background while keeping its alpha, so the
        // button keeps its shape and takes the new colour.
        sendButton.getBackground().clearColorFilter();
        sendButton.getBackground().setColorFilter(Color.parseColor(hexColor),
            PorterDuff.Mode.SRC_IN);
      }

      sendButton.setText(EmsPopupConditions.getEmailPositiveMessage(activity, "pushCenter"));

      sendButton.setOnClickListener(v -> {
        String emailAddress = emailEditText.getText().toString();
        // A valid address is sent for sign-up, locks the field and swaps the send button for the
        // edit icon; an invalid one leaves the field editable and shows the error styling.
        if (Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
          ApiClient.registerEmsContact(activity, emailAddress, "pushCenter", "embedded", null);
          errorMsgText.setVisibility(View.GONE);
          emailEditText.setTextColor(ContextCompat.getColor(activity, R.color.black));
          emailEditText.setBackground(
              ContextCompat.getDrawable(activity, R.drawable.edit_text_background));
          emailEditText.setEnabled(false);
          sendButton.setVisibility(View.INVISIBLE);
          editIcon.setVisibility(View.VISIBLE);
        } else {
          emailEditText.setTextColor(ContextCompat.getColor(activity, R.color.salmon_2));
          emailEditText
              .setBackground(ContextCompat.getDrawable(activity, R.drawable.edit_text_alert));
          errorMsgText.setVisibility(View.VISIBLE);
        }
      });
      // Restores the editable state after a successful send; the error text is already hidden on
      // that path, so it is not touched here.
      editIcon.setOnClickListener(v -> {
        sendButton.setVisibility(View.VISIBLE);
        editIcon.setVisibility(View.INVISIBLE);
        emailEditText.setTextColor(activity.getColor(R.color.black));
        emailEditText.setEnabled(true);
        emailEditText
            .setBackground(ContextCompat.getDrawable(activity, R.drawable.edit_text_background));
      });
    }
    return root;
  }

  /**
   * With a non-empty stored address, the address is formatted into a confirmation string and the
   * field is locked with white text, showing the edit icon. With an empty address the form is left
   * unchanged.
   */
  public final void showSavedEmail() {
    // The email views only exist when the email section is enabled
    if (emailEditText == null) {
      return;
    }
    String savedEmailAddress = Settings2.getUserEmail(activity);
    if (!savedEmailAddress.equals("")) {
      String beforeEditText = activity.getString(R.string.email_content_after_edit);
      // The saved address fills the format placeholder of the email_content_after_edit string.
      String confirmationEmail = String.format(beforeEditText, savedEmailAddress);
      sendButton.setVisibility(View.INVISIBLE);
      editIcon.setVisibility(View.VISIBLE);
      emailEditText.setTextColor(ContextCompat.getColor(activity, R.color.white));
      emailEditText.setBackground(
          ContextCompat.getDrawable(activity, app.draritra.R.drawable.abc_edit_text_material));
      emailEditText.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
      emailEditText.setEnabled(false);
      emailEditText.setText(confirmationEmail);
      // Tapping the field returns it to the same editable state the edit icon restores.
      emailEditText.setOnClickListener(v -> {
        sendButton.setVisibility(View.VISIBLE);
        editIcon.setVisibility(View.INVISIBLE);
        emailEditText.setTextColor(activity.getColor(R.color.black));
        emailEditText.setEnabled(true);
        emailEditText
            .setBackground(ContextCompat.getDrawable(activity, R.drawable.edit_text_background));
      });
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Registering in onStart and unregistering in onStop keeps the calls paired, because EventBus
    // throws when a subscriber registers twice.
    EventBus.getDefault().register(this);
  }

  @Override
  public final void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * MAIN delivery puts the handler on the UI thread, which showSavedEmail needs because it changes
   * views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ContactRegisteredEvent event) {
    showSavedEmail();
  }

  public final void reportListState() {
    // Returns early when the fragment is not attached, since activity and the list may not be
    // usable then.
    if (!isAdded())
      return;

    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
    // These positions count header views: with one header, position 0 is the header and the first
    // push is at 1.
    arrayMap.put("firstItemIndex", mListView.getFirstVisiblePosition());
    arrayMap.put("lastItemIndex", mListView.getLastVisiblePosition());
    // Header and footer views are excluded, so one header plus five pushes gives getCount 6 and
    // itemCount 5.
    int itemCount =
        mListView.getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
    arrayMap.put("totalItemCount", itemCount);
    arrayMap.put("pageType", "pushCenter");

    EventTracker.postMapEvent(activity, arrayMap);
  }
}
