/*
 * Decides, when run, whether to prompt the user for a comment. TvUtils.shouldShowCommentPrompt
 * gets the stored option, the page's activity, the list and the item. If it agrees, a
 * LeaveCommentDialog is shown with the stored settings and a DialogAction bound to the owner with
 * code 3. Otherwise the owner's player is closed at once with tryClosePlayer(false).
 */
package app.startup;

import app.core.ChannelItem;
import app.core.TvList;

import app.draritra.vlive.ui.dialogs.fragments.DialogAction;

import live.free.tv.MainPage;
import live.free.tv.MainPagePlayerListener;
import live.free.tv.dialogs.LeaveCommentDialog;
import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

/**
 * Shows the leave-comment dialog when the prompt applies,
 * otherwise closes the player.
 */
public final class LeaveCommentTask implements Runnable {
    /**
     * The player listener whose page supplies the activity, and whose player is closed when no
     * prompt is due.
     */
    public final MainPagePlayerListener owner;
    public final TvList info;
    public final ChannelItem extra;
    public final int option;
    public final JSONObject settings;

    public LeaveCommentTask(MainPagePlayerListener owner,
                             final TvList info,
                             final ChannelItem extra,
                             final int option,
                             final JSONObject settings) {
        this.owner = owner;
        this.info = info;
        this.extra = extra;
        this.option = option;
        this.settings = settings;
    }

    @Override
    public final void run() {
        final MainPage page = owner.page;
        if (TvUtils.shouldShowCommentPrompt(option, page.activity, info, extra)) {
            // show the comment dialog, otherwise close the player right away
            LeaveCommentDialog commentDialog = new LeaveCommentDialog(
                    page.activity,
                    new DialogAction(owner, 3),
                    settings);
            commentDialog.show();
        } else {
            owner.tryClosePlayer(false);
        }
    }
}
