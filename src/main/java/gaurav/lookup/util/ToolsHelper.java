/*
 * Wires a word screen's toolbar buttons to their actions: starring, speech, notes, synonyms,
 * translation and sending the word to Anki. The caller first passes in each ImageButton through
 * its setter and then calls the matching binding method with the word. Each binding method uses
 * its button field directly, so it throws if that button was never set. One TextToSpeech engine is
 * created in the constructor and shared by every speak click, and shutdownTTS releases it. The
 * session id given at construction keys the definitions stored in the in-memory session service
 * and is also passed to the Anki entry screen.
 */
package gaurav.lookup.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import es.dmoral.toasty.Toasty;

import gaurav.lookup.R;
import gaurav.lookup.activities.AnkiDataEntryActivity;
import gaurav.lookup.activities.Notes;
import gaurav.lookup.backgroundRunner.IAsyncTaskSupport;
import gaurav.lookup.backgroundRunner.YandexTranslateAsyncTask;
import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.constants.Permission;
import gaurav.lookup.database.NotesDB;
import gaurav.lookup.database.StarredDB;
import gaurav.lookup.database.SynsetDBHandler;
import gaurav.lookup.models.Definition;
import gaurav.lookup.models.WordModel;
import gaurav.lookup.preferences.PreferencesActivity;
import gaurav.lookup.services.FlashCardService;
import gaurav.lookup.services.impl.FlashCardServiceImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Implements OnInitListener so the speech engine created in the constructor reports its startup
 * result to onInit on this same object.
 */
public class ToolsHelper implements TextToSpeech.OnInitListener {

    private static final String TAG = ToolsHelper.class.getSimpleName();
    private ImageButton starButton;
    private ImageButton ttsBTN;
    private TextToSpeech wordTTS;
    private ImageButton noteButton;
    private ImageButton ankiButton;
    private ImageButton translate;
    private ImageButton synBTN;
    /**
     * The Activity that shows the toasts and dialogs, opens the databases and starts the other
     * screens.
     */
    private Activity context = null;
    /**
     * Stays null until setRequestPermissionLauncher receives a non-null launcher; the Anki click
     * passes it on to the permission check.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;
    private final FlashCardService flashCardService;
    private final DictionaryPluginEnum dictionaryPluginEnum;
    private final String sessionId;

    public ToolsHelper(Activity context, DictionaryPluginEnum dictionaryPluginEnum, String sessionId) {
        this.context = context;
        // The engine starts asynchronously, and onInit sets its language once startup succeeds.
        wordTTS = new TextToSpeech(context, this);
        this.flashCardService = new FlashCardServiceImpl(context);
        this.dictionaryPluginEnum = dictionaryPluginEnum;
        this.sessionId = sessionId;
    }

    public ImageButton getStarButton() {
        return starButton;
    }

    public void setStarButton(ImageButton starButton) {
        this.starButton = starButton;
    }

    public ImageButton getTtsBTN() {
        return ttsBTN;
    }

    public void setTtsBTN(ImageButton ttsBTN) {
        this.ttsBTN = ttsBTN;
    }

    public ImageButton getNoteButton() {
        return noteButton;
    }

    public void setNoteButton(ImageButton noteButton) {
        this.noteButton = noteButton;
    }

    public ImageButton getAnkiButton() {
        return ankiButton;
    }

    public void setAnkiButton(ImageButton ankiButton) {
        this.ankiButton = ankiButton;
    }

    public ImageButton getTranslate() {
        return translate;
    }

    public void setTranslate(ImageButton translate) {
        this.translate = translate;
    }

    public ImageButton getSynBTN() {
        return synBTN;
    }

    public void setSynBTN(ImageButton synBTN) {
        this.synBTN = synBTN;
    }

    public void showSynonyms(String word) {
        // Synonyms are fetched on every click, not when the listener is bound, so each tap reads
        // the database again.
        synBTN.setOnClickListener(view -> {
            String lowerWord = word.toLowerCase();
            // Try-with-resources closes the handler after each lookup, and also closes it when
            // getSynonyms throws.
            try (SynsetDBHandler synsetDBHandler = new SynsetDBHandler(context)) {
                ArrayList<String> allSynList = synsetDBHandler.getSynonyms(lowerWord);
                if (allSynList.size() == 0) {
                    Toast.makeText(context, "No synonyms for " + lowerWord, Toast.LENGTH_SHORT).show();
                } else {
                    // The set drops duplicates, and the word itself is then removed. For "Fast"
                    // with results [fast, quick, fast], the set is {fast, quick} and the dialog
                    // shows "quick". HashSet gives no fixed order, so the order of the listed
                    // synonyms is arbitrary.
                    Set<String> otherSynonyms = new HashSet<>(allSynList);
                    otherSynonyms.remove(lowerWord);

                    new AlertDialog.Builder(context)
                            .setTitle("Synonyms for " + lowerWord)
                            .setMessage(String.join(", ", otherSynonyms))
                            .setPositiveButton("close", (dialog, which) -> dialog.cancel())
                            .show();
                }
            } catch (Exception e) {
                // Any failure during the lookup or the dialog ends up here and is reported with a
                // short toast.
                Log.d("Synonyms", "Failed to get synonyms", e);
                Toast.makeText(context, "Failed to get synonyms " + lowerWord, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The icon first shows the current stored state. Each click then checks the database again and
     * flips the star: setStar with 1 when the word is absent, 0 otherwise, with the icon updated
     * to match.
     */
    public void setStarButton(String word) {
        StarredDB starredDB = new StarredDB(context);
        try {
            if (!starredDB.exists(word)) {
                starButton.setImageResource(R.drawable.ic_star_unfilled_black_24dp);
            } else {
                starButton.setImageResource(R.drawable.ic_star_filled_24dp);
            }

            starButton.setOnClickListener(view -> {
                if (!starredDB.exists(word)) {
                    starredDB.setStar(word, 1);
                    starButton.setImageResource(R.drawable.ic_star_filled_24dp);
                } else {
                    starredDB.setStar(word, 0);
                    starButton.setImageResource(R.drawable.ic_star_unfilled_black_24dp);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            starredDB.close();
        }
    }


    /**
     * Only binds the click. QUEUE_FLUSH drops any speech still playing or queued, so each tap
     * starts the word fresh.
     */
    public void wordTTS(String word) {
        ttsBTN.setOnClickListener(view -> {
            wordTTS.speak(word, TextToSpeech.QUEUE_FLUSH, null);
            Toasty.success(context, "Speaking ...").show();
        });
    }


    /**
     * The null check covers an engine that was never assigned.
     */
    public void shutdownTTS() {
        if (null != wordTTS) {
            wordTTS.shutdown();
        }

    }

    /**
     * The gold icon is set only when a note already exists. Otherwise the button keeps its layout
     * icon.
     */
    public void setNotesButton(String word) {
        NotesDB notesDB = new NotesDB(context);
        try {
            if (notesDB.noteExistsForWord(word)) {
                noteButton.setImageResource(R.drawable.notes_icon_gold);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            notesDB.close();
        }

        // The listener is bound after the finally block, so the button still opens Notes even if
        // the existence check threw.
        noteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Notes.class);
                intent.putExtra(ActivityConstants.WORD, word);
                intent.putExtra("from", "wordAct"); // The activity from which the intent is coming : word activity
                // CLEAR_TOP finishes any activities stacked above an existing Notes instance, so
                // that instance comes to the front instead of a new one being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }


    /**
     * On click the checks run in order: network, then paid build, then first-use preference
     * prompt, then a non-empty definition list, before the async translation starts.
     */
    public void setTranslate(List<Definition> defListForTranslate, IAsyncTaskSupport asyncTaskSupport) {
        translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!RunActivity.isNetworkAvailable(context)) {
                    Toast.makeText(context, "You are not connected to the Internet. Please connect to Mobile data or Wifi to Translate. ", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences sharedPreferences = SettingsProperties.getPreferences(context);
                    // Compares the isPaid string resource with "true". Any other value sends the
                    // user to the purchase screen instead of translating.
                    if (context.getString(R.string.isPaid).equals("true")) {
                        // The flag defaults to true, so only the first paid translation opens the
                        // preferences screen; writing false prevents it from opening again. The
                        // translation still starts right away, without waiting for a language to
                        // be chosen.
                        if (sharedPreferences.getBoolean("isFirstTranslation", true)) {
                            Intent intent = new Intent(context, PreferencesActivity.class);
                            Toast.makeText(context, "Please Choose a default language to translate to.", Toast.LENGTH_LONG).show();
                            context.startActivity(intent);
                            sharedPreferences.edit().putBoolean("isFirstTranslation", false).apply();
                        }

                        try {
                            // A null or empty list shows an error toast rather than starting a
                            // task.
                            if (defListForTranslate != null && defListForTranslate.size() > 0) {
                                new YandexTranslateAsyncTask(context, asyncTaskSupport).execute(defListForTranslate);
                            } else {
                                Toasty.error(context, "Nothing to translate").show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        RunActivity.runBuyMe(context, null);
                    }
                }
            }
        });
    }


    /**
     * Each click first calls handleAnkiAppInstallation and then the permission check, and goes on
     * only when that check returns false.
     */
    public void handleAnkiButton(String word, IAsyncTaskSupport asyncTaskSupport) {
        ankiButton.setOnClickListener(view -> {
            Utilities.handleAnkiAppInstallation(context);
            if (!PermissionUtil.askForPermissionsIfNeeded(Permission.ANKI_READ_WRITE_DATABASE, context, requestPermissionLauncher, false)) {
                try {
                    // WORDNET falls through to URBANDICT, so both share the code that stores
                    // definitions. Any other plugin skips storing and goes straight to the Anki
                    // screen.
                    switch (dictionaryPluginEnum) {
                        case WORDNET:
                        case URBANDICT:
                            WordModel wordModel = new WordModel(word, asyncTaskSupport.getLoadedDefinitions());
                            // The anki formatting setting chooses HTML output or plain-string
                            // output for the same definition list.
                            String definitionsString = SettingsProperties.isAnkiFormattingAllowed(context) ? Utilities.getHTMLDefinitions(wordModel.getDefinitions()) : Utilities.getStringifiedDefinitions(wordModel.getDefinitions());
                            // Definitions are stored under the session id only when there is at
                            // least one, so an empty load leaves the session data as it was.
                            if (wordModel.getDefinitions() != null && !wordModel.getDefinitions().isEmpty()) {
                                SessionServiceHelper.getInMemorySessionService().addData(sessionId, ActivityConstants.CUSTOM_DEFINITIONS, definitionsString);
                            }
                    }
                    // The word and session id go along with the intent so the entry screen can
                    // find the definitions stored above.
                    RunActivity.runAnyActivity(context, AnkiDataEntryActivity.class, intent -> {
                        intent.putExtra(ActivityConstants.WORD, word);
                        intent.putExtra(ActivityConstants.SESSION_ID, sessionId);
                    });
                } catch (Exception e) {
                    // Any exception from storing or launching is logged and shown in a long toast
                    // with its message.
                    Log.d(TAG, "Failed to get definition for word " + word, e);
                    Toasty.error(context, String.format("Could not add word to Anki : %s", e.getMessage()), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    public void setRequestPermissionLauncher(ActivityResultLauncher<String> requestPermissionLauncher) {
        // A null argument is ignored, so a launcher set earlier stays in place.
        if (null != requestPermissionLauncher) {
            this.requestPermissionLauncher = requestPermissionLauncher;
        }
    }


    @Override
    public void onInit(int status) {
        Log.d(TAG, String.format("TTS STATUS : %d", status));
        // The US locale is applied only on SUCCESS. Any other status is only logged, and the
        // engine's language is left unset.
        if (status == TextToSpeech.SUCCESS) {
            wordTTS.setLanguage(Locale.US);
        }
    }

}
