/*
 * Holds one in-app dialog configuration as immutable fields and writes it to SharedPreferences
 * when its onResult callback runs. Each preference key is a string resource looked up through the
 * supplied Activity, so the stored names come from the resources, not from the field names. The
 * write happens in two separate apply() batches: the dialog's appearance and behaviour values
 * first, then the four identity strings from the attached IaaSettings.
 */
package app.iaa;

import android.app.Activity;
import android.content.SharedPreferences;

import com.synelix.commonlib.R;

import iaa.DialogController;

/**
 * Container for IAA dialog settings, saved to SharedPreferences as single unit.
 */
public final class IaaConfigSaver implements DialogController.DialogResultCallback {

    public final String imageUrl;
    public final String acceptBtnText;
    public final String acceptBtnTextStyle;
    public final String acceptBtnTextColor;
    public final String acceptBtnBgColor;
    public final String cancelBtnTextColor;
    public final String cancelBtnBgColor;
    public final int acceptBtnTextSize;
    public final String marketUrl;
    public final int minDisplayDuration;
    public final boolean autoRedirect;
    public final IaaSettings iaaSettings;

    /**
     * The argument order differs from the field order: marketUrl and acceptBtnTextStyle come after
     * the four colour strings, then the text size, the display duration and the redirect flag.
     * Callers must pass them in this order, because several neighbouring parameters share a type
     * and a swap would not fail to compile.
     */
    public IaaConfigSaver(String imageUrl, String acceptBtnText, String acceptBtnTextColor, String acceptBtnBgColor, String cancelBtnTextColor, String cancelBtnBgColor, String marketUrl, String acceptBtnTextStyle, int acceptBtnTextSize, int minDisplayDuration, boolean autoRedirect, IaaSettings iaaSettings) {
        this.imageUrl = imageUrl;
        this.acceptBtnText = acceptBtnText;
        this.acceptBtnTextStyle = acceptBtnTextStyle;
        this.acceptBtnTextColor = acceptBtnTextColor;
        this.acceptBtnBgColor = acceptBtnBgColor;
        this.cancelBtnTextColor = cancelBtnTextColor;
        this.cancelBtnBgColor = cancelBtnBgColor;
        this.acceptBtnTextSize = acceptBtnTextSize;
        this.marketUrl = marketUrl;
        this.minDisplayDuration = minDisplayDuration;
        this.autoRedirect = autoRedirect;
        this.iaaSettings = iaaSettings;

    }

    @Override
    public void onResult(Activity mActivity, SharedPreferences prefs) {

        // apply() updates the in-memory preferences at once and defers the disk write, so later
        // readers of the same SharedPreferences see these values immediately.
        prefs.edit()
                .putString(mActivity.getString(R.string.pref_key_imageUrl), imageUrl)
                .putString(mActivity.getString(R.string.pref_key_acceptBtnText), acceptBtnText)
                .putString(mActivity.getString(R.string.pref_key_acceptBtnBgColor), acceptBtnBgColor)
                .putString(mActivity.getString(R.string.pref_key_acceptBtnTextColor), acceptBtnTextColor)
                .putString(mActivity.getString(R.string.pref_key_cancelBtnTextColor), cancelBtnTextColor)
                .putString(mActivity.getString(R.string.pref_key_cancelBtnBgColor), cancelBtnBgColor)
                .putString(mActivity.getString(R.string.pref_key_marketUrl), marketUrl)
                .putString(mActivity.getString(R.string.pref_key_acceptBtnTextStyle), acceptBtnTextStyle)
                .putInt(mActivity.getString(R.string.pref_key_acceptBtnTextSize), acceptBtnTextSize)
                .putInt(mActivity.getString(R.string.pref_key_iaa_minDisplayDuration), minDisplayDuration)
                .putBoolean(mActivity.getString(R.string.pref_key_iaa_autoRedirect), autoRedirect)
                .apply();

        // iaaSettings must be non-null, since its fields are read directly. A null would throw
        // only after the first batch had been applied, leaving the appearance values stored
        // without the identity strings.
        IaaSettings settings = iaaSettings;
        prefs.edit()
                .putString(mActivity.getString(R.string.pref_key_iaaName), settings.iaaName)
                .putString(mActivity.getString(R.string.pref_key_appFrom), settings.appFrom)
                .putString(mActivity.getString(R.string.pref_key_appTo), settings.appTo)
                .putString(mActivity.getString(R.string.pref_key_variantName), settings.variantName)
                .apply();
    }

}
