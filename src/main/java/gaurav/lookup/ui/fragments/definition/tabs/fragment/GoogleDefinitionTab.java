/*
 * A web-view definition tab for Google. Its only behaviour of its own is the URL prefix it
 * returns, and both constructors pass straight through to the parent.
 */
package gaurav.lookup.ui.fragments.definition.tabs.fragment;

public class GoogleDefinitionTab extends WebviewDefinitionTabbedFragment {

    public GoogleDefinitionTab(String sessionId) {
        super(sessionId);
    }

    public GoogleDefinitionTab() {
        super();
    }

    @Override
    public String getURL() {
        return "https://google.com/search?q=define+";
    }
}
