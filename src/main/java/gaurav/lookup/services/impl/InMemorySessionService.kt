/*
 * Keeps each session's key/value data in memory, under a random UUID string that startSession
 * returns. Every other method throws LookupException for an id that was never started or has
 * already been ended. Nothing is saved, so all sessions are lost when this instance is discarded.
 */
package gaurav.lookup.services.impl

import gaurav.lookup.exceptions.LookupException
import gaurav.lookup.services.SessionService
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class InMemorySessionService : SessionService {

    /**
     * Maps each session id to that session's own map. Both levels are concurrent maps.
     */
    private val sessionData = ConcurrentHashMap<String, ConcurrentHashMap<String, Any>>()

    override fun startSession(): String {
        val sessionId = UUID.randomUUID().toString()
        sessionData[sessionId] = ConcurrentHashMap()
        return sessionId
    }

    override fun addData(sessionId: String, key: String, value: Any?) {

        if (!sessionData.containsKey(sessionId)) {
            throw LookupException("Session Doesn't exist!")
        }

        // A concurrent endSession between the check and this lookup yields null, which the safe
        // calls below turn into a no-op or a null result.
        val map = sessionData[sessionId]
        // A ConcurrentHashMap rejects null values, so passing null deletes the key instead.
        if (value == null) map?.remove(key) else map?.put(key, value)
    }

    @Throws(LookupException::class)
    override fun removeData(sessionId: String, key: String): Any? {

        if (!sessionData.containsKey(sessionId)) {
            throw LookupException("Session Doesn't exist!")
        }

        val map = sessionData[sessionId]
        return map?.remove(key)
    }

    override fun getData(sessionId: String, key: String): Any? {
        if (!sessionData.containsKey(sessionId)) {
            throw LookupException("Session Doesn't exist!")
        }

        val map = sessionData[sessionId]
        return map?.get(key)
    }

    @Throws(LookupException::class)
    override fun endSession(sessionId: String) {
        if (!sessionData.containsKey(sessionId)) {
            throw LookupException("Session Doesn't exist!")
        }

        // Drops the session's whole map, so later calls with this id throw.
        sessionData.remove(sessionId)
    }

}
