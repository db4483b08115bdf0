/*
 * Values for a notification's intended_app field, read from JSON by constant name.
 */
package gaurav.lookup.notifications.model

enum class IntendedApp {
    FREE,
    PAID,
    ALL;

}
