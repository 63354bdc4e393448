/*
 * Shows a show's episode list in a dialog. The constructor builds the whole view once, stacking a
 * dimmed-thumbnail title header and an episode info header above a list backed by
 * EpisodeListAdapter. The list, the info header and a sort row share the episodes list and the
 * episode order stored in AppSettings. Tapping the sort row flips that stored order, reverses the
 * list in place and, when the context is a MainPage, passes the list there. setEpisodes and
 * updateHeader refresh the content later, and show and cancel ignore calls that would not change
 * the dialog's state.
 */
package live.free.tv_us.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.typeicons_typeface_library.Typeicons;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import live.free.tv_us.MainPage;
import live.free.tv_us.R;
import live.free.tv_us.adapters.EpisodeListAdapter;
import live.free.tv_us.utils.AppSettings;
import live.free.tv_us.utils.UiUtils;
import live.free.tv_us.classes.Channel;
import live.free.tv_us.classes.Episode;

public class EpisodeDialog extends AppDialog {
    @BindView
    TextView mNegativeTextView;
    @BindView
    ListView mListView;

    private Context mContext;
    /**
     * Same list object handed to the adapter and reversed in place by the sort toggle; setEpisodes
     * replaces it wholesale.
     */
    private List<Episode> episodes;
    private EpisodeListAdapter mAdapter;
    /**
     * Sort row inside headerView; its R.id.view_tag_pressed tag holds the current order as a
     * Boolean, true when the stored order is 1.
     */
    private View sortHeaderView;
    public View headerView;
    public Channel showInfo;

    public EpisodeDialog(Context context, String tag, Channel info, List<Episode> showEpisodes) {
        super(context, tag);

        mContext = context;
        showInfo = info;
        episodes = showEpisodes;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // ButterKnife binds mNegativeTextView and mListView from this view, so the bind has to
        // follow setDialogView and come before any use of those fields below.
        View dialogView = DialogFactory.buildSimpleView(mContext, null, mContext.getString(R.string.dialog_close));
        setDialogView(dialogView);

        ButterKnife.bind(this, dialogView);

        // Closing goes through the overridden cancel, which does nothing if the dialog is not
        // showing.
        mNegativeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        mListView.setDivider(mContext.getResources().getDrawable(R.drawable.listview_divider_light));
        mListView.setDividerHeight(UiUtils.dpToPx(mContext, 1));

        View contentHeaderView = LayoutInflater.from(mContext).inflate(R.layout.dialog_episode_header, null);
        ImageView mThumbnailBackgroundImageView = (ImageView) contentHeaderView.findViewById(R.id.dialog_episode_thumbnail_background_iv);
        ImageView mThumbnailImageView = (ImageView) contentHeaderView.findViewById(R.id.dialog_episode_thumbnail_iv);
        TextView mMainTitleTextView = (TextView) contentHeaderView.findViewById(R.id.dialog_episode_main_title_tv);
        TextView mSubtitleTextView = (TextView) contentHeaderView.findViewById(R.id.dialog_episode_sub_title_tv);
        mMainTitleTextView.setText(showInfo.title);
        // An empty subtitle removes its row with GONE, so the row takes no space instead of
        // showing blank text.
        if (showInfo.subtitle.equals(""))
            mSubtitleTextView.setVisibility(View.GONE);
        else
            mSubtitleTextView.setText(showInfo.subtitle);
        // The same thumbnail is loaded twice: behind a black_alpha80 color filter as a dimmed
        // backdrop, and unfiltered in the foreground image view.
        List<Transformation> transformation = new ArrayList<>();
        transformation.add(new jp.wasabeef.picasso.transformations.ColorFilterTransformation(mContext.getResources().getColor(R.color.black_alpha80)));
        UiUtils.loadImage(mContext, showInfo.thumbnail, mThumbnailBackgroundImageView, -1, transformation);
        UiUtils.loadImage(mContext, showInfo.thumbnail, mThumbnailImageView, -1, null);
        // Both headers are added as non-selectable and before setAdapter, the order older ListView
        // versions require; the content header ends up above the info header.
        mListView.addHeaderView(contentHeaderView, null, false);

        headerView = LayoutInflater.from(mContext).inflate(R.layout.listview_episode_info_header_light, null);
        UiUtils.bindEpisodeHeader(mContext, showInfo, headerView, false, false, 0);
        mListView.addHeaderView(headerView, null, false);

        mAdapter = new EpisodeListAdapter(mContext, showInfo, episodes, this);
        mListView.setAdapter(mAdapter);

        sortHeaderView = headerView.findViewById(R.id.episode_list_header_rl);
        // Each tap flips the Boolean tag, stores order 1 when pressed and 0 otherwise, and
        // reverses the list: tag false becomes true, 1 is stored and [e1, e2, e3] becomes [e3, e2,
        // e1]. The arrow icon is not touched here; only updateSortView redraws it from the stored
        // order.
        sortHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxes the tag that updateSortView stored at the end of the constructor.
                boolean pressed = !(Boolean) v.getTag(R.id.view_tag_pressed);
                v.setTag(R.id.view_tag_pressed, pressed);
                if (pressed) {
                    AppSettings.setEpisodeOrder(mContext, 1);
                } else {
                    AppSettings.setEpisodeOrder(mContext, 0);
                }
                Collections.reverse(episodes);
                if (mContext instanceof MainPage) {
                    ((MainPage) mContext).setEpisodeList(episodes);
                }
            }
        });
        // Runs last so the sort row's visibility, tag and arrow are set before any tap can reach
        // the click handler.
        updateSortView();
    }

    /**
     * Re-runs bindEpisodeHeader on the existing info header with the caller's sticky and
     * updateDescription flags, keeping the other arguments the constructor used.
     */
    public final void updateHeader(boolean sticky, boolean updateDescription) {
        if (headerView != null) {
            UiUtils.bindEpisodeHeader(mContext, showInfo, headerView, sticky, updateDescription, 0);
        }
    }

    /**
     * Replaces the list that later sort taps reverse, forwards it to the adapter and resyncs the
     * sort row; a list of size 0 hides the row.
     */
    public final void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
        if (mAdapter != null) {
            mAdapter.setEpisodes(episodes);
        }
        updateSortView();
    }

    /**
     * Hides the row for an empty list and shows it otherwise; order 1 sets the tag true with an up
     * arrow, and any other value sets it false with a down arrow.
     */
    private void updateSortView() {
        if (sortHeaderView != null) {
            if (episodes.size() == 0) {
                sortHeaderView.setVisibility(View.GONE);
            } else {
                sortHeaderView.setVisibility(View.VISIBLE);
            }

            ImageView mPlayingOrderImageView = (ImageView) sortHeaderView.findViewById(R.id.playing_order_iv);
            int order = AppSettings.getEpisodeOrder(mContext);
            if (order == 1) {
                sortHeaderView.setTag(R.id.view_tag_pressed, true);
                UiUtils.setIcon(mPlayingOrderImageView, Typeicons.Icon.typ_arrow_up);
            } else {
                sortHeaderView.setTag(R.id.view_tag_pressed, false);
                UiUtils.setIcon(mPlayingOrderImageView, Typeicons.Icon.typ_arrow_down);
            }
            new StringBuilder("episode dialog: order = ").append(order).append(" episode size = ").append(episodes.size());
        }
    }

    @Override
    public void show() {
        // A second show while already showing is a no-op.
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void cancel() {
        // Only a showing dialog is cancelled, so repeated close taps have no further effect.
        if (isShowing()) {
            super.cancel();
        }
    }
}
