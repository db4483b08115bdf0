/*
 * Keeps a lookup history in learn.db, with one entries row per word and the time it was last
 * looked up, stored as epoch milliseconds. insertWord normalizes the word's case and then either
 * adds the word or refreshes its time. The readers return HistoryDto lists newest first: the whole
 * table, a fixed count, or a page older than a given time. onUpgrade brings older tables up to the
 * current layout with an id column and an index on the access time.
 */
package gaurav.lookup.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import gaurav.lookup.database.dto.HistoryDto;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class LearningDb extends SQLiteOpenHelper implements java.lang.AutoCloseable {
    private SQLiteDatabase db;
	private static final String DB_NAME = "learn.db";
	private static final int DATABASE_VERSION = 3;
	private static final String TABLE_NAME = "entries";

	public LearningDb(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (id integer primary key autoincrement ,word VARCHAR(255), last_accessed_time long)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Case 1 has no break, so a version 1 database runs its own steps and then those of case 2
		// in a single upgrade.
		switch (oldVersion) {
			case 1:
				db.execSQL("ALTER TABLE entries add last_accessed_time long");
				// Old rows have no recorded time, so all of them get the moment of the upgrade.
				db.execSQL("UPDATE entries set last_accessed_time = ?",
						new Long[] {new Date().getTime()});
			case 2:
			    Queries.ADD_ID_TO_HISTORY.forEach(db::execSQL);
                db.execSQL("CREATE INDEX LAST_ACCESSED_IDX ON entries (last_accessed_time)");
                break;
            case 3:
                db.execSQL("CREATE INDEX LAST_ACCESSED_IDX ON entries (last_accessed_time)");
			    break;
		}
	}
	
	/**
	 * Compares the word exactly as given, so it must already be in the capitalized form that
	 * insertWord stores. For example, "Apple" finds a stored row that "apple" does not.
	 */
	public boolean doesWordExists(String word) {
	    db = this.getReadableDatabase();
		Cursor c = db.rawQuery("Select count(*) as c from "+TABLE_NAME+" where word=?", new String[]{word});
		if(c != null) {
			c.moveToFirst();
		}
		final boolean exists = c != null && c.getInt(0) > 0;
		closeCursor(c);
		return exists;
	}
	
	public void insertWord(String word, long date) {
		// Case is normalized before both the check and the write, so "aPPLE" becomes "Apple" and
		// the same word in any case maps to one row.
		word = StringUtils.capitalize(word.toLowerCase());
		db = this.getWritableDatabase();
		boolean wordExists = doesWordExists(word);
		if(!wordExists) {
			db.execSQL("insert into "+TABLE_NAME+" (word, last_accessed_time) values (?,?)",
					new Object[]{word, date});
         }
		else
        {
            db.execSQL("update "+TABLE_NAME+" set last_accessed_time = ? where word = ?",
            		new Object[]{date, word});
         }
		}

	/**
	 * Returns up to limit of the most recently looked-up words, newest first.
	 */
	public List<HistoryDto> getList(int limit) {
	    db = this.getReadableDatabase();
	    String queryString = "Select * from entries ORDER BY last_accessed_time DESC limit " + limit;
        Cursor cursor = db.rawQuery(queryString, null);
        List<HistoryDto> wordList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
			wordList.add(getDtoFromCursor(cursor));
            cursor.moveToNext();
        }
        closeCursor(cursor);
        return wordList;
    }

	public List<HistoryDto> getFullList() {
		String queryString = "Select * from entries ORDER BY last_accessed_time DESC";
		Cursor cursor = (db = this.getReadableDatabase()).rawQuery(queryString, null);
		List<HistoryDto> wordList = new ArrayList<>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			wordList.add(getDtoFromCursor(cursor));
			cursor.moveToNext();
		}
		closeCursor(cursor);
		return wordList;
	}

	private void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	public int getHistorySize() {
        Cursor cursor = (db = this.getReadableDatabase()).rawQuery("Select count(*) from entries", null);
        cursor.moveToFirst();
        int count = 0;
        while (!cursor.isAfterLast()) {
            count = cursor.getInt(0);
            cursor.moveToNext();
        }
        closeCursor(cursor);
        return count;
    }

	/**
	 * Pages backward through history. Pass the last_accessed_time of the oldest row already shown
	 * to get up to limit rows that are strictly older. For example, a page ending at time 1000 is
	 * followed by a call with 1000, which returns rows from 999 downward. Rows with exactly the
	 * boundary time are not returned.
	 */
	public List<HistoryDto> getListLimits(long lastAccessedTime, int limit) {
		long currTime = System.nanoTime();

		String queryString = "Select * from entries where last_accessed_time < ?  ORDER BY last_accessed_time DESC limit ? ";
        Cursor cursor = (db = this.getReadableDatabase()).rawQuery(queryString, new String[] {String.valueOf(lastAccessedTime), String.valueOf(limit)});
        List<HistoryDto> wordList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
        	wordList.add(getDtoFromCursor(cursor));
            cursor.moveToNext();
        }
        closeCursor(cursor);
        // The nanoTime difference divided by 1,000,000 gives whole milliseconds for the log.
        currTime = System.nanoTime() - currTime;
        Log.d("learn.db", "Total time taken in ms" +  (currTime)/1000000);
        return wordList;
    }

	public void deleteEntry(String word) {
		db = this.getWritableDatabase();
		try {
			db.execSQL("DELETE FROM ENTRIES WHERE word = ?", new String[] {word});
		} catch (Exception e) {
			Log.d("LearningDb", "Failed in deleting word " + word, e);
		}
	}

	public void buildIndex() {
		Log.d("History", "Buliding Index");
		try {
			db = this.getWritableDatabase();
			db.execSQL("CREATE INDEX IN_LEARNING_WORD ON entries (word)");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored long is read as epoch milliseconds and converted to a local date-time in the
	 * device's default time zone.
	 */
	private HistoryDto getDtoFromCursor(Cursor cursor) {
		LocalDateTime lastAccessTime = LocalDateTime.ofInstant(
				Instant.ofEpochMilli(cursor.getLong(cursor.getColumnIndex("last_accessed_time"))),
				TimeZone.getDefault().toZoneId());
		return HistoryDto.builder().data(cursor.getString(cursor.getColumnIndex("word")))
				.lastAccessedTime(lastAccessTime)
				.id(cursor.getInt(cursor.getColumnIndex("id"))).build();
	}
}
