/*
 * Assigns the four view fields of FenneTiaOnboardingDialog from the inflated layout during
 * construction. unbind does nothing, so the fields keep their views after it is called.
 */
package live.free.tv.fennetia;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

/**
 * Each field's id must exist in dialog_fennetia_onboarding, because the dialog sets listeners on
 * these fields right after binding.
 */
public final class FenneTiaOnboardingDialogUnbinder<T extends FenneTiaOnboardingDialog>
        implements Unbinder
{


    /**
     * Lookups run in field order; the first id that is missing or has the wrong view type fails
     * and leaves the later fields unassigned.
     */
    public FenneTiaOnboardingDialogUnbinder( final Finder finder, Object source, FenneTiaOnboardingDialog target )
    {
        target.mMainImageView = finder.findRequiredViewAsType( source, R.id.dialog_fennetia_onboarding_main_iv, "field 'mMainImageView'", ImageView.class );
        target.mMessageTextView = finder.findRequiredViewAsType( source, R.id.dialog_fennetia_onboarding_message_tv, "field 'mMessageTextView'", TextView.class );
        target.mSkipTextView = finder.findRequiredViewAsType( source, R.id.dialog_fennetia_onboarding_skip_tv, "field 'mSkipTextView'", TextView.class );
        target.mEnterTextView = finder.findRequiredViewAsType( source, R.id.dialog_fennetia_onboarding_enter_tv, "field 'mEnterTextView'", TextView.class );
    }



    @Override
    public void unbind()
    {
    }

}
