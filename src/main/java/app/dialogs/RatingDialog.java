/*
 * Builds the store-rating dialog from a bundled JSON settings file, falling back to string
 * resources for missing values. The constructor reads the file and fills the title and message. It
 * then picks the response texts and button labels for low scores (1 to 4) and the top score (5),
 * applies optional button colors, and wires the listeners. Style "stars" builds five tappable
 * stars whose listener chooses which response set to show. Style "button" shows a positive and a
 * negative toggle instead, bound to the 5 set and the 1-4 set. The images list is shared by the
 * cancel listener, the close button and every star listener, so all of them see the same stars.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class RatingDialog extends BaseAlertDialog {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public RatingDialog(Context context, String source) {
        // The base class reports the fixed type "storeRating" on show; the source argument is
        // passed on to the listeners instead.
        super(context, "storeRating");

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_rating, null);

        // If parsing throws a JSONException, this empty object remains and every lookup below
        // falls back to its default.
        JSONObject jsonObject = new JSONObject();
        try {
            String freetvRatingSettings = TvUtils.readFileText(context, "freetv_rating_settings.json");
            jsonObject = new JSONObject(freetvRatingSettings);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView titleTextView = view.findViewById(R.id.dialog_rating_title_tv);
        TextView contentTextView = view.findViewById(R.id.dialog_rating_content_tv);
        LinearLayout layoutStars = view.findViewById(R.id.dialog_rating_stars_ll);
        ArrayList<IconicsImageView> images = new ArrayList<>();
        TextView responseTV = view.findViewById(R.id.dialog_rating_response_tv);
        ViewGroup actionButtonsCl = view.findViewById(R.id.dialog_rating_action_buttons_cl);
        TextView positiveButton = view.findViewById(R.id.dialog_positive_tv);
        TextView negativeButton = view.findViewById(R.id.dialog_negative_tv);
        ConstraintLayout layoutButtons = view.findViewById(R.id.dialog_rating_buttons_cl);

        if (jsonObject.has("title")) {
            String title = jsonObject.optString("title");
            // Text containing "$CHANNEL_NAME" is not applied, because nothing here substitutes
            // that placeholder; the view then keeps its layout text.
            if (!title.contains("$CHANNEL_NAME")) {
                TvUtils.setTextOrHide(titleTextView, title);
            }
        }
        if (jsonObject.has("message")) {
            String message = jsonObject.optString("message");
            if (!message.contains("$CHANNEL_NAME")) {
                TvUtils.setTextOrHide(contentTextView, message);
            }
        }

        String response14 = jsonObject.optString("response14");
        // The response text falls back to the resource when the key is absent or holds the
        // placeholder; the positive and negative labels only check that the key is present.
        if (!jsonObject.has("response14") || response14.contains("$CHANNEL_NAME")) {
            response14 = context.getString(R.string.dialog_rating_response_1_4);
        }
        String response14Positive = jsonObject.has("response14Positive") ? jsonObject.optString("response14Positive") : context.getString(R.string.dialog_rating_response_1_4_positive);
        String response14Negative = jsonObject.has("response14Negative") ? jsonObject.optString("response14Negative") : context.getString(R.string.dialog_rating_response_1_4_negative);

        String response5 = jsonObject.optString("response5");
        if (!jsonObject.has("response5") || response5.contains("$CHANNEL_NAME")) {
            response5 = context.getString(R.string.dialog_rating_response_5);
        }
        String response5Positive = jsonObject.has("response5Positive") ? jsonObject.optString("response5Positive") : context.getString(R.string.dialog_rating_response_5_positive);
        String response5Negative = jsonObject.has("response5Negative") ? jsonObject.optString("response5Negative") : context.getString(R.string.dialog_rating_response_5_negative);

        // Each color is parsed in its own try, so an unparseable value skips only that color and
        // leaves the rest applied.
        if (jsonObject.has("positiveTextColor")) {
            try {
                positiveButton.setTextColor(Color.parseColor(jsonObject.optString("positiveTextColor")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("positiveBackgroundColor")) {
            try {
                int color = Color.parseColor(jsonObject.optString("positiveBackgroundColor"));
                // The dialog-button background is set before tinting, so the tint applies to that
                // drawable rather than to the layout's own background.
                positiveButton.setBackgroundResource(R.drawable.bg_dialog_button);
                TvUtils.tintBackground(color, positiveButton);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("negativeTextColor")) {
            try {
                negativeButton.setTextColor(Color.parseColor(jsonObject.optString("negativeTextColor")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("negativeBackgroundColor")) {
            try {
                int color = Color.parseColor(jsonObject.optString("negativeBackgroundColor"));
                negativeButton.setBackgroundResource(R.drawable.bg_dialog_button);
                TvUtils.tintBackground(color, negativeButton);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setupContentView(view);

        // Defaults: a touch outside does not close the dialog, but the back key does, and either
        // way the cancel listener below runs on cancel.
        setCanceledOnTouchOutside(jsonObject.optBoolean("canceledOnTouchOutside", false));
        setCancelable(jsonObject.optBoolean("cancelable", true));
        setOnCancelListener(new RatingDialogCancelListener(images, layoutButtons, context, source));

        // The toggles pair ActionClickListener with the 5-star texts and DialogClickListener (mode
        // 3) with the 1-4 texts; the star listener receives both and the texts for both sets.
        ActionClickListener actionClickListener = new ActionClickListener(this, context, source);

        DialogClickListener onClickListener = new DialogClickListener(this, context, source, 3);
        // The negative button is wired here whatever the style, and receives the shared images
        // list and button row.
        negativeButton.setOnClickListener(new FiveStarCloseClickListener(this, context, source, images, layoutButtons));

        // A style other than "stars" or "button" builds neither control, leaving only the title,
        // message and negative button wired.
        String style = jsonObject.optString("style", "stars");
        if (style.equals("stars")) {
            // Each star starts as an outlined icon, 40dp square with 7dp padding. It is tagged as
            // not pressed and carries its index, 0 to 4, which the shared listener can read to
            // tell which star was tapped.
            for (int i = 0; i < 5; i++) {
                IconicsImageView img = new IconicsImageView(context);
                IconicsDrawable icon = new IconicsDrawable(context);
                icon.icon(GoogleMaterial.Icon.gmd_star_border);
                icon.paddingDp(7);
                icon.color(context.getResources().getColor(R.color.black_alpha60));
                img.setIcon(icon);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        TvUtils.dpToPx(context, 40),
                        TvUtils.dpToPx(context, 40)
                );
                img.setLayoutParams(param);
                img.setTag(R.id.view_tag_pressed, false);
                img.setTag(R.id.view_tag_position, i);

                img.setOnClickListener(new StarRatingClickListener(images, context, responseTV, actionButtonsCl,
                        view, response14, response14Positive, positiveButton, response14Negative,
                        negativeButton, onClickListener, response5, response5Positive, response5Negative,
                        actionClickListener));

                // Each star is added to the shared list as it is built, so by the first tap the
                // list holds all five in order.
                images.add(img);
                layoutStars.addView(img);
            }
            layoutStars.setVisibility(View.VISIBLE);
        } else if (style.equals("button")) {
            TextView positiveResponseToggle = layoutButtons.findViewById(R.id.dialog_rating_positive_response_tv);
            TextView negativeResponseToggle = layoutButtons.findViewById(R.id.dialog_rating_negative_response_tv);

            TvUtils.setTextOrHide(positiveResponseToggle, jsonObject.optString("positiveResponseText", "Positive"));
            TvUtils.setTextOrHide(negativeResponseToggle, jsonObject.optString("negativeResponseText", "Negative"));

            positiveResponseToggle.setOnClickListener(new PositiveToggleClickListener(this, responseTV, actionButtonsCl,
                    view, positiveResponseToggle, negativeResponseToggle,
                    response5, response5Positive, positiveButton, response5Negative, negativeButton,
                    actionClickListener, layoutButtons));

            negativeResponseToggle.setOnClickListener(new NegativeToggleClickListener(this, responseTV, actionButtonsCl,
                    view, positiveResponseToggle, negativeResponseToggle,
                    response14, response14Positive, positiveButton, response14Negative, negativeButton,
                    onClickListener, layoutButtons));

            layoutButtons.setVisibility(View.VISIBLE);

            // In button mode the response text is anchored below the toggle row; the cast needs
            // responseTV's parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) responseTV.getLayoutParams();
            layoutParams.topToBottom = R.id.dialog_rating_buttons_cl;
            responseTV.setLayoutParams(layoutParams);
        }
    }
}
