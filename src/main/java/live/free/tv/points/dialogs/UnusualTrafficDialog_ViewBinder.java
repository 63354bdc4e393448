/*
 * Connects ButterKnife's ViewBinder interface to the UnusualTrafficDialog constructor of
 * RedeemSuccessDialogBinding, casting the target first.
 */
package live.free.tv.points.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnusualTrafficDialog_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        // A target of any other class throws ClassCastException here.
        UnusualTrafficDialog dialog = (UnusualTrafficDialog)target;
        return new RedeemSuccessDialogBinding(finder, source, dialog);
    }
}
