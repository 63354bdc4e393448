/*
 * Builds a flat episode model from one JSON object that comes in one of two shapes. A "video" item
 * carries nested appearance and extra objects, while any other item is flat and may use short or
 * alternate keys. The raw object is kept in json, and parceling writes only that object as a
 * string, so the receiving side rebuilds every field by running the same parse again.
 * getVectorName and getCreatedText read that stored state afterwards.
 */
package live.free.tv_us.classes;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import live.free.tv_us.utils.UiUtils;

public class Episode implements Parcelable {
    public JSONObject json;
    public String id = "";
    public String ref = "";
    public String source = "";
    private String vectorId = "";
    public String title = "";
    public String subTitle = "";
    public String thumbnail = "";
    public String brand = "";
    public String subscript = "";
    public JSONObject tag;
    /**
     * getCreatedText multiplies this by 1000 before formatting, so a stored 1700 is passed on as
     * 1700000.
     */
    private long created = 0;
    public String actionBtn = "";

    public JSONObject urlParameters, userAgent;
    public JSONObject live;

    public Episode(JSONObject jsonObject) {
        parse(jsonObject);
    }

    /**
     * If the string is not valid JSON, the exception is only printed, which leaves json null and
     * every field at its declared default.
     */
    protected Episode(Parcel in) {
        try {
            JSONObject jObj = new JSONObject(in.readString());
            parse(jObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * optString yields an empty string and optJSONObject yields null for a missing key, so an
     * absent key never throws and simply blanks the field.
     */
    private void parse(JSONObject jsonObject) {
        json = jsonObject;
        // Any other type value, including a missing one, goes to the flat branch below.
        if (jsonObject.optString("type").equals("video")) {
            id = jsonObject.optString("ref");
            ref = jsonObject.optString("ref");
            source = jsonObject.optString("source");
            vectorId = jsonObject.optString("vectorId");
            JSONObject appearance = jsonObject.optJSONObject("appearance");
            if (appearance != null) {
                title = appearance.optString("mainTitle");
                subTitle = appearance.optString("subTitle");
                thumbnail = appearance.optString("thumbnail");
                brand = appearance.optString("brand");
                // An empty brand falls back to source, so brand "" with source "abc" ends up as
                // "abc".
                if (brand.equals("")) {
                    brand = source;
                }
                subscript = appearance.optString("subscript");
                tag = appearance.optJSONObject("tag");
            }

            // created, live and actionBtn are set only in this branch, so flat items keep their
            // defaults for these fields.
            JSONObject jsonExtra = jsonObject.optJSONObject("extra");
            if (jsonExtra != null) {
                created = jsonExtra.optLong("created");
                urlParameters = jsonExtra.optJSONObject("urlParameters");
                userAgent = jsonExtra.optJSONObject("userAgent");
                live = jsonExtra.optJSONObject("live");
                actionBtn = jsonExtra.optString("actionBtn");
            }

        } else {

            // id prefers _id, then id, then ref, while ref prefers f, then id, then ref. For
            // example, an object holding only "id":"7" gives "7" for both fields.
            if (jsonObject.has("_id")) {
                id = jsonObject.optString("_id");
            } else if (jsonObject.has("id")) {
                id = jsonObject.optString("id");
            } else {
                id = jsonObject.optString("ref");
            }
            if (jsonObject.has("f")) {
                ref = jsonObject.optString("f");
            } else if (jsonObject.has("id")) {
                ref = jsonObject.optString("id");
            } else {
                ref = jsonObject.optString("ref");
            }
            source = jsonObject.optString("source");
            vectorId = jsonObject.optString("vectorId");
            // The title prefers tt, then mainTitle, then title. A flat item never sets subTitle,
            // brand, subscript or tag.
            if (jsonObject.has("tt")) {
                title = jsonObject.optString("tt");
            } else if (jsonObject.has("mainTitle")) {
                title = jsonObject.optString("mainTitle");
            } else {
                title = jsonObject.optString("title");
            }
            thumbnail = jsonObject.optString("thumbnail");
            urlParameters = jsonObject.optJSONObject("urlParameters");
            userAgent = jsonObject.optJSONObject("userAgent");
        }
    }

    public final String getVectorName() {
        // A non-empty vectorName in the raw JSON wins, and only an empty or missing one falls back
        // to a lookup by vectorId.
        String vectorName = json.optString("vectorName");
        if (vectorName.equals("")) {
            vectorName = UiUtils.getVectorName(vectorId);
        }
        return vectorName;
    }

    public final String getCreatedText(Context context) {
        return UiUtils.formatTime(context, created * 1000);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null json is written as an empty object, so the reading constructor still gets
        // parsable text and parses it into an item with every field blank.
        if (json == null) {
            dest.writeString(new JSONObject().toString());
        } else {
            dest.writeString(json.toString());
        }
    }

    public static final Creator<Episode> CREATOR = new Creator<Episode>() {
        @Override
        public Episode createFromParcel(Parcel in) {
            return new Episode(in);
        }

        @Override
        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };
}
