/*
 * Declares what a definition tab reports to its host: whether it can show banner ads, whether a
 * dictionary is enabled, and its ToolsHelper.
 */
package gaurav.lookup.ui.fragments.definition.tabs.fragment;

import android.content.Context;

import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.util.ToolsHelper;

public interface IFragmentUtil {

    boolean canDisplayAds();

    boolean isAllowedToBeDisplayed(final Context context, final DictionaryPluginEnum dpe);

    ToolsHelper getToolsHelperInstance();

}
