package live.free.tv;

import android.view.View;

import live.free.tv.utils.TvUtils;

/**
 * Click on the placeholder text of the old user email page: it gives way to the email input, which
 * takes the focus and the keyboard.
 */
public final class MainPageHintClickListener implements View.OnClickListener {

    public final int action;
    public final MainPage page;

    public MainPageHintClickListener(MainPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.emailPlaceholderText.setVisibility(View.GONE);
        page.emailEditText.setVisibility(View.VISIBLE);
        page.emailEditText.requestFocus();
        TvUtils.showKeyboard(page.activity, page.emailEditText);
    }
}
