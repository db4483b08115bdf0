package gaurav.lookup.util;

import gaurav.lookup.R;

/**
 * Each constant wraps a string resource id. The text is resolved through a Context, so it follows
 * the device locale.
 */
public enum ConstantEnum {

    /**
     * This is enum for string resource id for app-wide shared texual constants
     * which cannot be referred to only in specific screen or io
     */

    WORD_LOOKUP_FAIL(R.string.LOOKUP_FAIL_MSG),
    SYNC_STARTED(R.string.SYNC_STARTED),
    WARNING_TEXT(R.string.WARNING_TEXT),
    URBAN_DICT_WARNING_TEXT(R.string.URBAN_DICT_WARNING_TEXT),
    MSG_BOX_BTN_TEXT(R.string.MSG_BOX_BTN_TEXT),
    OS_6_PLUS_INFO(R.string.OS_6_PLUS_INFO),
    CLOSE_CLIPPY_WARNING(R.string.CLOSE_CLIPPY_WARNING),
    BATTERY_OPTIMIZATION_ENABLE_SWITCH(R.string.BATTERY_OPTIMIZATION_ENABLE_SWITCH),
    PROMO_TEXT_PERC(R.string.PROMO_TEXT_PERC)
    ;

    private final int stringConstant;

    ConstantEnum(int stringConstant){
        this.stringConstant = stringConstant;
    }

    /**
     * Returns the resource id, not the text.
     */
    public int getValue(){
        return this.stringConstant;
    }
}
