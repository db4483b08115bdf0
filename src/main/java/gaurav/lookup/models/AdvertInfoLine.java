/*
 * Holds one line of text resolved from a string resource, paired with a drawable resource ID.
 */
package gaurav.lookup.models;

import android.content.Context;

public class AdvertInfoLine {
    private String info;
    private int drawableID;

    public AdvertInfoLine(Context context, int stringID, int drawableID){
        // The string is resolved once, at construction, using the given context; a later locale
        // change does not update it.
        this.info = context.getString(stringID);
        this.drawableID = drawableID;
    }
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }
}
