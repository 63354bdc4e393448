/*
 * Supplies the ButterKnife ViewBinder for EnterReferralCodeDialog: bind casts the target and
 * returns a binding built from the finder, the source object and that dialog.
 */
package live.free.tv.points.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterReferralCodeDialog_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder paramViewFinder, Object paramObject1, Object paramObject2) {
    EnterReferralCodeDialog target = (EnterReferralCodeDialog)paramObject1;
    return new ResponseAndReferralCodeDialogBinding(paramViewFinder, paramObject2, target);
  }
}
