/*
 * Translates a list of dictionary definitions from English into the language saved under the
 * "langTrans" preference, off the UI thread, and passes the result to the IAsyncTaskSupport
 * callback. onPreExecute shows a progress dialog. doInBackground translates the word once, then
 * each entry's definition and usage, and publishes a percentage after each entry. onPostExecute
 * hands the list over and dismisses the dialog. Entries are changed in place, so the returned list
 * is the same list that was passed in.
 */
package gaurav.lookup.backgroundRunner;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import gaurav.lookup.com.rmtheis.yandtran.ApiKeys;
import gaurav.lookup.com.rmtheis.yandtran.language.Language;
import gaurav.lookup.com.rmtheis.yandtran.translate.Translate;
import gaurav.lookup.models.Definition;
import gaurav.lookup.util.SettingsProperties;

import java.util.List;

public class YandexTranslateAsyncTask extends AsyncTask<List<Definition>,Integer,List<Definition>> {

    private String TAG = "YandexTranslateAsyncTask";
    private IAsyncTaskSupport asyncTaskSupport = null;
    private Context ctx;
    public ProgressDialog progressDialog;

    public YandexTranslateAsyncTask(
            Context ctx,
            IAsyncTaskSupport asyncTaskSupport)
    {
        this.ctx = ctx;
        this.progressDialog = new ProgressDialog(ctx);
        this.asyncTaskSupport = asyncTaskSupport;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Translating");
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(List<Definition> definitionList) {
        super.onPostExecute(definitionList);
        // The callback gets the list before the dialog is dismissed.
        asyncTaskSupport.setTranslateAsyncData(definitionList);
        if(progressDialog!=null &&progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        progressDialog.setMessage(values[0]+"% translated");
    }

    @Override
    protected void onCancelled(List<Definition> definitionList) {
        super.onCancelled(definitionList);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected List<Definition> doInBackground(List<Definition>... param) {
        Log.d(TAG,"in doInBackground");
        int totalCount;
        // An unset preference gives null here; the translate calls that use it are inside try
        // blocks, so such a failure is only logged.
        String targetLang = SettingsProperties.getPreferences(ctx).getString("langTrans",null);
        final List<Definition> translatedData = param[0];
        Translate.setKey(ApiKeys.getYandexApiKey());
        // The list must not be empty: the word comes from its first entry, and this read is
        // outside any try.
        String wordValue = translatedData.get(0).getWORD() ;
        try {
            // If this fails, wordValue keeps the English word, and that is written to every entry
            // below.
            wordValue = Translate.execute(wordValue,Language.ENGLISH,Language.valueOf(targetLang));
        } catch (Exception e) {
            Log.d(TAG,"Exception in translating definitions for word >>  "+wordValue,e);
        }

        totalCount = translatedData.size();
        float count = 0;
        for (Definition wordViewData : translatedData) {
            try {
                wordViewData.setWORD(wordValue);
                wordViewData.setDEFINITIONS(Translate.execute(wordViewData.getDEFINITIONS(), Language.ENGLISH, Language.valueOf(targetLang)));
                if(wordViewData.getUSAGE()!=null)
                    wordViewData.setUSAGE(Translate.execute(wordViewData.getUSAGE(), Language.ENGLISH, Language.valueOf(targetLang)));
            } catch (Exception e) {
                Log.d(TAG,"Exception in translating definitions",e);
            }
            // count is a float, so the division is not truncated: with 3 entries this publishes
            // 33, 67, 100. Progress advances even when an entry's translation failed.
            publishProgress(Math.round((++count / totalCount) * 100));
        }
        return translatedData;
    }
}
