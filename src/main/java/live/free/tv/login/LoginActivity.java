/*
 * A NavHostFragment hosts the pages. onCreate may jump straight to the fastpass page; after that,
 * every transition is driven by EventBus events received between onStart and onStop. The sticky
 * LoginDialogEvent and LoginAccountConfirmEvent are removed once handled. LoginEvent statuses set
 * LiveData in the shared LoginViewModel that the pages observe. A successful login stores the
 * account, starts the syncs and runs a closing task chosen by entryPoint. Closing ends in
 * openOnboarding. The static entryPoint must be set before the activity starts, since onCreate
 * reads it.
 */
package live.free.tv.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import app.core.ApiClient;
import app.dialogs.DialogHelper;
import app.draritra.vlive.ui.DeferredAction;
import app.settings.BadgeFlags;
import app.settings.GuidePrefs;
import app.settings.Settings2;
import app.settings.SettingsStore;

import butterknife.internal.Finder;

import com.google.android.gms.auth.api.credentials.Credential;

import events.CloseEvent;
import events.HintPickerResultEvent;
import events.LoginAccountConfirmEvent;
import events.LoginCloseEvent;

import live.free.tv.MainPage;
import live.free.tv.onboarding.OnboardingActivity;
import live.free.tv_us.R;

import login.LoginDialogEvent;
import login.LoginEvent;

import oblanex.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login by e-mail and code: the e-mail, verification and retry pages in one navigation host, or
 * first the fastpass page when an account shared by the maker's other apps was found. The pages
 * ask AccountManager2 and flip the shared LoginViewModel; the results come back here as events.
 * Extras onboardingSettings and instructionSettings (JSON strings) go on to the page after login.
 */
public class LoginActivity extends AppCompatActivity {

    public static final String TAG = "LoginActivity";

    /**
     * Set by whoever opens the login, cleared when it ends.
     */
    public static boolean sessionActive;

    /**
     * "onboarding" at start-up, "personalSettings" from the personal page, "random" for the old
     * user fullscreen page; the pages log and style themselves by it.
     */
    public static String entryPoint = "onboarding";

    /**
     * Set from entryPoint in each onCreate and read by login to choose the closing task. Being
     * static, it is shared by all instances.
     */
    public static boolean fromOnboarding;

    public FragmentContainerView mFragmentContainerView;
    public TextView mLoadingTextView;
    public ProgressBar mLoadingProgressbar;

    public LoginViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A change to entryPoint after this point does not update fromOnboarding until the next
        // onCreate.
        fromOnboarding = entryPoint.equals("onboarding");
        setContentView(R.layout.layout_login_activity);
        // Fills mFragmentContainerView and the loading views before findNavController needs the
        // container.
        new LoginActivityViewBinder<>(Finder.ACTIVITY, this, this);
        // Activity-scoped and kept across rotation. The pages get this same instance through
        // requireActivity.
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        // An account found by fastpass is offered before the e-mail page, at start-up only.
        if (savedInstanceState == null && fromOnboarding && AppUtils.flagTwo) {
            // savedInstanceState is null only on a fresh start, so a recreated activity keeps its
            // restored back stack instead of pushing the fastpass page again.
            NavHostFragment.findNavController(mFragmentContainerView.getFragment())
                    .navigate(R.id.loginAccountFragment, null, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here delivers any sticky events posted while the activity was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Non-sticky events posted while stopped, such as LoginEvent and the close events, are
        // missed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request code 600 is the account hint picker of the e-mail page, which gets the pick as a
     * sticky event.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 600) {
            // A cancelled picker or missing data gives a null credential, which is posted as
            // picked false with a null e-mail. Posting sticky lets the e-mail page receive it even
            // if it subscribes later.
            Credential credential = resultCode == RESULT_OK && data != null
                    ? (Credential) data.getParcelableExtra(Credential.EXTRA_KEY) : null;
            EventBus.getDefault().postSticky(new HintPickerResultEvent(credential != null,
                    credential != null ? credential.getId() : null));
        }
    }

    /**
     * A code was mailed. Request 1 came from the e-mail page, 2 from the retry page and 4 from the
     * fastpass page, whose address the retry page then keeps.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginDialogEvent event) {
        // Other types return before removal, so their sticky events stay for other subscribers.
        if (event.type != 1 && event.type != 2 && event.type != 4) {
            return;
        }
        // Removed before handling, so registering again after a rotation does not repeat the
        // navigation.
        EventBus.getDefault().removeStickyEvent(LoginDialogEvent.class);
        if (event.type == 4) {
            // Hands the fastpass address to the retry page, then sets loading, which
            // LoginAccountFragment observes.
            viewModel.resendEnabled.setValue(AppUtils.appName);
            viewModel.loading.setValue(true);
        } else {
            // Both flags are reset before moving to the verification page. For example, type 2
            // from the retry page navigates there again.
            viewModel.verifying.setValue(false);
            viewModel.emailSent.setValue(false);
            NavHostFragment.findNavController(mFragmentContainerView.getFragment())
                    .navigate(R.id.loginConfirmationFragment, null, null);
        }
    }

    /**
     * Status 1: the mail could not be sent; 2: the code was wrong; 3: the code was accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event.status == 1) {
            viewModel.verifying.setValue(false);
            viewModel.emailSent.setValue(false);
            // true only when the failed mail came from the fastpass page, whose error observer
            // then acts on it.
            viewModel.error.setValue(event.source == 4);
            // Kind 0 is the failure dialog of the current entry point. Since this handler already
            // runs on the main thread, runOnUiThread runs the task at once.
            runOnUiThread(createDialogTask(0));
        } else if (event.status == 2) {
            viewModel.pinEntered.setValue(false);
            viewModel.accountPicked.setValue(true);
            // "personalSettings" maps to the "settings" dialog; any other unmatched entry point
            // gets the "onboarding" variant.
            if (entryPoint.equals("personalSettings")) {
                DialogHelper.createVerificationFailDialog(this, "settings").show();
            } else if (entryPoint.equals("random")) {
                DialogHelper.createVerificationFailDialog(this, "random").show();
            } else {
                DialogHelper.createVerificationFailDialog(this, "onboarding").show();
            }
        } else if (event.status == 3) {
            viewModel.pinEntered.setValue(false);
            // Statuses other than 1, 2 and 3 are ignored.
            viewModel.completed.setValue(true);
            login();
        }
    }

    /**
     * OK on the fastpass page for an account the service knows: no code is needed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginAccountConfirmEvent event) {
        // Removed first, so a re-registration does not log in twice.
        EventBus.getDefault().removeStickyEvent(LoginAccountConfirmEvent.class);
        SettingsStore.putBoolean(this, "shouldRecoverAccount", true);
        login();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent event) {
        // Both close events end the login the same way.
        openOnboarding();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginCloseEvent event) {
        openOnboarding();
    }

    /**
     * Stores the account of AppUtils.appName and appToken, syncs it, then ends the login; at
     * start-up after the success dialog.
     */
    public void login() {
        // Address and id are read from the static AppUtils fields, not from an event, so they must
        // already hold the account being logged in.
        Settings2.setUserEmail(this, AppUtils.appName);
        Settings2.setLoginMBId(this, AppUtils.appToken);
        SettingsStore.saveSettings(this, true);
        ApiClient.launchSync(this, true, null);
        ApiClient.syncUserVideoProgresses(this, true);
        ApiClient.registerEmsContactSilently(this);
        // At start-up, fromOnboarding picks DeferredAction(this, 12); otherwise the entry point's
        // kind-1 task closes the login.
        runOnUiThread(fromOnboarding ? new DeferredAction(this, 12) : createDialogTask(1));
    }

    /**
     * The entry point's task: kind 0 shows the e-mail failure dialog, 1 ends the login.
     */
    public Runnable createDialogTask(int kind) {
        // For example, entryPoint "random" with kind 1 gives LoginActivityRandomDialogTask(this,
        // 1). "onboarding" and any unknown value fall through to LoginDialogAction.
        if (entryPoint.equals("personalSettings")) {
            return new LoginActivitySettingsDialogTask(this, kind);
        } else if (entryPoint.equals("random")) {
            return new LoginActivityRandomDialogTask(this, kind);
        }
        return new LoginDialogAction(this, kind);
    }

    /**
     * Ends the login. From the personal page it returns there; else onboarding follows, or the
     * main page once onboarding is done, with this activity's extras.
     */
    public void openOnboarding() {
        // Even a close counts as a finished login: the session flag is reset and isLoginFinished
        // is stored before leaving.
        sessionActive = false;
        GuidePrefs.putBoolean(this, "isLoginFinished", true);
        if (!entryPoint.equals("personalSettings")) {
            // For example, a close at start-up before onboarding is done opens OnboardingActivity;
            // once it is done, MainPage.
            Intent intent = new Intent(this, BadgeFlags.isOnboardingFinished(this) ? MainPage.class : OnboardingActivity.class);
            // Copies every extra of the launching intent, including onboardingSettings and
            // instructionSettings.
            intent.putExtras(getIntent());
            startActivity(intent);
        }
        // Finishes in both branches. From the personal page, nothing new starts, so the user
        // returns to the screen underneath.
        finish();
    }
}
