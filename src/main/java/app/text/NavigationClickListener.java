/*
 * Click handler whose behaviour is chosen by type. Type 0 asks the MainPage to request storage
 * permission through its permission launcher; the comment view's add-photo button uses this. Any
 * other type opens the personal page through SchemeHandler with an in-app scheme URI.
 */
package app.text;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

import app.core.SchemeHandler;

public final class NavigationClickListener implements View.OnClickListener {

    public final int type;
    public final Context context;

    public NavigationClickListener(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        final int subType = this.type;
        final Context context = this.context;
        switch (subType) {
            case 0: {
                // Type 0 requires the context to be a MainPage; any other context throws
                // ClassCastException here.
                final MainPage mainPage = (MainPage) context;
                TvUtils.requestStoragePermission((Activity) context, mainPage.permissionLauncher);
                break;
            }
            default: {
                Uri uri = Uri.parse("mbfreetv://navigate?type=page&page=personal");
                SchemeHandler.handleUri(context, uri);
            }
        }
    }
}
