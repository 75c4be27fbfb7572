package app.edit;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.bralevex.world.passsizephoto.R;

/**
 * One photo or paper size. type is 0 for free/default, 1 for pixels and 2 for millimetres.
 * toString() gives the JSON stored as "prevSize" and passed to PrintActivity as "sizeInfo".
 */
public class PaperSize {
    public int width;
    public int height;
    public int type;
    /** Head-size percentage of the crop window. */
    public int percentage;
    /** Name of the flag drawable, "" for none. */
    public String drawableId;
    public String displayText;
    public String headText;
    public String descText;

    public PaperSize(int width, int height, int type, String drawableId, String headText, String descText) {
        this(width, height, type, drawableId, 70, "", headText, descText);
    }

    public PaperSize(int width, int height, int type, String drawableId, int percentage, String displayText, String headText, String descText) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.drawableId = drawableId;
        this.percentage = percentage;
        this.displayText = displayText;
        this.headText = headText;
        this.descText = descText;
    }

    /**
     * The flag drawable named by drawableId; rows without a flag get the no_image icon.
     */
    public int getDrawableRes(Context context) {
        int id = 0;
        if (drawableId != null && drawableId.length() > 0) {
            id = context.getResources().getIdentifier(drawableId, "drawable", context.getPackageName());
        }
        return id != 0 ? id : R.drawable.no_image;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("width", width);
            json.put("height", height);
            json.put("type", type);
            json.put("drawableId", drawableId);
            json.put("percentage", percentage);
            json.put("displayText", displayText);
            json.put("headText", headText);
            json.put("descText", descText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
