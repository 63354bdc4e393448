/*
 * onCreateView inflates the layout and binds its views with LoginAccountViewBinder. onViewCreated
 * then overrides texts with the cached page strings, wires the OK, skip and close buttons to
 * listeners that each receive this fragment, and joins the activity-scoped LoginViewModel. loading
 * and error are observed for the view's lifetime only. onResume logs the page view each time the
 * page comes to the front.
 */
package live.free.tv.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.draritra.vlive.onboarding.OnboardingCallbacks;
import app.draritra.vlive.ui.dialogs.fragments.MultiActionListener;
import app.settings.EventTracker;

import butterknife.internal.Finder;

import live.free.tv_us.R;

import oblanex.AppUtils;

/**
 * Fastpass page of the login at start-up: offers the account e-mail that the maker's other apps
 * share (AppUtils.appName), styled from the cached "pageFastpass" strings.
 */
public class LoginAccountFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    public ConstraintLayout mRootView;
    public ImageView mLogoImageView;
    public TextView mTitleTextView;
    public TextView mActionTextView;
    public TextView mSkipTextView;
    public TextView mEmailTextView;
    public ImageView mCloseImageView;
    public RelativeLayout mFromRelativeLayout;
    public ImageView mBottomLogoImageView;
    public TextView mFromTextView;

    public Context context;

    public LoginViewModel viewModel;

    /**
     * The key under which AppUtils.getCachedString looks up this page's title, action and skip
     * texts.
     */
    public String pageName = "pageFastpass";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once the fragment is attached; onViewCreated and onResume read it from here.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_login_account_fragment, container, false);
        // Must run before onViewCreated, since it fills the m* view fields used there.
        new LoginAccountViewBinder<>(Finder.VIEW, view, this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty cached string keeps the layout's text.
        String title = AppUtils.getCachedString(context, pageName, "title");
        if (!title.isEmpty()) {
            mTitleTextView.setText(title);
        }
        String positiveMessage = AppUtils.getCachedString(context, pageName, "positiveMessage");
        if (!positiveMessage.isEmpty()) {
            mActionTextView.setText(positiveMessage);
        }
        String skipText = AppUtils.getCachedString(context, pageName, "skipText");
        if (!skipText.isEmpty()) {
            mSkipTextView.setText(skipText);
        }
        // Not taken from the cache: the shared account's address always shows as it is.
        mEmailTextView.setText(AppUtils.appName);

        // Each listener receives this fragment and so reaches its fields, including viewModel and
        // context.
        mActionTextView.setOnClickListener(new LoginAccountOkClickListener(this));
        mSkipTextView.setOnClickListener(new LoginAccountSkipClickListener(this));
        mCloseImageView.setOnClickListener(new LoginAccountCloseClickListener(this));

        // Shared with the other login pages through the activity. Once the code is mailed the
        // verification page follows (loading); when the mail fails, the e-mail page (error).
        viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        // Tied to the view's lifecycle, so the observers are dropped when the view is destroyed
        // and a recreated view registers fresh ones without duplicates.
        viewModel.loading.observe(getViewLifecycleOwner(), new OnboardingCallbacks(this, 0));
        viewModel.error.observe(getViewLifecycleOwner(), new MultiActionListener(this, 12));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another app, so the page view may be
        // logged more than once.
        EventTracker.postMenuEvent(context, "onboarding", "fastpass");
    }
}
