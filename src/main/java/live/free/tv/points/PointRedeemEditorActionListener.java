/*
 * Handles keyboard actions in the point redeem email field. When the action counts as finished, it
 * drops focus from the email box and hides the soft keyboard through the fragment's activity.
 */
package live.free.tv.points;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import live.free.tv.utils.TvUtils;

public final class PointRedeemEditorActionListener implements TextView.OnEditorActionListener {
  public final PointRedeemFragment redeemFragment;

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    boolean handled;
    // Search, done or a plain enter key press closes the keyboard; shift+enter is left alone.
    if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE
        && (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
        || event != null && event.isShiftPressed()) {
      // Returning false lets the text view run its default handling for every other action.
      handled = false;
    } else {
      redeemFragment.mEmailEditText.clearFocus();
      TvUtils.hideKeyboard(redeemFragment.activity, redeemFragment.mEmailEditText);
      // True marks the action as consumed, so the editor does not also act on it.
      handled = true;
    }
    return handled;
  }

  public PointRedeemEditorActionListener(PointRedeemFragment redeemFragment) {
    this.redeemFragment = redeemFragment;
  }
}
