/*
 * Callbacks a definition tab offers for loading a word, showing an empty result and refreshing its
 * title.
 */
package gaurav.lookup.ui.fragments.definition.tabs.fragment;

public interface IFragmentAfterAction {
    void displayErrorForNoDefinitions();
    void setDefinitionsForFragment(String word,String dataSource);
    void refreshTitle();
}
