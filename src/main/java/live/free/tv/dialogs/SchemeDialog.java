/*
 * Builds an alert dialog whose colours, image, text and close button come from the stored
 * schemeDialogSettings JSON. The constructor inflates dialog_scheme and binds its views first. It
 * then reads each setting, falling back to a second key name when the first is empty, and applies
 * only the non-empty values to the bound views. Close clicks go to ClickAction with code 6 and
 * action clicks to RoomClickListener with code 4. Cancel and key events go to CancelPostListener
 * and SchemeKeyListener.
 */
package live.free.tv.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.draritra.vlive.ui.ClickAction;
import app.draritra.vlive.ui.live.RoomClickListener;

import app.dialogs.BaseAlertDialog;
import app.dialogs.CancelPostListener;
import app.dialogs.SchemeKeyListener;

import app.settings.Settings2;
import app.settings.SettingsStore;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public class SchemeDialog
        extends BaseAlertDialog {
    public static final int DEFAULT_FLAG = 0;
    @BindView(R.id.dialog_scheme_close_iv)
    ImageView mCloseImageView;
    @BindView(R.id.dialog_scheme_button_tv)
    TextView mActionTextView;
    @BindView(R.id.dialog_scheme_iaa_iv)
    ImageView mImageView;
    @BindView(R.id.dialog_scheme_content_tv)
    TextView mContentTextView;
    @BindView(R.id.dialog_scheme_ll)
    LinearLayout mLinearLayout;

    /**
     * These fields hold the parsed settings. optString gives an empty string for an absent key,
     * and the view code below treats empty as not set.
     */
    public String action;
    public String actionBackgroundColor;
    public String actionTextColor;
    public String backgroundColor;
    /**
     * Stays true unless closeEnable or closeButtonEnable is present and false.
     */
    public boolean closeEnable;
    public String closeColor;
    public String content;
    public String contentTextColor;
    public String image;
    public String id;
    public String uri;

    public SchemeDialog(Context paramContext) {
        super(paramContext, "schemeDialog");
        View localView = LayoutInflater.from(paramContext).inflate(R.layout.dialog_scheme, null);
        // Binding must come before the settings code below, which writes into the bound views;
        // otherwise those fields are null.
        ButterKnife.bind(this, localView);
        setupContentView(localView);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new CancelPostListener(paramContext));
        setOnKeyListener(new SchemeKeyListener(this, paramContext));

        // unused read of the cached settings
        HashMap<String, Double> localDoubleValues = Settings2.values;
        // The "{}" fallback gives an object with no keys. Most views then keep their layout
        // defaults, but the close button is still shown because closeEnable defaults to true.
        JSONObject localJsonObject = SettingsStore.getJsonObject(this.context, "schemeDialogSettings", "{}");
        this.id = localJsonObject.optString("id");
        this.backgroundColor = localJsonObject.optString("backgroundColor");
        // The fallback key is read only when the first is empty or absent. For example,
        // {"contentColor":"#000000"} with no backgroundColor sets backgroundColor to #000000.
        if(this.backgroundColor.isEmpty())
            this.backgroundColor = localJsonObject.optString("contentColor");
        this.image = localJsonObject.optString("image");
        if(this.image.isEmpty())
            this.image = localJsonObject.optString("imgSrc");
        this.content = localJsonObject.optString("content");
        this.contentTextColor = localJsonObject.optString("contentTextColor");
        this.action = localJsonObject.optString("action");
        if(this.action.isEmpty())
            this.action = localJsonObject.optString("button");
        this.actionTextColor = localJsonObject.optString("actionTextColor");
        this.actionBackgroundColor = localJsonObject.optString("actionBackgroundColor");
        if(this.actionBackgroundColor.isEmpty())
            this.actionBackgroundColor = localJsonObject.optString("buttonColor");
        this.closeEnable = localJsonObject.optBoolean("closeEnable", true);
        // The two flags are effectively ANDed. For example, closeEnable true and closeButtonEnable
        // false leaves closeEnable false, and the second key is not read at all if the first is
        // false.
        if(this.closeEnable)
            this.closeEnable = localJsonObject.optBoolean("closeButtonEnable", true);
        this.closeColor = localJsonObject.optString("closeColor");
        this.uri = localJsonObject.optString("uri");
        if (!this.backgroundColor.isEmpty()) {
            // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a named colour. It
            // throws IllegalArgumentException on anything else, which aborts this constructor; the
            // same holds for each colour parsed below.
            TvUtils.tintBackground(Color.parseColor(this.backgroundColor), this.mLinearLayout);
        }
        if (!this.image.isEmpty()) {
            this.mImageView.setVisibility(View.VISIBLE);
            TvUtils.loadImage(this.context, this.image, this.mImageView, -1, null, null);
        }
        if (!this.content.isEmpty()) {
            this.mContentTextView.setVisibility(View.VISIBLE);
            this.mContentTextView.setText(this.content);
            // When content text is shown, the image is capped at 150 dp tall, converted to pixels
            // for the current screen density. Without content the image keeps its layout height
            // limit.
            this.mImageView.setMaxHeight(TvUtils.dpToPx(this.context, 150));
            if (!this.contentTextColor.isEmpty()) {
                this.mContentTextView.setTextColor(Color.parseColor(this.contentTextColor));
            }
        }
        // Without an action string the button keeps its layout text, but the text and background
        // colours below are still applied on their own.
        if (!this.action.isEmpty()) {
            this.mActionTextView.setText(this.action);
        }
        if (!this.actionTextColor.isEmpty()) {
            this.mActionTextView.setTextColor(Color.parseColor(this.actionTextColor));
        }
        if (!this.actionBackgroundColor.isEmpty()) {
            TvUtils.tintBackground(Color.parseColor(this.actionBackgroundColor), this.mActionTextView);
        }
        // If close is disabled, the close view keeps its layout visibility, yet its click listener
        // is still attached below.
        if (this.closeEnable) {
            this.mCloseImageView.setVisibility(View.VISIBLE);
            if (!this.closeColor.isEmpty()) {
                TvUtils.tintImage(this.mCloseImageView, Color.parseColor(this.closeColor));
            }
        }
        // Both listeners receive this dialog and the context, and the integer code selects which
        // behaviour each shared listener class runs.
        this.mCloseImageView.setOnClickListener(new ClickAction(6, this, paramContext));
        this.mActionTextView.setOnClickListener(new RoomClickListener(4, this, paramContext));
    }
}
