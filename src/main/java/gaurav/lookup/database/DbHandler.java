/*
 * Wraps a dictionary SQLite database shipped as an app asset and opened through SQLiteAssetHelper
 * under the name and version in the constants. Exact lookups lowercase the input, query the
 * entries table by word, and map each row's usage, definition, word and wordtype columns into
 * Definition objects. Prefix suggestions query a separate fts4 table that createFTSTable fills
 * from entries, so that call must succeed before the suggestion methods can return any rows.
 * Exceptions raised while reading cursors are printed and swallowed, leaving empty or partial
 * results, false, or null.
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

public class DbHandler extends SQLiteAssetHelper implements AutoCloseable {

    Context ctx;
    private static final String DB_NAME = "dict.db";
    private static final String TABLE_NAME = "entries";
    private static final int DATABASE_VERSION = 1;
    private static final String FTS_TABLE_NAME = "fts_dict";
    /**
     * Reassigned by each query method rather than opened once, so it holds whichever handle was
     * requested last.
     */
    SQLiteDatabase database;
    ContentValues values;

    public DbHandler(Context context) {
        super(context,DB_NAME,null,DATABASE_VERSION);
        this.ctx=context;
    }

    /**
     * Returns every row whose word equals the lowercased input, so all senses of a word come back
     * in cursor order; an empty list means no match or a read failure.
     */
    public ArrayList<Definition> getDefinition(String word) {
        Definition defn;
        ArrayList<Definition> list = new ArrayList<>();
        database = this.getReadableDatabase();
        // Input "Apple" is queried as "apple", so matches depend on stored words being lowercase.
        String lowerWord = word.toLowerCase();
        Cursor c = database.rawQuery("SELECT * FROM entries WHERE word=?", new String[]{lowerWord});

        try {
            if (c.moveToFirst()) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    defn = new Definition();
                    defn.setUSAGE(c.getString(c.getColumnIndex("usage")));
                    defn.setDEFINITIONS(c.getString(c.getColumnIndex("definition")));
                    defn.setWORD(c.getString(c.getColumnIndex("word")));
                    defn.setTYPE(c.getString(c.getColumnIndex("wordtype")));
                    list.add(defn);
                    c.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when mapping a row throws.
            c.close();
        }
        return list;

    }


    /**
     * Runs the same query as getDefinition, but the loop breaks after the first row, so the list
     * holds at most one Definition.
     */
    public ArrayList<Definition> getOneDefinition(String word) {
        Definition defn;
        ArrayList<Definition> list = new ArrayList<>();
        database = this.getReadableDatabase();
        String lowerWord = word.toLowerCase();
        Cursor c = database.rawQuery("SELECT * FROM entries WHERE word=?", new String[]{lowerWord});

        try {
            if (c.moveToFirst()) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    defn = new Definition();
                    defn.setUSAGE(c.getString(c.getColumnIndex("usage")));
                    defn.setDEFINITIONS(c.getString(c.getColumnIndex("definition")));
                    defn.setWORD(c.getString(c.getColumnIndex("word")));
                    defn.setTYPE(c.getString(c.getColumnIndex("wordtype")));
                    list.add(defn);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return list;

    }


    /**
     * count(*) yields exactly one row, so the loop reads once: a word with 3 stored senses gives
     * count 3 and true, while zero rows or a read failure leave false.
     */
    public boolean isWordPresent(String word) {
        int count = 0;
        boolean isPresent = false;
        database = this.getReadableDatabase();
        String lowerWord = word.toLowerCase();
        Cursor cursor = database.rawQuery("SELECT count(*) FROM " + TABLE_NAME + " WHERE word=?", new String[]{lowerWord});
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
        if (count > 0)
            isPresent = true;
        return isPresent;
    }

    /**
     * adds index on the word column to speed up searching on the database
     */
    public void indexDB() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // The index name is fixed, so a second call finds words_index already present and the
            // resulting exception is printed and ignored.
            db.execSQL("CREATE INDEX words_index ON " + TABLE_NAME + "" + "(word)");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty string returns null rather than an empty list, and a null word also ends in null
     * through the caught exception, so callers must handle null.
     */
    public List<String> getSearchList(String word) {

        try {
            if (word.equals(""))
                return null;
            else {

                return getPredictedLookup(word);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when both the create and the copy statements succeed; on failure it shows
     * a short toast through the context kept by the constructor.
     */
    public boolean createFTSTable() {
        boolean match = false;
        database = this.getWritableDatabase();
        try {
            database.execSQL("CREATE VIRTUAL TABLE if not exists " + FTS_TABLE_NAME + " USING fts4 (id ,word)");
            // Copies each entry's rowid and word into the fts table so prefix matches can be run
            // against it.
            database.execSQL("INSERT INTO " + FTS_TABLE_NAME + " SELECT rowid,word FROM " + TABLE_NAME);
            match = true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ctx,"ERROR in FTS",Toast.LENGTH_SHORT).show();
        }
        return match;
    }


    /**
     * Appending "*" makes an FTS prefix query, so "app" matches "apple" and "application"; the
     * matches are then reordered by DatabaseUtil.getPrioritySortedList, and if reading or sorting
     * throws, the unsorted words gathered so far are returned.
     */
    public List<String> getPredictedLookup(String word) {

        List<String> list = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().
                rawQuery("SELECT * FROM " + FTS_TABLE_NAME + " WHERE word match ?", new String[]{word + "*"});

        try {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(cursor.getString(cursor.getColumnIndex("word")));
                    cursor.moveToNext();
                }
            }
            return DatabaseUtil.getPrioritySortedList(word, list);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }



    /**
     * Same prefix match as getPredictedLookup without the priority sort, so words keep cursor
     * order.
     */
    public List<String>  getFTSMatchedWordList(String word){
        List<String> list = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().
                rawQuery("SELECT * FROM " + FTS_TABLE_NAME + " WHERE word match ?", new String[]{word + "*"});

        try {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(cursor.getString(cursor.getColumnIndex("word")));
                    cursor.moveToNext();
                }
            }
            return list;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;


}

    /**
     * Takes no action on a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
