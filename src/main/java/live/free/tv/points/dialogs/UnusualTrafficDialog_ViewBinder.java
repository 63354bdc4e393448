package live.free.tv.points.dialogs;

import butterknife.Unbinder;

/**
 * Binder for UnusualTrafficDialog; binding is delegated to the shared RedeemSuccessDialogBinding.
 */
public final class UnusualTrafficDialog_ViewBinder implements k.d_2 {
    @Override
    public final Unbinder a(k.a_2 finder, Object target, Object source) {
        UnusualTrafficDialog dialog = (UnusualTrafficDialog)target;
        // Picks the UnusualTrafficDialog overload of that constructor by the static type of
        // dialog.
        return new RedeemSuccessDialogBinding(finder, source, dialog);
    }
}
