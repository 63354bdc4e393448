/*
 * Builds a popup from a JSON payload with an optional title, a list of recommended items drawn by
 * RecommendAdapter, a cancel button and an optional "more" button. Tapping an item dismisses the
 * dialog, builds an analytics map from the item's trace and its channel or video fields, and
 * reports it through HttpClient, CustomApp and Analytics.logger. It then hands the item to
 * ItemAction. The "more" button cancels the dialog, logs, and opens a VectorFragment on MainPage,
 * loading it by section, category or vector according to its "type".
 */
package live.free.tv.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synelix.commonlib.CustomApp;

import java.util.HashMap;
import java.util.Map;

import live.free.tv.MainPage;
import live.free.tv_us.R;
import live.free.tv.classes.ChannelItem;
import live.free.tv.classes.VideoItem;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.listeners.ItemAction;
import live.free.tv.utils.Analytics;
import live.free.tv.utils.HttpClient;
import live.free.tv.utils.NotificationHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendDialog extends BaseDialog {
	@BindView(R.id.recommend_dialog_title_tv) TextView mTitleTextView;
	@BindView(R.id.recommend_dialog_recycler) RecyclerView mRecyclerView;
	@BindView(R.id.recommend_dialog_cancel_tv) TextView mNegativeTextView;
	@BindView(R.id.recommend_dialog_more_tv) TextView mPositiveTextView;
	
	/**
	 * When the "more" object has type section, category or vector, the context is cast to
	 * MainPage, so such payloads need a MainPage context.
	 */
	public RecommendDialog(Context context, JSONObject jsonObject) {
		super(context, "recommend");

		// Binding right after inflation fills the @BindView fields, and every step below reads
		// them, so this order must stay.
		View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_recommend, null);
		ButterKnife.bind(this, dialogView);
		setupView(dialogView);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the inflated layout's own drawing visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		// Title
		String title = jsonObject.optString("title");
		// optString yields "" for a missing key, so a title that is missing or empty hides the
		// view instead of showing blank text.
		if (!title.equals("")) mTitleTextView.setText(title);
		else mTitleTextView.setVisibility(View.GONE);
		
		// Recycler
		JSONArray itemsJArray = jsonObject.optJSONArray("items");
		RecommendAdapter adapter = new RecommendAdapter(context, itemsJArray, new RecommendAdapter.ItemClickListener() {
			@Override
			public void onItemClick(JSONObject itemJObject) {
				// The dialog closes before logging and navigation, so the action opened by
				// ItemAction is not covered by it.
				RecommendDialog.this.dismiss();

				// Analytics
				Map<String, Object> analtyicsClickData = new HashMap<>();
				JSONObject traceJObject = itemJObject.optJSONObject("trace");
				// With no "trace" the map starts empty; otherwise it starts from the fields of
				// trace.itemClick, and the keys below are added on top of them.
				if (traceJObject != null) analtyicsClickData = NotificationHelper.toMap(traceJObject.optJSONObject("itemClick"));
				String itemType = itemJObject.optString("type");
				// Channel types and "video" add their own keys; any other type is reported with
				// only the trace fields. For example, a "video" item adds type, episodeTitle,
				// episodeRef, episodeSource, and recommend when non-empty.
				if (NotificationHelper.isChannelType(itemType)) {
					ChannelItem channelItem = new ChannelItem(itemJObject);
					analtyicsClickData.put("type", "channel");
					analtyicsClickData.put("channelType", channelItem.getChannelType());
					analtyicsClickData.put("mainTitle", channelItem.title);
					analtyicsClickData.put("subTitle", channelItem.subTitle);
					analtyicsClickData.put("ref", channelItem.ref);
					if (!channelItem.getRecommend().isEmpty()) analtyicsClickData.put("recommend", channelItem.getRecommend());
				} else if (itemType.equals("video")) {
					VideoItem videoItem = new VideoItem(itemJObject);
					analtyicsClickData.put("type", "video");
					analtyicsClickData.put("episodeTitle", videoItem.title);
					analtyicsClickData.put("episodeRef", videoItem.episodeRef);
					analtyicsClickData.put("episodeSource", videoItem.episodeSource);
					if (!videoItem.getRecommend().isEmpty()) analtyicsClickData.put("recommend", videoItem.getRecommend());
				}
				// The same map goes to the HTTP log, and is converted to event params for the
				// logger, which is skipped when it is null.
				HttpClient.request("http://l.logs.example/tvapp/recommendDialogItemClick", Analytics.buildParams(mContext, analtyicsClickData), null);
				CustomApp.trackEvent("kibannaLog-recommendDialogItemClick");
				new StringBuilder("recommendDialogItemClick - ").append(analtyicsClickData.toString());
				if (Analytics.logger != null) Analytics.logger.logEvent("recommendDialogItemClick", NotificationHelper.toEventParams(analtyicsClickData));

				ItemAction itemAction = new ItemAction(mContext, itemJObject);
				// ItemAction carries out the item's own action; no view is passed.
				itemAction.onClick(null);
			}
		});
		mRecyclerView.setAdapter(adapter);

		// Cancel
		JSONObject cancelJObject = jsonObject.optJSONObject("cancel");
		// Without a "cancel" object the button keeps its layout text, but the listener is still
		// attached.
		if (cancelJObject != null) mNegativeTextView.setText(cancelJObject.optString("title"));
		mNegativeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RecommendDialog.this.cancel();
			}
		});
		
		// More
		final JSONObject moreJObject = jsonObject.optJSONObject("more");
		if (moreJObject != null) {
			mPositiveTextView.setVisibility(View.VISIBLE);
			mPositiveTextView.setText(moreJObject.optString("title"));
			mPositiveTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					RecommendDialog.this.cancel();

					// Analytics
					HttpClient.request("http://l.logs.example/tvapp/recommendDialogCheck", Analytics.buildParams(mContext, null), null);
					CustomApp.trackEvent("kibannaLog-recommendDialogCheck");
					if (Analytics.logger != null) Analytics.logger.logEvent("recommendDialogCheck", null);

					// Only section, category and vector navigate; any other type just logs. For
					// section and category "ref" is passed as the title, for vector as the vector
					// name, and setVectorData runs before the load in every case.
					String type = moreJObject.optString("type");
					if (type.equals("section")) {
						VectorFragment fragment = ((MainPage) context).openVectorFragment();
						fragment.setVectorData(moreJObject);
						String title = moreJObject.optString("ref");
						String vectorId = moreJObject.optString("vectorId");
						HttpClient.openSection(context, fragment, title, vectorId);
					} else if (type.equals("category")) {
						VectorFragment fragment = ((MainPage) context).openVectorFragment();
						fragment.setVectorData(moreJObject);
						String title = moreJObject.optString("ref");
						String vectorId = moreJObject.optString("vectorId");
						HttpClient.openCategory(context, fragment, title, vectorId);
					} else if (type.equals("vector")) {
						VectorFragment fragment = ((MainPage) context).openVectorFragment();
						fragment.setVectorData(moreJObject);
						String vectorName = moreJObject.optString("ref");
						HttpClient.openVector(context, fragment, vectorName);
					}

				}
			});
		} else {
			mPositiveTextView.setVisibility(View.GONE);
		}
	}
}
