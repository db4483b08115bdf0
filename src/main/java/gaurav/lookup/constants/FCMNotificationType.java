/*
 * Defines two notification kinds: promotional and simple.
 */
package gaurav.lookup.constants;

public enum FCMNotificationType {
    PROMOTION, SIMPLE_NOTIFICATION
}
