/*
 * Keeps the app's settings in one private SharedPreferences file: it defines the key strings and
 * the static methods that read and write them. Dictionary plugins are enabled, counted and ordered
 * through these preferences. The order is stored as a Gson JSON map from dictionary ID to
 * position; getDictionaryOrderMap creates or extends it, and getOrderedDictEnumArray and
 * updateDictionaryOrderMap build on it. The theme for each activity combines the stored theme
 * name, a light/dark switch and a saved dark-start time with a static map from activity class name
 * to style resource. Other helpers keep ad and review counters, the word-of-the-day JSON, and
 * permission-denied flags.
 */
package gaurav.lookup.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gaurav.lookup.R;
import gaurav.lookup.activities.AboutMe;
import gaurav.lookup.activities.AnkiDataEntryActivity;
import gaurav.lookup.activities.BgServiceHelp;
import gaurav.lookup.activities.BuyMeV2;
import gaurav.lookup.activities.DictionaryPlugins;
import gaurav.lookup.activities.GoogleDriveSetupActivity;
import gaurav.lookup.activities.History;
import gaurav.lookup.activities.HowToUseActivity;
import gaurav.lookup.activities.Notes;
import gaurav.lookup.activities.PopupWord;
import gaurav.lookup.activities.Search;
import gaurav.lookup.activities.TestBed;
import gaurav.lookup.activities.Word;
import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.constants.Permission;
import gaurav.lookup.constants.Themes;
import gaurav.lookup.models.MsgBoxModel;
import gaurav.lookup.models.WOTDModel;
import gaurav.lookup.preferences.PreferencesActivity;

import java.lang.reflect.Type;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class SettingsProperties {

    public static final String isUDPluginEnabled = "isUDPluginEnabled";
    public static final String isDark = "isDark";

    public static final String haptic = "haptic";
    public static final String gravity = "gravity";
    public final static String langTransId = "langTransId";
    public final static String langTrans = "langTrans";

    /**
     * The constant name differs from the stored key: the value lives under "shakeWidgetSwitch", so
     * code that reads the raw key must use that string.
     */
    public final static String keepBackgroundServiceAlive = "shakeWidgetSwitch";
    public final static String browerTab = "browerTab";
    public final static String clipboardSwitch = "clipboardSwitch";
    public final static String about = "about";
    public final static String exposition = "exposition";
    public static final String fontSizeMultiplier = "fontSizeMultiplier";

    public static final String toShowIntro = "toShowIntro";
    public static final String isFirstBoot = "isFirstBoot";

    public static final String showTranslationDisabledView = "showTranslationDisabledView";
    public static final String isConnected = "isConnected";

    public static final String indexBuilt = "indexBuilt";

    public static final String isFirstTranslation = "isFirstTranslation";
    public static final String dont_bother_for_review_counter = "dont_bother_for_review_counter";
    public static final String fullscreen_advt_counter = "fullscreen_advt_counter";

    public static final String dateForDailyNotification = "date";
    public static final String idForDailyNotification = "id";

    public static final int VibrationThreshold = 50;

    public static final String showAndroid10ClipboardMsg  ="showAndroid10ClipboardMsg";

    public static final String todaysWord = "todaysWord";
    public static final String wotdEnabled = "wotdEnabled";

    public static final String neverSync = "neverSync";
    public static final String FileDriveID = "FileDriveID";
    public static final String driveSyncedForDay = "driveSyncedForDay";
    public static final String showDrivePopup= "showDrivePopup";
    public static final String GOOGLE_DRIVE_SYNC_INFO = "GOOGLE_DRIVE_SYNC_INFO";

    /**
     * Without a paid install, loadAllDictionaryPreferences enables a built-in dictionary on its
     * own only while fewer than this many dictionaries are enabled.
     */
    public static final int MAX_FREE_DICTS = 2;

    public static final String DICT_MAP_PREFERENCES_KEY = "dictionaryMapPreferencesKey";
    public static final String marshmallowPlusCopy = "marshmallowPlusCopy";
    public static final String shouldViewDictionaries = "shouldViewDictionaries";

    /**
     * Together with MORNING_HOUR_END this sets a midnight to 06:00 window that areWeInTheDarkTimes
     * counts as dark whatever the saved start time. isAfter and isBefore are strict, so exactly
     * 00:00 and 06:00 fall outside the window.
     */
    public static final LocalTime MORNING_HOUR_START = LocalTime.of(0, 0);
    public static final LocalTime MORNING_HOUR_END = LocalTime.of(6, 0);
    public static final String PROMO_PERC = "PROMO_PERC";
    public static final String PROMO_START = "PROMO_START";
    public static final String PROMO_END = "PROMO_END";
    public static final String SALE_PROMO_DISPLAYED_SEARCH = "SALE_PROMO_DISPLAYED_SEARCH";
    public static final String SALE_PROMO_DISPLAYED_POP_UP = "SALE_PROMO_DISPLAYED_POP_UP";
    /**
     * Cache for loadThemeMap, keyed by theme and then by activity class name. It stays empty until
     * the first theme lookup and is shared by every caller in the process.
     */
    private static final Map<Themes, Map<String, Integer>> themeMap = new HashMap<>();

    /**
     * Every stored value in this class goes through this one file, "lookup_pref", opened in
     * private mode on each call.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("lookup_pref",
                Context.MODE_PRIVATE);
    }

    /**
     * Walks every plugin once. Built-in ones are set true only when their key has never been
     * stored, so a user's earlier choice is never overwritten. External LIVIO plugins are stored
     * again on every call as enabled only if they were enabled and their package is still
     * installed, so uninstalling one turns it off.
     */
    public static void loadAllDictionaryPreferences(Context context) {
        SharedPreferences preferences = getPreferences(context);

        for (DictionaryPluginEnum dictionaryPluginEnum : DictionaryPluginEnum.values()) {
            boolean enableDict = !(preferences.contains(dictionaryPluginEnum.getDictID()));

            // The count is recomputed on each loop pass, and apply() updates the in-memory values
            // at once, so a dictionary enabled earlier in the loop counts toward the limit. On a
            // fresh unpaid install the first built-in is enabled at count 0 and the second at
            // count 1. The third sees 2 and is skipped. Its key stays absent, so a later call can
            // still enable it once a slot frees up.
            enableDict = enableDict && (Utilities.isPaid(context) || (getCountOfEnabledDictionaries(context) < MAX_FREE_DICTS));


            switch (dictionaryPluginEnum) {
                case GOOGLE:
                case WORDNET:
                case URBANDICT:
                    if (enableDict) {
                        preferences.edit().putBoolean(dictionaryPluginEnum.getDictID(), true).apply();
                    }
                    break;
                case LIVIO_EN:
                case LIVIO_ES:
                case LIVIO_FR:
                case LIVIO_GE:
                case LIVIO_IT:
                case LIVIO_PT:
                case LIVIO_RU:
                    boolean isInstalled = Utilities.isAppInstalled(dictionaryPluginEnum.getPackageName(), context);

                    boolean isEnabled = preferences.getBoolean(dictionaryPluginEnum.getDictID(), false)
                            && isInstalled;
                    preferences.edit().putBoolean(dictionaryPluginEnum.getDictID(), isEnabled).apply();
            }
        }


    }

    /**
     * Counts plugins whose stored flag is true; a plugin with no stored key counts as disabled.
     */
    public static byte getCountOfEnabledDictionaries(Context context) {
        SharedPreferences preferences = getPreferences(context);
        byte c = 0;
        for (DictionaryPluginEnum d : DictionaryPluginEnum.values()) {
            if (preferences.getBoolean(d.getDictID(), false)) {
                c++;
            }
        }

        return c;
    }


    /**
     * Returns {@link Map} of dictionary name to order
     *
     * @param context - {@link Context}
     * @return {@link Map} of dictionary name to order
     */
    public static Map<String, Integer> getDictionaryOrderMap(Context context) {
        SharedPreferences preferences = getPreferences(context);

        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Integer>>() {
        }.getType();
        Map<String, Integer> map = null;
        // On the first call, positions follow the enum's declaration order, 0 to n-1, and are
        // saved so later calls read the same order.
        if (!preferences.contains(DICT_MAP_PREFERENCES_KEY)) {
            map = new HashMap<>();
            for (int i = 0; i < DictionaryPluginEnum.values().length; i++) {
                map.put(DictionaryPluginEnum.values()[i].getDictID(), i);
            }
            String json = gson.toJson(map, type);
            preferences.edit().putString(DICT_MAP_PREFERENCES_KEY, json).apply();
            return map;
        } else {
            map = gson.fromJson(preferences.getString(DICT_MAP_PREFERENCES_KEY, ""), type);

            // A size mismatch means plugins were added since the map was saved. Missing IDs are
            // appended after the existing positions in enum order. For example, with 3 stored
            // entries and 5 enum values, the two new IDs get positions 3 and 4. The repaired map
            // is saved again.
            if (map.size() != DictionaryPluginEnum.values().length) {
                int i = map.size();
                for (DictionaryPluginEnum d : DictionaryPluginEnum.values()) {
                    if (!map.keySet().contains(d.getDictID())) {
                        map.put(d.getDictID(), i++);
                    }
                }
                String json = gson.toJson(map, type);
                preferences.edit().putString(DICT_MAP_PREFERENCES_KEY, json).apply();
            }

            Log.d("DictMap", map.toString());
            return map;
        }
    }

    /**
     * Each dictionary is placed at the array index equal to its stored position. This needs the
     * positions to run from 0 to size-1 with no gaps or repeats. A repeated position leaves a null
     * slot, and a position of size or more throws ArrayIndexOutOfBoundsException.
     */
    public static DictionaryPluginEnum[] getOrderedDictEnumArray(Context context) {
        Map<String, Integer> map = getDictionaryOrderMap(context);
        DictionaryPluginEnum[] dictionaryPluginEnums = new DictionaryPluginEnum[map.size()];
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            dictionaryPluginEnums[entry.getValue()] = DictionaryPluginEnum.getEnumForId(entry.getKey());
        }

        return dictionaryPluginEnums;
    }

    /**
     * Swaps the stored positions of two dictionaries. If d1 is at 0 and d2 is at 3, afterwards d1
     * is at 3 and d2 is at 0. Other entries are untouched, so the positions stay a permutation.
     */
    public static void updateDictionaryOrderMap(DictionaryPluginEnum d1, DictionaryPluginEnum d2, Context context) {
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Integer>>() {
        }.getType();
        Map<String, Integer> map = getDictionaryOrderMap(context);

        // Both IDs must be present in the map, because the Integer values are unboxed here.
        int temp = map.get(d1.getDictID());
        map.put(d1.getDictID(), map.get(d2.getDictID()));
        map.put(d2.getDictID(), temp);

        String json = gson.toJson(map, type);
        getPreferences(context).edit().putString(DICT_MAP_PREFERENCES_KEY, json).apply();
    }

    /**
     * Counts launches in preferences. Starting from 0, the first five calls store 1 to 5 and start
     * the activity directly. The sixth sees 5, hands the intent to Utilities.showFullScreenAd and
     * resets the count to 1. From then on every fifth call shows the ad. The return value is the
     * newly stored count.
     */
    public static int checkAndShowFullScreenAd(Activity activity, Intent intent) {
        int count = SettingsProperties.getPreferences(activity)
                .getInt(SettingsProperties.fullscreen_advt_counter, 0);
        if (count >= 5) {
            Utilities.showFullScreenAd(activity, intent);
            count = 1;
            SettingsProperties.getPreferences(activity)
                    .edit().putInt(SettingsProperties.fullscreen_advt_counter, count).apply();
        } else {
            count++;
            SettingsProperties.getPreferences(activity)
                    .edit().putInt(SettingsProperties.fullscreen_advt_counter, count).apply();
            RunActivity.runAnyActivity(activity, intent);
        }
        return count;
    }

    /**
     * Reads the isPaid string resource; the result is true only when its text is exactly "true".
     */
    public static boolean isPaidApp(Context activity) {
        String isPaid = activity.getString(R.string.isPaid);
        return isPaid.equals("true");
    }

    public static int getThemeForActivity(Context context, Class<?> c) {
        Map<Themes, Map<String, Integer>> themeMap = loadThemeMap();
        // The stored "Theme" name defaults to LIGHT; Themes.valueOf throws
        // IllegalArgumentException if the stored text is not a constant name.
        Themes currentTheme = Themes.valueOf(getPreferences(context).getString("Theme", Themes.LIGHT.name()));

        // When the light/dark switch is on, LIGHT is forced outside the dark window. This matches
        // the decision in getCurrentTheme.
        boolean forceLightTheme = !areWeInTheDarkTimes(context) && getPreferences(context).getBoolean("lightdarkSwitch", false);

        currentTheme = forceLightTheme ? Themes.LIGHT : currentTheme;

        Map<String, Integer> currentThemeMap = themeMap.get(currentTheme);

        // Every activity that calls this must be registered in loadThemeMap under each theme, or
        // the lookup throws.
        if (currentThemeMap.containsKey(c.getName())) {
            return currentThemeMap.get(c.getName());
        } else {
            throw new IllegalArgumentException("Theme not found for activity for class " + c);
        }
    }

    /**
     * Reads the saved dark-start time as "hour:minute". With "21:30" saved, 22:00 and 03:00 count
     * as dark and 12:00 does not. If nothing is saved the result is false.
     */
    public static boolean areWeInTheDarkTimes(Context context) {
        String savedValue = getPreferences(context).getString("lightdarkSwitchTime", null);
        Log.d("Darkmode", "Saved value - " + savedValue);
        if (savedValue != null) {
            try {
                String[] time = savedValue.split(":");

                // A missing colon, non-numeric parts or an out-of-range hour or minute throws
                // here; the catch below turns any such error into false.
                LocalTime darkStart = LocalTime.of(Integer.parseInt(time[0]), Integer.parseInt(time[1]));

                LocalTime currentTime = LocalTime.now();

                Log.d("Darkmode", "Current value - " + currentTime);

                // The check is strict, so the exact start minute itself is not yet dark.
                if (currentTime.isAfter(darkStart) || (currentTime.isAfter(MORNING_HOUR_START) && currentTime.isBefore(MORNING_HOUR_END))) {
                    Log.d("Darkmode", "is dark");
                    return true;
                }

            } catch (Exception e) {
                Log.d("Settings", "Could not parse dark time", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Makes the same choice as getThemeForActivity but returns the theme itself instead of a style
     * resource.
     */
    public static Themes getCurrentTheme(Context context) {
        boolean lightDarkSwitchOn = getPreferences(context).getBoolean("lightdarkSwitch", false);

        if (lightDarkSwitchOn && !areWeInTheDarkTimes(context)) {
            return Themes.LIGHT;
        }
        return Themes.valueOf(getPreferences(context).getString("Theme", Themes.LIGHT.name()));
    }

    private static Map<Themes, Map<String, Integer>> loadThemeMap() {
        Map<Themes, Map<String, Integer>> themeMap = SettingsProperties.themeMap;

        // The non-empty check makes the maps get built once per process; later calls return the
        // cached instance.
        if (themeMap.size() > 0) {
            return themeMap;
        }

        // Each of the three theme maps registers the same 14 activity classes, so a class added to
        // one must be added to all three.
        Map<String, Integer> light = new HashMap<>();

        light.put(Search.class.getName(), R.style.AppTheme);
        light.put(PopupWord.class.getName(), R.style.popups);
        light.put(AnkiDataEntryActivity.class.getName(), R.style.popups);
        light.put(Word.class.getName(), R.style.AppTheme);
        light.put(AboutMe.class.getName(), R.style.fullScreen_theme);
        light.put(BuyMeV2.class.getName(), R.style.fullScreen_theme);
        light.put(DictionaryPlugins.class.getName(), R.style.AppTheme);
        light.put(History.class.getName(), R.style.AppTheme_Panes);
        light.put(Notes.class.getName(), R.style.notes);
        light.put(PreferencesActivity.class.getName(), R.style.preferenceTheme);
        light.put(BgServiceHelp.class.getName(), R.style.fullScreen_theme);
        light.put(HowToUseActivity.class.getName(), R.style.fullScreen_theme);
        light.put(GoogleDriveSetupActivity.class.getName(), R.style.fullScreen_theme);
        light.put(TestBed.class.getName(), R.style.fullScreen_theme);

        Map<String, Integer> dark = new HashMap<>();

        dark.put(Search.class.getName(), R.style.AppTheme_DARK);
        dark.put(PopupWord.class.getName(), R.style.popups_dark);
        dark.put(AnkiDataEntryActivity.class.getName(), R.style.popups_dark);
        dark.put(Word.class.getName(), R.style.AppTheme_DARK);
        dark.put(AboutMe.class.getName(), R.style.fullScreen_theme_dark);
        dark.put(BuyMeV2.class.getName(), R.style.fullScreen_theme_dark);
        dark.put(DictionaryPlugins.class.getName(), R.style.AppTheme_DARK);
        dark.put(History.class.getName(), R.style.AppTheme_Panes_DARK);
        dark.put(Notes.class.getName(), R.style.notes_dark);
        dark.put(PreferencesActivity.class.getName(), R.style.preferenceTheme_DARK);
        dark.put(BgServiceHelp.class.getName(), R.style.fullScreen_theme_dark);
        dark.put(HowToUseActivity.class.getName(), R.style.fullScreen_theme_dark);
        dark.put(GoogleDriveSetupActivity.class.getName(), R.style.fullScreen_theme_dark);
        dark.put(TestBed.class.getName(), R.style.fullScreen_theme_dark);

        Map<String, Integer> amoled = new HashMap<>();

        amoled.put(Search.class.getName(), R.style.AppTheme_AMOLED);
        amoled.put(PopupWord.class.getName(), R.style.popups_amoled);
        amoled.put(AnkiDataEntryActivity.class.getName(), R.style.popups_amoled);
        amoled.put(Word.class.getName(), R.style.AppTheme_AMOLED);
        amoled.put(AboutMe.class.getName(), R.style.fullScreen_theme_amoled);
        amoled.put(BuyMeV2.class.getName(), R.style.fullScreen_theme_amoled);
        amoled.put(DictionaryPlugins.class.getName(), R.style.AppTheme_AMOLED);
        amoled.put(History.class.getName(), R.style.AppTheme_Panes_AMOLED);
        amoled.put(Notes.class.getName(), R.style.notes_amoled);
        amoled.put(PreferencesActivity.class.getName(), R.style.preferenceTheme_AMOLED);
        amoled.put(BgServiceHelp.class.getName(), R.style.fullScreen_theme_amoled);
        amoled.put(HowToUseActivity.class.getName(), R.style.fullScreen_theme_amoled);
        amoled.put(GoogleDriveSetupActivity.class.getName(), R.style.fullScreen_theme_amoled);
        amoled.put(TestBed.class.getName(), R.style.fullScreen_theme_amoled);

        themeMap.put(Themes.DARK, dark);
        themeMap.put(Themes.AMOLED, amoled);
        themeMap.put(Themes.LIGHT, light);

        return themeMap;
    }

    /**
     * Reads the stored value and writes it back plus one; a missing counter starts from 0.
     */
    public static void incrementReviewCounter(Context context) {
        int c = getPreferences(context).getInt(dont_bother_for_review_counter, 0);
        getPreferences(context).edit().putInt(dont_bother_for_review_counter, c + 1).apply();
    }

    /**
     * Mirrors incrementReviewCounter and can take the counter below zero.
     */
    public static void decrementReviewCounter(Context context) {
        int c = getPreferences(context).getInt(SettingsProperties.dont_bother_for_review_counter, 0);
        getPreferences(context).edit().putInt(dont_bother_for_review_counter, c - 1).apply();
    }

    /**
     * Overwrites the counter with 50, whatever it held before.
     */
    public static void setReviewCounter(Context context) {
        getPreferences(context).edit().putInt(dont_bother_for_review_counter, 50).apply();
    }

    public static int getReviewCounterValue(Context context) {
        return getPreferences(context).getInt(SettingsProperties.dont_bother_for_review_counter, 0);
    }

    /**
     * A restore is always allowed. Otherwise the app must be paid and showDrivePopup must not have
     * been turned off; it defaults to true.
     */
    public static boolean canShowGoogleDriveUploadActivity(Context context, boolean isRestore) {
        return isRestore || (Utilities.isPaid(context) && getPreferences(context).getBoolean(showDrivePopup, true));
    }

    /**
     * Reads the "shakeWidgetSwitch" key and defaults to false.
     */
    public static boolean isBackgroundServiceAllowed(Context context) {
        return getPreferences(context).getBoolean(keepBackgroundServiceAlive, false);
    }

    /**
     * Returns a new empty map on every call without touching preferences.
     */
    public static Map<String, MsgBoxModel> getPreferenceMapForAlerts(Context context) {
        return new HashMap<>();
    }

    /**
     * Parses the JSON stored under todaysWord with the shared GsonUtil instance. Any error while
     * parsing or wrapping the result is logged and gives an empty Optional.
     */
    public static Optional<WOTDModel> getWotdModelFromPreferences(Context context) {
        if (getPreferences(context).contains(todaysWord)) {
            try {
                return Optional.of(GsonUtil.getGson().fromJson(getPreferences(context).getString(todaysWord, null),
                        WOTDModel.class));
            } catch (Exception e) {
                Log.d("WOTD", "failed to get wotd from preferences", e);
            }
        }

        return Optional.empty();
    }

    /**
     * Replaces any previously stored word with this model's JSON.
     */
    public static void putWOTDInPreferences(Context context, WOTDModel wotdModel) {
        getPreferences(context).edit()
                .putString(todaysWord, GsonUtil.getGson().toJson(wotdModel)).apply();
    }

    /**
     * The stored key is "formattedAnkiDef", defaulting to false when it was never set.
     */
    public static boolean isAnkiFormattingAllowed(Context context) {
        return getPreferences(context).getBoolean("formattedAnkiDef", false);
    }

    /**
     * The key is "permission_denied_" followed by the permission string, so each permission has
     * its own flag; it is false until set.
     */
    public static boolean hasPermissionDeniedByUser(Context context, Permission permission) {
        return getPreferences(context).getBoolean("permission_denied_" + permission.getPermission(), false);
    }

    /**
     * Uses commit(), not the apply() used elsewhere, so the write happens synchronously and the
     * boolean reports whether it succeeded.
     */
    public static boolean setPermissionDeniedByUser(Context context, Permission permission) {
        return getPreferences(context).edit().putBoolean("permission_denied_" + permission.getPermission(), true).commit();
    }
}
