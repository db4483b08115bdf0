/*
 * Serves word definitions from a SQLite database that ships as an app asset, looked up by rowid.
 * getTodaysWord keeps one choice per day in shared preferences. On the first call of a new
 * calendar day it picks a random rowid and stores it with the date. Every later call that day
 * reads the same stored rowid back through getDefinition.
 */
package gaurav.lookup.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import gaurav.lookup.models.Definition;
import gaurav.lookup.util.SettingsProperties;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Class for interacting with everyday english sqlite database
 */
public class EverydayDB extends SQLiteAssetHelper implements AutoCloseable {

    private static final String TABLE_NAME = "words";
    private static final String DB_NAME = "barrons.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Set to the readable database on each getDefinition call.
     */
    SQLiteDatabase database;
    ContentValues values;
    Context ctx;
    SharedPreferences preferences;

    public EverydayDB(Context ctx) {
        super(ctx, DB_NAME, null, DATABASE_VERSION);
        this.ctx = ctx;
        preferences = SettingsProperties.getPreferences(ctx);
    }

    /**
     * Returns definition item
     *
     * @param id id of word in db
     * @return definition object
     */
    public Definition getDefinition(String id) {
        Log.d("EDB-id", id);
        Definition definition = null;
        String where_statement = "rowid" + "=?";
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + where_statement;
        Cursor cursor;
        database = getReadableDatabase();
        cursor = database.rawQuery(query, new String[]{id});
        try {
            // rowid is unique, so at most one row matches; if several did, the loop would keep
            // only the last. With no match, or if reading a column throws, null is returned.
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    definition = new Definition();
                    definition.setDEFINITIONS(cursor.getString(cursor.getColumnIndex("def")));
                    definition.setWORD(cursor.getString(cursor.getColumnIndex("word")));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released even when reading a row fails.
            cursor.close();
        }
        return definition;
    }

    public Definition getTodaysWord() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        // The default of 2 is the first rowid. It is used only when the stored date equals today
        // but no id was saved.
        int id = preferences.getInt("id", 2);
        String preferrenceDate = preferences.getString("date", "1-1-0000");
        // The default "1-1-0000" can never equal a yyyy-MM-dd string, so the first call on a fresh
        // install always picks a new word.
        if (!dateFormat.format(date).equals(preferrenceDate)) {
            preferences.edit().putString("date", dateFormat.format(date)).apply();
            Random rand = new Random();
            // nextInt(1163) returns 0 to 1162, and adding 2 shifts that onto the rowid range.
            int random = rand.nextInt(1163) + 2;// rowid of first item is 2 last item is 1164
            id = random;
            preferences.edit().putInt("id", random).apply();
        }
        return getDefinition(String.valueOf(id));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
