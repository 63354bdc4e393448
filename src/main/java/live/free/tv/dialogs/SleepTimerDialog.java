/*
 * Shows a minute-entry dialog whose positive button, when pressed, hands this dialog, the activity
 * and the given MultiTaskRunnable to DialogClickListener action 0. That handler parses the
 * minutes, schedules the sleep alarm, runs the runnable and cancels this dialog.
 */
package live.free.tv.dialogs;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.onboarding.MultiTaskRunnable;
import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv_us.R;

public class SleepTimerDialog
        extends BaseAlertDialog {
    @BindView(R.id.dialog_et)
    EditText mEditText;
    @BindView(R.id.dialog_positive_tv)
    TextView mPositiveTextView;

    public SleepTimerDialog(FragmentActivity paramFragmentActivity, MultiTaskRunnable paramMultiTaskRunnable) {
        super(paramFragmentActivity, "sleepTimer");
        View localView = LayoutInflater.from(paramFragmentActivity).inflate(R.layout.dialog_sleep_timer, null);
        ButterKnife.bind(this, localView);
        setupContentView(localView);
        // Four characters keep entries at most 9999, which DialogClickListener then caps at 1440
        // minutes. This replaces any filters the layout declared.
        this.mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // The argument order matches what action 0 casts: the dialog, the Context and the
        // Runnable.
        this.mPositiveTextView.setOnClickListener(new DialogClickListener(this, paramFragmentActivity, paramMultiTaskRunnable, 0));
    }
}
