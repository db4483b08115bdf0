/*
 * Builds the app's settings screen from R.xml.app_preferences and ties each row to the shared
 * settings store. onAttach runs first: it keeps the context, registers the notification-permission
 * launcher and reads three cached flags, all of which the set-up methods later rely on.
 * onCreatePreferences then looks up the rows by their PreferencesKeys keys and calls one set-up
 * method per row. Each set-up method shows the stored state and installs a listener that writes
 * changes back with apply(). Theme, light/dark and dark-time changes recreate the hosting activity
 * so they take effect, which rebuilds this fragment.
 */
package gaurav.lookup.preferences;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.preference.DropDownPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import es.dmoral.toasty.Toasty;

import gaurav.lookup.R;
import gaurav.lookup.activities.DictionaryPlugins;
import gaurav.lookup.backup.BackupInfo;
import gaurav.lookup.backup.GoogleDriveUtil;
import gaurav.lookup.constants.Permission;
import gaurav.lookup.constants.Themes;
import gaurav.lookup.util.AppConstants;
import gaurav.lookup.util.ConstantEnum;
import gaurav.lookup.util.HistoryService;
import gaurav.lookup.util.MsgBox;
import gaurav.lookup.util.PermissionUtil;
import gaurav.lookup.util.PreferencesUtil;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

public class SettingsFragment extends PreferenceFragmentCompat {

    private final AtomicInteger testBedCount = new AtomicInteger();
    static final String TAG = SettingsFragment.class.getName();

    private SharedPreferences sharedPreferences;
    private SwitchPreferenceCompat hapticFeedback, copyMode, disableSync, notifSearch, wotdNotif, lightdarkSwitch, formatAnkiDefinitions;
    private Preference resync, appInfo, changelog, chooseDicts, darkTime;
    private DropDownPreference gravityDropDown, langDropDown, themeDropDown;
    private SeekBarPreference fontSizeSeekBar, windowSizeSeekBar;
    /**
     * Snapshots read once in setSharedVars; the matching set-up methods use them only for the
     * initial checked state, while later changes go straight to sharedPreferences.
     */
    private boolean clipboardSwitch, haptic, iswotdEnabled;
    private ActivityResultLauncher<String> resultLauncher;
    private Context ctx;

    /**
     * setUpObjects must run first because every following set-up method dereferences the fields it
     * fills; findPreference leaves a field null when its key is absent from the XML.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.app_preferences);
        setUpObjects();
        setKeepBackgroundServiceAlive();
        setHaptic();
        setCopyMode();
        setWotdNotif();
        setGravitySpinner();
        setLangSpinner();
        setResync();
        setDisableSync();
        setFontSizeSeekBar();
        setupAppVersion();
        setupChangeLog();
        setUpChooseDicts();
        setThemeSpinner();
        setupDarkTime();
        setLightdarkSwitch();
        setWindowSizeSeekBar();
        setAnkiFormatting();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ctx = context;

        // The launcher must be registered before the fragment is created, which onAttach
        // satisfies; setWotdNotif hands it to PermissionUtil when daily notifications are turned
        // on.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                Toasty.success(ctx, "Lookup can now send helpful notifications to you!").show();
            } else {
                Log.d("BaseActivity", "User has denied permission!");
            }
        });
        setSharedVars(context);
    }

    void setUpObjects() {
        hapticFeedback = findPreference(PreferencesKeys.HapticFeedback);
        copyMode = findPreference(PreferencesKeys.PopupCopy);
        notifSearch = findPreference(PreferencesKeys.NotifQSearch);
        disableSync = findPreference(PreferencesKeys.noSync);
        wotdNotif = findPreference(PreferencesKeys.DailyNotifications);
        lightdarkSwitch = findPreference(PreferencesKeys.lightdarkSwitch);
        gravityDropDown = findPreference(PreferencesKeys.Gravity);
        langDropDown = findPreference(PreferencesKeys.Translation);
        fontSizeSeekBar = findPreference(PreferencesKeys.FontSizeSeekBar);
        appInfo = findPreference(PreferencesKeys.AppVersionPref);
        changelog = findPreference(PreferencesKeys.changelog);
        chooseDicts = findPreference(PreferencesKeys.chooseDicts);
        resync = findPreference(PreferencesKeys.resync);
        themeDropDown = findPreference(PreferencesKeys.Theme);
        darkTime = findPreference(PreferencesKeys.lightdarkSwitchTime);
        windowSizeSeekBar = findPreference(PreferencesKeys.windowSizeSeekBar);
        formatAnkiDefinitions = findPreference(PreferencesKeys.formattedAnkiDef);
    }

    /**
     * Reads through ctx, which onAttach assigns just before calling this. When nothing is stored,
     * the defaults start haptics and word-of-the-day enabled and clipboard mode disabled.
     */
    void setSharedVars(Context context) {
        sharedPreferences = SettingsProperties.getPreferences(ctx);
        haptic = sharedPreferences.getBoolean("haptic", true);
        clipboardSwitch = sharedPreferences.getBoolean("clipboardSwitch", false);
        iswotdEnabled = sharedPreferences.getBoolean("wotdEnabled", true);
    }

    private void setUpChooseDicts() {
        chooseDicts.setOnPreferenceClickListener((Preference preference) -> {
            RunActivity.runAnyActivity(ctx, DictionaryPlugins.class, null);
            return true;
        });
    }

    /**
     * When a switch row is clicked, androidx toggles its checked state before the click listener
     * runs, so isChecked() here is already the new value and is mirrored into the "haptic" key.
     * The same holds for the other switch listeners below.
     */
    void setHaptic() {
        hapticFeedback.setChecked(haptic);
        hapticFeedback.setOnPreferenceClickListener(preference -> {
            if (hapticFeedback.isChecked()) {
                sharedPreferences.edit().putBoolean("haptic", true).apply();
                return true;
            } else {
                sharedPreferences.edit().putBoolean("haptic", false).apply();
                return false;
            }
        });
    }

    void setCopyMode() {
        // From Android 10 (API 29) the row is hidden and gets no listener, so "clipboardSwitch"
        // keeps whatever was stored earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //hide
            copyMode.setVisible(false);
        } else {
            //set current state
            copyMode.setChecked(clipboardSwitch);
            copyMode.setOnPreferenceClickListener(preference -> {
                if (copyMode.isChecked()) {
                    sharedPreferences.edit().putBoolean("clipboardSwitch", true).apply();
                    return true;
                }
                sharedPreferences.edit().putBoolean("clipboardSwitch", false).apply();
                return false;
            });
        }
    }

    void setWotdNotif() {
        wotdNotif.setChecked(iswotdEnabled);
        wotdNotif.setOnPreferenceClickListener(preference -> {
            if (wotdNotif.isChecked()) {
                // Turning the row on asks for the notification permission through the launcher
                // from onAttach. The flag is stored as true right away, before the user answers
                // the request.
                PermissionUtil.askForPermissionsIfNeeded(Permission.NOTIFICAITON_PERMISSION, getActivity(), resultLauncher, true);
                sharedPreferences.edit().putBoolean("wotdEnabled", true).apply();
                return true;
            }
            sharedPreferences.edit().putBoolean("wotdEnabled", false).apply();
            return false;
        });
    }

    void setDisableSync() {

        boolean isNeverSync = sharedPreferences.getBoolean("neverSync", false);
        // The row is usable only when the isPaid string resource reads exactly "true"; otherwise
        // it still shows the stored state but can't be toggled.
        disableSync.setEnabled(getString(R.string.isPaid).equals("true"));
        disableSync.setChecked(isNeverSync);

        if (isNeverSync)
            disableSync.setSummary("Sync is currently {}".replace("{}", "Enabled"));
        else
            disableSync.setSummary("Sync is currently {}".replace("{}", "Disabled"));


        // Switching on stores neverSync as true and then launches the Google Drive setup flow
        // through RunActivity.
        disableSync.setOnPreferenceClickListener(preference -> {
            if (disableSync.isChecked()) {
                sharedPreferences.edit().putBoolean("neverSync", true).apply();
                disableSync.setSummary("Sync is currently {}".replace("{}", "Enabled"));

                RunActivity.runGoogleDriveSetup(getContext(), true);
                return true;
            }
            disableSync.setSummary("Sync is currently {}".replace("{}", "Disabled"));
            sharedPreferences.edit().putBoolean("neverSync", false).apply();
            return false;
        });
    }

    void setLightdarkSwitch() {

        // The dark-time row is shown only while this switch is on, both here at set-up and after
        // each toggle.
        boolean isSwitchOn = sharedPreferences.getBoolean(PreferencesKeys.lightdarkSwitch, false);
        lightdarkSwitch.setChecked(isSwitchOn);
        darkTime.setVisible(isSwitchOn);

        lightdarkSwitch.setOnPreferenceClickListener(preference -> {

            darkTime.setVisible(lightdarkSwitch.isChecked());

            sharedPreferences.edit()
                    .putBoolean(PreferencesKeys.lightdarkSwitch, lightdarkSwitch.isChecked())
                    .apply();

            //Recreating the Activity to take effect
            getActivity().overridePendingTransition(0, 0);

            // recreate() rebuilds the activity and this fragment so the stored switch value takes
            // effect; the zero transition set just above asks for no animation during that
            // restart.
            getActivity().recreate();

            return lightdarkSwitch.isChecked();
        });

    }

    void setAnkiFormatting() {

        // The initial state comes from SettingsProperties.isAnkiFormattingAllowed rather than a
        // direct read, while the listener writes the new state under the formattedAnkiDef key.
        boolean isFormattingAllowed = SettingsProperties.isAnkiFormattingAllowed(ctx);
        formatAnkiDefinitions.setChecked(isFormattingAllowed);

        formatAnkiDefinitions.setOnPreferenceClickListener(preference -> {

            sharedPreferences.edit()
                    .putBoolean(PreferencesKeys.formattedAnkiDef, formatAnkiDefinitions.isChecked())
                    .apply();

            return formatAnkiDefinitions.isChecked();
        });
    }

    void setKeepBackgroundServiceAlive() {
        // The row's state is read from "shakeWidgetSwitch", and every change restarts the
        // foreground clipboard service so it picks up the new value. The toast check runs after
        // setChecked so that it sees the stored state.
        notifSearch.setChecked(sharedPreferences.getBoolean("shakeWidgetSwitch", false));
        ignoreBatteryOptimizationsToast();

        notifSearch.setOnPreferenceClickListener(preference -> {
            if (notifSearch.isChecked()) {
                ignoreBatteryOptimizations();
                sharedPreferences.edit().putBoolean("shakeWidgetSwitch", true).apply();
                Utilities.restartForegroundClipboardService(ctx);
                return true;
            }
            sharedPreferences.edit().putBoolean("shakeWidgetSwitch", false).apply();
            Utilities.restartForegroundClipboardService(ctx);
            return false;
        });
    }

    void setGravitySpinner() {

        // Entries and values are the same strings, so the value passed to the change listener is
        // the displayed text, which the switch below maps to a Gravity constant.
        String[] dropDowns = getResources().getStringArray(R.array.gravity);
        gravityDropDown.setEntries(dropDowns);
        gravityDropDown.setEntryValues(dropDowns);

        // Gravity.CENTER is the default. A stored int other than CENTER, TOP or BOTTOM leaves the
        // summary from the XML untouched.
        int gravity = sharedPreferences.getInt("gravity", Gravity.CENTER);
        Log.d(TAG, "48,17,80:::::" + gravity);

        String summary = "";
        switch (gravity) {

            case Gravity.CENTER:
                summary = "Center";
                break;

            case Gravity.TOP:
                summary = "Top";
                break;

            case Gravity.BOTTOM:
                summary = "Bottom";
                break;

        }
        if (!TextUtils.isEmpty(summary)) {
            gravityDropDown.setSummary(summary);
        }

        gravityDropDown.setOnPreferenceClickListener(preference -> {
            gravityDropDown.setOnPreferenceChangeListener((preference1, newValue) -> {

                // For example, choosing "Top" shows the summary "Top" and stores Gravity.TOP under
                // "gravity". A value matching none of the three cases updates the summary but
                // stores nothing.
                String value = ((String) newValue);
                gravityDropDown.setSummary(capitalize(value.toLowerCase()));
                Log.d(TAG, "" + value);

                switch (value) {

                    case "Center":
                        sharedPreferences.edit().putInt("gravity", Gravity.CENTER).apply();
                        break;

                    case "Top":
                        sharedPreferences.edit().putInt("gravity", Gravity.TOP).apply();
                        break;

                    case "Bottom":
                        sharedPreferences.edit().putInt("gravity", Gravity.BOTTOM).apply();
                        break;
                }
                return true;
            });
            return true;
        });
    }

    void setLangSpinner() {

        // The translation row is always hidden and gets no listener.
        langDropDown.setVisible(false);

    }

    void setThemeSpinner() {
        // Entries and values are both Themes.getNameArr(), so the value the change listener
        // receives is a display name.
        themeDropDown.setEntries(Themes.getNameArr());
        themeDropDown.setEntryValues(Themes.getNameArr());

        // Themes are stored upper-cased (see the listener), so a stored value such as "DARK"
        // becomes "Dark" through capitalize. With nothing stored, the light theme's capitalized
        // name is used.
        String currTheme = sharedPreferences.getString(PreferencesKeys.Theme, Themes.LIGHT.getCapitalizedName());
        // The row's value is the theme in force, in the entries' form, so showing the row picks it
        // rather than the first entry.
        themeDropDown.setValue(capitalize(currTheme.toLowerCase()));
        themeDropDown.setSummary(capitalize(currTheme));

        themeDropDown.setOnPreferenceChangeListener((preference, o) -> {

            String theme = (String) o;

            themeDropDown.setSummary(theme);
            // The chosen name is stored upper-cased, and then recreate() rebuilds the activity so
            // the new theme applies.
            sharedPreferences.edit().putString(PreferencesKeys.Theme, theme.toUpperCase()).apply();
            getActivity().recreate();

            return true;
        });
    }

    void setResync() {

        // Unpaid users see the row disabled. The click branch repeats the paid check and sends
        // unpaid users to the purchase screen instead of the Drive setup.
        if (!Utilities.isPaid(ctx))
            resync.setEnabled(false);

        // With no backup recorded the Optional is empty, and the summary keeps its XML text.
        final Optional<BackupInfo> lastBackupData = GoogleDriveUtil.getLastBackupData(ctx);
        lastBackupData.ifPresent(o -> {

            // Epoch millis shown in the device zone, on the 24-hour clock ("HH"), so 14:05 displays
            // as "14:05".
            String date = Instant.ofEpochMilli(o.getDateTime())
                    .atZone(ZoneId.systemDefault())
                    .toLocalDateTime()
                    .format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm"));

            // The "{}" placeholder is replaced by the formatted text, so the summary reads "Last
            // synced at " followed by the day-month-year and the 24-hour time.
            String format = "Last synced at {}".replace("{}", date);
            resync.setSummary(format);
        });

        resync.setOnPreferenceClickListener(preference -> {
            if (Utilities.isPaid(ctx)) {
                RunActivity.runGoogleDriveSetup(ctx, true);
            } else {
                resync.setEnabled(false);
                RunActivity.runBuyMe(ctx, null);
            }
            return true;
        });
    }

    void setFontSizeSeekBar() {

        // The seek bar delivers an int, and dividing by 10 turns it into a multiplier: 12 becomes
        // 1.2F, stored under "fontSizeMultiplier".
        fontSizeSeekBar.setOnPreferenceChangeListener((preference, o) -> {

            float val = ((int) o) / 10.0F;
            sharedPreferences.edit().putFloat("fontSizeMultiplier", val).apply();

            return true;
        });
    }

    void setWindowSizeSeekBar() {
        // Uses the same /10 scaling as the font size, so 8 becomes 0.8F, stored under the
        // windowSizeSeekBar key. A popup for the word "Test" is then opened as a preview, and
        // HistoryService.deleteForWord is called for "Test" right after.
        windowSizeSeekBar.setOnPreferenceChangeListener((preference, o) -> {

            float val = ((int) o) / 10.0F;
            sharedPreferences.edit().putFloat(PreferencesKeys.windowSizeSeekBar, val).apply();

            RunActivity.openPopUP(getContext(), "Test");
            HistoryService.deleteForWord("Test", getContext());

            return true;
        });
    }


    void setupAppVersion() {

        // The summary is a fixed string, and clicks are not consumed because the listener returns
        // false.
        appInfo.setSummary("8022");
        appInfo.setOnPreferenceClickListener(preference -> false);
    }

    void setupChangeLog() {

        changelog.setOnPreferenceClickListener(preference -> {
            Utilities.showChangeLog(ctx, true);
            return true;
        });
    }

    void setupDarkTime() {

        // Falls back to "Not set" when no time is stored; PreferencesUtil builds the summary text
        // from the stored string.
        String dt = sharedPreferences.getString(PreferencesKeys.lightdarkSwitchTime, "Not set");
        darkTime.setSummary(PreferencesUtil.getSummaryForDarkTimes(dt));

        darkTime.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            // These fields are initialised once, when the listener is created, so the picker opens
            // at the time the settings screen was built rather than the time of the tap.
            final Calendar c = Calendar.getInstance();
            int mHour = c.get(Calendar.HOUR_OF_DAY);
            int mMinute = c.get(Calendar.MINUTE);

            @Override
            public boolean onPreferenceClick(Preference preference) {

                // The picker uses the 12-hour view (last argument false). When a time is chosen,
                // the stored string and the summary are both rebuilt through PreferencesUtil, and
                // the activity is recreated so the switch time takes effect.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

                        sharedPreferences
                                .edit()
                                .putString(PreferencesKeys.lightdarkSwitchTime, PreferencesUtil.getStringforDarkTimes(hourOfDay, minute))
                                .apply();

                        darkTime.setSummary(PreferencesUtil.getSummaryForDarkTimes(hourOfDay, minute));

                        getActivity().recreate();

                    }
                }, mHour, mMinute, false);
                timePickerDialog.show();

                return true;
            }
        });
    }

    /**
     * Lower-cases the whole string, then upper-cases the first character, so "dARK mode" becomes
     * "Dark mode"; null or empty input gives "".
     */
    private String capitalize(String str) {
        if (str == null || str.length() <= 0) {
            return "";
        }
        str = str.toLowerCase();
        String firstLetter = str.substring( 0, 1 ).toUpperCase();
        String restLetters = str.substring( 1 );
        return firstLetter + restLetters;
    }

    /**
     * Prompts only when the app is not yet exempt from battery optimization. The positive button
     * opens the system battery-optimization settings list. The negative button turns the feature
     * off again, restarts the clipboard service and reruns setKeepBackgroundServiceAlive so the
     * row shows the stored false. Any exception is logged and swallowed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    void ignoreBatteryOptimizations() {

        try {

            Intent intent = new Intent();
            String packageName = ctx.getPackageName();
            PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {

                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);

                String title = AppConstants.getStringValue(R.string.BATTERY_OPTIMIZATION_HEADING, ctx);
                String message = AppConstants.getStringValue(R.string.BATTERY_OPTIMIZATION_BODY, ctx);
                String negative = AppConstants.getStringValue(R.string.BATTERY_OPTIMIZATION_NEGATIVE, ctx);
                String positive = AppConstants.getStringValue(R.string.BATTERY_OPTIMIZATION_POSITIVE, ctx);

                new MsgBox.MsgBoxBuilder(ctx, title, message, MsgBox.LAMBDA_ACTION_MODE)
                        .addNegativeButton(negative, (dialog, id) -> {
                            sharedPreferences.edit().putBoolean("shakeWidgetSwitch", false).apply();
                            Utilities.restartForegroundClipboardService(ctx);
                            setKeepBackgroundServiceAlive();
                            dialog.cancel();
                        })
                        .addPositiveButton(positive, (dialog, id) -> startActivity(intent))
                        .build().show(getActivity());
            }
        } catch (Exception e) {
            Log.wtf("IGNORE:BATTERY", e);
        }
    }

    /**
     * Runs at set-up. If the row is on but the app isn't exempt from battery optimization, only
     * the row is unchecked, "shakeWidgetSwitch" keeps its stored value, and the hint toast is
     * shown. If the row is off, the toast is shown regardless. Exceptions are only logged.
     */
    void ignoreBatteryOptimizationsToast() {

        try {
            String packageName = ctx.getPackageName();
            PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);

            String toastMsg = AppConstants.getStringValue(ConstantEnum.BATTERY_OPTIMIZATION_ENABLE_SWITCH.getValue(), ctx);

            if (notifSearch.isChecked()) {

                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    notifSearch.setChecked(false);
                    Toasty.info(ctx, toastMsg, Toast.LENGTH_LONG).show();
                }
            } else {
                Toasty.info(ctx, toastMsg, Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Log.wtf("IGNORE:BATTERY", e);
        }
    }

}
