/*
 * Runs a script in the player by loading it as a javascript: URL; for example, script "play()"
 * loads "javascript:play()".
 */
package player.handlers;

import live.free.tv.player.LivestreamPlayer;

public final class JavascriptRunnable implements Runnable {
    public final LivestreamPlayer player;
    public final String script;

    public JavascriptRunnable(LivestreamPlayer player, String script) {
        this.player = player;
        this.script = script;
    }

    @Override
    public final void run() {
        // Execute JS script on the WebView
        String url = "javascript:" + script;
        player.loadUrl(url);
    }
}
