/*
 * Bottom sheet dialog showing the room layout, which switches between collapsed and expanded when
 * its content is tapped. onCreate finds the behavior on the material design_bottom_sheet
 * container. The show listener then sets an 80 dp peek height and starts collapsed. Until onCreate
 * finds the container, toggling and the show setup do nothing.
 */
package app.draritra.vlive.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.draritra.R;
import app.draritra.vlive.utils.ViewUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class RoomDialog extends BottomSheetDialog {

    /**
     * Null until onCreate finds the sheet container, so every use checks it first.
     */
    BottomSheetBehavior<FrameLayout> mBottomSheetBehavior;
    FrameLayout mBottomSheet;

    public RoomDialog(@NonNull Context context) {
        super(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.cr_activity_room, null);
        setContentView(view);
        // A tap anywhere on the content toggles the sheet.
        view.setOnClickListener(this::toggleBottomSheet);
        setOnShowListener(dialog -> {
            if (mBottomSheetBehavior != null) {
                mBottomSheetBehavior.setPeekHeight(ViewUtils.dpToPixel(context, 80));
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    /**
     * Any state other than expanded, including dragging or settling, moves to expanded.
     */
    private void toggleBottomSheet(View view) {
        if (mBottomSheetBehavior != null) {
            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This id comes from BottomSheetDialog's own layout and wraps the content view set in the
        // constructor.
        mBottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (mBottomSheet != null) {
            mBottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        }
    }

    // Static entry point used by the listeners of this dialog.
    public static void onToggleClick(RoomDialog dialog, View view) {
        dialog.toggleBottomSheet(view);
    }
}
