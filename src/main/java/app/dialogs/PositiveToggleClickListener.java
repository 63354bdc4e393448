/*
 * Switches a rating dialog's feedback panel to its positive tab. If the message is hidden, a click
 * first shows the message and its container and animates the resize over the overlay for 300 ms.
 * Each click then styles both tabs, sets or hides the message, action button and label from this
 * tab's strings, binds this tab's ActionClickListener to the shared button and tags the layout
 * "positive". NegativeToggleClickListener works on the same views, so whichever was clicked last
 * owns the button listener and the layout tag.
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

public final class PositiveToggleClickListener implements View.OnClickListener {

    public final TextView positiveTab;
    public final TextView negativeTab;
    public final RatingDialog dialog;
    public final ConstraintLayout layout;
    public final TextView messageView;
    public final String messageText;
    public final View overlay;
    public final ViewGroup container;
    public final TextView actionButton;
    public final String buttonText;
    /**
     * Installed on the shared action button at each click; the constructor requires an
     * ActionClickListener, such as the mode 2 store listener.
     */
    public final View.OnClickListener actionListener;
    public final TextView actionLabel;
    public final String actionText;

    @Override
    public final void onClick(View v) {
        // Skips the reveal when the message is already visible, so switching back and forth
        // between tabs does not replay the animation.
        if(messageView.getVisibility() != View.VISIBLE) {
            messageView.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(new ChangeBounds());
            transitionSet.setDuration(300);
            transitionSet.setInterpolator(new LinearOutSlowInInterpolator());
            // Starts a ChangeBounds transition over overlay, cast to ViewGroup, with a
            // linear-out-slow-in curve.
            TransitionManager.beginDelayedTransition((ViewGroup) overlay, transitionSet);
        }
        // tab
        this.positiveTab.setBackground(dialog.context.getDrawable(R.drawable.bg_capsule_yellow));
        this.negativeTab.setBackground(dialog.context.getDrawable(R.drawable.bg_capsule_outline_yellow));
        this.positiveTab.setTextColor(dialog.context.getResources().getColor(R.color.white));
        this.negativeTab.setTextColor(dialog.context.getResources().getColor(R.color.freetv_yellow));

        TvUtils.setTextOrHide(messageView, messageText);
        TvUtils.setTextOrHide(actionButton, buttonText);
        TvUtils.setTextOrHide(actionLabel, actionText);
        // Overwrites the listener the negative tab may have set, so the button acts for the
        // positive tab.
        actionButton.setOnClickListener(actionListener);
        // Marks "positive" under view_tag_holder as the last tab selected.
        layout.setTag(R.id.view_tag_holder, "positive");
    }

    /**
     * The tab parameters come in positive, negative order here, the reverse of the negative
     * listener's constructor.
     */
    public PositiveToggleClickListener(RatingDialog dialog, TextView messageView, ViewGroup container, View overlay, TextView positiveTab, TextView negativeTab, String messageText, String buttonText, TextView actionButton,String actionText, TextView actionLabel, ActionClickListener actionListener, ConstraintLayout layout) {
        this.dialog = dialog;
        this.messageView = messageView;
        this.container = container;
        this.overlay = overlay;
        this.positiveTab = positiveTab;
        this.negativeTab = negativeTab;
        this.messageText = messageText;
        this.buttonText = buttonText;
        this.actionButton = actionButton;
        this.actionText = actionText;
        this.actionLabel = actionLabel;
        this.actionListener = actionListener;
        this.layout = layout;
    }

}
