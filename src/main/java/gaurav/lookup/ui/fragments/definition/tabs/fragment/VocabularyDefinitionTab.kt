/*
 * Points the same webview definition tab at the vocabulary.com dictionary base URL; both
 * constructors only forward.
 */
package gaurav.lookup.ui.fragments.definition.tabs.fragment

class VocabularyDefinitionTab : WebviewDefinitionTabbedFragment {

    constructor(sessionId: String) : super(sessionId)
    constructor() : super()

    override fun getURL(): String {
        return "https://www.vocabulary.com/dictionary/"
    }
}
