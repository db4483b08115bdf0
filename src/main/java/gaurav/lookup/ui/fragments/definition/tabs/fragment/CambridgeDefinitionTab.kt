/*
 * Points the shared webview definition tab at the Cambridge English dictionary base URL, with or
 * without a session id.
 */
package gaurav.lookup.ui.fragments.definition.tabs.fragment

class CambridgeDefinitionTab : WebviewDefinitionTabbedFragment {

    constructor(sessionId: String) : super(sessionId)
    constructor() : super()

    override fun getURL(): String {
        return "https://dictionary.cambridge.org/dictionary/english/"
    }
}
