/*
 * Looks up synonyms in a prebuilt SQLite file shipped as an asset, read through SQLiteAssetHelper.
 * Its "data" table pairs a synset id with a word. A lookup first collects every id whose row holds
 * the given word, then gathers the other words under each of those ids.
 */
package gaurav.lookup.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class SynsetDBHandler extends SQLiteAssetHelper implements AutoCloseable {

    private static final String DB_NAME = "synsetSqlite.db";
    private static final String TABLE_NAME = "data";
    private static final int DATABASE_VERSION = 1;
    static String classname = SynsetDBHandler.class.getName();

    SQLiteDatabase database;
    Context ctx;
    ContentValues values;

    public SynsetDBHandler(Context ctx) {
        super(ctx, DB_NAME, null, DATABASE_VERSION);
        this.ctx = ctx;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the id of every row whose data equals the word exactly. An unknown word gives an
     * empty list.
     */
    public ArrayList<String> getSynsetId(String word) {
        Log.d(classname, "lemma is - " + word);
        database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT id FROM data WHERE data=?", new String[]{word});
        ArrayList<String> synsetList = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String temp = cursor.getString(cursor.getColumnIndex("id"));
                    synsetList.add(temp);
                    cursor.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return (synsetList);
    }

    /**
     * Speeds up the per-id queries in getSynonyms. If the index already exists, the statement
     * throws, and the error is printed and ignored.
     */
    public void buildIndex() {
        Log.d(classname, "Buliding Index");
        try {
            database = getReadableDatabase();
            database.execSQL("CREATE INDEX IN_SYNSET_ID ON data (id)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each synset id, rows under that id other than the word itself are added. A synonym that
     * shares two synsets with the word is added twice, and order follows the id list and then the
     * database's row order.
     */
    public ArrayList<String> getSynonyms(String word) {
        Log.d(classname, "lemma is - " + word);
        database = getReadableDatabase();
        ArrayList<String> synonymList = new ArrayList<>();


        for (String synsetId : getSynsetId(word)) {
            String[] qArr = {synsetId, word};
            Cursor cursor = database.rawQuery("SELECT data FROM data WHERE id=? and data != ?", qArr);
            try {
                if (cursor.moveToFirst()) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String temp = cursor.getString(cursor.getColumnIndex("data"));
                        synonymList.add(temp);
                        cursor.moveToNext();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return (synonymList);

    }
}
