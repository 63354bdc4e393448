/*
 * Routes keyboard editor actions to one of two fragments by an integer type: 0 treats the target
 * as a SearchFragment, and any other value treats it as a PointRedeemFragment whose static handler
 * decides the result.
 */
package live.free.tv.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

import live.free.tv.points.PointRedeemFragment;

import app.core.BaseFragment;

public final class DelegatingEditorActionListener implements TextView.OnEditorActionListener {
  public final int type;
  public final BaseFragment target;

  public DelegatingEditorActionListener(BaseFragment target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    switch (type) {
      case 0: 
        {
          SearchFragment inst = (SearchFragment) target;
          // Action id 3 is EditorInfo.IME_ACTION_SEARCH; a non-empty keyword starts the search
          // flow through maybeShowInterstitial with false.
          if (actionId == 3) {
            String keyword = inst.mSearchEditText.getText().toString();
            if (keyword.length() != 0) {
              inst.maybeShowInterstitial(keyword, false);
              return false;
            }
          } else {
            int value = SearchFragment.searchCounter;
          }
          // An empty keyword or any other action falls through to return false, leaving the event
          // to default handling.
          break;
        }
      default:
        return PointRedeemFragment.handleRecipientEditorAction((PointRedeemFragment) target, actionId, event);
    }
    return false;
  }
}
