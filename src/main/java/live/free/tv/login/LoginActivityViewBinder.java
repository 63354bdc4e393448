/*
 * Fills the login activity's fragment container, loading text and loading progress bar fields by
 * id, all in the constructor. Each lookup throws if its view is absent or has another type, so
 * these three ids must exist in the activity's layout.
 */
package live.free.tv.login;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import butterknife.internal.Finder;
import butterknife.Unbinder;

import live.free.tv_us.R;

public final class LoginActivityViewBinder<T extends LoginActivity> implements Unbinder
{
    public LoginActivityViewBinder(Finder finder, Object source, LoginActivity target)
    {
        target.mFragmentContainerView = finder.findRequiredViewAsType(source, R.id.login_activity_fragment_container, "field 'mFragmentContainerView'", FragmentContainerView.class);
        target.mLoadingTextView = finder.findRequiredViewAsType(source, R.id.login_activity_loading_tv, "field 'mLoadingTextView'", TextView.class);
        target.mLoadingProgressbar = finder.findRequiredViewAsType(source, R.id.login_activity_loading_pb, "field 'mLoadingProgressbar'", ProgressBar.class);
    }

    // Bound views are not released.
    @Override
    public void unbind() {
    }
}
