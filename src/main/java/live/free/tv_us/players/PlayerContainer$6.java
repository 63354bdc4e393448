/*
 * Opens the caption picker for the current player. The list starts with the close option and then
 * holds each caption track's label in track order. The row matching captionIndex is highlighted.
 * Row clicks go to DialogFactory$13 and the cancel button to DialogFactory$14, both bound to the
 * dialog. The track list and index are read once when the dialog opens.
 */
package live.free.tv_us.players;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import live.free.tv_us.R;
import live.free.tv_us.adapters.CaptionListAdapter;
import live.free.tv_us.classes.CaptionTrack;
import live.free.tv_us.dialogs.AppDialog;
import live.free.tv_us.dialogs.DialogFactory;
import live.free.tv_us.dialogs.DialogFactory$13;
import live.free.tv_us.dialogs.DialogFactory$14;

final class PlayerContainer$6 implements View.OnClickListener {
    final PlayerContainer this$0;

    PlayerContainer$6(PlayerContainer playerContainer) {
        this.this$0 = playerContainer;
    }

    @Override
    public void onClick(View view) {
        Context context = this.this$0.context;
        List captionTracks = this.this$0.captionTracks;
        // The adapter receives captionIndex + 1. For example, captionIndex -1 highlights the close
        // row at position 0, and 0 highlights the first track.
        int captionIndex = this.this$0.captionIndex;
        View createDialogView = DialogFactory.createDialogView(context, context.getString(R.string.dialog_select_caption_title), context.getString(R.string.dialog_cancel));
        AppDialog appDialog = new AppDialog(context, "selectCaption");
        appDialog.setDialogContent(createDialogView);
        // A transparent window background leaves only the dialog view's own shape visible.
        appDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        List<String> arrayList = new ArrayList<>();
        arrayList.add(context.getString(R.string.dialog_select_caption_close));
        // With no caption tracks, the list holds only the close row.
        for (int index = 0; index < captionTracks.size(); index++) {
            arrayList.add(((CaptionTrack) captionTracks.get(index)).label);
        }
        ListView listView = (ListView) createDialogView.findViewById(R.id.dialog_lv);
        // The first row is "close", so the selected caption is shifted by one.
        listView.setAdapter(new CaptionListAdapter(context, arrayList, captionIndex + 1));
        listView.setOnItemClickListener(new DialogFactory$13(context, appDialog));
        ((TextView) createDialogView.findViewById(R.id.dialog_negative_tv)).setOnClickListener(new DialogFactory$14(appDialog));
        appDialog.show();
    }
}
