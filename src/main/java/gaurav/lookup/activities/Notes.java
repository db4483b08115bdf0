/*
 * Edits the note attached to one word, which arrives in the "word" extra. onCreate loads any
 * stored note into the text box and wires the buttons: Cancel just closes, and Save writes
 * non-empty text through NotesDB on a worker thread, then waits for it before closing. When the
 * screen was opened from the pop-up, stopping it reopens PopupWord for the same word.
 */
package gaurav.lookup.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import gaurav.lookup.R;
import gaurav.lookup.database.NotesDB;
import gaurav.lookup.util.SettingsProperties;

public class Notes extends BaseActivity {
    String TAG = this.getClass().getSimpleName();
    private String word;
    EditText noteText;
    Button save, cancel;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sharedPreferences = SettingsProperties.getPreferences(this);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notes);
        word = getIntent().getStringExtra("word");
        noteText = findViewById(R.id.noteEditText);
        save = findViewById(R.id.SaveNote);
        cancel = findViewById(R.id.CancelNote);
        cancel.setOnClickListener(view -> finish());
        // Loads the existing note first, then attaches the save handler.
        setNote(word);
        saveNote();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checked on each stop, so the pop-up is reopened whenever this screen stops after being
        // opened from it.
        String from = getIntent().getStringExtra("from");
        if (from.equals("popupAct")) {
            Intent popUp = new Intent(this, PopupWord.class);
            popUp.putExtra("word", word);
            startActivity(popUp);
        }
    }

    public void saveNote() {
        Log.d(TAG, "in saveNote()");
        // Click Listener
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  if doesn't not exist add it
                NotesDB notesDB = new NotesDB(getApplicationContext());
                try {
                    // Blank text shows a toast and keeps the screen open.
                    if (!TextUtils.isEmpty(noteText.getText().toString())) {
                        Thread t = new Thread() {
                            @Override
                            public void run() {
                                notesDB.addNote(word, noteText.getText().toString());
                            }
                        };
                        t.start();
                        // join blocks the click handler until the write finishes, so finish comes
                        // after the note is saved and the database is closed in finally only after
                        // the write.
                        t.join();
                        finish();
                    } else
                        Toast.makeText(Notes.this, "You haven't noted down anything", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    notesDB.close();
                }
            }
        });
    }

    // Update Notes Display
    void setNote(String word) {
        Log.d(TAG, "in setNote()");
        // Without a word nothing is loaded and the box stays empty.
        if (word != null) {
            NotesDB notesDB = new NotesDB(getApplicationContext());
            try {
                // Only an existing note replaces the box contents.
                if (notesDB.noteExistsForWord(word))
                    noteText.setText(notesDB.getNote(word));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                notesDB.close();
            }
        }
    }

    @Override
    protected Integer getContentView() {
        return null;
    }

    @Override
    protected void runAfterSetContentView() {
        }
}
