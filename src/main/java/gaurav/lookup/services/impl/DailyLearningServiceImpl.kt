/*
 * Picks a word of the day, caches it in preferences, and picks a new one only when the calendar
 * date changes. chooseWord mixes a random Barron's word with a random starred learnt word and
 * builds the HTML text to display. It uses the first Wordnet definition when one exists.
 * getWOTDNotificationDto first calls getTodaysWord to refresh the cache, then reads the model back
 * from preferences. It returns empty if anything fails.
 */
package gaurav.lookup.services.impl

import android.content.Context
import android.util.Log

import gaurav.lookup.database.BarronsDB
import gaurav.lookup.database.StarredDB
import gaurav.lookup.database.WordnetDB
import gaurav.lookup.exceptions.LookupException
import gaurav.lookup.models.Definition
import gaurav.lookup.models.WOTDModel
import gaurav.lookup.services.DailyLearningService
import gaurav.lookup.util.SettingsProperties
import gaurav.lookup.util.Utilities

import java.time.LocalDate
import java.util.Collections
import java.util.Optional

import org.apache.commons.lang3.StringUtils

class DailyLearningServiceImpl(val context: Context) : DailyLearningService {

    private val tag = "DailyLearningService"

    @Throws(LookupException::class)
    override fun getTodaysWord(): List<Definition> {
        val todaysDate = LocalDate.now()
        val wotdModelFromPreferences = SettingsProperties.getWotdModelFromPreferences(context)
        // A new word is picked only when nothing is cached or the cached date is not today.
        // Otherwise the stored model is reused, so the word stays the same all day.
        val wotdModel = if (!wotdModelFromPreferences.isPresent || todaysDate != wotdModelFromPreferences.get().date) {
            val barronsDB = BarronsDB(context)
            val starredDB = StarredDB(context)
            // The nested use blocks close both databases once the word has been picked and stored.
            barronsDB.use {
                starredDB.use {
                    val wordFromEveryday = barronsDB.getRandomDefinition().word
                    // When there is no learnt starred word, the empty string stands for none, and
                    // chooseWord's blank check then rules the starred word out.
                    val wordFromStarred = starredDB.getRandomLearntWord().orElse(StringUtils.EMPTY)
                    val wotdModel = chooseWord(wordFromEveryday, wordFromStarred)
                    SettingsProperties.putWOTDInPreferences(context, wotdModel)
                    wotdModel
                }
            }
        } else {
            wotdModelFromPreferences.get()
        }
        // A null model becomes a LookupException, which getWOTDNotificationDto catches and turns
        // into an empty Optional.
        val notificationDto = wotdModel ?: throw LookupException("notificationDto not found!")
        return getWotdDefinition(notificationDto.word)
    }

    override fun getWOTDNotificationDto(): Optional<WOTDModel> {
        try {
            getTodaysWord()
            return SettingsProperties.getWotdModelFromPreferences(context)
        } catch (e: Exception) {
            Log.d("DailyLearningServiceImpl", "Failed to get today's word")
        }
        return Optional.empty()
    }

    private fun chooseWord(wordFromEveryday: String, wordFromStarred: String): WOTDModel {
        Log.d(tag, "wordFromEveryday $wordFromEveryday wordFromStarred $wordFromStarred")
        // The starred word is used only when the random number is even and a starred word exists.
        // For example, 4 with "ephemeral" picks the starred word, while 3 picks the everyday word.
        val showStarred = Utilities.getRandomNumber(1, 9) % 2 == 0 && !StringUtils.isAllBlank(wordFromStarred)
        Log.d(tag, "Chosen word $showStarred")
        val definitions = String.format("<i>%s</i>", "Tap the notification to know more.")
        val word = if (showStarred) wordFromStarred else wordFromEveryday
        // The if expression forms the tail of the string, so a starred pick reads
        // "<b>word</b><br><i>(from your Starred Words)</i>" and an everyday pick reads
        // "<b>word</b>".
        val displayedWord = "<b>" + word + if (showStarred) "</b><br><i>(from your Starred Words)</i>" else "</b>"
        WordnetDB(context).use { wordnetDB ->
            val wordnetFound = wordnetDB.getDefinition(word)
            // Only the first Wordnet entry's definitions are shown, wrapped in italics. With no
            // entry, the tap prompt is used instead.
            if (wordnetFound.isNotEmpty()) {
                return WOTDModel(word, displayedWord, String.format("<i>%s</i>", wordnetFound[0].definitions), LocalDate.now(), false)
            }
        }
        return WOTDModel(word, displayedWord, definitions, LocalDate.now(), false)
    }

    private fun getWotdDefinition(word: String): List<Definition> {
        WordnetDB(context).use { wordnetDb ->
            val definitions = wordnetDb.getDefinition(word)
            return if (definitions.isNotEmpty()) {
                definitions
            } else {
                // A word missing from Wordnet still yields one Definition with a tap prompt, so
                // callers never receive an empty list.
                Collections.singletonList(Definition(word, "Tap the card to get definitions", "web", 0, null, null))
            }
        }
    }
}
