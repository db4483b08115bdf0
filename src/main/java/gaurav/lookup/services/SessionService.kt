package gaurav.lookup.services

import gaurav.lookup.exceptions.LookupException

/**
 * Allows to share data across components by providing a sessionId.
 */
interface SessionService {
    /**
     * Returns the id that later calls use to store, read and remove data.
     */
    fun startSession(): String
    fun addData(sessionId: String, key: String, value: Any?)
    fun getData(sessionId: String, key: String): Any?
    @Throws(LookupException::class)
    fun removeData(sessionId: String, key: String): Any?
    @Throws(LookupException::class)
    fun endSession(sessionId: String)
}
