/*
 * Shared constant strings and limits. Most strings equal their own names and serve as keys; WORD,
 * ACTION_BTN_RECIEVER_SOURCE and the notification-id keys are put as intent extras by
 * NotificationUtil. Two ints cap counts, and two strings bound a promotion window.
 */
package gaurav.lookup.util;

public class ActivityConstants {

    public static final String WORD = "word";
    public static String POPUP_TAB_NAME = "POPUP_TAB_NAME" ;
    public static String DICT_PLUGIN = "DICT_PLUGIN";
    public static final String CUSTOM_DEFINITIONS = "CUSTOM_DEFINITIONS" ;
    public static final String TEST_MODE ="TEST_MODE";
    public static final String INTENT_RESPONSE = "INTENT_RESPONSE";
    public static final String CLIPPY_NOTIF_ID = "CLIPPY_NOTIF_ID";
    public static final String ACTION_BTN_RECIEVER_SOURCE = "ACTION_BTN_RECIEVER_SOURCE";
    public static final String RATE_ON_100_NOTIF_ID = "RATE_ON_100_NOTIF_ID";
    public static final String RATE_ON_100_DONT_BOTHER = "RATE_ON_100_DONT_BOTHER";
    public static final String SOURCE_CLIPPY_NOTIF = "SOURCE_CLIPPY_NOTIF";
    public static final String SOURCE_RATE_ON_100_NOTIF = "SOURCE_RATE_ON_100_NOTIF";
    public static final String SESSION_ID = "SESSION_ID";
    public static final String BUY_ME_HEADING = "buyMe_heading";
    public static String POP_UP_TAB_WORD = "POP_UP_TAB_WORD";
    public static final int ASK_ON_REVIEW_COUNT =50 ;
    public static String LIVIO_DICT_ID = "LIVIO_DICT_ID" ;
    public static final int HISTORY_STARRED_MAX_LIMIT = 100;
    /**
     * Both promotion bounds are day/month/year text without leading zeros, so whatever parses them
     * must accept one-digit days and months.
     */
    public static final String PROMO_START = "29/10/2018"; //dd/mm/yyyy
    public static final String PROMO_END = "5/11/2018"; //dd/mm/yyyy
}
