// Stand-in for OtpView's listener (com.github.aabhasr1:OtpView is not served).
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
