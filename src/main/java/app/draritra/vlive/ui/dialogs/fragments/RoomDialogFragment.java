/*
 * Uses RoomDialog as the bottom sheet when an activity is available. Otherwise it falls back to
 * the default BottomSheetDialog.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.draritra.vlive.ui.dialogs.RoomDialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class RoomDialogFragment extends BottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() == null) return super.onCreateDialog(savedInstanceState);
        return new RoomDialog(getActivity());
    }
}
