/*
 * Values for an action's mode field, matched from JSON by constant name.
 */
package gaurav.lookup.notifications.model

enum class Mode {
    IN_APP,
    ONLINE,
    NONE;
}
