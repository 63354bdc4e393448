/*
 * Inflates the rooms page, puts the HostInFragment room list into its child container and wires
 * the start-room button. A click posts a FragmentTaskRunnable of kind 1 to the UI thread.
 * showStartRoomDialog is the static entry that opens a StartRoomDialog over the hosting activity.
 */
package app.draritra.vlive.ui.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.draritra.R;
import app.draritra.vlive.onboarding.FragmentTaskRunnable;
import app.draritra.vlive.ui.dialogs.StartRoomDialog;

/**
 * The rooms page of the main screen: the room list, and a button that starts a room of one's own.
 */
public class MainFragment extends AbstractFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cr_fragment_main, container, false);
        view.findViewById(R.id.cr_main_start_room_btn).setOnClickListener(v ->
                getContainer().runOnUiThread(new FragmentTaskRunnable(this, 1)));
        // This runs only on first creation. After a restore, the child fragment manager has
        // already recreated the room list, and replacing it would discard that fragment and its
        // state.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.cr_main_room_list_container, new HostInFragment())
                    .commit();
        }
        return view;
    }

    /**
     * Static, so a runnable that holds only the fragment can open the dialog. The fragment must
     * still be attached, because getContainer is read here.
     */
    public static void showStartRoomDialog(MainFragment fragment) {
        new StartRoomDialog(fragment.getContainer()).show();
    }
}
