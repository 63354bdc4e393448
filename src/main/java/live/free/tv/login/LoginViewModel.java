/*
 * Holds the login screens' UI state as observable values that the login fragments and their
 * listeners share. The listeners shown write backEnabled and pinEntered. It has no logic of its
 * own, and each value starts unset, so observers receive nothing until something writes it.
 */
package live.free.tv.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public final class LoginViewModel extends AndroidViewModel {
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> error = new MutableLiveData<>();
    public final MutableLiveData<Boolean> verifying = new MutableLiveData<>();
    public final MutableLiveData<Boolean> pinEntered = new MutableLiveData<>();
    public final MutableLiveData<Boolean> emailSent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> backEnabled = new MutableLiveData<>();
    /**
     * Unlike the other values, resendEnabled carries a String rather than a Boolean.
     */
    public final MutableLiveData<String> resendEnabled = new MutableLiveData<>();
    public final MutableLiveData<Boolean> accountPicked = new MutableLiveData<>();
    public final MutableLiveData<Boolean> completed = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }
}
