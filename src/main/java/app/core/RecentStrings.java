package app.core;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * List of unique strings, oldest first, capped at 50 entries when built from JSON.
 */
public final class RecentStrings extends ArrayList<String> {
    public int maxSize = -1;

    public RecentStrings(JSONArray jsonArray) {
        // maxSize is set before filling so the cap and de-duplication also apply to the initial
        // items.
        this.maxSize = 50;
        for (int i = 0; i < jsonArray.length(); i++) {
            add(jsonArray.optString(i));
        }
    }

    // Moves an existing entry to the end and drops the oldest one when the list is full
    @Override
    public final boolean add(String str) {
        int i = 0;
        while (i < size()) {
            if (get(i).equals(str)) {
                remove(i);
                // Steps back so the element that shifted into slot i is checked too.
                i--;
            }
            i++;
        }
        int i2 = this.maxSize;
        // Evicts only at exactly maxSize; a list already larger stays larger.
        if (i2 != -1 && size() == i2) {
            remove(0);
        }
        return super.add(str);
    }
}
