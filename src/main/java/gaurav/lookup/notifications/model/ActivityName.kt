/*
 * Screens an action can name; Gson matches JSON text to these constant names.
 */
package gaurav.lookup.notifications.model

enum class ActivityName {
    POP_UP,
    WORD,
    IN_APP_BROWSER,
    SEARCH;
}
