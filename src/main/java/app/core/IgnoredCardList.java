/*
 * An ArrayList of small JSON records, one per card key, capped at maxSize (-1 means no cap) by
 * dropping index 0 first. keyOf takes the key from "key", or from "source:ref" under
 * action.instantPlay. ignoreCard counts how often a card is shown. Once the count reaches
 * displayCount, it opens an ignore window of duration milliseconds and prunes expired records as
 * it scans. add moves a key to the end as a bare type/key record.
 */
package app.core;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class IgnoredCardList extends ArrayList<JSONObject> {

    public final int maxSize;

    public IgnoredCardList(int size) {
        super();
        this.maxSize = size;
    }

    /**
     * With no "key", instantPlay source "web" and ref "x1" give "web:x1". The result is "" when
     * neither is present, and a missing action or instantPlay is caught and printed.
     */
    public static String keyOf(JSONObject a) {
        String k = a.optString("key");
        if (k.isEmpty()) {
            try {
                JSONObject i = a.getJSONObject("action").getJSONObject("instantPlay");
                String rf = i.optString("ref");
                String sc = i.optString("source");
                if (!rf.isEmpty() && !sc.isEmpty()) {
                    k = sc + ":" + rf;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return k;
    }

    public final void ignoreCard(JSONObject item, JSONObject ignoreObject) {
        String key = keyOf(item);
        if (key.isEmpty()) {
            return;
        }
        try {
            // Expire
            long t = System.currentTimeMillis();
            for (int i = 0; i < this.size(); i++) {
                JSONObject e = this.get(i);
                long expiryTime = e.optLong("ignoredEndTime", -1);
                long timeElapsed = t - e.optLong("ignoredTimestamp");
                // A record expires once its ignoredEndTime has passed, or once 2592000000 ms (30
                // days) have gone by since ignoredTimestamp.
                boolean expired = (expiryTime != -1 && t > expiryTime) || timeElapsed > 2592000000L;
                if (expired) {
                    this.remove(i);
                    // The index is stepped back so the element shifted into slot i is checked too.
                    i--;
                } else if (e.optString("key").equals(key)) {
                    int dc = e.optInt("count") + 1;
                    // With displayCount 3, calls give counts 1, 2 and 3. At 3 the window starts:
                    // the end time becomes now plus duration, and the timestamp is reset.
                    if (dc >= e.optInt("ignoredDisplayCount")) {
                        e.put("ignoredEndTime", t + e.optLong("ignoredDuration"));
                        e.put("ignoredTimestamp", t);
                    }
                    e.put("count", dc);
                    // A matching record is updated in place, and no new record is added.
                    return;
                }
            }
            // The cap is checked after pruning, so the oldest record is dropped only when the list
            // is still full.
            if (this.maxSize != -1 && this.size() == this.maxSize) {
                this.remove(0);
            }

            JSONObject o = new JSONObject();
            o.put("type", "card");
            o.put("key", key);
            o.put("count", 1);
            o.put("ignoredDisplayCount", ignoreObject.optInt("displayCount"));
            o.put("ignoredDuration", ignoreObject.optLong("duration"));
            o.put("ignoredTimestamp", t);
            super.add(o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean add(JSONObject item) {
        if (item == null) {
            return false;
        }

        String key = keyOf(item);
        if (key.isEmpty()) {
            return false;
        }

        // Every record with this key is removed, so the key appears once, at the end.
        for (int i = 0; i < this.size(); i++) {
            JSONObject e = this.get(i);
            if (e.optString("key").equals(key)) {
                this.remove(i);
                i--;
            }
        }
        if (this.maxSize != -1 && this.size() == this.maxSize) {
            this.remove(0);
        }

        try {
            JSONObject o = new JSONObject();
            o.put("type", "card");
            o.put("key", key);
            // Only type and key are stored; the passed item itself is not kept.
            return super.add(o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
