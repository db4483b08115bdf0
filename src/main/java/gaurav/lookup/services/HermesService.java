/*
 * Contract for sending one heartbeat report, which may fail with an IOException.
 */
package gaurav.lookup.services;

import java.io.IOException;

public interface HermesService {
    void sendHeartBeatRequest() throws IOException;
}
