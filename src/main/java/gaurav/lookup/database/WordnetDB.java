/*
 * Reads dictionary entries from a prebuilt SQLite asset file. Lookups lowercase the word and match
 * the "entries" table exactly to build Definition objects or test presence. Prefix search runs
 * against the full-text table fts_dict, which createFTSTable must have built from entries first.
 * Index and FTS setup methods write to the same file, and most failures are printed and turn into
 * empty results.
 */
package gaurav.lookup.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import gaurav.lookup.models.Definition;

import java.util.ArrayList;
import java.util.List;

public class WordnetDB extends SQLiteAssetHelper implements AutoCloseable {

    private static final String DB_NAME = "dict.db";
    private static final String TABLE_NAME = "entries";
    private static final String FTS_TABLE_NAME = "fts_dict";
    private static final int DATABASE_VERSION = 1;

    SQLiteDatabase database;
    Context ctx;
    ContentValues values;


    public WordnetDB(Context ctx) {
        super(ctx, DB_NAME, null, DATABASE_VERSION);
        this.ctx = ctx;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Words are stored lowercase, so "Apple" is looked up as "apple". Each matching row becomes
     * one Definition, with its usage, definition, word and wordtype columns.
     */
    public ArrayList<Definition> getDefinition(String word) {
        ArrayList<Definition> definitions = new ArrayList<>();
        database = getReadableDatabase();
        String lowerWord = word.toLowerCase();
        Cursor cursor = database.rawQuery("SELECT * FROM entries WHERE word=?", new String[]{lowerWord});

        try {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Definition definition = new Definition();
                    definition.setUSAGE(cursor.getString(cursor.getColumnIndex("usage")));
                    definition.setDEFINITIONS(cursor.getString(cursor.getColumnIndex("definition")));
                    definition.setWORD(cursor.getString(cursor.getColumnIndex("word")));
                    definition.setTYPE(cursor.getString(cursor.getColumnIndex("wordtype")));
                    definitions.add(definition);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return (definitions);
    }

    /**
     * Same query as getDefinition, but only the first row is mapped, so the list holds zero or one
     * Definition.
     */
    public ArrayList<Definition> getOneDefinition(String word) {
        ArrayList<Definition> definitions = new ArrayList<>();
        database = getReadableDatabase();
        String lowerWord = word.toLowerCase();
        Cursor cursor = database.rawQuery("SELECT * FROM entries WHERE word=?", new String[]{lowerWord});

        try {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    Definition definition = new Definition();
                    definition.setUSAGE(cursor.getString(cursor.getColumnIndex("usage")));
                    definition.setDEFINITIONS(cursor.getString(cursor.getColumnIndex("definition")));
                    definition.setWORD(cursor.getString(cursor.getColumnIndex("word")));
                    definition.setTYPE(cursor.getString(cursor.getColumnIndex("wordtype")));
                    definitions.add(definition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return (definitions);
    }

    public boolean isWordPresent(String word) {
        database = getReadableDatabase();
        String lowerWord = word.toLowerCase();
        // count(*) returns one row, so count ends as that value. If the query fails, it stays 0
        // and the word is reported absent.
        Cursor cursor = database.rawQuery("SELECT count(*) FROM entries WHERE word=?", new String[]{lowerWord});

        int count = 0;
        try {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    count = cursor.getInt(0);
                    cursor.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        Log.d("COUNT", "Count ----------->" + count);
        return (count > 0);

    }

    public void indexDB() {
        try {
            // Builds the index behind the exact word lookups above. If it already exists, the
            // error is printed and ignored.
            getWritableDatabase().execSQL("CREATE INDEX words_index ON entries(word)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty string returns null rather than an empty list, and so does any exception. Callers
     * must handle null.
     */
    public List<String> getSearchList(String word) {
        try {
            return word.equals("") ? null : getPredictedLookup(word);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    //Create FTS table in Dict DB.
    public boolean createFTSTable() {
        database = getWritableDatabase();
        boolean success = false;
        try {
            // fts4 tokenizes the word column so MATCH can do prefix searches. The rowid of entries
            // is copied into id so each FTS row points back to its source entry.
            database.execSQL("CREATE VIRTUAL TABLE if not exists fts_dict USING fts4 (id ,word)");
            database.execSQL("INSERT INTO fts_dict SELECT rowid,word FROM entries");
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Shows the failure on screen using the stored context, so this must run where a Toast
            // can be shown.
            Toast.makeText(ctx, "ERROR in FTS", Toast.LENGTH_SHORT).show();
        }
        return success;
    }

    public List<String> getPredictedLookup(String word) {
        List<String> startwith_list = new ArrayList<>();
        try {
            // Appending "*" makes this an FTS prefix query, so "app" matches any token starting
            // with "app", including later words of a multi-word entry. Input that breaks FTS query
            // syntax throws, and the list comes back empty.
            try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM fts_dict WHERE word match ?", new String[]{word + "*"})) {
                if (cursor.moveToFirst()) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String listWord = cursor.getString(cursor.getColumnIndex("word"));
                        startwith_list.add(listWord);
                        cursor.moveToNext();
                    }
                }
            }
            // If the sort throws, the list found so far is returned unsorted.
            startwith_list = DatabaseUtil.getPrioritySortedList(word,startwith_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startwith_list;
    }

    /**
     * Same prefix match as getPredictedLookup, but returned in the FTS table's own order, without
     * the priority sort.
     */
    public List<String> getFTSMatchedWordList(String word) {
        List<String> startwith_list = new ArrayList<>();
        try {
            try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM fts_dict WHERE word match ?", new String[]{word + "*"})) {

                if (cursor.moveToFirst()) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String listWord = cursor.getString(cursor.getColumnIndex("word"));
                        startwith_list.add(listWord);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startwith_list;
    }
}
