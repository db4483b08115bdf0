/*
 * Pairs a WordModel with a deck name; equality compares both.
 */
package gaurav.lookup.models

data class FlashCard(val word: WordModel,val deckName:String)
