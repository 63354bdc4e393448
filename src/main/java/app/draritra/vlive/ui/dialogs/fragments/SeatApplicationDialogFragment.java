/*
 * Lists pending seat applications from a shared list of DialogInfo entries and lets the user
 * accept or reject each one, or clear them all. The fragment keeps the caller's LinkedList, and
 * the adapter holds a separate ArrayList with only the entries whose isInvitation is false. Every
 * change first removes from or clears the shared list, then resetData rebuilds the adapter's list
 * from it, so the two stay in step. Callers that change the shared list themselves can call
 * updateData, and every dismissal is reported through SeatApplicationDialogInterface.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.draritra.R;
import app.draritra.vlive.protocol.model.model.DialogInfo;
import app.draritra.vlive.utils.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SeatApplicationDialogFragment extends BaseBottomSheetDialogFragment {
    private View mBackButton;
    private View mEmptyMessage;
    private SeatApplicationAdapter mAdapter;

    /**
     * The same object the caller passed in. Removals and clear-all change the caller's list,
     * invitations included.
     */
    private LinkedList<DialogInfo> mSeatInteractionList;
    private SeatApplicationDialogInterface mInterface;

    public interface SeatApplicationDialogInterface {
        void onDismiss();
    }

    public SeatApplicationDialogFragment(
            LinkedList<DialogInfo> seatInteractionList,
            SeatApplicationDialogInterface interfaceObject
    ) {
        super();
        mSeatInteractionList = seatInteractionList;
        mInterface = interfaceObject;
    }

    /**
     * Builds a new list on each call and skips invitations. For example, three entries of which
     * one is an invitation give two rows.
     */
    private ArrayList<DialogInfo> getSeatApplicationRequests() {
        if (mSeatInteractionList.size() == 0) return new ArrayList<>();
        ArrayList<DialogInfo> seatApplicationRequests = new ArrayList<>();
        for (DialogInfo interaction : mSeatInteractionList) {
            if (!interaction.isInvitation) {
                seatApplicationRequests.add(interaction);
            }
        }
        return seatApplicationRequests;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.cr_dialog_seat_application, null);

        // Clear-all is bound here rather than in the adapter because it acts on the whole shared
        // list.
        rootView.findViewById(R.id.cr_dialog_seat_application_clear_all_tv).setOnClickListener(this::clearSeatInteractions);
        mBackButton = rootView.findViewById(R.id.cr_dialog_seat_application_close);
        mBackButton.setOnClickListener(this::dismissOnClose);
        mEmptyMessage = rootView.findViewById(R.id.cr_dialog_seat_application_empty_message_tv);

        // Built after mEmptyMessage is looked up, so the adapter constructor can set the empty
        // message's first visibility.
        mAdapter = new SeatApplicationAdapter(getSeatApplicationRequests());
        RecyclerView recyclerView = rootView.findViewById(R.id.cr_dialog_seat_application_rv);
        recyclerView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including a cancel from the close button, and only when a
        // callback was given.
        if (mInterface != null) mInterface.onDismiss();
    }

    private void clearSeatInteractions(View view) {
        // Removes every entry from the shared list, invitations too, without running any entry's
        // positive or negative runnable.
        mSeatInteractionList.clear();
        updateData();
    }

    private void dismissOnClose(View view) {
        getDialog().cancel();
    }

    // View Holders

    public static class ApplySeatRequestItemViewHolder extends RecyclerView.ViewHolder {
        TextView iconTextView;
        ImageView iconImageView;
        TextView nameTextView;
        TextView confirmButton;
        TextView rejectButton;

        public ApplySeatRequestItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconTextView = itemView.findViewById(R.id.cr_dialog_seat_application_item_user_icon_tv);
            iconImageView = itemView.findViewById(R.id.cr_dialog_seat_application_item_user_icon_iv);
            nameTextView = itemView.findViewById(R.id.cr_dialog_seat_application_item_user_name);
            confirmButton = itemView.findViewById(R.id.cr_dialog_seat_application_item_confirm_action_tv);
            rejectButton = itemView.findViewById(R.id.cr_dialog_seat_application_item_reject_action_tv);
        }
    }

    // Adapters

    public class SeatApplicationAdapter extends RecyclerView.Adapter<ApplySeatRequestItemViewHolder> {
        private List<DialogInfo> mSeatApplicationList;

        public SeatApplicationAdapter(ArrayList<DialogInfo> seatApplicationList) {
            // Keeps the list it is given; resetData later refills that same list in place.
            mSeatApplicationList = seatApplicationList;

            if (mEmptyMessage != null)
                mEmptyMessage.setVisibility(mSeatApplicationList.isEmpty() ? View.VISIBLE : View.GONE);
        }

        private void resetData() {
            // Rebuilt in place from the shared list, so rows reflect removals made here and any
            // changes made by the caller before updateData.
            mSeatApplicationList.clear();
            mSeatApplicationList.addAll(getSeatApplicationRequests());
            notifyDataSetChanged();

            if (mEmptyMessage != null)
                mEmptyMessage.setVisibility(mSeatApplicationList.isEmpty() ? View.VISIBLE : View.GONE);
        }

        public static void rejectSeatRequest(SeatApplicationAdapter adapter, DialogInfo info, View view) {
            adapter.rejectSeatRequest(info, view);
        }

        private void rejectSeatRequest(DialogInfo info, View view) {
            // The negative action runs first if present, then the entry is removed from the shared
            // list and the rows are rebuilt from it.
            if (info.negativeRunnable != null) info.negativeRunnable.run();
            mSeatInteractionList.remove(info);
            resetData();
        }

        @Override
        public void onBindViewHolder(@NonNull ApplySeatRequestItemViewHolder holder, int position) {
            // Guards against a bind for a position beyond the list, which returns without touching
            // the holder.
            if (position >= mSeatApplicationList.size()) return;
            DialogInfo info = mSeatApplicationList.get(position);

            ViewUtils.setUserIcon(holder.iconTextView, holder.iconImageView, info.userName, info.avatar);
            holder.nameTextView.setText(info.userName);

            holder.rejectButton.setOnClickListener(v -> rejectSeatRequest(info, v));

            holder.confirmButton.setOnClickListener(v -> {
                // Accept follows the same order as reject, but runs the positive action before
                // removing the entry and rebuilding.
                if (info.positiveRunnable != null) info.positiveRunnable.run();
                mSeatInteractionList.remove(info);
                resetData();
            });
        }

        @NonNull
        @Override
        public ApplySeatRequestItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ApplySeatRequestItemViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.cr_dialog_seat_application_item, parent, false)
            );
        }

        @Override
        public int getItemCount() {
            return mSeatApplicationList.size();
        }
    }

    public void updateData() {
        // mAdapter is null until onCreateView runs, so a call before then does nothing and the
        // list is read fresh when the view is built.
        if (mAdapter != null) {
            mAdapter.resetData();
        }
    }

    // Static entry points used by the listeners of this dialog.
    public static void clearSeatInteractions(SeatApplicationDialogFragment fragment, View view) {
        fragment.clearSeatInteractions(view);
    }

    public static void dismissOnClose(SeatApplicationDialogFragment fragment, View view) {
        fragment.dismissOnClose(view);
    }
}
