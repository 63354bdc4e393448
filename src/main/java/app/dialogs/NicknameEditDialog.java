/*
 * Dialog for setting the user's nickname as two parts, shown in a first-name field and a last-name
 * field. Both constructors call buildView. buildView inflates the layout, installs
 * NicknameCancelListener, and picks first-time or edit texts depending on
 * Settings2.hasEditedNickname. The stored "userNickname" value joins the two parts with
 * "#FREETV#". When editing, the part before the marker fills the first field and the part after it
 * fills the second. The action button hands both fields to DialogClickListener.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.onboarding.DialogClickListener;
import app.draritra.vlive.onboarding.MiscTaskRunnable;
import app.draritra.vlive.ui.dialogs.DeferredActionRunnable;
import app.settings.Settings2;
import app.settings.SettingsStore;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class NicknameEditDialog extends BaseAlertDialog {
    public static final int defaultValue;
    public final Context context;
    /**
     * Both callbacks stay null with the FragmentActivity constructor. They are read by
     * NicknameCancelListener.
     */
    public Runnable onConfirm;
    public Runnable onCancel;

    static {
        defaultValue = 0;
    }

    public NicknameEditDialog(FragmentActivity context) {
        super(context, "editNickname");
        this.context = context;
        // context must be assigned before buildView, which reads it straight away.
        this.buildView();
    }

    public NicknameEditDialog(Context context, Runnable onConfirm, Runnable onCancel) {
        super(context, "editNickname");
        this.context = context;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.buildView();
    }

    public final void buildView() {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_edit_nickname, null);

        final TextView dialogTitleTV = view.findViewById(R.id.dialog_edit_nickname_title_tv);
        final TextView dialogContentTV = view.findViewById(R.id.dialog_edit_nickname_content_tv);
        final EditText firstNameET = view.findViewById(R.id.dialog_edit_nickname_first_name_et);
        final EditText lastNameET = view.findViewById(R.id.dialog_edit_nickname_last_name_et);
        final TextView actionTV = view.findViewById(R.id.dialog_edit_nickname_action_tv);

        setupContentView(view);
        setOnCancelListener(new NicknameCancelListener(this, firstNameET));

        boolean hasEdited = Settings2.hasEditedNickname(context);

        TvUtils.setTextOrHide(
                dialogTitleTV,
                hasEdited
                        ? context.getString(R.string.dialog_edit_nickname_title)
                        : context.getString(R.string.dialog_edit_nickname_title_first_time));

        TvUtils.setTextOrHide(
                dialogContentTV,
                hasEdited
                        ? context.getString(R.string.dialog_edit_nickname_content)
                        : context.getString(R.string.dialog_edit_nickname_content_first_time));

        if (hasEdited) {
            final String raw = SettingsStore.getString(context, "userNickname", "");

            String nick = raw;
            // For example, "Ann#FREETV#Lee" puts "Ann" in the first field. A value without the
            // marker goes into the first field whole.
            if (raw.contains("#FREETV#")) {
                final int nickEnd = raw.indexOf("#FREETV#");
                nick = raw.substring(0, nickEnd);
            }

            if (TvUtils.isNotEmptyString(nick)) {
                firstNameET.setText(nick);
                firstNameET.post(new MiscTaskRunnable(firstNameET, 7));
            }
        }

        // The last-name field is always made visible, whether or not a nickname was edited before.
        lastNameET.setVisibility(View.VISIBLE);
        if (hasEdited) {
            final String raw1 = SettingsStore.getString(context, "userNickname", "");
            String nick1 = "";
            if (raw1.contains("#FREETV#")) {
                // For example, "Ann#FREETV#Lee" gives "Lee". Only the first marker splits the
                // value, so any later marker stays in the last part. Without a marker, the last
                // field is left empty.
                final int startPos = raw1.indexOf("#FREETV#") + "#FREETV#".length();
                nick1 = raw1.substring(startPos);
            }

            if (TvUtils.isNotEmptyString(nick1)) {
                lastNameET.setText(nick1);
            }
        }

        // Posted 500 ms later on the field's queue, so it runs after buildView has returned.
        firstNameET.postDelayed(new DeferredActionRunnable(7, this, firstNameET), 500L);
        actionTV.setOnClickListener(new DialogClickListener(this, firstNameET, lastNameET, 2));
    }
}
