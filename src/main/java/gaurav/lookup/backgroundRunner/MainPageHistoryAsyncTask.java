/*
 * Loads the most recent history entries off the main thread, then on the main thread either shows
 * a no-recent-lookups message or fills the history RecyclerView. doInBackground takes the number
 * of entries from its first parameter. onPostExecute finds both views through the context, which
 * it casts to Activity, and builds a fresh linear layout manager, history adapter and divider for
 * the list.
 */
package gaurav.lookup.backgroundRunner;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gaurav.lookup.R;
import gaurav.lookup.adapters.HistoryStarredListAdapter;
import gaurav.lookup.adapters.ListDecorator;
import gaurav.lookup.models.WordModel;
import gaurav.lookup.util.HistoryService;

import java.util.List;

public class MainPageHistoryAsyncTask extends AsyncTask<Integer, String, List<WordModel>> {

    private static final String TAG = MainPageHistoryAsyncTask.class.getSimpleName();
    private Context context;
    private RecyclerView history;
    private RecyclerView.LayoutManager historyLayoutManager;
    private RecyclerView.Adapter<HistoryStarredListAdapter.ViewHolder> historyAdapter;

    /**
     * The list, adapter and layout manager passed here are replaced in onPostExecute, which looks
     * up and builds its own.
     */
    public MainPageHistoryAsyncTask(Context context, RecyclerView history,
                                RecyclerView.Adapter<HistoryStarredListAdapter.ViewHolder> historyAdapter,
                                RecyclerView.LayoutManager historyLayoutManager){
        this.context = context;
        this.history = history;
        this.historyAdapter = historyAdapter;
        this.historyLayoutManager = historyLayoutManager;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(List<WordModel> wordModelList){
            try {
                // A null list throws here and lands in the catch, so nothing is shown in that
                // case.
                if(wordModelList.size() == 0){
                    ((TextView) ((Activity)context).findViewById(R.id.noRecents_txt)).setText("No Recent Lookups");
                } else {
                    history = ((Activity)context).findViewById(R.id.historyList);
                    history.setNestedScrollingEnabled(false);
                    // The layout animation is set before the adapter, so it applies when the new
                    // rows are first laid out.
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
                    history.setLayoutAnimation(controller);
                    historyLayoutManager = new LinearLayoutManager(context);
                    historyAdapter = new HistoryStarredListAdapter(wordModelList, context, true);
                    history.setAdapter(historyAdapter);
                    history.setLayoutManager(historyLayoutManager);
                    // ListDecorator draws a divider under each row, tinted when the theme is not
                    // light.
                    history.addItemDecoration(new ListDecorator(context));
                }
            } catch (Exception e) {
                // Any failure, such as a missing view or a context that is not an Activity, is
                // logged and leaves the screen unchanged.
                Log.d(TAG , "Failed to set history", e);
            }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected List<WordModel> doInBackground(Integer... integers) {
        // integers[0] is passed as the count, so execute must be given at least one Integer;
        // execute(5), for example, asks for the last 5 entries.
        return HistoryService.getLastN(integers[0], context);
    }
}
