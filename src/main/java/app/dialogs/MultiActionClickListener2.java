/*
 * Switches between three click behaviours on actionType, using four untyped fields whose real
 * types depend on the branch. Type 0 cancels a dialog, posts a channel dialog for a TvList and
 * tells the player container when the source is player. Type 1 logs a fullscreen success event and
 * dismisses. Any other type builds a multiple-choice prefecture dialog for an onboarding page,
 * with items already named in a text view pre-checked. Its item and confirm listeners share the
 * checked state.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.List;

import adapter.MultipleChoiceAdapter;
import app.core.TvList;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import live.free.tv.MainPage;
import live.free.tv.onboarding.OnboardingPage;
import live.free.tv_us.R;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final Object text;
    public final Object data;
    public final Object dialog;
    public final Object context;
    public final int actionType;

    /**
     * Fixes actionType at 1. Here data is the source string, text the label passed to
     * postTabEvent, context a Context and dialog a BaseAlertDialog.
     */
    public MultiActionClickListener2(String data, Context context, String text, BaseAlertDialog dialog) {
        this.actionType = 1;
        this.data = data;
        this.context = context;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                Dialog dialog = (BaseAlertDialog) this.dialog;
                Context context = (Context) this.context;
                TvList list = (TvList) this.text;
                String data = (String) this.data;
                dialog.cancel();
                LocalDataStore.postChannelDialog(context, data, list);
                // Only the player source calls back into the player container, and in that case
                // the context must be a MainPage or the cast fails.
                if (data.equals("player"))
                    ((MainPage) context).playerContainer.onDialogClosed();
                break;
            }
            case 1: {
                String data = (String) this.data;
                Context context = (Context) this.context;
                String text = (String) this.text;
                AppCompatDialog dialog = (BaseAlertDialog) this.dialog;
                if (data != null && data.equals("fullscreen")) {
                    EventTracker.postTabEvent(context, text, "success", "cta");
                }
                dialog.dismiss();
                break;
            }
            default: {
                OnboardingPage page = (OnboardingPage) this.dialog;
                TextView textView = (TextView) this.context;
                List items = (List) this.text;
                List values = (List) this.data;
                Context pageContext = page.context;
                View dialogView = DialogHelper.createListDialogView(pageContext, pageContext.getString(R.string.select_prefecture_btn_title), pageContext.getString(R.string.dialog_button_yes));
                BaseAlertDialog listDialog = new BaseAlertDialog(pageContext, "selectPrefecture");
                listDialog.setupContentView(dialogView);
                // checked is sized from values but indexed by positions in items, so both lists
                // must be the same length. The count sits in a one-element array so the item
                // listener can update it in place.
                boolean[] checked = new boolean[values.size()];
                int[] checkedCount = new int[]{0};
                String currentText = textView.getText().toString();
                int index;
                // Pre-check the items already listed in the text view
                if (!currentText.equals("")) {
                    // Example: the text Tokyo, Osaka splits on runs of commas and spaces into
                    // Tokyo and Osaka. Each name is looked up as a (name, item) pair, and names
                    // not found in items are skipped.
                    for (String name : currentText.split("[, ]+")) {
                        index = items.indexOf(Pair.create(name, "item"));
                        if (index != -1) {
                            checked[index] = true;
                            checkedCount[0]++;
                        }
                    }
                }

                MultipleChoiceAdapter adapter = new MultipleChoiceAdapter(pageContext, items, checked);
                ListView listView = (ListView) dialogView.findViewById(R.id.dialog_lv);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new DialogItemClickListener(items, checkedCount, pageContext, checked));
                ((TextView) dialogView.findViewById(R.id.dialog_positive_tv)).setOnClickListener(new ConfirmSelectionClickListener(checked, values, items, textView, pageContext, listDialog));
                listDialog.show();
            }
        }

    }


    /**
     * The four objects are stored without checks. If they do not match what the branch for
     * actionType expects, the error shows up only as a ClassCastException when the view is
     * clicked.
     */
    public MultiActionClickListener2(Object dialog, Object context, Object text, Object data, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
        this.context = context;
        this.text = text;
        this.data = data;
    }
}
