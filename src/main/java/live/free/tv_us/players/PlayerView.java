/*
 * WebView base for every player. The constructor sets up JavaScript, storage, zoom, cookies and
 * caching, then derives three user-agent strings that setUserAgent later picks by name. Touches go
 * through onTouch into a GestureDetector, whose GestureHandler turns taps and drags into
 * PlayerGestureListener calls. The player type decides which drags are reported and whether the
 * page still receives the touch. loadUrl catches load exceptions, logs them to analytics and calls
 * onLoadFailed, an empty hook that subclasses override to recover.
 */
package live.free.tv_us.players;

import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.synelix.commonlib.CommonAnalytics;

import java.util.HashMap;

public class PlayerView extends WebView implements View.OnTouchListener {

  /**
   * Receiver for gesture callbacks; scroll values are fractions of the view size measured from
   * where the finger went down, negative when moving left or up.
   */
  public interface PlayerGestureListener {

    void onTap();

    void onLeftSideScroll(float percentScroll);

    void onTouchUp();

    void onRightSideScroll(float percentScroll);

    void onHorizontalScroll(float percentScroll);
  }

  /**
   * Any name other than "chromeMobile" or "chromePC", including an empty string, selects the agent
   * the WebView reported at construction; type must not be null.
   */
  public void setUserAgent(String type) {
    WebSettings settings = this.getSettings();
    if (type.equals("chromeMobile")) {
      settings.setUserAgentString(mobileUserAgent);
      final StringBuilder sb = new StringBuilder();
      sb.append(tag).append(": set user agent [chromeMobile]");
    } else if (type.equals("chromePC")) {
      settings.setUserAgentString(desktopUserAgent);
      final StringBuilder sb2 = new StringBuilder();
      sb2.append(tag).append(": set user agent [chromePC]");
    } else {
      settings.setUserAgentString(defaultUserAgent);
      final StringBuilder sb3 = new StringBuilder();
      sb3.append(tag).append(": set user agent [default]");
    }
  }

  public void onLoadFailed() {}

  private String tag;
  private GestureDetector gestureDetector;
  private PlayerGestureListener playerGestureListener;
  /**
   * Drives gesture and touch behaviour: type 5 reports no drags, types 3 and 4 report no
   * horizontal drags, and types 0, 4 and 5 also pass touches to the page.
   */
  private int playerType;
  private String defaultUserAgent;
  private String mobileUserAgent;
  private String desktopUserAgent;

  public PlayerView(Context context, int type) {
    super(context);
    this.tag = getClass().getSimpleName();
    this.playerType = type;
    this.gestureDetector = new GestureDetector(context, new GestureHandler());
    setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    if (Build.VERSION.SDK_INT >= 21) {
      CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }
    WebSettings settings = getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);
    settings.setDefaultTextEncodingName("UTF-8");
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setCacheMode(2);
    settings.setAppCacheEnabled(false);
    settings.setAllowFileAccessFromFileURLs(false);
    settings.setAllowUniversalAccessFromFileURLs(false);
    if (Build.VERSION.SDK_INT >= 21) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    if (Build.VERSION.SDK_INT >= 17) {
      settings.setMediaPlaybackRequiresUserGesture(false);
    }
    if (Build.VERSION.SDK_INT < 18) {
      settings.setPluginState(WebSettings.PluginState.ON);
    }
    setInitialScale(1);
    clearHistory();
    clearCache(true);
    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
    setPadding(0, 0, 0, 0);
    if (Build.VERSION.SDK_INT >= 19) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
    setOnTouchListener(this);
    // All three agents are captured once here, so a later setUserAgent call can still return to
    // the stock string after replacing it.
    this.defaultUserAgent = settings.getUserAgentString();
    // The mobile agent is the stock one minus "; wv" and any token starting with "Version/". For
    // example, "Mozilla/5.0 (Linux; Android N; wv) AppleWebKit/A (KHTML, like Gecko) Version/V
    // Chrome/C Mobile Safari/A" becomes "Mozilla/5.0 (Linux; Android N) AppleWebKit/A (KHTML, like
    // Gecko) Chrome/C Mobile Safari/A".
    this.mobileUserAgent = this.defaultUserAgent.replace("; wv", "");
    String[] split = this.mobileUserAgent.split(" ");
    this.mobileUserAgent = "";
    for (int i = 0; i < split.length; i++) {
      if (!split[i].startsWith("Version/")) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.mobileUserAgent);
        sb.append(split[i]);
        sb.append(" ");
        this.mobileUserAgent = sb.toString();
      }
    }
    // The rebuild loop appends a space after every kept token, so the trailing one is trimmed
    // here.
    this.mobileUserAgent = this.mobileUserAgent.trim();
    String userAgent = this.mobileUserAgent;
    // Takes the text inside the first parentheses, "Linux; Android N" in the example above, which
    // relies on the first "(" coming before the first ")".
    String substring =
        userAgent.substring(userAgent.indexOf("(") + 1, this.mobileUserAgent.indexOf(")"));
    // For a Linux platform, the desktop agent swaps that text for "X11; Linux x86_64" and drops
    // "Mobile ", giving "... (X11; Linux x86_64) ... Chrome/C Safari/A"; any other platform reuses
    // the mobile agent.
    if (substring.startsWith("Linux")) {
      this.desktopUserAgent =
          this.mobileUserAgent.replace(
              substring, "X11; Linux x86_64"); // Mimic chrome user agent on linux.
      this.desktopUserAgent = this.desktopUserAgent.replace("Mobile ", "");
    } else {
      this.desktopUserAgent = this.mobileUserAgent;
    }
  }

  private final class GestureHandler extends GestureDetector.SimpleOnGestureListener {

    /**
     * -1 means undecided, 0 horizontal, 1 left half and 2 right half; the first onScroll of a
     * gesture fixes it until the next onDown, so a drifting drag never changes kind.
     */
    private int scrollMode = -1;

    private GestureHandler() {}

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
      this.scrollMode = -1;
      return super.onDown(motionEvent);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
      if (playerGestureListener != null) {
        playerGestureListener.onTap();
      }
      return super.onSingleTapUp(motionEvent);
    }

    @Override
    public final boolean onScroll(
        MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
      float x = motionEvent2.getX() - motionEvent.getX();
      float y = motionEvent2.getY() - motionEvent.getY();
      // Horizontal wins only when |dx| is strictly larger than |dy|; otherwise the start x picks
      // the side. In a 1000-pixel-wide view the midpoint is 500, so a drag starting at x=400 is
      // left (1) and one at x=500 is right (2).
      if (this.scrollMode == -1) {
        if (Math.abs(x) > Math.abs(y)) {
          this.scrollMode = 0;
        } else if (motionEvent.getX() < ((float) (getWidth() / 2))) {
          this.scrollMode = 1;
        } else {
          this.scrollMode = 2;
        }
      }
      if (playerGestureListener != null
          && this.scrollMode == 0
          && playerType != 3
          && playerType != 4
          && playerType != 5) {
        // Measured from the down point, not per event: 250 pixels right in a 1000-pixel view gives
        // 0.25 however many scroll events led there.
        playerGestureListener.onHorizontalScroll(x / ((float) getWidth()));
      }
      if (playerGestureListener != null && this.scrollMode == 1 && playerType != 5) {
        playerGestureListener.onLeftSideScroll(y / ((float) getHeight()));
      }
      if (playerGestureListener != null && this.scrollMode == 2 && playerType != 5) {
        playerGestureListener.onRightSideScroll(y / ((float) getHeight()));
      }
      return super.onScroll(motionEvent, motionEvent2, f, f2);
    }
  }

  public void setPlayerGestureListener(PlayerGestureListener playerGestureListener) {
    this.playerGestureListener = playerGestureListener;
  }

  /**
   * Reinstalls this view as its own touch listener, restoring gesture handling after another
   * listener was set on it.
   */
  public void setDefaultOnTouchListener() {
    setOnTouchListener(this);
  }

  /**
   * Load exceptions never reach the caller; the message goes to analytics, and onLoadFailed lets a
   * subclass recover.
   */
  @Override
  public void loadUrl(String url) {
    try {
      super.loadUrl(url);
    } catch (Exception e) {
      e.printStackTrace();
      HashMap<String, Object> params = new HashMap<>();
      params.put("message", e.getMessage());
      CommonAnalytics.logEvent("exception-playerViewLoadUrlFailed", params);
      onLoadFailed();
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Touch-up is reported for every player type and before the detector sees the event, whether
    // or not the gesture was a tap or a drag.
    if (this.playerGestureListener != null && motionEvent.getAction() == 1) {
      this.playerGestureListener.onTouchUp();
    }
    this.gestureDetector.onTouchEvent(motionEvent);
    // Returning false lets the WebView handle the touch too, so the page also receives it; true
    // consumes it, leaving only the gesture callbacks.
    if (this.playerType == 0 || this.playerType == 4 || this.playerType == 5) {
      return false;
    }
    return true;
  }
}
