package app.startup;

import in.aabhasjindal.otptextview.OTPListener;

import live.free.tv.MainPage;

/**
 * Listener bound to a MainPage. It holds only the page reference.
 */
public final class OtpFieldListener implements OTPListener {

    public final MainPage page;

    public OtpFieldListener(MainPage mainPage) {
        this.page = mainPage;
    }

}
