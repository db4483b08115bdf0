/*
 * Mutable record of a word, title, text, date and notification-shown flag.
 */
package gaurav.lookup.models

import java.time.LocalDate

data class WOTDModel (var word:String,var title:String,var text:String,var date: LocalDate,var notificationShown:Boolean )
