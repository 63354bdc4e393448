/*
 * Finishes input in the reward coffee dialog's recipient name field. A keyboard search or done
 * action, or an Enter key-down without Shift, clears that field's focus, hides the soft keyboard
 * and consumes the event. Any event with Shift held is refused, even for search or done.
 */
package live.free.tv.fennetia.rewardTicketCampaign;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import live.free.tv.utils.TvUtils;

public final class RecipientNameEditorActionListener implements TextView.OnEditorActionListener {
  private final FenneTiaRewardCoffeeDialog dialog;

  private final Context context;

  public RecipientNameEditorActionListener(FenneTiaRewardCoffeeDialog dialog, FragmentActivity context) {
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Only search/done actions or an unshifted Enter key press finish the input.
    if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE
        && (event == null || event.getAction() != KeyEvent.ACTION_DOWN
            || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
        || event != null && event.isShiftPressed()) {
      // Returning false leaves the event unconsumed, so the framework's default handling still
      // applies.
      return false;
    }
    dialog.mRecipientEditText.clearFocus();
    TvUtils.hideKeyboard(context, dialog.mRecipientEditText);
    return true;
  }
}
