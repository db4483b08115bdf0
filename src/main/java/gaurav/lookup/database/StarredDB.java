/*
 * Stores starred words in the "stars" table of its own SQLite file, each row holding a word and a
 * last-access time in epoch milliseconds. It offers listing, counting, paging, random picking,
 * add, remove and toggle. Each method reopens the shared database field through the helper, and
 * reads are mapped into HistoryDto objects by one cursor-mapping method. Most methods catch and
 * print exceptions and return a default: an empty list, 0, false or an empty Optional.
 */
package gaurav.lookup.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import gaurav.lookup.database.dto.HistoryDto;
import gaurav.lookup.exceptions.LookupException;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class StarredDB extends SQLiteOpenHelper implements AutoCloseable {
    private static final String DB_NAME = "Starred.db";
    /**
     * Raising this number makes the helper run onUpgrade with the old number, so each bump needs a
     * matching case there.
     */
    private static final int DATABASE_VERSION = 4;

    private SQLiteDatabase database;

    public StarredDB(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int lastDBVersion, int newDbVersion) {
        // Cases fall through so every later migration step is applied as well.
        switch (lastDBVersion) {
            case 1:
                db.execSQL("ALTER TABLE stars add last_accessed_time long");
                // Existing rows get the upgrade time as their last-access time, so they all sort
                // as equally recent.
                db.execSQL("UPDATE stars set last_accessed_time = ?", new Long[]{new Date().getTime()});
            case 2:
                // For example, an upgrade from version 2 to 4 runs the four rebuild statements
                // here and then creates the index below.
                Queries.ADD_ID_TO_STAR.forEach(db::execSQL);
            case 3:
                db.execSQL(Queries.STARRED_LAST_ACCESSED_IDX_CREATE);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Queries.STAR_TABLE_CREATE);
    }

    public ArrayList<HistoryDto> getStarList() {
        ArrayList<HistoryDto> starredList = new ArrayList<>();
        database = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Newest first; an empty table gives a cursor that is already after last, so the loop
            // is skipped and an empty list comes back.
            cursor = database.rawQuery("SELECT * FROM stars ORDER BY last_accessed_time DESC", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                starredList.add(getDtoFromCursor(cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return starredList;
    }

    public int getCount() {
        database = getReadableDatabase();
        Cursor cursor = null;
        int count = 0;
        try {
            // count(*) always yields exactly one row, so the loop runs once; if the query fails, 0
            // is returned.
            cursor = database.rawQuery("SELECT count(*) FROM stars", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                count = cursor.getInt(0);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return count;
    }

    public ArrayList<HistoryDto> getStarListLimit(int lim) {
        ArrayList<HistoryDto> starredList = new ArrayList<>();
        database = getReadableDatabase();
        Cursor cursor = null;
        try {
            // The limit is bound as a string; a limit of 5 on a table of 3 rows returns all 3.
            cursor = database.rawQuery("SELECT * FROM stars ORDER BY last_accessed_time DESC LIMIT ?", new String[]{String.valueOf(lim)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                starredList.add(getDtoFromCursor(cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            closeCursor(cursor);
        }
        return starredList;
    }

    /**
     * Match is exact and case-sensitive on the stored text. A failed query is treated as "not
     * present".
     */
    public boolean exists(String word) {
        database = getReadableDatabase();
        try (Cursor cursor = database.rawQuery(
                "SELECT * FROM stars WHERE word=? LIMIT 1",
                new String[]{word})) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An existing word is reported as success without touching its stored time. The exists check
     * runs first, so the same word is not inserted twice through this method.
     */
    public boolean addStar(String word, long lastAccessedTime) {
        boolean exists = exists(word);
        if (exists)
            return true;
        database = getWritableDatabase();
        boolean success = false;
        try {
            database.execSQL("INSERT INTO stars (word, last_accessed_time) VALUES(?,?)", new Object[]{word, lastAccessedTime});
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

	/**
	 * Deletes every row with this word, and returns true even if none matched, because success
	 * only means the statement ran.
	 */
	public boolean removeStar(String word) {

		database = getWritableDatabase();
		boolean success = false;
		try {
			database.execSQL("DELETE FROM stars WHERE word =?", new String[]{word});
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

    /**
     * A star of 1 adds the word with the current time and 0 removes it; any other value does
     * nothing.
     */
    public void setStar(String word, int star) {
        switch (star) {
            case 1:
                if (!exists(word)) {
                    addStar(word, System.currentTimeMillis());
                }
                break;
            case 0:
                if (exists(word)) {
                    removeStar(word);
                }
                break;
        }
    }

    /**
     * Picks one random row. A null or blank word makes it call itself again for another random
     * row. On an empty table the read of the missing first row throws, the error is logged, and an
     * empty Optional is returned.
     */
    public Optional<String> getRandomLearntWord() throws LookupException {
        database = getReadableDatabase();
        try (Cursor cursor = database.rawQuery("SELECT * FROM stars ORDER BY RANDOM() LIMIT 1;", new String[] {})) {
            cursor.moveToFirst();
            String word = cursor.getString(cursor.getColumnIndex("word"));
            if (word == null || StringUtils.isAllBlank(word)) {
                return getRandomLearntWord();
            } else {
                return Optional.of(word);
            }
        } catch (Exception e) {
            Log.d(DB_NAME, "Failed to get random word!", e);
        }
        return Optional.empty();
    }

    /**
     * Pages backwards in time: only rows strictly earlier than creationTime, newest first, at most
     * limit rows. Passing the time of the last row of one page gives the next page. Rows sharing
     * that exact time are left out.
     */
    public List<HistoryDto> getListLimits(long creationTime, int limit) {
        database = getReadableDatabase();
        Cursor cursor = database.rawQuery("Select * from stars where last_accessed_time < ?  ORDER BY last_accessed_time DESC limit ?", new String[]{String.valueOf(creationTime), String.valueOf(limit)});
        List<HistoryDto> historyDtos = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            historyDtos.add(getDtoFromCursor(cursor));
            cursor.moveToNext();
        }
        closeCursor(cursor);
        return historyDtos;
    }

    private HistoryDto getDtoFromCursor(Cursor cursor) {
        // The stored epoch millis become a local date-time in the device's default zone. For
        // example, 0 in a UTC zone gives 1970-01-01T00:00.
        LocalDateTime creationTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(cursor.getLong(cursor.getColumnIndex("last_accessed_time"))), TimeZone.getDefault().toZoneId());
        return HistoryDto.builder()
                .data(cursor.getString(cursor.getColumnIndex("word")))
                .lastAccessedTime(creationTime)
                .id(cursor.getInt(cursor.getColumnIndex("id")))
                .build();
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }



}
