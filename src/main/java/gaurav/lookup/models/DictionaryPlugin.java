/*
 * Mutable description of a dictionary option: heading and description text, a logo drawable ID,
 * and the click handler its button runs.
 */
package gaurav.lookup.models;

import android.view.View;

public class DictionaryPlugin {
    private String dictHeading;
    private String dictDesc;
    /**
     * There is no constructor, so this listener and both strings start null and the logo starts at
     * 0 until the setters fill them.
     */
    private View.OnClickListener btnAction;
    private int logoDrawable;

    public String getDictHeading() {
        return dictHeading;
    }

    public void setDictHeading(String dictHeading) {
        this.dictHeading = dictHeading;
    }

    public String getDictDesc() {
        return dictDesc;
    }

    public void setDictDesc(String dictDesc) {
        this.dictDesc = dictDesc;
    }

    public View.OnClickListener getBtnAction() {
        return btnAction;
    }

    public void setBtnAction(View.OnClickListener btnAction) {
        this.btnAction = btnAction;
    }

    public int getLogoDrawable() {
        return logoDrawable;
    }

    public void setLogoDrawable(int logoDrawable) {
        this.logoDrawable = logoDrawable;
    }
}
