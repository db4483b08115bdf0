/*
 * Fetches Urban Dictionary definitions through a background task, but only when the plugin setting
 * is on and a network is available. It returns its list at once, empty until the task fills it.
 */
package gaurav.lookup.data.sources;

import android.content.Context;
import android.content.SharedPreferences;

import gaurav.lookup.backgroundRunner.IAsyncTaskSupport;
import gaurav.lookup.backgroundRunner.UDPluginAsyncTask;
import gaurav.lookup.models.Definition;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;

import java.util.ArrayList;
import java.util.List;

public class UrbanDictionaryDataSourceImpl implements IDataSource {

    private String TAG = UrbanDictionaryDataSourceImpl.class.getName();
    private Context context;
    private IAsyncTaskSupport callerClass;

    @Override
    public void init(Context context, IAsyncTaskSupport callerClass) {
        this.context = context;
        this.callerClass = callerClass;
    }

    @Override
    public boolean hasDefinition(String word) {
        // Returns true without checking; whether results arrive depends on the setting and network
        // checks in getDefinitions.
        return true;
    }

    @Override
    public List<Definition> getDefinitions(String word) {
        List<Definition> definitionList = new ArrayList<>();
        String[] params = {word, null, null};
        SharedPreferences sharedPreferences = SettingsProperties.getPreferences(context);
        // The setting defaults to true, so the plugin runs until turned off; the key matches the
        // URBANDICT dictID. If either check fails, no task starts and the empty list is returned.
        if(sharedPreferences.getBoolean("isUDPluginEnabled", true) && RunActivity.isNetworkAvailable(this.context)) {
            new UDPluginAsyncTask(this.context, this.callerClass, word, definitionList).execute(params);
        }
        return definitionList;
    }

    @Override
    public void updateConsumerContext(Context context, IAsyncTaskSupport callerClass) {
        this.context = context;
        this.callerClass = callerClass;
    }

    @Override
    public String getDataSource() {
        return IDataSource.UD;
    }

}
