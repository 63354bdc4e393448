package app.startup;

import live.free.tv.MainPage;

/**
 * Listener bound to a MainPage. It holds only the page reference.
 */
public final class OtpFieldListener implements in.aabhasjindal.otptextview.a_2 {

    public final MainPage page;

    public OtpFieldListener(MainPage mainPage) {
        this.page = mainPage;
    }

}
