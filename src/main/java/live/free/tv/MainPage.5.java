package live.free.tv;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import com.mikepenz.iconics.view.IconicsImageView;

import in.aabhasjindal.otptextview.OtpTextView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import live.free.tv.theme.ThemeStoreFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;
import app.settings.Settings2;
import tabs.AdState;
import tabs.LiveTabItem;
import tabs.PrimaryTab;
import tabs.SecondaryTab;
import tabs.TabItem;
import app.theme.ThemeConfig;
import app.theme.ThemeManager;

import app.core.ApiClient;

public class MainPage extends FragmentActivity {
  public OtpTextView otpTextView;
  public View contentView;
  public TextView titleText;
  public IconicsImageView iconView;
  public View footerView;
  public TextView hintText;
  @BindView
  ViewGroup mActionBar;
  @BindView
  ImageView mActionBarBackImageView;
  @BindView
  TextView mActionBarTextView;
  public View overlayView;
  public MainPage activity;
  public final ThemeStoreFragment themeStoreFragment;
  public final HashSet<Integer> designerIconIds;
  public final ArrayMap<Integer, TabItem> tabMap;
  public final PrimaryTab primaryTab;
  public final SecondaryTab secondaryTab;
  public final AdState adState;
  public final LiveTabItem liveTab;
  public final SecondaryTab channelTab;
  public int themeIndex;

  public final void applyTheme(int theme) {
    themeIndex = theme;

    // The theme must be set before the attribute lookups below, which read their colors from it.
    activity.setTheme(((ThemeConfig) ThemeManager.getInstance()).getThemeResId(theme));

    final int currentThemeColor = ThemeManager.resolveColor(activity, R.attr.themeColorPrimary);
    themeStoreFragment.setPrimaryColor(currentThemeColor);

    mActionBar.setBackgroundColor(ThemeManager.resolveColor(activity, R.attr.barBackgroundColor));
    mActionBarTextView.setTextColor(ThemeManager.resolveColor(activity, R.attr.barTextColorPrimary));
    TvUtils.tintImage(mActionBarBackImageView, ThemeManager.resolveColor(activity, R.attr.barTextColorSecondary));

    final int barBackgroundDefault = ThemeManager.resolveColor(activity, R.attr.barBackgroundColor);
    final int barBackgroundPressed = ThemeManager.resolveColor(activity, R.attr.barBackgroundColorPressed);

    for (Map.Entry<Integer, TabItem> entry : tabMap.entrySet()) {
      int tabId = entry.getKey();
      TabItem tabView = entry.getValue();
      // tabs 8 and 10 are styled separately
      if (tabId == 8 || tabId == 10) {
        continue;
      }

      Context context = activity;
      // Every tab view is expected to carry a Boolean under view_tag_pressed; a missing tag makes
      // this unboxing throw.
      boolean textPressed = (Boolean) tabView.itemView.getTag(R.id.view_tag_pressed);
      tabView.labelView.setTextColor(context.getResources().getColor(((ThemeConfig) ThemeManager.getInstance()).getTabTextColorRes(theme, context, textPressed)));
      tabView.itemView.setBackgroundColor((Boolean) tabView.itemView.getTag(R.id.view_tag_pressed) ? barBackgroundPressed : barBackgroundDefault);

      //设置图标
      tabView.iconView.clearColorFilter();

      // Tints only when the theme allows it and this tab's id is in designerIconIds; the theme
      // index must be within tintIconThemes.
      if (ThemeConfig.tintIconThemes[theme] && designerIconIds.contains(tabId)) {
        tabView.iconView.setColorFilter(ThemeManager.resolveColor(activity, TvUtils.resolveAttrResId((Boolean) tabView.itemView.getTag(R.id.view_tag_pressed) ? R.attr.barTextColorSelected : R.attr.barTextColorSecondary, activity)), PorterDuff.Mode.SRC_IN);
      }

      tabView.iconView.setImageDrawable(ThemeManager.getTabIcon(activity, (Boolean) tabView.itemView.getTag(R.id.view_tag_pressed), tabId, theme));
    }

    // The live tab gets the background and tint here, but its label and icon drawable are left as
    // they are.
    TabItem liveTabView = liveTab;
    liveTabView.itemView.setBackgroundColor((Boolean) liveTabView.itemView.getTag(R.id.view_tag_pressed) ? barBackgroundPressed : barBackgroundDefault);
    liveTabView.iconView.clearColorFilter();
    if (ThemeConfig.tintIconThemes[theme] && designerIconIds.contains(10)) {
      liveTabView.iconView.setColorFilter(ThemeManager.resolveColor(activity, TvUtils.resolveAttrResId((Boolean) liveTabView.itemView.getTag(R.id.view_tag_pressed) ? R.attr.barTextColorSelected : R.attr.barTextColorSecondary, activity)), PorterDuff.Mode.SRC_IN);
    }
  }

  public static final class DailyRefreshTask implements Runnable {

    public final WeakReference<MainPage> pageRef;

    public DailyRefreshTask(MainPage page) {
      this.pageRef = new WeakReference<>(page);
    }

    // Syncs while the page is in the foreground and reschedules itself a day later
    @Override
    public final void run() {
      // The page is held weakly, so a pending post does not keep a finished activity alive; if it
      // was collected, the task does nothing and stops recurring.
      MainPage page = this.pageRef.get();
      if (page != null) {
        if (page.isForeground) {
          // The second argument is true when no login id is stored, so both calls run for guests
          // as well as signed-in users.
          ApiClient.launchSync(page.activity, Settings2.getLoginMBId(page.activity).isEmpty(), null);
          ApiClient.syncUserVideoProgresses(page.activity, Settings2.getLoginMBId(page.activity).isEmpty());
          // Posts the shared static task rather than this instance; 24 * 60 * 60 * 1000 =
          // 86,400,000 ms, one day.
          MainPage.mainHandler.postDelayed(MainPage.dailyRefreshTask, 24 * 60 * 60 * 1000L);
        }
        // Set when the page is in the background, so the sync has not run and nothing was
        // rescheduled; cleared whenever a run went through.
        page.dailyTaskScheduled = !page.isForeground;
      }
    }
  }

}
