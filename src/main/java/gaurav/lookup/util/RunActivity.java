/*
 * Static helpers that build and launch Android activity intents for the word, popup, search,
 * purchase, dictionary-plugin and Drive-setup screens, check connectivity, and decide whether to
 * show a sale promotion. The promotion path runs runPromotion → canDisplayPromotion →
 * isPromoDateValid, then setPromoPreferences, then runBuyMe. Its shared state is the app's
 * SharedPreferences: the PROMO_START, PROMO_END and PROMO_PERC strings, plus one "already shown"
 * flag each for PopupWord and Search. Marking a screen as shown before launching is what limits
 * the promotion to one showing per screen.
 */
package gaurav.lookup.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import gaurav.lookup.R;
import gaurav.lookup.activities.BuyMeV2;
import gaurav.lookup.activities.DictionaryPlugins;
import gaurav.lookup.activities.GoogleDriveSetupActivity;
import gaurav.lookup.activities.PopupWord;
import gaurav.lookup.activities.Search;
import gaurav.lookup.activities.Word;
import gaurav.lookup.constants.DictionaryPluginEnum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Nullable;

public class RunActivity {
    final static String TAG = RunActivity.class.getSimpleName();

    /**
     * The NEW_TASK flag lets the purchase screen start from a context that is not an Activity. The
     * promo string goes under PROMO_PERC and may be null.
     */
    public static void runBuyMe(Context ctx, String promo) {
        Intent intent = new Intent(ctx, BuyMeV2.class);
        intent.putExtra("PROMO_PERC", promo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void runWordActivity(Context ctx, String word) {
        ctx.startActivity(getOpenWordIntent(ctx, word));
    }

    /**
     * Builds the Word-screen intent without starting it; runWordActivity starts it.
     */
    public static Intent getOpenWordIntent(Context ctx, String word) {
        Intent intent = new Intent(ctx, Word.class);
        intent.putExtra(ActivityConstants.WORD, word);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * A null ctx is silently ignored. No flags are set here, unlike the word and popup intents, so
     * any flags (such as NEW_TASK when ctx is not an Activity) or extras must come from
     * intentAction.
     */
    static public <T extends Activity>
    void runAnyActivity(Context ctx, Class<T> activity, @Nullable IntentAction intentAction) {
        if(ctx == null)
            return;
        Log.i(TAG,"Opening activity - " + activity + "From context - " + ctx.getClass());
        Intent intent = new Intent(ctx, activity);
        if(intentAction != null) {
            intentAction.setupIntent(intent);
        }
        ctx.startActivity(intent);
    }

    /**
     * Launches only when SettingsProperties allows it for this fromPref value; otherwise it does
     * nothing.
     */
    static public void runGoogleDriveSetup(Context ctx, boolean fromPref) {
        if(SettingsProperties.canShowGoogleDriveUploadActivity(ctx, fromPref))
            runAnyActivity(ctx, GoogleDriveSetupActivity.class, null);
    }

    /**
     * A null intent is a no-op, but ctx is not null-checked here.
     */
    static public void runAnyActivity(Context ctx, Intent intent) {
        if(intent == null)
            return;
        ctx.startActivity(intent);
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads the named class and casts ctx to it; an unknown class name is logged and gives null. A
     * ctx that is not an instance of that class throws ClassCastException, which is not caught.
     */
    public static Activity getActivityFromContext(String className,Context ctx){
        try {
            return (Activity) Class.forName(className).cast(ctx);
        }catch (ClassNotFoundException e){
            Log.d(ILogConstants.RUN_ACTIVITY, "Can't cast that dummy",e);
        }
        return null;
    }

    /**
     * The shown flag is written before the launch, so a second call from the same screen is
     * refused by canDisplayPromotion.
     */
    public static void runPromotion(Context ctx,Class activityName){
        if(canDisplayPromotion(ctx,activityName)) {
            setPromoPreferences(ctx, activityName, true);
            runBuyMe(ctx,SettingsProperties.getPreferences(ctx).getString("PROMO_PERC",null));
        }
    }

    /**
     * Checks run in order: a paid build refuses, then a screen already marked shown refuses,
     * otherwise the date window decides. Example: a Search request with
     * SALE_PROMO_DISPLAYED_SEARCH true returns false even inside the window. Classes other than
     * PopupWord and Search have no flag, so only the window applies to them.
     */
    public static boolean canDisplayPromotion(Context ctx,Class activityName){
        if(AppConstants.getStringValue(R.string.isPaid,ctx).equals("true"))
            return false;
        SharedPreferences settings = SettingsProperties.getPreferences(ctx);
        String stDate = settings.getString("PROMO_START",null);
        String enDate = settings.getString("PROMO_END",null);
        boolean popupRequest = activityName.getCanonicalName().equals(PopupWord.class.getCanonicalName());
        boolean searchRequest = activityName.getCanonicalName().equals(Search.class.getCanonicalName());
        if((settings.getBoolean("SALE_PROMO_DISPLAYED_POP_UP",false)&&popupRequest) ||
                (searchRequest&&settings.getBoolean("SALE_PROMO_DISPLAYED_SEARCH",false)))
            return false;
        return isPromoDateValid(ctx,stDate,enDate);
    }
    /**
     * Both dates parse as dd/MM/yyyy at local midnight, and "now" must fall between start and end
     * inclusive. The end parses to the start of its day, so the promotion stops as that day
     * begins. A missing or unparsable date gives false.
     */
    public static boolean isPromoDateValid(Context ctx,String startDateString,String endDateString){
        if(startDateString == null|| endDateString == null)
            return false;
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date startDate = sdf.parse(startDateString);
            Date endDate = sdf.parse(endDateString);
            return d.compareTo(startDate) >= 0 && endDate.compareTo(d) >= 0;
        }catch (ParseException ex){
            Log.d("RunActivity","runPromotion: Exception in parsing date");
        }
        return false;

    }

    /**
     * Only PopupWord and Search have flags; any other class writes nothing.
     */
    public static void setPromoPreferences(Context ctx,Class activityName,boolean preferenceVal){
        SharedPreferences settings = SettingsProperties.getPreferences(ctx);
        if(activityName.getCanonicalName().equals(PopupWord.class.getCanonicalName())){
            settings.edit().putBoolean("SALE_PROMO_DISPLAYED_POP_UP",preferenceVal).apply();
        }else if(activityName.getCanonicalName().equals(Search.class.getCanonicalName())) {
            settings.edit().putBoolean("SALE_PROMO_DISPLAYED_SEARCH", preferenceVal).apply();
        }
    }
    /**
     * The key's presence, not its value, marks the first run. On that run a free build turns off
     * the Google and Urban dictionary plugins, the flag is set, and the plugin screen opens; later
     * calls do nothing.
     */
    public static void showDictionaries(Context ctx) {
        SharedPreferences sharedPreferences = SettingsProperties.getPreferences(ctx);
        boolean shouldViewDictionaries = sharedPreferences.contains("shouldViewDictionaries");
        if (!shouldViewDictionaries) {
            if(!SettingsProperties.isPaidApp(ctx)) {
                sharedPreferences.edit().putBoolean(DictionaryPluginEnum.GOOGLE.getDictID(), false).apply();
                sharedPreferences.edit().putBoolean(DictionaryPluginEnum.URBANDICT.getDictID(), false).apply();
            }
            sharedPreferences.edit().putBoolean("shouldViewDictionaries", true).apply();
            RunActivity.runAnyActivity(ctx, DictionaryPlugins.class,null);
        }
    }

    // Methods for opening a PopUP
    public static void openPopUP(Context ctx, String word) {
        ctx.startActivity(getOpenPopUpIntent(ctx, word));
    }

    public static Intent getOpenPopUpIntent(Context ctx, String word) {
        Intent intent = new Intent(ctx, PopupWord.class);
        // The two flags are distinct bits, so adding them equals OR-ing them; MULTIPLE_TASK lets
        // each popup start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtra(ActivityConstants.WORD, word);
        return intent;
    }

    /**
     * Sets no flags or extras; callers add what they need.
     */
    public static Intent getOpenSearchIntent(Context ctx) {
        return new Intent(ctx, Search.class);
    }

    /**
     * Callback through which runAnyActivity lets callers add extras or flags before the launch;
     * usable as a lambda.
     */
    @FunctionalInterface
    public interface IntentAction {
        void setupIntent(Intent intent);
    }

}
