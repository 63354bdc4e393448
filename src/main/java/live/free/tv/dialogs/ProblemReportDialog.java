/*
 * Builds a checklist of problem types for a channel report, one inflated row per category, each
 * with a check mark, a label and a text field. The Category objects are shared state: each row's
 * click listener and its ReportReasonTextWatcher work on the same instance, and the watcher keeps
 * the trimmed field text in description. The positive button's listener receives the whole list
 * with tvList and channelItem. Rows are added in list order, so the Other entry is last.
 */
package live.free.tv.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.draritra.vlive.onboarding.OnboardingDialogClickListener;
import app.core.Category;
import app.core.ChannelItem;
import app.core.TvList;
import app.dialogs.BaseAlertDialog;
import app.dialogs.CheckToggleClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import live.free.tv_us.R;

public class ProblemReportDialog extends BaseAlertDialog {

    @BindView(R.id.problem_report_ll)
    LinearLayout mLinearLayout;

    @BindView(R.id.button_positive)
    TextView mPositiveTextView;

    public ProblemReportDialog(Context context, TvList tvList, ChannelItem channelItem) {
        super(context, "problemReport");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_problem_report, null);
        ButterKnife.bind(this, view);
        setupContentView(view);

        // Seven categories pair a localized label with a fixed code, and the final Other entry is
        // built from its label alone.
        ArrayList<Category> problemCat = new ArrayList<>();
        problemCat.add(new Category(context.getString(R.string.problem_report_VID_NA), "VID_NA"));
        problemCat.add(new Category(context.getString(R.string.problem_report_CH_ORD), "CH_ORD"));
        problemCat.add(new Category(context.getString(R.string.problem_report_CH_VID_CNT), "CH_VID_CNT"));
        problemCat.add(new Category(context.getString(R.string.problem_report_VID_VOL), "VID_VOL"));
        problemCat.add(new Category(context.getString(R.string.problem_report_VID_QTY), "VID_QTY"));
        problemCat.add(new Category(context.getString(R.string.problem_report_VID_LAG), "VID_LAG"));
        problemCat.add(new Category(context.getString(R.string.problem_report_VID_SUB), "VID_SUB"));
        problemCat.add(new Category(context.getString(R.string.problem_report_OTHER)));

        for (int i = 0; i < problemCat.size(); ++i) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View checkBoxView = inflater.inflate(R.layout.listitem_choice_check, null);
            RelativeLayout checkBoxRelativeLayout = (RelativeLayout) checkBoxView.findViewById(R.id.listitem_choice_root_rl);
            final TextView textView = (TextView) checkBoxView.findViewById(R.id.listitem_choice_tv);
            ImageView imageView = (ImageView) checkBoxView.findViewById(R.id.listitem_choice_check_iv);
            EditText editText = (EditText) checkBoxView.findViewById(R.id.listitem_choice_et);


            Category category = problemCat.get(i);
            // Each row starts unpressed, and the pressed tag sits on the row root that receives
            // the clicks.
            checkBoxRelativeLayout.setTag(R.id.view_tag_pressed, false);
            checkBoxRelativeLayout.setOnClickListener(new CheckToggleClickListener(imageView, context, category, editText));
            textView.setText(problemCat.get(i).key);

            // After each edit, the watcher copies the trimmed field text into this row's
            // category.description.
            editText.addTextChangedListener(new ReportReasonTextWatcher(category));
            mLinearLayout.addView(checkBoxView);
        }

        // The listener gets the same list instance, so it sees the Category objects the rows have
        // updated.
        mPositiveTextView.setOnClickListener(new OnboardingDialogClickListener(this, context, problemCat, tvList, channelItem, 3));
    }
}
