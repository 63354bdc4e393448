/*
 * Binds the personal screen's views into a PersonalFragment's fields: the constructor looks up
 * each id in source through the Finder and assigns it, so the fields are ready as soon as the
 * binder exists. findRequiredViewAsType fails on a missing view or a wrong class, and puts the
 * given field name in its error message.
 */
package live.free.tv.fragments;

import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv_us.R;

public final class PersonalFragmentBinder<T extends PersonalFragment> implements Unbinder {
  /**
   * The source must already hold the inflated layout with all five ids;
   * DailyLoginAnimationListener later reads mDailyLoginNotificationRelativeLayout from this
   * binding.
   */
  public PersonalFragmentBinder(final Finder finder, final Object source,
      final PersonalFragment target) {
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.fragment_personal_collection_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.fragment_personal_collection_lv, "field 'mListView'", ListView.class);
    target.mDailyLoginNotificationRelativeLayout = finder.findRequiredViewAsType(source, R.id.fragment_personal_daily_login_notification_rl, "field 'mDailyLoginNotificationRelativeLayout'", RelativeLayout.class);
    target.mDailyLoginNotificationTextView = finder.findRequiredViewAsType(source, R.id.fragment_personal_daily_login_notification_tv, "field 'mDailyLoginNotificationTextView'", TextView.class);
    target.mLogoutPb = finder.findRequiredViewAsType(source, R.id.logout_pb, "field 'mLogoutPb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Bound views are not released.
  }
}
