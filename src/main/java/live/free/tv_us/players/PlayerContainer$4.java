package live.free.tv_us.players;

import android.view.View;

final class PlayerContainer$4 implements View.OnClickListener {
    final PlayerContainer this$0;

    PlayerContainer$4(PlayerContainer playerContainer) {
        this.this$0 = playerContainer;
    }

    @Override
    public void onClick(View view) {
        if (this.this$0.playerType == 4) {
            this.this$0.webEmbeddedPlayer.reload();
        } else if (this.this$0.playerType == 5) {
            this.this$0.webFullscreenPlayer.reload();
        }
    }
}
