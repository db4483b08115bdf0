/*
 * Contract for pushing a flash card, either from a model or from preformatted text.
 */
package gaurav.lookup.services

import gaurav.lookup.models.FlashCard

interface FlashCardService {
    fun pushFlashCard(flashCard: FlashCard)
    fun pushFlashCard(formattedHTML: String, word: String, deckName: String)
}
