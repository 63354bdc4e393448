/*
 * Runs the star rating row. A tap fills the tapped star and every star before it, empties the
 * rest, and stores each state in that star's pressed tag. On the first tap the hidden label and
 * follow-up container are revealed with a short bounds animation. Each tap then swaps the title,
 * message, button text and message click listener between a low-rating set and a high-rating set.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class StarRatingClickListener implements View.OnClickListener {
   public final List stars;
   public final Context context;
   public final TextView ratingLabel;
   public final String lowRatingTitle;
   public final String lowRatingText;
   public final String lowRatingButtonText;
   public final String highRatingTitle;
   public final String highRatingText;
   public final String highRatingButtonText;
   public final View.OnClickListener lowRatingListener;
   public final View.OnClickListener highRatingListener;
   public final ViewGroup ratingContainer;
   public final View transitionRoot;
    public final TextView highRatingAction;
    public final TextView lowRatingAction;

   public StarRatingClickListener(ArrayList stars, Context context, TextView ratingLabel, ViewGroup ratingContainer, View transitionRoot, String lowRatingTitle, String lowRatingText, TextView lowRatingAction, String lowRatingButtonText, TextView highRatingAction, DialogClickListener lowRatingListener, String highRatingTitle, String highRatingText, String highRatingButtonText, ActionClickListener highRatingListener) {
      this.stars = stars;
      this.context = context;
      this.ratingLabel = ratingLabel;
      this.ratingContainer = ratingContainer;
      this.transitionRoot = transitionRoot;
      this.lowRatingTitle = lowRatingTitle;
      this.lowRatingText = lowRatingText;
      this.lowRatingAction = lowRatingAction;
      this.lowRatingButtonText = lowRatingButtonText;
      this.highRatingAction = highRatingAction;
      this.lowRatingListener = lowRatingListener;
      this.highRatingTitle = highRatingTitle;
      this.highRatingText = highRatingText;
      this.highRatingButtonText = highRatingButtonText;
      this.highRatingListener = highRatingListener;
   }

   @Override
   public final void onClick(View view) {
      // The position tag is the zero-based star index. Tapping the third star gives 2 and marks
      // stars 0 to 2 pressed, and readers such as RatingDialogCancelListener add one to turn that
      // back into 3.
      int rating = ((Integer) view.getTag(R.id.view_tag_position));
      // Fill every star up to the tapped one
      for (int i = 0; i < stars.size(); i++) {
         ImageView star = (ImageView) stars.get(i);
         if (i <= rating) {
            star.setTag(R.id.view_tag_pressed, true);
            TvUtils.tintImage(star, context.getResources().getColor(R.color.freetv_yellow));
            TvUtils.setDrawableListener(star, GoogleMaterial.Icon.gmd_star);
         } else {
            star.setTag(R.id.view_tag_pressed, false);
            TvUtils.tintImage(star, context.getResources().getColor(R.color.black_alpha60));
            TvUtils.setDrawableListener(star, GoogleMaterial.Icon.gmd_star_border);
         }
      }

      // The reveal runs only once. After the first tap the label is visible, so later taps skip it
      // and only update texts. The transition animates bounds changes over 300 ms with a
      // decelerating interpolator.
      if (ratingLabel.getVisibility() != View.VISIBLE) {
         ratingLabel.setVisibility(View.VISIBLE);
         ratingContainer.setVisibility(View.VISIBLE);
         TransitionSet set = new TransitionSet();
         set.addTransition(new ChangeBounds());
         set.setDuration(300L);
         set.setInterpolator(new LinearOutSlowInInterpolator());
         TransitionManager.beginDelayedTransition((ViewGroup) transitionRoot, set);
      }
      // Indexes below 4 count as low, so only the fifth star, index 4, picks the high set.
      // Example: tapping star four gives index 3 and shows the low texts.
      if (rating < 4) {
         TvUtils.setTextOrHide(ratingLabel, lowRatingTitle);
         // In both branches lowRatingAction gets the message text and the click listener, while
         // highRatingAction gets the button text.
         TvUtils.setTextOrHide(lowRatingAction, lowRatingText);
         TvUtils.setTextOrHide(highRatingAction, lowRatingButtonText);
         // The listener is replaced on every tap, so whichever star was tapped last decides which
         // listener runs.
         lowRatingAction.setOnClickListener(lowRatingListener);
      } else {
         TvUtils.setTextOrHide(ratingLabel, highRatingTitle);
         TvUtils.setTextOrHide(lowRatingAction, highRatingText);
         TvUtils.setTextOrHide(highRatingAction, highRatingButtonText);
         lowRatingAction.setOnClickListener(highRatingListener);
      }
   }
}
