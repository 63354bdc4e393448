/*
 * Fills the two image fields of FenneTiaEnterIaaDialog from the source at construction time. Each
 * required lookup fails when its id is missing or its view is not an ImageView, and unbind leaves
 * both fields set.
 */
package live.free.tv.fennetia;

import android.widget.ImageView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

public final class FenneTiaEnterIaaDialogUnbinder<T extends FenneTiaEnterIaaDialog>
        implements Unbinder
{


    public FenneTiaEnterIaaDialogUnbinder( final Finder finder, Object source, FenneTiaEnterIaaDialog target )
    {
        target.mImageView = finder.findRequiredViewAsType( source, R.id.dialog_fennetia_enter_iv, "field 'mImageView'", ImageView.class );
        target.mCloseImageView = finder.findRequiredViewAsType( source, R.id.dialog_fennetia_enter_close_iv, "field 'mCloseImageView'", ImageView.class );
    }



    @Override
    public void unbind()
    {
    }

}
