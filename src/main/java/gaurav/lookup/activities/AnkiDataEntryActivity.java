/*
 * Lets the user type definitions for one word and send them as a flash card. The unsaved text is
 * kept in an in-memory session, so reopening this screen with the same session id shows the last
 * text. The word and session id come from intent extras, and the text field is seeded from the
 * session's CUSTOM_DEFINITIONS entry. Every keystroke writes the whole text back to that entry.
 * Save pushes the card through FlashCardService and closes the screen, and Cancel only closes it.
 */
package gaurav.lookup.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import es.dmoral.toasty.Toasty;

import gaurav.lookup.R;
import gaurav.lookup.services.FlashCardService;
import gaurav.lookup.services.impl.FlashCardServiceImpl;
import gaurav.lookup.util.SessionServiceHelper;

import org.apache.commons.lang3.StringUtils;

public class AnkiDataEntryActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, because BaseActivity sets the layout there and
        // window features cannot be requested after content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        String currentWord = getIntent().getStringExtra("word");
        String sessionIdentifier = getIntent().getStringExtra("SESSION_ID");
        String customDefs = (String) SessionServiceHelper.getInMemorySessionService().getData(sessionIdentifier, "CUSTOM_DEFINITIONS");

        // These views already exist because getContentView supplies the layout that BaseActivity
        // set during super.onCreate.
        Button cancelBtn = findViewById(R.id.cancel);
        Button saveBtn = findViewById(R.id.save);
        EditText editText = findViewById(R.id.custom_definitions);
        TextView currentWordText = findViewById(R.id.current_word);


        //set defs
        if (customDefs != null) {
            editText.setText(customDefs);
        }
        currentWordText.setText(StringUtils.capitalize(currentWord));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full current text is stored, not just the change, so the session always
                // holds exactly what the field shows.
                SessionServiceHelper.getInMemorySessionService().addData(sessionIdentifier, "CUSTOM_DEFINITIONS", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        FlashCardService flashCardService = new FlashCardServiceImpl(this);

        cancelBtn.setOnClickListener(view -> this.finish());

        saveBtn.setOnClickListener(view -> {
            // An empty field shows a hint and keeps the screen open instead of pushing an empty
            // card.
            if (editText.getText().length() > 0) {
                try {
                    // Newlines become <br> tags so the line breaks survive as HTML on the card;
                    // for example, "a\nb" is sent as "a<br>b".
                    flashCardService.pushFlashCard(editText.getText().toString().replaceAll("\n", "<br>"), currentWord, "Learning");
                } catch (Exception e) {
                    Log.e("anki", "Failed to add anki", e);
                    Toasty.error(this, "Failed to add to Anki! Check if all permissions are granted to Anki.").show();
                }
                // This also runs after a failed push, so the error toast appears as the screen
                // closes.
                this.finish();
            } else {
                Toasty.info(this, "Please add some definitions before adding to Anki!").show();
            }
        });

    }

    @Override
    protected Integer getContentView() {
        return R.layout.activity_anki_data_entry;
    }

    @Override
    protected void runAfterSetContentView() {

    }
}
