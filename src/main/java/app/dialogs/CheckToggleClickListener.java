/*
 * Toggles a category's check mark each time its row is tapped. The on or off state lives in the
 * view's pressed tag as a Boolean, which is flipped and written back. The icon is repainted as a
 * tinted check circle or a grey empty radio button, and the result is copied into the Category's
 * selected flag. The free-text field appears, with the keyboard, only for a checked other
 * category.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;

import app.core.Category;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class CheckToggleClickListener implements View.OnClickListener {
   public final Context context;
   public final EditText input;
   public final ImageView icon;
   public final Category state;

   public CheckToggleClickListener(ImageView icon, Context context, Category state, EditText input) {
      this.icon = icon;
      this.context = context;
      this.state = state;
      this.input = input;
   }

   @Override
   public final void onClick(View view) {
      // The pressed tag must already hold a Boolean before the first tap, because a missing tag
      // cannot be unboxed here.
      final boolean pressed = !(Boolean) view.getTag(R.id.view_tag_pressed);
      view.setTag(R.id.view_tag_pressed, Boolean.valueOf(pressed));
      final ImageView icon = this.icon;
      final Context context = this.context;
      final Category state = this.state;
      final EditText input;


      if (pressed) {
         TvUtils.tintImage(icon, context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.dialogButtonColor, context)));
         TvUtils.setDrawableListener(icon, GoogleMaterial.Icon.gmd_check_circle);
         state.selected = true;
      } else {
         TvUtils.tintImage(icon, ContextCompat.getColor(context, R.color.black_alpha60));
         TvUtils.setDrawableListener(icon, GoogleMaterial.Icon.gmd_radio_button_unchecked);
         state.selected = false;
      }

      input = this.input;
      // The free-text field is only shown for a checked "other" category
      if (pressed && state.isOther) {
         // 0 is View.VISIBLE and 8 is View.GONE. Hiding the field also closes the keyboard, so it
         // does not stay open over a row that is no longer checked.
         input.setVisibility(0);
         TvUtils.showKeyboard(context, input);
      } else {
         input.setVisibility(8);
         TvUtils.hideKeyboard(context, input);
      }
   }
}
