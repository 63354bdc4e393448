/*
 * Shows Material snackbars attached to the main_root view of the Activity passed as context,
 * resized to the tab_height dimension and recolored. showSnackbar shows a short plain message, but
 * only when EMS settings and a user email exist. showActionSnackbar builds either an "added to"
 * notice with a view action or a tap-to-dismiss six-second message. showRewardPointsSnackbar
 * replaces the default content with an inflated reward layout. Every snackbar these methods show
 * is stored in activeSnackbar, and each method casts the context to Activity.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.draritra.vlive.ui.ClickAction;
import app.draritra.vlive.ui.ViewClickListener;

import app.core.SchemeHandler;

import app.settings.SettingsCache;
import app.settings.Settings2;
import app.settings.SettingsStore;

import app.text.NavigationClickListener;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import live.free.tv_us.R;

public final class SnackbarHelper {

    /**
     * Last snackbar shown by any method here. It is replaced on each show and not cleared by this
     * class when the bar is dismissed.
     */
    public static Snackbar activeSnackbar;
    /**
     * Lazily created by getInstance; the static methods here do not use it.
     */
    public static SnackbarHelper instance;

    /**
     * The EMS check compares the settings object's JSON text with "{}", so any stored key at all
     * lets the snackbar show.
     */
    public static void showSnackbar(final Context context, String message) {
        if (Settings2.getEmsSettings(context).toString().equals("{}")) { //Don't show when there are no EMS settings
            return;
        }

        String userEmail = Settings2.getUserEmail(context);
        if (userEmail.isEmpty()) {  //Don't show when user has no email
            return;
        }

        // The tab height is applied to the bar and to both text views, each with centered vertical
        // gravity, so the text sits centered at that height.
        int heightPx = (int)context.getResources().getDimension(R.dimen.tab_height);
        Snackbar snackBar = Snackbar.make(((Activity) context).findViewById(R.id.main_root), message, Snackbar.LENGTH_SHORT);

        View sbLayout = snackBar.getView();
        ViewGroup.LayoutParams sbLayoutParams = sbLayout.getLayoutParams();
        sbLayoutParams.height = heightPx;

        sbLayout.setBackgroundResource(R.color.freetv_blue);
        // The whole bar gets a click listener built from the snackbar and the number 15.
        sbLayout.setOnClickListener(new ViewClickListener(snackBar, 15));
        TextView actionTv = (TextView) sbLayout.findViewById(app.draritra.R.id.snackbar_action);
        actionTv.getLayoutParams().height = heightPx;
        actionTv.setGravity(Gravity.CENTER_VERTICAL);
        TextView snackTv = (TextView) sbLayout.findViewById(app.draritra.R.id.snackbar_text);
        snackTv.getLayoutParams().height = heightPx;
        snackTv.setGravity(Gravity.CENTER_VERTICAL);
        snackTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        activeSnackbar = snackBar;
        snackBar.show();
    }
    
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static SnackbarHelper getInstance() {
        if (instance == null) {
            instance = new SnackbarHelper();
        }
        return instance;
    }    

    /**
     * Method 1 ignores message and picks a resource string from settings. Methods 2 and 4 show
     * message for six seconds. Any other method value shows nothing and leaves activeSnackbar
     * unchanged. A backgroundResId of 0 selects the dark tertiary color.
     */
    public static void showActionSnackbar(Context context, int method, CharSequence message, int backgroundResId) {
        int heightPx = (int) (context.getResources().getDimension(R.dimen.tab_height));

        Snackbar snackBar;

        switch (method) {
            case 1: {
                // Order of precedence: favorites when the action bar settings allow them, else the
                // library when its tab is enabled, else the personal page through
                // NavigationClickListener. The first two open their page through a navigate URI
                // passed to SchemeHandler.
                if (SettingsCache.getActionBarSettings(context).optBoolean("shouldShowFavorite", false)) {
                    snackBar = Snackbar.make(((Activity) context).findViewById(R.id.main_root), context.getString(R.string.snack_bar_add_to_favorite), Snackbar.LENGTH_LONG);
                    snackBar.setAction(context.getString(R.string.snack_bar_view), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SchemeHandler.handleUri(context, Uri.parse("mbfreetv://navigate?type=page&page=favorite"));
                        }
                    });
                    int textColor = context.getResources().getColor(R.color.freetv_blue);
                    // Reaches the action button through the first child of the snackbar view, cast
                    // to SnackbarContentLayout, to tint it blue.
                    TextView actionTv = ((SnackbarContentLayout) ((ViewGroup) snackBar.getView()).getChildAt(0)).getActionView();
                    actionTv.setTextColor(textColor);
                } else if (SettingsStore.getBoolean(context, "libraryTabEnable", false)) {
                    snackBar = Snackbar.make(((Activity) context).findViewById(R.id.main_root), context.getString(R.string.snack_bar_add_to_library), Snackbar.LENGTH_LONG);
                    snackBar.setAction(context.getString(R.string.snack_bar_view), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SchemeHandler.handleUri(context, Uri.parse("mbfreetv://navigate?type=page&page=library"));
                        }
                    });
                    int textColor = context.getResources().getColor(R.color.freetv_blue);
                    TextView actionTv = ((SnackbarContentLayout) ((ViewGroup) snackBar.getView()).getChildAt(0)).getActionView();
                    actionTv.setTextColor(textColor);
                } else {
                    snackBar = Snackbar.make(((Activity) context).findViewById(R.id.main_root), context.getString(R.string.snack_bar_add_to_personal), Snackbar.LENGTH_LONG);
                    snackBar.setAction(context.getString(R.string.snack_bar_view), new NavigationClickListener(context, 1));
                    int textColor = context.getResources().getColor(R.color.freetv_blue);
                    TextView actionTv = ((SnackbarContentLayout) ((ViewGroup) snackBar.getView()).getChildAt(0)).getActionView();
                    actionTv.setTextColor(textColor);
                }

                View sbLayout = snackBar.getView();
                ViewGroup.LayoutParams sbLayoutParams = sbLayout.getLayoutParams();
                sbLayoutParams.height = heightPx;

                if (backgroundResId == 0) {
                    sbLayout.setBackgroundResource(R.color.freetv_dark_theme_tertiary);
                } else {
                    sbLayout.setBackgroundResource(backgroundResId);
                }

                TextView actionTv = (TextView) sbLayout.findViewById(app.draritra.R.id.snackbar_action);
                actionTv.setTypeface(Typeface.DEFAULT_BOLD);
                actionTv.getLayoutParams().height = heightPx;
                actionTv.setGravity(Gravity.CENTER_VERTICAL);

                TextView snackTv = (TextView) sbLayout.findViewById(app.draritra.R.id.snackbar_text);
                snackTv.getLayoutParams().height = heightPx;
                snackTv.setGravity(Gravity.CENTER_VERTICAL);

                activeSnackbar = snackBar;
                snackBar.show();

                break;
            }
            case 2:
            case 4: {
                snackBar = Snackbar.make(((Activity) context).findViewById(R.id.main_root), message, Snackbar.LENGTH_LONG);

                // Snackbar.setDuration takes milliseconds, so this value overrides the LENGTH_LONG
                // passed to make.
                final int duration = 6000;
                snackBar.setDuration(duration);

                View sbLayout = snackBar.getView();
                ViewGroup.LayoutParams sbLayoutParams = sbLayout.getLayoutParams();
                sbLayoutParams.height = heightPx;

                if (backgroundResId == 0) {
                    sbLayout.setBackgroundResource(R.color.freetv_dark_theme_tertiary);
                } else {
                    sbLayout.setBackgroundResource(backgroundResId);
                }

                // Tapping anywhere on the bar dismisses it early.
                sbLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackBar.dismiss();
                    }
                });

                TextView actionTv = (TextView) sbLayout.findViewById(app.draritra.R.id.snackbar_action);
                actionTv.getLayoutParams().height = heightPx;
                actionTv.setGravity(Gravity.CENTER_VERTICAL);

                TextView snackTv = (TextView) sbLayout.findViewById(app.draritra.R.id.snackbar_text);
                snackTv.getLayoutParams().height = heightPx;
                snackTv.setGravity(Gravity.CENTER_VERTICAL);

                activeSnackbar = snackBar;
                snackBar.show();

                break;
            }
        }
    }

    /**
     * Unlike showSnackbar, no settings are checked here. The title passed to make is shown through
     * the custom view, because the default content is removed below.
     */
    public static void showRewardPointsSnackbar(long rewardPoints, final Context context, String title, String content) {
        Snackbar snackBar = Snackbar.make(((Activity) context).findViewById(R.id.main_root), title, Snackbar.LENGTH_LONG);

        final int duration = 6000;
        snackBar.setDuration(duration);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout root's own layout parameters are not applied; the
        // bar height set below governs its size.
        View snackbarView = inflater.inflate(R.layout.snackbar_reward_points, null);
        snackbarView.setOnClickListener(new ClickAction(12, context, snackBar));
        TextView titleTv = (TextView) snackbarView.findViewById(R.id.snackbar_reward_points_title_tv);
        titleTv.setText(title);
        // The content line is made visible only for non-empty text.
        if (content != null && !content.isEmpty()) {
            TextView contentTv = (TextView) snackbarView.findViewById(R.id.snackbar_reward_points_content_tv);
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }
        TextView rewardTv = (TextView) snackbarView.findViewById(R.id.snackbar_reward_points_reward_tv);
        // The point count is shown with a leading plus; 50 becomes "+50".
        rewardTv.setText("+" + rewardPoints);

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackBar.getView();
        int heightPx = (int) (context.getResources().getDimension(R.dimen.tab_height));
        ViewGroup.LayoutParams sbLayoutParams = snackbarLayout.getLayoutParams();
        sbLayoutParams.height = heightPx;
        // Padding is cleared and the default message and action views are removed, so the inflated
        // view alone fills the bar.
        snackbarLayout.setPadding(0, 0, 0, 0);
        snackbarLayout.removeAllViews();

        snackbarLayout.addView(snackbarView, 0);

        activeSnackbar = snackBar;
        snackBar.show();
    }
}
