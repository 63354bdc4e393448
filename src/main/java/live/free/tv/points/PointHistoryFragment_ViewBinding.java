/*
 * Wires the point history fragment's views by looking up each required view in the source and
 * storing it on a target field. The two text views and the list use typed lookups, and the other
 * views do not. Unbinding does nothing, so the fields keep their references.
 */
package live.free.tv.points;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

public final class PointHistoryFragment_ViewBinding<T extends PointHistoryFragment> implements Unbinder {
  /**
   * Each lookup passes the field name as its description, which ButterKnife uses when it reports a
   * missing view. The target's fields must be reachable from this package.
   */
  public PointHistoryFragment_ViewBinding(Finder finder, Object source, PointHistoryFragment target) {
    target.mPointsTextView = finder.findRequiredViewAsType(source, R.id.point_history_points_tv, "field 'mPointsTextView'", TextView.class);
    target.mExpirePointsTextView = finder.findRequiredViewAsType(source, R.id.point_history_expire_points_tv, "field 'mExpirePointsTextView'",
        TextView.class);
    target.mRedeemButton = finder.findRequiredView(source, R.id.point_history_redeem_tv, "field 'mRedeemButton'");
    target.mRewardHistoryTab = finder.findRequiredView(source, R.id.point_history_reward_history_tab_tv, "field 'mRewardHistoryTab'");
    target.mExpenditureHistoryTab = finder.findRequiredView(source, R.id.point_history_expenditure_history_tab_tv,
        "field 'mExpenditureHistoryTab'");
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.point_history_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Empty: no listener is removed and no field is cleared.
   */
  public final void unbind() {}
}
