package live.free.tv.points.dialogs;

import butterknife.Unbinder;

/**
 * Shares its binding class with EnterReferralCodeDialog.
 */
public final class ResponseDialog_ViewBinder implements binding.ViewBinderFactory {
  @Override
  public final Unbinder bind(binding.ViewFinder paramViewFinder, Object paramObject1, Object paramObject2) {
    // The cast requires a ResponseDialog target.
    ResponseDialog target = (ResponseDialog)paramObject1;
    return new ResponseAndReferralCodeDialogBinding(paramViewFinder, paramObject2, target);
  }
}
