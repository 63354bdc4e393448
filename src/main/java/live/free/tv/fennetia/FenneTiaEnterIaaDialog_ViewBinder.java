package live.free.tv.fennetia;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

public final class FenneTiaEnterIaaDialog_ViewBinder
        implements ViewBinderFactory
{


    /**
     * Casts the target to FenneTiaEnterIaaDialog, so binding any other object type throws
     * ClassCastException.
     */
    @Override
    public final Unbinder bind( ViewFinder finder, final Object target, Object source )
    {
        return new FenneTiaEnterIaaDialogUnbinder( finder, source, (FenneTiaEnterIaaDialog) target );
    }

}
