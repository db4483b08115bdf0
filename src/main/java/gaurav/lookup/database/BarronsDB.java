/*
 * Reads word and definition pairs from the bundled barrons.db words table, which SQLiteAssetHelper
 * copies from the app's assets when it is first opened. Each row's word and def columns are mapped
 * into a Definition. Three read-only lookups are offered: every row, one row by rowid, and one
 * random row.
 */
package gaurav.lookup.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import gaurav.lookup.exceptions.LookupException;
import gaurav.lookup.models.Definition;
import gaurav.lookup.util.SettingsProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to local barrons db
 */

public class BarronsDB extends SQLiteAssetHelper implements AutoCloseable {
	ContentValues values;
	
	SQLiteDatabase db;
	private static final String DB_NAME = "barrons.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "words";
	SharedPreferences preferences;
	Context ctx;
	
	public BarronsDB(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		this.ctx = context;
		preferences = SettingsProperties.getPreferences(context);
	}
	
	
	/**
	 * Walks every row of words in table order. Any failure is printed and the rows read so far are
	 * returned, so an empty list can mean an empty table or an error on the first row.
	 */
	public List<Definition> getAllDefinitions() {
		db = getReadableDatabase();
		List<Definition> definitions = new ArrayList<>();
		try(Cursor res = db.rawQuery("SELECT * FROM words", new String[]{})) {
			if (res.moveToFirst()){
				
				res.moveToFirst();
				while (res.isAfterLast() == false) {
					Definition def = new Definition();
					def.setDEFINITIONS(res.getString(res.getColumnIndex("def")));
					def.setWORD(res.getString(res.getColumnIndex("word")));
					definitions.add(def);
					res.moveToNext();
				}
			}
			
		}

		catch(Exception e){
			e.printStackTrace();
		}
		
		return definitions;
	}

	/**
	 * word_id is matched against SQLite's implicit rowid, so it is a numeric row key passed as
	 * text, such as "42". Because rowid is unique at most one row matches, and null comes back
	 * when none does or the read fails.
	 */
	public Definition getDefinition(String word_id) {
		Log.d("EDB-id",word_id);
		db = getReadableDatabase();
		Cursor res = db
                .rawQuery("SELECT * FROM words WHERE rowid=?", new String[] {word_id});
		Definition def = null;
		try {
            if (res.moveToFirst()){
				
                res.moveToFirst();
                while (res.isAfterLast() == false) {
                    def = new Definition();
                    def.setDEFINITIONS(res.getString(res.getColumnIndex("def")));
                    def.setWORD(res.getString(res.getColumnIndex("word")));
                    res.moveToNext();
                }
            }
			
        } catch (Exception e) {
            Log.d("words", "Failed to fetch definitions", e);
        } finally {
            res.close();
        }
		
		return def;
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	/**
	 * ORDER BY RANDOM() LIMIT 1 lets SQLite pick the row, and the outer try-with-resources closes
	 * the database handle when it is done.
	 */
	public Definition getRandomDefinition() throws LookupException {
		try (SQLiteDatabase db = getReadableDatabase()) {
			try (Cursor res = db
                    .rawQuery("SELECT * FROM words ORDER BY RANDOM() LIMIT 1;", new String[] {})) {
                if (res.moveToFirst()){
                    Definition def = new Definition();
                    def.setDEFINITIONS(res.getString(res.getColumnIndex("def")));
                    def.setWORD(res.getString(res.getColumnIndex("word")));

                    return def;
                }
            }
            catch (Exception e) {
                Log.d("words", "Failed to fetch definitions", e);
            }
		}
		// Reached both when the table is empty and when the read threw, so callers see the same
		// exception in either case.
		throw new LookupException("Failed to get Random Definition");
	}
}
