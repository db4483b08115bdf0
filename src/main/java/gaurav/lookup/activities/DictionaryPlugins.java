/*
 * Lets the user choose which dictionaries supply definitions and drag them into order. The adapter
 * is built from the ordered dictionary array read from settings. An ItemTouchHelper, driven by an
 * ItemTouchHelperCallback wrapped around that same adapter, handles the drag gestures. An
 * indefinite snackbar explains both actions, and the list is redrawn on every resume.
 */
package gaurav.lookup.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import gaurav.lookup.R;
import gaurav.lookup.adapters.DictionaryPluginAdapter;
import gaurav.lookup.adapters.ItemTouchHelperCallback;
import gaurav.lookup.util.SettingsProperties;

public class DictionaryPlugins extends BaseActivity {

    protected RecyclerView dictPluginRecyclerView;
    protected RecyclerView.Adapter dictPluginAdapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The snackbar is shown before this activity's own layout is set, because it anchors to
        // the window's content frame rather than to a view in that layout.
        showInfoSnackBar(this);
        setContentView(R.layout.activity_dictionary_plugins);
        setupRecyclerView();

    }

    private void setupRecyclerView() {
        dictPluginRecyclerView = findViewById(R.id.dictPluginRecyclerView);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        // The ordered list is read from settings only once, at creation; later resumes only redraw
        // it.
        dictPluginAdapter = new DictionaryPluginAdapter(this, SettingsProperties.getOrderedDictEnumArray(this));
        dictPluginRecyclerView.setAdapter(dictPluginAdapter);
        dictPluginRecyclerView.setLayoutManager(layoutManager);
        dictPluginRecyclerView.setNestedScrollingEnabled(false);
        // The callback wraps the same adapter the list uses, which is why the adapter field is
        // cast back to DictionaryPluginAdapter.
        ItemTouchHelper.Callback callback =
                new ItemTouchHelperCallback((DictionaryPluginAdapter) dictPluginAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(dictPluginRecyclerView);
    }

    @Override
    protected Integer getContentView() {
        return null;
    }

    @Override
    protected void runAfterSetContentView() {

    }

    /**
     * Refreshes the dictionary list whenever the activity resumes.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // notifyDataSetChanged rebinds every row rather than a single item.
        if (dictPluginAdapter != null) {
            ((DictionaryPluginAdapter) dictPluginAdapter).notifyDataSetChanged();
        }
    }

    private void showInfoSnackBar(Context context) {
        // LENGTH_INDEFINITE keeps the hint visible until the user taps Ok; the empty action still
        // dismisses it, because a Snackbar closes itself after an action click.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "1. Please choose the dictionaries you would like to receive definitions" +
                " from. \n2. Press and hold and drop dictionaries to set the order.", Snackbar.LENGTH_INDEFINITE)
                .setAction("Ok", view -> {

                });
        // The background, message and action colors are all set to the warning palette.
        snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.warning));
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        // The line limit is raised from the default so the two numbered instructions are not cut
        // off.
        textView.setMaxLines(10);
        Button button = snackbar.getView().findViewById(R.id.snackbar_action);
        button.setTextColor(context.getResources().getColor(R.color.warning_font));
        textView.setTextColor(context.getResources().getColor(R.color.warning_font));
        snackbar.show();
    }
}
