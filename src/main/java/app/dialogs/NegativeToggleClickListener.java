/*
 * Switches a rating dialog's feedback panel to its negative tab. A click while the message is
 * hidden first reveals the message and its container with a 300 ms bounds animation inside the
 * overlay. Every click then sets both tabs' styles, fills or hides the message, action button and
 * label with this tab's texts, gives the shared action button this tab's listener and tags the
 * layout "negative". PositiveToggleClickListener does the same on the same views with its own
 * texts, so the layout tag and the button listener reflect the last tab pressed.
 */
package app.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class NegativeToggleClickListener implements View.OnClickListener {

    public final TextView negativeTab;
    public final TextView positiveTab;
    public final RatingDialog dialog;
    public final ConstraintLayout layout;
    public final TextView messageView;
    public final String messageText;
    public final View overlay;
    public final ViewGroup container;
    public final TextView actionButton;
    public final String buttonText;
    public final View.OnClickListener actionListener;
    public final TextView actionLabel;
    public final String actionText;

    @Override
    public final void onClick(View v) {
        // The reveal and animation run only while the message is not visible, so a click while it
        // is shown just swaps the content.
        if(messageView.getVisibility() != View.VISIBLE){
            messageView.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(new ChangeBounds());
            transitionSet.setDuration(300);
            transitionSet.setInterpolator(new LinearOutSlowInInterpolator());
            // ChangeBounds animates the layout change within overlay, which must be a ViewGroup
            // for this cast.
            TransitionManager.beginDelayedTransition((ViewGroup) overlay, transitionSet);
        }
        // tab
        this.negativeTab.setBackground(dialog.context.getDrawable(R.drawable.bg_capsule_outline_yellow));
        this.positiveTab.setBackground(dialog.context.getDrawable(R.drawable.bg_capsule_yellow));
        this.negativeTab.setTextColor(dialog.context.getResources().getColor(R.color.freetv_yellow));
        this.positiveTab.setTextColor(dialog.context.getResources().getColor(R.color.white));
        TvUtils.setTextOrHide(messageView, messageText);
        TvUtils.setTextOrHide(actionButton, buttonText);
        TvUtils.setTextOrHide(actionLabel, actionText);
        // This replaces whichever listener the other tab last installed on the shared action
        // button.
        actionButton.setOnClickListener(actionListener);
        // Records "negative" under view_tag_holder as the tab chosen last.
        layout.setTag(R.id.view_tag_holder, "negative");
    }

    /**
     * actionListener is typed DialogClickListener here, while the positive counterpart takes an
     * ActionClickListener; both are stored as a plain View.OnClickListener.
     */
    public NegativeToggleClickListener(RatingDialog dialog, TextView messageView, ViewGroup container, View overlay, TextView negativeTab, TextView positiveTab, String messageText, String buttonText, TextView actionButton,String actionText, TextView actionLabel, DialogClickListener actionListener, ConstraintLayout layout) {
        this.dialog = dialog;
        this.messageView = messageView;
        this.container = container;
        this.overlay = overlay;
        this.negativeTab = negativeTab;
        this.positiveTab = positiveTab;
        this.messageText = messageText;
        this.buttonText = buttonText;
        this.actionButton = actionButton;
        this.actionText = actionText;
        this.actionLabel = actionLabel;
        this.actionListener = actionListener;
        this.layout = layout;
    }

}
