/*
 * Builds the tab pager for a looked-up word and supplies the CSS that themes the web-based
 * definition tabs. setupViewPager first fills in any missing per-dictionary preference flags. It
 * then walks the user's ordered dictionary list and creates one fragment per dictionary, each with
 * a Bundle holding the word, a tab name and a plugin name. A fragment is added to the adapter only
 * if it passes its display check. Finally the adapter is attached, a page-change listener is
 * registered, and a posted runnable sets up the page shown at start. The CSS helpers pick colours
 * or a stylesheet file from the current theme and embed the font size.
 */
package gaurav.lookup.ui.fragments.definition.tabs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import gaurav.lookup.R;
import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.constants.Themes;
import gaurav.lookup.data.sources.DataSourceFactory;
import gaurav.lookup.exceptions.LookupException;
import gaurav.lookup.ui.fragments.definition.tabs.fragment.CambridgeDefinitionTab;
import gaurav.lookup.ui.fragments.definition.tabs.fragment.DefinitionTabbedFragment;
import gaurav.lookup.ui.fragments.definition.tabs.fragment.GoogleDefinitionTab;
import gaurav.lookup.ui.fragments.definition.tabs.fragment.LivioWebDefinitionTab;
import gaurav.lookup.ui.fragments.definition.tabs.fragment.VocabularyDefinitionTab;
import gaurav.lookup.ui.fragments.definition.tabs.fragment.WebviewDefinitionTabbedFragment;
import gaurav.lookup.ui.fragments.definition.tabs.fragment.WikiDefinitionTab;
import gaurav.lookup.ui.fragments.definition.tabs.viewpager.TabPageChangeListener;
import gaurav.lookup.ui.fragments.definition.tabs.viewpager.TabViewpagerAdapter;
import gaurav.lookup.ui.fragments.definition.tabs.viewpager.ViewPagerPostRunnable;
import gaurav.lookup.util.ActivityConstants;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;

public class DefinitionFragmentUtil {
    //All definition tabs are initialized here.
    public static void setupViewPager(AppCompatActivity context, AdView adView, ViewPager viewPager, final String searchText, String sessionId) {
        // Defaults must exist before the tabs are built, because insertLivioDict reads these flags
        // and treats an absent key as false.
        createAllDictPreferences(context);
        TabViewpagerAdapter viewPagerAdapter = new TabViewpagerAdapter(context.getSupportFragmentManager());
        // Tabs are added in the order returned by getOrderedDictEnumArray, so that order becomes
        // the page order.
        insertAllDefinitionFragments(searchText, viewPagerAdapter, context, sessionId);
        viewPager.setAdapter(viewPagerAdapter);
        TabPageChangeListener tabVisibleOrSelectListener = new TabPageChangeListener(viewPagerAdapter, searchText, adView);
        viewPager.addOnPageChangeListener(tabVisibleOrSelectListener);
        // Posting runs the first-page setup from the pager's message queue after this method
        // returns, so the listener also reaches the page shown at start without waiting for a
        // swipe.
        viewPager.post(new ViewPagerPostRunnable(context, viewPager, tabVisibleOrSelectListener));
        // Keeps every created page alive: with 5 tabs the limit is 4, so no tab is torn down while
        // swiping. With one or zero tabs the value is below 1, and ViewPager raises it to its
        // minimum of 1.
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount() - 1);
    }

    /**
     * The session id from setupViewPager is handed to every tab built here.
     */
    private static void insertAllDefinitionFragments(String searchText, TabViewpagerAdapter viewPagerAdapter, Context context, String sessionId) {
        // Each dictionary is routed by its kind: native data-source tabs, Livio tabs that need an
        // installed app, or webview tabs. A dictionary not named in any case adds nothing.
        for (DictionaryPluginEnum dict : SettingsProperties.getOrderedDictEnumArray(context))
            switch (dict) {
                case URBANDICT:
                    insertDataSourceDict(DataSourceFactory.DataSources.UD, searchText, viewPagerAdapter, context, dict, sessionId);
                    break;

                case WORDNET:
                    insertDataSourceDict(DataSourceFactory.DataSources.WORDNET, searchText, viewPagerAdapter, context, dict, sessionId);
                    break;

                case LIVIO_EN:
                case LIVIO_ES:
                case LIVIO_FR:
                case LIVIO_GE:
                case LIVIO_IT:
                case LIVIO_PT:
                case LIVIO_RU:
                    insertLivioDict(dict, searchText, viewPagerAdapter, context, sessionId);
                    break;

                case WIKIPEDIA:
                case CAMBRIDGE:
                case VOCABULARY:
                case GOOGLE:
                    // Webview tabs are titled with the raw enum name, for example "WIKIPEDIA", and
                    // are added only if the fragment's own check allows it.
                    WebviewDefinitionTabbedFragment tab = getBundledWebDefinitionFragment(dict, searchText, sessionId);
                    if (tab.isAllowedToBeDisplayed(context, dict))
                        viewPagerAdapter.addFragment(tab, dict.name());

                    break;
            }
    }

    /**
     * CACHE and UD both map to the URBANDICT plugin and WORDNET maps to WORDNET; any other source
     * gets no DICT_PLUGIN entry. The tab name is the source enum name, for example "UD".
     */
    private static DefinitionTabbedFragment getBundledDefinitionFragment(DataSourceFactory.DataSources source, String searchWord, String sessionId) {
        DefinitionTabbedFragment definitionTabbedFragment = new DefinitionTabbedFragment(sessionId);
        Bundle args = new Bundle();
        args.putString(ActivityConstants.POP_UP_TAB_WORD, searchWord);
        args.putString(ActivityConstants.POPUP_TAB_NAME, source.name());
        switch (source) {
            case CACHE:
            case UD:
                args.putString(ActivityConstants.DICT_PLUGIN, DictionaryPluginEnum.URBANDICT.name());
                break;

            case WORDNET:
                args.putString(ActivityConstants.DICT_PLUGIN, DictionaryPluginEnum.WORDNET.name());
                break;
        }
        definitionTabbedFragment.setArguments(args);
        return definitionTabbedFragment;
    }

    /**
     * The tab name is the lowercased enum name, for example "wikipedia", while DICT_PLUGIN keeps
     * "WIKIPEDIA". Only the four listed dictionaries produce a fragment; any other returns null,
     * so callers pass only those four.
     */
    private static WebviewDefinitionTabbedFragment getBundledWebDefinitionFragment(DictionaryPluginEnum source, String searchWord, String sessionId) {
        WebviewDefinitionTabbedFragment fragment = null;
        Bundle args = new Bundle();
        args.putString(ActivityConstants.POP_UP_TAB_WORD, searchWord);
        args.putString(ActivityConstants.POPUP_TAB_NAME, source.name().toLowerCase());
        args.putString(ActivityConstants.DICT_PLUGIN, source.name());
        switch (source) {
            case WIKIPEDIA:
                fragment = new WikiDefinitionTab(sessionId);
                fragment.setArguments(args);
                break;
            case CAMBRIDGE:
                fragment = new CambridgeDefinitionTab(sessionId);
                fragment.setArguments(args);
                break;
            case VOCABULARY:
                fragment = new VocabularyDefinitionTab(sessionId);
                fragment.setArguments(args);
                break;
            case GOOGLE:
                fragment = new GoogleDefinitionTab(sessionId);
                fragment.setArguments(args);
                break;
        }

        return fragment;
    }

    /**
     * Unlike the other builders, this one uses the localized heading string as the tab name and
     * also passes the dictionary's id under LIVIO_DICT_ID.
     */
    private static LivioWebDefinitionTab getBundledLivioWebDefinitionFragment(DictionaryPluginEnum source, String searchWord, Context context, String sessionId) {
        LivioWebDefinitionTab definitionTabbedFragment = new LivioWebDefinitionTab(sessionId);
        Bundle args = new Bundle();
        args.putString(ActivityConstants.POP_UP_TAB_WORD, searchWord);
        args.putString(ActivityConstants.POPUP_TAB_NAME, context.getString(source.getDictHeading()));
        args.putString(ActivityConstants.LIVIO_DICT_ID, source.getDictID());
        args.putString(ActivityConstants.DICT_PLUGIN, source.name());

        definitionTabbedFragment.setArguments(args);
        return definitionTabbedFragment;
    }

    private static void insertLivioDict(DictionaryPluginEnum dict, String searchText, TabViewpagerAdapter viewPagerAdapter, Context context, String sessionId) {
        SharedPreferences prefs = SettingsProperties.getPreferences(context);

        // A Livio tab appears only when its preference flag is true and the app named by
        // getPackageName is installed. A key that was never written counts as false.
        if (dict.toString().startsWith("LIVIO")
                && prefs.getBoolean(dict.getDictID(), false)
                && Utilities.isAppInstalled(dict.getPackageName(), context)) {
            //cutting down any "(en/fr)" from the heading for display.
            String dictHeading = context.getString(dict.getDictHeading());
            // Keeps the trimmed text before the first '(' as the page title; for example, "English
            // (en)" becomes "English". The bundle built next still carries the full heading as its
            // tab name.
            dictHeading = dictHeading.substring(0, dictHeading.indexOf('(')).trim();
            LivioWebDefinitionTab fragment = getBundledLivioWebDefinitionFragment(dict, searchText, context, sessionId);
            viewPagerAdapter.addFragment(fragment, dictHeading);
        }
    }

    /**
     * Native tabs are titled with the source's full UI name rather than the enum name.
     */
    private static void insertDataSourceDict(DataSourceFactory.DataSources source, String searchText, TabViewpagerAdapter viewPagerAdapter, Context context, DictionaryPluginEnum dictionaryPlugin, String sessionId) {
        DefinitionTabbedFragment fragment = getBundledDefinitionFragment(source, searchText, sessionId);
        if (fragment.isAllowedToBeDisplayed(context, dictionaryPlugin))
            viewPagerAdapter.addFragment(fragment, source.getFullUIName());
    }

    /**
     * A default is written only for keys not already stored, so existing user choices are never
     * overwritten. GOOGLE and URBANDICT start off and WORDNET starts on. A Livio dictionary is
     * switched on only if its app is installed; otherwise it gets no entry, as does any dictionary
     * not listed in the switch.
     */
    private static void createAllDictPreferences(Context context) {
        SharedPreferences prefs = SettingsProperties.getPreferences(context);

        for (DictionaryPluginEnum dict : DictionaryPluginEnum.values())
            if (!prefs.contains(dict.getDictID())) {
                switch (dict) {
                    case GOOGLE:
                    case URBANDICT:
                        prefs.edit().putBoolean(dict.getDictID(), false).apply();
                        break;

                    case WORDNET:
                        prefs.edit().putBoolean(dict.getDictID(), true).apply();
                        break;

                    case LIVIO_EN:
                    case LIVIO_ES:
                    case LIVIO_FR:
                    case LIVIO_GE:
                    case LIVIO_IT:
                    case LIVIO_PT:
                    case LIVIO_RU:
                        if (Utilities.isAppInstalled(dict.getPackageName(), context))
                            prefs.edit().putBoolean(dict.getDictID(), true).apply();
                        break;
                }
            }
    }

    /**
     * The webpages do NOT derive from the Theme colours and thus CSS has to be built from
     * theme attributes manually
     *
     * @param context  the context to get theme info from
     * @param fontSize the text size in %
     * @return the style string
     */
    public static String getCSSForLivioDict(Context context, float fontSize) {
        // Any theme other than LIGHT uses amoled_gray for text and links; LIGHT uses black.
        String fontColor = SettingsProperties.getCurrentTheme(context) != Themes.LIGHT
                ? Utilities.convertColorToHex(ContextCompat.getColor(context, R.color.amoled_gray)) : "#000";
        // The background comes from the theme's windowBgColor attribute. The size is written as a
        // percentage, so a fontSize of 120.0 gives "font-size :120.0%". Links share the text
        // colour and have no underline.
        return "<style> body { background-color: "
                + Utilities.convertColorToHex(Utilities.getColorForAttr(context, R.attr.windowBgColor)) + " ; "
                + "color: " + fontColor + " ; "
                + "font-size :" + fontSize + "%"
                + " } "
                + "a { "
                + "color: " + fontColor + " ; "
                + "text-decoration:none"
                + " } "
                + "</style>";
    }

    /**
     * Google data injection & theming logic:
     * It injects a different colour style sheet entirely depending on the current theme.
     * If a theme other than the ones with custom css is chosen, it will fall back to the Light theme css.
     *
     * @param context to get the css
     * @return css in byte array to be fed into the webview to manipulate Google's data
     * @throws LookupException if the css could not be loaded
     */
    public static byte[] getCSSForGoogle(Context context) throws LookupException {
        String cssFileName = getCSSNameForGooglePane(context);
        // The stylesheet's "{fontValue}" placeholder is replaced with the multiplied font size. If
        // no stylesheet is returned, a LookupException is thrown instead.
        String nonCustomCSSWithFontSize = Utilities.getCSS(context, cssFileName).orElseThrow(() -> new LookupException("Failed to get CSS"))
                .replace("{fontValue}", String.valueOf(Utilities.getMultipliedFontSize(context)));

        // Encoded with the platform default charset, which is UTF-8 on Android.
        return nonCustomCSSWithFontSize.getBytes();
    }

    /**
     * Maps the current theme to an asset path; for example, AMOLED yields
     * "css/google_amoled_mode.css".
     */
    public static String getCSSNameForGooglePane(Context context) {
        Themes theme = SettingsProperties.getCurrentTheme(context);
        String cssFileName;
        switch (theme) {
            case DARK:
                cssFileName = "css/google_dark_mode.css";
                break;
            case AMOLED:
                cssFileName = "css/google_amoled_mode.css";
                break;
            case LIGHT:
            default:
                cssFileName = "css/google_light_mode.css";
                break;
        }
        return cssFileName;
    }
}
