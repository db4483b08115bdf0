/*
 * Pairs each permission string the app requests with a title and an explanation shown to the user,
 * plus a build number. Request codes come from hashCode, and getPermissionEnum maps a returned
 * code back by scanning every constant.
 */
package gaurav.lookup.constants;

import java.util.Optional;

public enum Permission {

    ANKI_READ_WRITE_DATABASE("com.fennovex.anki.permission.READ_WRITE_DATABASE", "Anki Flashcard Permission", "Allow access to write Lookup data to Anki Flashcards", 0),
    NOTIFICAITON_PERMISSION("android.permission.POST_NOTIFICATIONS", "Notification Permission", "Allow Lookup to send Word of the Day notifications", 33);

    private final String permission;
    private final String ask;
    private final String reason;

    public int getFromBuild() {
        return fromBuild;
    }

    /**
     * 0 for the Anki entry and 33 for the notification entry.
     */
    private final int fromBuild;

    Permission(String permission, String ask, String reason, int fromBuild) {
        this.permission = permission;
        this.ask = ask;
        this.reason = reason;
        this.fromBuild = fromBuild;
    }

    /**
     * Enum hashCode is the identity hash, stable within one process run but free to differ between
     * runs, so codes should not be stored.
     */
    public int getCode() {
        return this.hashCode();
    }

    public String getPermission() {
        return permission;
    }

    /**
     * Linear scan over all constants; a code that matches none, such as one from another request,
     * yields empty.
     */
    public static Optional<Permission> getPermissionEnum(int code) {

        for(Permission permission: Permission.values()) {
            if(permission.getCode() == code) {
                return Optional.of(permission);
            }
        }

        return Optional.empty();
    }

    public String getAsk() {
        return ask;
    }
    public String getReason() {
        return reason;
    }
}
