/*
 * Pairs a TvList with program info and builds, once and on demand, a copy of the item whose JSON
 * holds that program info.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItemWithProgram {
    public TvList cachedItem;
    public final TvList item;
    public final JSONObject programInfo;

    public ItemWithProgram(TvList item, JSONObject programInfo) {
        this.item = item;
        this.programInfo = programInfo;
    }
    
    /**
     * Copying through toString leaves the original item's data untouched. Later calls return the
     * same cached copy.
     */
    public final TvList getItem() {
        if (cachedItem == null) {
            JSONObject json = new JSONObject();
            try { 
                json = new JSONObject(item.data.toString()); 
                json.put("programInfo", programInfo); 
            } catch (JSONException e) { 
                e.printStackTrace(); 
            }
            cachedItem = new TvList(json);
        }
        return cachedItem;
    }
}
