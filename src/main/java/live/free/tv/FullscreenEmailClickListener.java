/*
 * Serves two click handlers, chosen by the constructor. One cancels a dialog and, if its checkbox
 * is ticked, appends the host to the disabledExternalFaqTextHost list. The other closes the
 * fullscreen email popup on the main page. The constructor sets clickType, and the shared fields
 * hold different types for each type, so onClick casts them to match.
 */
package live.free.tv;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.dialogs.BaseAlertDialog;

import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.SettingsStore;

import live.free.tv.utils.TvUtils;

import org.json.JSONArray;

public final class FullscreenEmailClickListener implements View.OnClickListener {
    /**
     * Holds the dialog to cancel for clickType 1, or the popup view to remove for clickType 0.
     */
    public final KeyEvent.Callback dialogOrView;
    public final Object context;
    public final KeyEvent.Callback owner;
    public final String host;

    @Override
    public final void onClick(final View view) {
        switch (this.clickType) {
            default: {
                // The checked state is read at click time. The host is appended without a
                // duplicate check, so ticking again on a later dialog stores it twice.
                if (((CheckBox)this.owner).isChecked()) {
                    final JSONArray array = SettingsStore.getJsonArray((Context)this.context, "disabledExternalFaqTextHost", "[]");
                    array.put(this.host);
                    SettingsStore.putJsonArray((Context)this.context, "disabledExternalFaqTextHost", "[]", array);
                }
                ((Dialog)this.dialogOrView).cancel();
                return;
            }
            // Logs the close under the host string, then clears skipShow and the lastPopUp name
            // and key recorded for this popup.
            case 0: {
                final MainPage mainPage = (MainPage) this.owner;
                EventTracker.logClose(mainPage.activity, this.host, "fullscreen");
                EventTracker.postTabEvent(mainPage.activity, this.host, "input", "close");
                EmsPopupConditions.skipShow = false;
                TvUtils.hideKeyboard(mainPage.activity, (EditText) this.context);
                mainPage.mRootView.removeView((View) this.dialogOrView);
                mainPage.lastPopUpName = "";
                mainPage.lastPopUpKey = "";
            }
        }
    }

    public FullscreenEmailClickListener(final CheckBox checkBox, final Context context, final String s, final BaseAlertDialog baseAlertDialog) {
        this.clickType = 1;
        this.owner = checkBox;
        this.context = context;
        this.host = s;
        this.dialogOrView = baseAlertDialog;
    }

    public FullscreenEmailClickListener(final MainPage page, final String s, final EditText context, final View dialogOrView) {
        this.clickType = 0;
        this.owner = page;
        this.host = s;
        this.context = context;
        this.dialogOrView = dialogOrView;
    }

    /**
     * Set to 1 by the checkbox dialog constructor and 0 by the main page one; any value other than
     * 0 takes the default branch.
     */
    public final int clickType;
}
