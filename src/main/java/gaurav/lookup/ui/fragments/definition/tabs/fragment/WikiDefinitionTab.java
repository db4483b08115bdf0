/*
 * Shows the English Wikipedia article for the looked-up word by giving the base fragment the wiki
 * URL prefix.
 */
package gaurav.lookup.ui.fragments.definition.tabs.fragment;

public class WikiDefinitionTab extends WebviewDefinitionTabbedFragment {

    public WikiDefinitionTab(String sessionId) {
        super(sessionId);
    }

    public WikiDefinitionTab() {
    }

    @Override
    public String getURL() {
        return "https://en.wikipedia.org/wiki/";
    }
}
