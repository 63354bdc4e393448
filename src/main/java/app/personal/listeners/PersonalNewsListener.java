/*
 * Handles four personal-page actions: 0 shows the reward coffee dialog and logs the click, 1
 * validates and submits the email typed on the page, 2 shows the news-sources web page, and any
 * other value switches the host MainPage to the point center. The email path hides the error text
 * first and shows it again, with a message, only when the input fails a check.
 */
package app.personal.listeners;

import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ApiClient;
import app.dialogs.DialogHelper;
import app.settings.Settings2;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;

import live.free.tv.MainPage;
import live.free.tv.fennetia.rewardTicketCampaign.FenneTiaRewardCoffeeDialog;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.PointCenterFragment;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class PersonalNewsListener implements View.OnClickListener {

  public final int action;

  public final PersonalFragment fragment;

  @Override
  public final void onClick(final View view) {
    switch (action) {
      case 0: {
        int defaultIndex = PersonalFragment.defaultIndex;
        new FenneTiaRewardCoffeeDialog(fragment.activity).show();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("button", "redeemCoffee");
        EventTracker.logEvent(fragment.activity, "fboxJp2042ButtonClick", params);
        return;
      }
      case 1: {
        // checks the entered text and either shows its message or opens it
        fragment.emailErrorText.setVisibility(8);
        String code = fragment.emailEditText.getText().toString();
        // Bad format shows the generic error at 12sp, and a blacklisted domain shows its own
        // message at 10sp. A valid address that isSameEmail does not report as already known is
        // registered for the "personal" placement as "embedded". A known address, or a fragment
        // that is no longer attached, does nothing and leaves the error hidden.
        if (TvUtils.isValidEmail(code)) {
          if (EmsPopupConditions.isEmailDomainBlacklisted(fragment.activity, code)) {
            String message = EmsPopupConditions.getEmailErrorMessage(fragment.activity, code);
            fragment.emailErrorText.setText(message);
            fragment.emailErrorText.setTextSize(10.0F);
            fragment.emailErrorText.setVisibility(0);
          } else if (fragment.getContext() != null
              && !TvUtils.isSameEmail(fragment.activity, TvUtils.extractEmail(code))) {
            ApiClient.registerEmsContact(fragment.activity, code, "personal", "embedded", null);
          }
        } else {
          fragment.emailErrorText.setText(EmsPopupConditions.getEmailMessage(fragment.activity, "error"));
          fragment.emailErrorText.setTextSize(12.0F);
          fragment.emailErrorText.setVisibility(0);
        }
        return;
      }
      case 2: {
        EventTracker.postPageView(fragment.activity, "newsSources");
        RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
        if (!ConnectionChangeReceiver.isConnected) {
          DialogHelper.createNetworkErrorDialog(fragment.activity).show();
        } else {
          DialogHelper.createWebViewDialog(fragment.activity, fragment.getString(R.string.settings_btn_news_sources),
              "https://static.portal.example/policy/freetv_news_sources.html", "newsSources").show();
        }
        return;
      }
      default: {
        EventTracker.postPageView(fragment.activity, "pointCenter");
        MainPage mainPage = (MainPage) fragment.activity;
        // Nothing happens unless canNavigate is set. Points are loaded only when the
        // virtual-currency settings have "enable" set to true (optBoolean gives false when the key
        // is missing), and that load starts before the fragment is shown.
        if (mainPage.canNavigate) {
          EventTracker.postTabClick(mainPage.activity, "pointCenter");
          if (Settings2.getVirtualCurrencySettings(mainPage.activity).optBoolean("enable")) {
            mainPage.pointCenterFragment.loadPointsInfo();
          }
          mainPage.showFragment(mainPage.pointCenterFragment, true);
        }
        return;
      }
    }
  }

  public PersonalNewsListener(final PersonalFragment fragment, final int action) {
    this.action = action;
    this.fragment = fragment;
  }

}
