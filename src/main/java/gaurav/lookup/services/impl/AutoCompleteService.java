/*
 * Drives word suggestions for a search field. Once the field holds at least two characters, each
 * text change queries WordnetDB for matches, refills the adapter with them and appends a final
 * "search all plugins" entry built from the typed text. Picking an entry can vibrate, reduces that
 * final entry back to the typed word, and opens the word screen through RunActivity. A clear icon
 * on the right shows while the field has text, and touching it empties the field and hides the
 * icon.
 */
package gaurav.lookup.services.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import gaurav.lookup.R;
import gaurav.lookup.database.WordnetDB;
import gaurav.lookup.util.RunActivity;
import gaurav.lookup.util.SettingsProperties;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteService implements TextWatcher, AdapterView.OnItemClickListener, View.OnTouchListener {

    /**
     * The {} placeholder is replaced with the typed text, and onItemClick cuts the entry at its
     * first ':' to recover that text.
     */
    private static final String SEARCH_IN_ALL_DICTS = "{} : Search All Plugins";
    /**
     * Each instance fills and reads the adapter of its own field.
     */
    private ArrayAdapter<String> adapter;
    private static final String TAG = "AutoCompleteService";
    private final AutoCompleteTextView autoCompleteTextView;
    private final Context context;
    private final SharedPreferences sharedPreferences;

    public AutoCompleteService(AutoCompleteTextView autoCompleteTextView, Context context) {
        this.autoCompleteTextView = autoCompleteTextView;
        this.context = context;
        sharedPreferences = SettingsProperties.getPreferences(context);
        setup();
    }

    private void setup() {
        autoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The dropdown waits for two characters, which matches onTextChanged skipping any text of
        // length one or less.
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.setOnItemClickListener(this);
        autoCompleteTextView.addTextChangedListener(this);
        autoCompleteTextView.setOnTouchListener(this);
        // Starts empty; only onTextChanged fills it.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        autoCompleteTextView.setAdapter(adapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is set on every change, including deletions; afterTextChanged removes it
        // once the field is empty.
        autoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_black_24dp, 0);
        // Text of one character or fewer leaves the previous suggestions in the adapter.
        if (s != null && s.length() <= 1)
            return;
        // A database is opened for each qualifying change and closed by the try; any exception is
        // only logged.
        try (WordnetDB wordnetDB = new WordnetDB(context)) {
            // The query uses the trimmed field text, while the extra entry uses s as typed. For
            // example, "cat " queries "cat" and adds "cat  : Search All Plugins", which
            // onItemClick trims back to "cat".
            String text = autoCompleteTextView.getText().toString().trim();
            List<String> searchList = wordnetDB.getSearchList(text);
            if (searchList == null)
                searchList = new ArrayList<>();
            // Search in all the dictionary plugins
            searchList.add(SEARCH_IN_ALL_DICTS.replace("{}", s));
            // Clearing first means the new list replaces the old suggestions instead of being
            // added to them.
            adapter.clear();
            adapter.addAll(searchList);
        } catch (Exception ex) {
            Log.d(TAG, "Failed to get autocomplete entries", ex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || s.length() == 0) {
            autoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Haptic feedback stays on unless the "haptic" preference has been set to false.
        if (sharedPreferences.getBoolean("haptic", true)) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(SettingsProperties.VibrationThreshold);
        }
        String itemAtPosition = adapter.getItem(i);
        // Only the last position is treated as the search-all entry. For example, "cat : Search
        // All Plugins" becomes "cat", while a colon in an earlier entry is kept.
        if (i == adapter.getCount() - 1 && itemAtPosition != null &&
                itemAtPosition.contains(":")) {
            itemAtPosition = itemAtPosition.substring(0, itemAtPosition.indexOf(':')).trim();
        }
        RunActivity.runWordActivity(context, itemAtPosition);
    }

    /**
     * Index 2 of getCompoundDrawables is the right-hand drawable, which is the clear icon that
     * onTextChanged sets.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // prevent null pointer exception when the control
        // is not initialized.
        if (autoCompleteTextView.getCompoundDrawables() == null
                || autoCompleteTextView.getCompoundDrawables().length == 0
                || autoCompleteTextView.getCompoundDrawables()[2] == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release within the icon's width of the right edge counts as a clear tap, e.g.
            // a field 1080 wide and an icon 48 wide means x from 1032, in the field's coordinates.
            if (event.getX() >= (autoCompleteTextView.getWidth() - autoCompleteTextView.getCompoundDrawables()[2].getBounds().width())) {
                // setText fires the watcher: onTextChanged sets the icon again and
                // afterTextChanged removes it, and the next line hides it in any case.
                autoCompleteTextView.setText("");
                autoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Returning true consumes the touch, so the field does not handle this release as
                // well.
                return true;
            }
        }
        return false;
    }
}
