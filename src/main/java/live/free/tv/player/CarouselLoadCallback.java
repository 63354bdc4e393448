/*
 * Builds a column carousel from a fetched channel response. The "getChannel" object goes through
 * the playlist appearance step, and its items are cut into groups of columnCounts, one group per
 * column. Each item gets a meta marker, and the result feeds a CarouselAdapter on the container's
 * recommend carousel. A JSON error or a reported request failure clears the container's
 * recommendShown flag.
 */
package live.free.tv.player;

import android.content.Context;

import app.carousel.CarouselAdapter;
import app.core.AnalyticsCallback;

import live.free.tv.utils.TvUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CarouselLoadCallback extends AnalyticsCallback {
	public final PlayerContainer container;
	public final JSONObject columnConfig;

	public CarouselLoadCallback(final PlayerContainer container, final Context context, final JSONObject config) {
		super(context);
		this.container = container;
		this.columnConfig = config;
	}

	@Override
	public final void onSuccess(final String response, final Response resp) {
		final PlayerContainer c = container;
		resp.code();

		try {
			final JSONObject json = TvUtils.applyPlaylistAppearance(new JSONObject(response).optJSONObject("getChannel"));
			// A missing or null channel object ends here without touching recommendShown or the
			// carousel.
			if (json == null) {
				return;
			}
			// generate json data for carousel
			//
			// {
			//   "type": "carousel",
			//   "style": "columns",
			//   "items": [
			//     {
			//       "type": "column",
			//       "items": []
			//     },
			//     {
			//       "type": "column",
			//       "items": []
			//     }
			//   ]
			// }
			final JSONObject carouselJson = new JSONObject();
			carouselJson.put("type", "carousel");
			carouselJson.put("style", "columns");

			final JSONArray columns = new JSONArray();
			final JSONArray channelItems = json.getJSONArray("items");

			final int columnCounts = columnConfig.getInt("columnCounts");
			// The outer loop steps by columnCounts. For example, 5 items with columnCounts 2 give
			// i = 0, 2, 4 and columns of 2, 2 and 1 items.
			for (int i = 0; i < channelItems.length(); i += columnCounts) {
				final JSONArray columnItems = new JSONArray();
				for (int m = 0; m < columnCounts; m++) {
					// optJSONObject returns null past the end of the array, so the last column is
					// just shorter instead of failing.
					final JSONObject item = channelItems.optJSONObject(i + m);
					if (item != null) {
						final JSONObject meta = new JSONObject();
						meta.put("recommend", "coordinator_carousel");
						// The item object is changed in place inside the response array, replacing
						// any _meta it already carried.
						item.put("_meta", meta);

						columnItems.put(item);
					}
				}
				final JSONObject itemsObject = new JSONObject();
				itemsObject.put("type", "column");
				itemsObject.put("items", columnItems);

				columns.put(itemsObject);
			}
			carouselJson.put("items", columns);

			final CarouselAdapter adapter = new CarouselAdapter(c.context, carouselJson);
			c.mWebRecommendCarousel.setAdapter(adapter);
			c.carouselAlpha = 0.0f;
		} catch (final JSONException e) {
			e.printStackTrace();
			// Any JSON error, including a missing "items" array or "columnCounts" key, marks the
			// recommendation as not shown.
			c.recommendShown = false;
		}
	}

	@Override
	public final void reportFailure(final Request request, final Response response, final String errorCode, final Throwable throwable) {
		super.reportFailure(request, response, errorCode, throwable);

		container.recommendShown = false;
	}
}
