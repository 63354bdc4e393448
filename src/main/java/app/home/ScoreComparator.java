/*
 * Orders JSON objects from highest to lowest score, with a missing score counted as 0; compare on
 * scores 5 and 3 returns 3 - 5 = -2, so the 5 sorts first.
 */
package app.home;

import java.util.Comparator;

import org.json.JSONObject;

public final class ScoreComparator implements Comparator {
	@Override
	public final int compare(Object obj1, Object obj2) {
		JSONObject json1 = (JSONObject) obj1;
		JSONObject json2 = (JSONObject) obj2;
		int score1 = json1.optInt("score");
		int score2 = json2.optInt("score");
		return score2 - score1;
	}
}
