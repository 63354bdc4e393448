/*
 * Assigns the five view fields of FenneTiaOnboardingFreeEntryDialog from the inflated free-entry
 * layout when constructed. The dialog uses every field right after binding, so each id must exist
 * in that layout. unbind does nothing.
 */
package live.free.tv.fennetia;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

public final class FenneTiaOnboardingFreeEntryDialogUnbinder<T extends FenneTiaOnboardingFreeEntryDialog>
        implements Unbinder
{


    /**
     * Lookups run in field order; the first missing id or mismatched view type fails and leaves
     * the remaining fields null.
     */
    public FenneTiaOnboardingFreeEntryDialogUnbinder( final Finder finder, Object source, FenneTiaOnboardingFreeEntryDialog target )
    {
        target.mMainImageView = finder.findRequiredViewAsType( source, R.id.dialog_fennetia_onboarding_free_entry_main_iv, "field 'mMainImageView'", ImageView.class );
        target.mTitleTextView = finder.findRequiredViewAsType( source, R.id.dialog_fennetia_onboarding_free_entry_title_tv, "field 'mTitleTextView'", TextView.class );
        target.mMessageTextView = finder.findRequiredViewAsType( source, R.id.dialog_fennetia_onboarding_free_entry_message_tv, "field 'mMessageTextView'", TextView.class );
        target.mSkipTextView = finder.findRequiredViewAsType( source, R.id.dialog_fennetia_onboarding_free_entry_skip_tv, "field 'mSkipTextView'", TextView.class );
        target.mEnterTextView = finder.findRequiredViewAsType( source, R.id.dialog_fennetia_onboarding_free_entry_enter_tv, "field 'mEnterTextView'", TextView.class );
    }



    @Override
    public void unbind()
    {
    }

}
