// Stand-in for the flash-card app's AddContentApi (that app is a host, its API is not served by
// the registry): it reports the flash-card app's package when that package is installed and keeps
// the decks, note types (models) and notes it is given in memory, shared by the whole process.
package com.fennovex.anki.api;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AddContentApi {

    private static final String PACKAGE = "com.fennovex.anki";

    private static final Map<Long, String> DECKS = new LinkedHashMap<>();
    private static final Map<Long, String> MODELS = new LinkedHashMap<>();
    private static final Map<Long, Integer> MODEL_FIELD_COUNTS = new LinkedHashMap<>();
    private static final List<Note> NOTES = new ArrayList<>();
    private static long nextId = 1;

    private static final class Note {
        final long id;
        final long modelId;
        final long deckId;
        final String[] fields;

        Note(long id, long modelId, long deckId, String[] fields) {
            this.id = id;
            this.modelId = modelId;
            this.deckId = deckId;
            this.fields = fields;
        }
    }

    /** The context is not needed: the store lives in this process. */
    public AddContentApi(Context context) {
    }

    /** The flash-card app's package when it is installed, else null. */
    public static String getAnkiDroidPackageName(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return PACKAGE;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Id of a new deck of that name (deck names are unique: an existing one's id is returned). */
    public Long addNewDeck(String deckName) {
        synchronized (AddContentApi.class) {
            for (Map.Entry<Long, String> deck : DECKS.entrySet()) {
                if (deck.getValue().equals(deckName)) return deck.getKey();
            }
            long id = nextId++;
            DECKS.put(id, deckName);
            return id;
        }
    }

    /**
     * Id of a new note type with the given fields and one card per template; null when the
     * templates do not match the card names. The css, default deck and sort field are not kept.
     */
    public Long addNewCustomModel(String name, String[] fields, String[] cards, String[] qfmt,
                                  String[] afmt, String css, Long did, Integer sortf) {
        if (name == null || fields == null || fields.length == 0 || cards == null
                || qfmt == null || afmt == null
                || cards.length != qfmt.length || cards.length != afmt.length) {
            return null;
        }
        synchronized (AddContentApi.class) {
            long id = nextId++;
            MODELS.put(id, name);
            MODEL_FIELD_COUNTS.put(id, fields.length);
            return id;
        }
    }

    /** Ids of the notes of that note type whose first field equals key. */
    public List<Long> findDuplicateNotes(long mid, String key) {
        List<Long> found = new ArrayList<>();
        synchronized (AddContentApi.class) {
            for (Note note : NOTES) {
                if (note.modelId == mid && note.fields[0].equals(key)) found.add(note.id);
            }
        }
        return found;
    }

    /**
     * Id of the new note, or null when the note type or deck is unknown or the field count does
     * not match the note type. Tags are not kept.
     */
    public Long addNote(long modelId, long deckId, String[] fields, Set<String> tags) {
        synchronized (AddContentApi.class) {
            Integer fieldCount = MODEL_FIELD_COUNTS.get(modelId);
            if (fieldCount == null || !DECKS.containsKey(deckId) || fields == null
                    || fields.length != fieldCount) {
                return null;
            }
            long id = nextId++;
            NOTES.add(new Note(id, modelId, deckId, fields.clone()));
            return id;
        }
    }

    /** Deck id to deck name. */
    public Map<Long, String> getDeckList() {
        synchronized (AddContentApi.class) {
            return new LinkedHashMap<>(DECKS);
        }
    }

    /** Note type id to note type name. */
    public Map<Long, String> getModelList() {
        synchronized (AddContentApi.class) {
            return new LinkedHashMap<>(MODELS);
        }
    }
}
