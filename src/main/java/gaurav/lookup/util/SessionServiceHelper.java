/*
 * Holds a single InMemorySessionService, created when the class loads and shared by every caller
 * of the getter.
 */
package gaurav.lookup.util;

import gaurav.lookup.services.SessionService;
import gaurav.lookup.services.impl.InMemorySessionService;

public final class SessionServiceHelper {

    private final static SessionService SESSION_SERVICE = new InMemorySessionService();

    public static SessionService getInMemorySessionService() {
        return SESSION_SERVICE;
    }
}
