/*
 * Contract for getting today's word-of-the-day definitions and its cached notification model.
 */
package gaurav.lookup.services

import gaurav.lookup.exceptions.LookupException
import gaurav.lookup.models.Definition
import gaurav.lookup.models.WOTDModel

import java.util.Optional

interface DailyLearningService {
    @Throws(LookupException::class)
    fun getTodaysWord(): List<Definition>
    fun getWOTDNotificationDto(): Optional<WOTDModel>
}
