/*
 * Adds a word and its definitions as a note in AnkiDroid through AddContentApi, creating the deck
 * and the note model by name on first use. A note is skipped if one for the same word already
 * exists. When AnkiDroid is not installed or its database permission is missing, the text is
 * shared as plain text instead. The FlashCard overload formats the definitions as HTML or plain
 * text, depending on a setting, and then delegates to the string overload.
 */
package gaurav.lookup.services.impl

import android.app.Activity
import android.util.Log

import androidx.core.app.ShareCompat

import com.fennovex.anki.api.AddContentApi

import es.dmoral.toasty.Toasty

import gaurav.lookup.constants.AnkiConstants
import gaurav.lookup.constants.Permission
import gaurav.lookup.models.FlashCard
import gaurav.lookup.services.FlashCardService
import gaurav.lookup.util.SettingsProperties
import gaurav.lookup.util.Utilities

import java.util.Optional

import org.apache.commons.lang3.text.WordUtils

class FlashCardServiceImpl(val context: Activity) : FlashCardService {

    val api: AddContentApi = AddContentApi(context)

    override fun pushFlashCard(formattedHTML: String, word: String, deckName: String) {
        Utilities.handleAnkiAppInstallation(context)
        // The fully capitalized word, for example "eLEGANT" becoming "Elegant", is used as the
        // note's first field, the duplicate key, the toast text and the share subject.
        val capitalizedWord = WordUtils.capitalizeFully(word)
        if (AddContentApi.getAnkiDroidPackageName(context) != null && Utilities.hasPermission(Permission.ANKI_READ_WRITE_DATABASE.permission, context)) {
            // Decks are matched by exact name, and a new deck is created when none matches.
            val deckId = if (deckExists(deckName)) getDeckId(deckName).get() else api.addNewDeck(deckName)
            val css = Utilities.getCSS(context, AnkiConstants.BasicModel.CSS_NAME).orElse(null)
            // The note model is matched by the name DECK_TYPE and created with the basic fields
            // and templates when absent. If the CSS cannot be loaded, null is passed.
            val modelId = if (modelExists(AnkiConstants.DECK_TYPE)) getModelId(AnkiConstants.DECK_TYPE).get() else api.addNewCustomModel(AnkiConstants.DECK_TYPE, AnkiConstants.BasicModel.FIELDS, AnkiConstants.BasicModel.CARD_NAMES, AnkiConstants.BasicModel.QFMT, AnkiConstants.BasicModel.AFMT, css, null, null)
            Log.d(javaClass.simpleName, "DeckId : $deckId modelId: $modelId")
            // Duplicates are looked up by model id and the capitalized word, so the deck name does
            // not affect the check.
            if (api.findDuplicateNotes(modelId!!, capitalizedWord).isEmpty()) {
                // The fields go in the order word first, then formatted text, which matches the
                // word used in the duplicate check.
                api.addNote(modelId, deckId!!, arrayOf(capitalizedWord, formattedHTML), null)
                Toasty.success(context, "Added $capitalizedWord to Anki $deckName").show()
            } else {
                Toasty.info(context, "$capitalizedWord is already added to Anki $deckName").show()
            }
        } else {
            val sendIntent = ShareCompat.IntentBuilder.from(context)
                    .setType("text/plain")
                    .setSubject(capitalizedWord)
                    .setText(formattedHTML)
                    .intent
            // The share sheet starts only if some app can handle plain text. Otherwise the call
            // does nothing.
            if (sendIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(sendIntent)
            }
        }
    }

    override fun pushFlashCard(flashCard: FlashCard) {
        Utilities.handleAnkiAppInstallation(context)
        val text: String = if (SettingsProperties.isAnkiFormattingAllowed(context)) Utilities.getHTMLDefinitions(flashCard.word.definitions) else Utilities.getStringifiedDefinitions(flashCard.word.definitions)
        pushFlashCard(text, flashCard.word.word, flashCard.deckName)
    }

    private fun deckExists(deckName: String?): Boolean = getDeckId(deckName).isPresent

    private fun getDeckId(deckName: String?): Optional<Long> {
        val deckList = api.deckList
        // Scans the id-to-name map and returns the first id whose name matches, or empty if none
        // matches.
        for ((key, value) in deckList!!) {
            if (value == deckName) {
                return Optional.of(key)
            }
        }
        return Optional.empty()
    }

    private fun modelExists(modelName: String?): Boolean = getModelId(modelName).isPresent

    private fun getModelId(modelName: String?): Optional<Long> {
        val modelList = api.modelList
        // Same lookup as getDeckId, applied to note models.
        for ((key, value) in modelList!!) {
            if (value == modelName) {
                return Optional.of(key)
            }
        }
        return Optional.empty()
    }
}
