/*
 * Assigns the three text fields of FenneTiaEnterDialog as soon as this object is constructed, by
 * looking up each id in the given source.
 */
package live.free.tv.fennetia;

import android.widget.TextView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

public final class FenneTiaEnterDialogUnbinder<T extends FenneTiaEnterDialog>
        implements Unbinder
{


    public FenneTiaEnterDialogUnbinder( final Finder finder, Object source, FenneTiaEnterDialog target )
    {
        // Each lookup fails if its id is absent from source or the view is not a TextView; the
        // quoted text names the field in that failure.
        target.mActionTextView = finder.findRequiredViewAsType( source, R.id.dialog_positive_tv, "field 'mActionTextView'", TextView.class );
        target.mTitleTextView = finder.findRequiredViewAsType( source, R.id.dialog_title_tv, "field 'mTitleTextView'", TextView.class );
        target.mContentTextView = finder.findRequiredViewAsType( source, R.id.dialog_content_tv, "field 'mContentTextView'", TextView.class );
    }



    @Override
    public void unbind()
    {
    }

}
