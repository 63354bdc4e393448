/*
 * Fills a point-redeem fragment's view fields at construction: each field is looked up by its
 * layout ID in source through the Butter Knife Finder and assigned straight to the target. Typed
 * lookups also cast the found view to the field's widget class, while the three option containers
 * are taken as plain views. Every lookup is required, so the layout behind source must hold each
 * listed ID before this binder is built. unbind does nothing, so the fields stay set after it is
 * called.
 */
package live.free.tv.points;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv_us.R;

public final class PointRedeemFragmentBinder<T extends PointRedeemFragment>
    implements Unbinder {

  /**
   * All binding happens in this constructor; the quoted description passed with each lookup names
   * the field and appears in Butter Knife's error when a required view is missing.
   */
  public PointRedeemFragmentBinder(Finder finder, Object source, PointRedeemFragment target) {

    target.mPointsTextView = finder.findRequiredViewAsType(source, R.id.point_redeem_points_tv, "field 'mPointsTextView'", TextView.class);

    target.mEstimatedValueTextView = finder.findRequiredViewAsType(source, R.id.point_redeem_estimated_value_tv, "field 'mEstimatedValueTextView'", TextView.class);

    // Each option binds a container, a title and a selected-state icon, in the same order for
    // options 1 to 3.
    target.mRedeemOption1 = finder.findRequiredView(source, R.id.point_redeem_option_1_ll, "field 'mRedeemOption1'");

    target.mRedeemOption1TitleTextView = finder.findRequiredViewAsType(source, R.id.point_redeem_option_1_title_tv, "field 'mRedeemOption1TitleTextView'", TextView.class);

    target.mRedeemOption1SelectedImageView = finder.findRequiredViewAsType(source, R.id.point_redeem_option_1_selected_iv, "field 'mRedeemOption1SelectedImageView'", ImageView.class);

    target.mRedeemOption2 = finder.findRequiredView(source, R.id.point_redeem_option_2_ll, "field 'mRedeemOption2'");

    target.mRedeemOption2TitleTextView = finder.findRequiredViewAsType(source, R.id.point_redeem_option_2_title_tv, "field 'mRedeemOption2TitleTextView'", TextView.class);

    target.mRedeemOption2SelectedImageView = finder.findRequiredViewAsType(source, R.id.point_redeem_option_2_selected_iv, "field 'mRedeemOption2SelectedImageView'", ImageView.class);

    target.mRedeemOption3 = finder.findRequiredView(source, R.id.point_redeem_option_3_ll, "field 'mRedeemOption3'");

    target.mRedeemOption3TitleTextView = finder.findRequiredViewAsType(source, R.id.point_redeem_option_3_title_tv, "field 'mRedeemOption3TitleTextView'", TextView.class);

    target.mRedeemOption3SelectedImageView = finder.findRequiredViewAsType(source, R.id.point_redeem_option_3_selected_iv, "field 'mRedeemOption3SelectedImageView'", ImageView.class);

    target.mEmailEditText = finder.findRequiredViewAsType(source, R.id.point_redeem_enter_email_et, "field 'mEmailEditText'", EditText.class);

    target.mRecipientNameEditText = finder.findRequiredViewAsType(source, R.id.point_redeem_enter_recipient_name_et, "field 'mRecipientNameEditText'", EditText.class);

    target.mRedeemTextView = finder.findRequiredViewAsType(source, R.id.point_redeem_redeem_tv, "field 'mRedeemTextView'", TextView.class);

    target.mDescriptionTextView = finder.findRequiredViewAsType(source, R.id.point_redeem_description_tv, "field 'mDescriptionTextView'", TextView.class);
  }

  /**
   * No field is cleared here; the fragment keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
