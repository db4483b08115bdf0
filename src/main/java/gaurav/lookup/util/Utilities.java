/*
 * Static helpers used across the app for preference-driven UI tweaks (font scaling, theme,
 * haptics, dark mode), for launching the Play Store, the browser and the clipboard service, and
 * for showing the changelog, interstitial ads, review prompts and stored alerts. It also holds
 * lookup helpers that take definitions from the WordNet database, the Urban Dictionary cache or
 * the cache database, and turn them into HTML or numbered plain text. No mutable static fields
 * exist, so calls share nothing except preferences, resources and the databases each call opens
 * and closes. Many methods catch and log their own failures instead of throwing, so callers often
 * get no signal beyond a log line or a toast.
 */
package gaurav.lookup.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.reflect.TypeToken;

import de.cketti.library.changelog.ChangeLog;

import es.dmoral.toasty.Toasty;

import gaurav.lookup.R;
import gaurav.lookup.activities.HowToUseActivity;
import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.constants.Themes;
import gaurav.lookup.database.CacheDB;
import gaurav.lookup.database.LearningDb;
import gaurav.lookup.database.StarredDB;
import gaurav.lookup.database.WordnetDB;
import gaurav.lookup.exceptions.LookupException;
import gaurav.lookup.models.Definition;
import gaurav.lookup.models.WordModel;
import gaurav.lookup.services.AlertNotificationService;
import gaurav.lookup.services.ClipboardService;
import gaurav.lookup.services.impl.AlertNotificationServiceImpl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.IntStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.SSLContext;

public class Utilities {
    private static final String TAG = "Utilities";

    /**
     * Both ends are inclusive: for min 1 and max 6, nextInt(6) yields 0..5 and adding 1 gives
     * 1..6. max must be at least min, because nextInt throws IllegalArgumentException for a bound
     * of zero or less.
     */
    public static int getRandomNumber(int min, int max) {
        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * Each view's current pixel size is divided by the display density and then scaled by (1 +
     * stored multiplier). For example, 48px at density 3 gives 16, and a multiplier of 0.25 gives
     * 20 sp. An unset preference reads as 0. Because the method starts from the view's current
     * size, calling it again on the same views scales them again.
     */
    public static void setFontSize(Context context, List<TextView> textViews) {
        SharedPreferences sharedPreferences = SettingsProperties.getPreferences(context);
        float changePercent = sharedPreferences.getFloat("fontSizeMultiplier", 0);
        for (TextView view : textViews) {
            float referenceSize = view.getTextSize();
            float referenceScreenDensity = context.getResources().getDisplayMetrics().density;
            float marginAsDecimalOfReferenceSize = referenceSize / referenceScreenDensity;
            float multipliedMarginAsDecimalOfReferenceSize = marginAsDecimalOfReferenceSize * (1 + changePercent);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, multipliedMarginAsDecimalOfReferenceSize);
        }
    }

    public static void hapticResponse(Context context) {
        SharedPreferences sharedPreferences = SettingsProperties.getPreferences(context);
        // Haptics are on by default when the user has never saved this setting.
        Boolean isHapticEnabled = sharedPreferences.getBoolean("haptic", true);
        if (isHapticEnabled) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(SettingsProperties.VibrationThreshold);
        }
    }

    public static void openAppInPlayStore(String packageName, Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Flags of 0 request only basic package info, which is enough to check that the package
     * exists. NameNotFoundException is the only "not installed" signal.
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Any exception from startService is logged at debug level and swallowed, so callers can't
     * tell whether the service is running.
     */
    public static void startForegroundClipboardService(Context context) {
        Intent intent = new Intent(context, ClipboardService.class);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Log.d(TAG, "Failed to start service!");
        }
    }

    public static void stopForegroundClipboardService(Context context) {
        try {
            context.stopService(new Intent(context.getApplicationContext(), ClipboardService.class));
        } catch (Exception e) {
            Log.d(TAG, "Failed to stop service!");
        }
    }

    /**
     * Stop must come before start so that the service is created fresh. Both helpers already
     * swallow their own exceptions, so this outer catch only sees failures that escape them.
     */
    public static void restartForegroundClipboardService(Context context) {
        try {
            stopForegroundClipboardService(context);
            startForegroundClipboardService(context);
        } catch (Exception e) {
            Log.d(TAG, "Restart failed", e);
        }
    }

    /**
     * Returns a percentage: the 0.9 base plus the stored multiplier, times 100. An unset
     * preference gives 90, and a multiplier of 0.1 gives 100.
     */
    public static float getMultipliedFontSize(Context context) {
        SharedPreferences sharedPreferences = SettingsProperties.getPreferences(context);
        float defaultFontSize = 0.9f;
        float fontSizeFromPreference = sharedPreferences.getFloat("fontSizeMultiplier", 0);
        return (defaultFontSize + fontSizeFromPreference) * 100;
    }

    public static boolean isDarkModeEnabled(Context context) {
        SharedPreferences sharedPreferences = SettingsProperties.getPreferences(context);
        return sharedPreferences.getBoolean("isDark", false);
    }

    /**
     * Paid status comes from a string resource, so it is fixed by the resources packaged in the
     * build and not by any runtime purchase.
     */
    public static boolean isPaid(Context context) {
        return context.getString(R.string.isPaid).equals("true");
    }

    /**
     * Any non-light theme uses the amoled gray text color, and the light theme uses black. The
     * page background comes from the theme's windowBgColor attribute, and both colors go into the
     * CSS that the ChangeLog library renders. The dialog shows when forced or when the library
     * reports a first run. Throwable is caught so a changelog problem never crashes the calling
     * screen.
     */
    public static void showChangeLog(Context context, boolean force) {
        try {
            String textColorHex = "";
            if (SettingsProperties.getCurrentTheme(context) != Themes.LIGHT) {
                textColorHex = Utilities.convertColorToHex(ContextCompat.getColor(context, R.color.amoled_gray));
            } else {
                textColorHex = "#000";
            }
            // Prepare css
            final String css = "h1 { " +
                    "margin-left: 0px; " +
                    "font-size: 1.2em; " +
                    "color: " + textColorHex +
                    " }" +
                    "\nli { margin-left: 0px; }" +
                    "\nul { padding-left: 2em; }" +
                    "\nbody { background-color: " + Utilities.convertColorToHex(Utilities.getColorForAttr(context, R.attr.windowBgColor)) +
                    " ; color: " + textColorHex + " }";
            ChangeLog cl = new ChangeLog(context, css);
            if (force || cl.isFirstRun()) {
                AlertDialog dialog = cl.getFullLogDialog();
                dialog.setIcon(R.drawable.lookup_notification);
                dialog.show();
            }
        } catch (Throwable e) {
            Log.d(TAG, "Failed to show changelog", e);
        }
    }

    /**
     * Paid builds return at once and do not start activityIntent either, so callers must navigate
     * themselves in that case. Otherwise the ad is shown as soon as it loads. activityIntent is
     * started either when loading fails or after the user dismisses the ad, so navigation waits on
     * the ad.
     */
    public static void showFullScreenAd(Activity context, Intent activityIntent) {
        if (Utilities.isPaid(context)) return;
        MobileAds.initialize(context);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The holder lets the anonymous callback store and reuse the loaded ad, because a captured
        // local must be effectively final.
        AtomicReference<InterstitialAd> mInterstitialAd = new AtomicReference<>();
        InterstitialAd.load(context, context.getString(R.string.fullscreen_ad), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (activityIntent != null) {
                    context.startActivity(activityIntent);
                }
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd.set(interstitialAd);
                mInterstitialAd.get().setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (activityIntent != null) {
                            context.startActivity(activityIntent);
                        }
                    }
                });
                mInterstitialAd.get().show(context);
            }
        });
    }

    /**
     * Must run before the activity inflates its views, since a theme set afterwards doesn't
     * restyle views that already exist.
     */
    public static void setTheme(Activity activity) {
        // Loading appropriate theme
        activity.setTheme(SettingsProperties.getThemeForActivity(activity, activity.getClass()));
    }

    /**
     * resolveRefs is true, so references are followed down to the final value. For a color
     * attribute, data is then the ARGB int. For an attribute that resolves to something else, data
     * holds that value instead.
     */
    @ColorInt
    public static int getColorForAttr(Context context, @AttrRes int attrRes) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, typedValue, true);
        return typedValue.data;
    }

    /**
     * The alpha byte is masked off and six uppercase hex digits are printed, so 0xFF1A2B3C becomes
     * "#1A2B3C".
     */
    public static String convertColorToHex(@ColorInt int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * A review prompt is considered only when the non-zero search-history size is an exact
     * multiple of ASK_ON_REVIEW_COUNT. At such a milestone, a stored counter above 0 is only
     * decremented, and a counter of 0 shows the notification. With the counter at 2, the next two
     * milestones are skipped and the third notifies. Any exception shows a generic toast.
     */
    public static void getReviews(Context context) {
        try (LearningDb db = new LearningDb(context)) {
            int timesSearched = db.getHistorySize();
            Log.d("GetReviews", timesSearched + "--ASK_ON_REVIEW_COUNT-->" + SettingsProperties.getReviewCounterValue(context));
            if (timesSearched != 0) {
                if (timesSearched % ActivityConstants.ASK_ON_REVIEW_COUNT == 0) {
                    if (SettingsProperties.getReviewCounterValue(context) == 0) {
                        Notification.Builder notification = NotificationUtil.getReviewNotificationBuilder(String.valueOf(timesSearched), context);
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify((int) Math.random(), notification.build());
                    } else {
                        SettingsProperties.decrementReviewCounter(context);
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "Oops, Look up has encountered an error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public static void showAndroid10Msg(Context context, View view) {
        SharedPreferences preferences = SettingsProperties.getPreferences(context);
        // The message appears only on Android 10 (API 29) and later, and only until the user taps
        // "Got it". That tap stores false so the bar never returns, then opens HowToUseActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && preferences.getBoolean("showAndroid10ClipboardMsg", true)) {
            Snackbar bar = Snackbar.make(view, "" +
                            "Please Note : Only Popup on tapping the lookup button is available in devices with Android 10+.\n\n" +
                            "Popup on copy is not available for android 10 and above because Google has removed" +
                            " clipboard monitoring for all apps."
                    , Snackbar.LENGTH_INDEFINITE).setAction("Got it", v -> {
                preferences.edit().putBoolean("showAndroid10ClipboardMsg", false).apply();
                RunActivity.runAnyActivity(context, HowToUseActivity.class, null);
            });
            bar.getView().setBackgroundColor(context.getResources().getColor(R.color.warning));
            TextView textView = bar.getView().findViewById(R.id.snackbar_text);
            // Ten lines let the long message show in full instead of being cut off at the
            // snackbar's default line limit.
            textView.setMaxLines(10);
            Button button = bar.getView().findViewById(R.id.snackbar_action);
            button.setTextColor(context.getResources().getColor(R.color.warning_font));
            textView.setTextColor(context.getResources().getColor(R.color.warning_font));
            bar.show();
        }
    }

    /**
     * Returns the pending Task itself, and callers attach listeners to read the token.
     */
    public static Task<String> getFCMToken() {
        return FirebaseMessaging.getInstance().getToken();
    }

    /**
     * Updates the platform security provider through Google Play services, then creates a TLSv1.2
     * context with default key and trust managers. The four listed failures are only logged, so
     * the caller continues either way.
     */
    public static void updateAndroidSecurityProvider(Activity callingActivity) {
        try {
            ProviderInstaller.installIfNeeded(callingActivity);
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException | KeyManagementException e) {
            Log.e("SecurityException", "Google Play Services not available.");
        }
    }

    /**
     * Each input is stored under its bare file name. An IOException on one file, including a
     * duplicate entry name from two paths that end in the same name, skips that file and the
     * archive continues. A failure to open the output or to close the archive returns an empty
     * Optional, and success returns the path built from zipFileName.
     */
    public static Optional<Path> zip(List<String> _files, String zipFileName) {
        try {
            FileOutputStream output = new FileOutputStream(zipFileName);
            final ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(output));
            final int BUFFER = 80000;
            // One buffer is reused for every file, and each read copies at most BUFFER bytes.
            byte data[] = new byte[BUFFER];
            _files.forEach(file -> {
                try (InputStream fi = new FileInputStream(file);
                     BufferedInputStream origin = new BufferedInputStream(fi)) {
                    // Only the text after the last '/' is kept, so "/data/a/log.txt" is stored as
                    // "log.txt".
                    ZipEntry entry = new ZipEntry(file.substring(file.lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        out.write(data, 0, count);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            out.close();
            return Optional.ofNullable(Paths.get(zipFileName));
        } catch (Exception e) {
            Log.d("zip", "file zipping failed", e);
            return Optional.empty();
        }
    }

    /**
     * Waits 2000 ms on the parent view before building the service, then shows one dialog per
     * stored alert, keyed by its number. Throwable is caught so a bad stored alert doesn't crash
     * the activity.
     */
    public static void showAlertMessages(Activity context, int parentViewId) {
        context.findViewById(parentViewId).postDelayed(() -> {
            AlertNotificationService notificationService = new AlertNotificationServiceImpl(context);
            try {
                SettingsProperties.getPreferenceMapForAlerts(context).forEach((num, alert) -> {
                    notificationService.showDialog(num, alert.getText(), alert.getTitle());
                });
            } catch (Throwable e) {
                Log.d(TAG, "Failed to show alert!", e);
            }
        }, 2000L);
    }

    /**
     * A null intent or a missing extra both count as not in test mode.
     */
    public static boolean isTestMode(final Intent intent) {
        if (intent == null) return false;
        return intent.getBooleanExtra(ActivityConstants.TEST_MODE, false);
    }

    /**
     * Lowercasing uses the device's default locale, and null passes through unchanged.
     */
    public static String sanitizeWord(String word) {
        return word != null ? word.toLowerCase() : word;
    }

    /**
     * Debug helper that inserts count random UUID strings into both history and starred, each with
     * the current time, and toasts every insert. A count of 0 adds nothing.
     */
    public static void debug_loadRandomHistory(final Context context, final int count) {
        try (LearningDb db = new LearningDb(context);
             StarredDB starredDB = new StarredDB(context)) {
            IntStream.range(0, count)
                    .forEach(i -> {
                        final String string = UUID.randomUUID().toString();
                        db.insertWord(string, System.currentTimeMillis());
                        starredDB.addStar(string, System.currentTimeMillis());
                        Toasty.normal(context, "Added word ==> " + string + " Count ==> " + i).show();
                    });
        }
    }

    /**
     * Only logs the activities that accept ACTION_PROCESS_TEXT for plain text, and changes
     * nothing.
     */
    public static void test_load_all_process_text(final Context context) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(createProcessTextIntent(), 0);
        Log.d("test_load_all_process_text", "Resolved info : " + list);
    }

    private static Intent createProcessTextIntent() {
        return new Intent()
                .setAction(Intent.ACTION_PROCESS_TEXT)
                .setType("text/plain");
    }

    /**
     * Builds a selector intent for the default browser app with the URL as data. The caller must
     * start it.
     */
    public static Intent openURLInDefaultBrowser(String url, Context context) {
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
        intent.setData(Uri.parse(url));
        return intent;
    }

    public static boolean hasPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sources are tried in a fixed order: WordNet, then cached Urban Dictionary data, then the
     * cache database. The first non-empty result wins. Exceptions from the last two checks are
     * logged and fall through, but exceptions from WordnetDB propagate. Try-with-resources closes
     * both databases on every return and before the final LookupException.
     */
    public static WordModel getWordModelForWord(String word, Context context) throws LookupException {
        try (WordnetDB wordnetDB = new WordnetDB(context);
             CacheDB cacheDB = new CacheDB(context);) {
            ArrayList<Definition> definitions = wordnetDB.getDefinition(word);
            WordModel.WordModelBuilder model = WordModel.builder().word(word);
            if (definitions != null && definitions.size() > 0) {
                return model.definitions(definitions).build();
            }
            // Check if UD has
            try {
                // search UD
                Type arrayListType = new TypeToken<List<Definition>>() {
                }.getType();
                ArrayList<Definition> urbanDictDefinitions = CacheService
                        .getDataFromCache(context, word, arrayListType, CacheService.DataType.OBJECT, DictionaryPluginEnum.URBANDICT);
                if (urbanDictDefinitions != null && urbanDictDefinitions.size() > 0) {
                    return model.definitions(urbanDictDefinitions).build();
                }
            } catch (Exception e) {
                Log.d("Utilities", "Urban dict has nothing for us", e);
            }
            // Check if the cache has
            try {
                // Only existence is checked here, and the model gets a single placeholder
                // definition instead of the cached content.
                if (cacheDB.doesCacheExists(word)) {
                    return model.definitions(new ArrayList<>(Collections.singletonList(new Definition(word, "Definitions will returned from cache.", "ch.", 1, null, null)))).build();
                }
            } catch (Exception e) {
                Log.d("Utilities", "Urban dict has nothing for us", e);
            }
        }
        throw new LookupException("No data found!");
    }

    /**
     * Shows the download dialog only when the app is missing. "Back" cancels it, and the other
     * button opens the store listing. Nothing happens if the app is already installed.
     */
    public static void handleAnkiAppInstallation(Activity activity) {
        if (!Utilities.isAppInstalled("com.fennovex.anki", activity)) {
            MsgBox.MsgBoxBuilder builder = new MsgBox.MsgBoxBuilder(activity, "Download Anki", "Anki Flashcards is not installed on your device.\nPlease download it from the Play Store", MsgBox.LAMBDA_ACTION_MODE);
            builder.addNegativeButton("Back", (dialog, which) -> {
                dialog.cancel();
            });
            builder.addPositiveButton("Goto Play Store", (dialog, which) -> {
                Utilities.openAppInPlayStore("com.fennovex.anki", activity);
            });
            builder.build().show(activity);
        }
    }

    /**
     * The asset's bytes are decoded with the platform default charset. A missing or unreadable
     * asset is logged and yields an empty Optional.
     */
    public static Optional<String> getCSS(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try (InputStream is = assetManager.open(fileName)) {
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            return Optional.of(new String(buffer));
        } catch (IOException e) {
            Log.d(Utilities.class.getSimpleName(), "Couldnt read CSS", e);
        }
        return Optional.empty();
    }

    /**
     * TYPE and DEFINITIONS are trimmed, so they must not be null. For noun / "a fruit" with usage
     * "an apple|a pie", the output is <ul><li><b>noun</b> : a fruit</li><ul><li>an apple</li><li>a
     * pie</li></ul></ul>. An empty list gives "<ul></ul>".
     */
    public static String getHTMLDefinitions(final List<Definition> defs) {
        final StringBuilder builder = new StringBuilder("<ul>");

        if (!defs.isEmpty()) {
            final int l = defs.size();
            for (int i = 0; i < l; i++) {
                // ${part of speech} : ${definition}
                final Definition def = defs.get(i);
                builder.append(String.format("<li><b>%s</b> : %s</li>", def.getTYPE().trim(), def.getDEFINITIONS().trim()));

                if (def.getUSAGE() != null) {
                    // The regex escape is needed because a bare "|" would split between every
                    // character.
                    final String[] usageArray = def.getUSAGE().split("\\|");
                    // Begin nested ul
                    builder.append("<ul>");
                    for (final String usage : usageArray) {
                        builder.append(String.format("<li>%s</li>", usage));
                    }
                    builder.append("</ul>");
                }
            }
        }
        return builder.append("</ul>").toString();
    }

    /**
     * For the same example, this produces "1. noun : a fruit\n\t\t1. an apple\n\t\t2. a pie\n\n".
     * Locale.US keeps the numbers in ASCII digits, and an empty list returns "".
     */
    public static String getStringifiedDefinitions(final List<Definition> defs) {
        final StringBuilder builder = new StringBuilder();

        if (!defs.isEmpty()) {
            final int l = defs.size();
            for (int i = 0; i < l; i++) {
                // ${part of speech} : ${definition}
                final Definition def = defs.get(i);
                builder.append(String.format(Locale.US, "%d. %s : %s", i + 1, def.getTYPE().trim(), def.getDEFINITIONS().trim()));
                builder.append("\n");

                if (def.getUSAGE() != null) {
                    final String[] usageArray = def.getUSAGE().split("\\|");
                    for (int j = 0; j < usageArray.length; j++) {
                        final String usage = usageArray[j];
                        builder.append(String.format(Locale.US, "\t\t%d. %s", j + 1, usage));
                        builder.append("\n");
                    }
                }
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * Registration must happen before the activity reaches STARTED, so call this during creation
     * and keep the launcher. A grant shows a success toast whose text is the permission name, and
     * a denial is only logged.
     */
    public static ActivityResultLauncher<String> getPermissionResultHandler(AppCompatActivity context, String permissionName) {
        return context.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                Toasty.success(context, permissionName).show();
            } else {
                Log.d("BaseActivity", "User has denied permission!");
            }
        });
    }
}
