/*
 * Icon font source that looks up icons by key and supplies its mapping prefix and typeface.
 */
package iconfont;

import android.content.Context;
import android.graphics.Typeface;

public interface DialogPayload {
    public IconDrawable getIcon(String key);

    public String getMappingPrefix();

    public Typeface getTypeface(Context context);
}
