/*
 * Lombok data holder with generated getters, setters and equality; forFree defaults to false and
 * the other fields to null when the message lacks them.
 */
package gaurav.lookup.models;

import gaurav.lookup.constants.FCMNotificationType;

import lombok.Data;

/**
 * A push message's data map, filled by Gson. Promotion dates are dd/MM/yyyy strings.
 */
@Data
public class FCMNotification {
    private FCMNotificationType fcmNotificationType;
    private String title;
    private String body;
    private String promoStartDate;
    private String promoEndDate;
    private String promoPercentage;
    private boolean forFree;
}
