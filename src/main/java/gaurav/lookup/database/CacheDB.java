/*
 * Caches web lookup results in a local WEB_CACHE table, one row per lowercased search phrase, data
 * type and source dictionary. The payload is a blob holding either serialized object bytes or the
 * bytes of a JSON string. Writes go through insertCacheItem, which skips keys that already exist,
 * and reads rebuild CachedDataDto objects by reading the four columns by position. That means the
 * column order set in onCreate must stay in step with the positional insert and the reads. Version
 * 2 added the type and source columns, and onUpgrade rebuilds a version 1 table to get them.
 */
package gaurav.lookup.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.database.dto.CachedDataDto;
import gaurav.lookup.util.CacheService.DataType;

import java.util.ArrayList;
import java.util.List;

/**
 * Deals with Cache DB for web entries
 * Examples usage - Urban Dictionary Search
 */

public class CacheDB extends SQLiteOpenHelper  implements AutoCloseable {
    private SQLiteDatabase db;
    private static final String DB_NAME = "cache.db";
    private static final int DATABASE_VERSION = 2;
    private static final String TABLE_NAME = "WEB_CACHE";
	
	public CacheDB(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // version 1 does not have the DATA_TYPE and DATA_SOURCE columns
        Log.d(DB_NAME, "Old version - " + oldVersion + " New Version" + newVersion);
        // Version 2 is the current version, so 1 is the only older version that can reach this
        // switch.
        switch (oldVersion) {
            case 1:
                moveVersionFrom1To2(db);
        }
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	    // The three-column primary key lets one phrase hold a separate entry per data type and
	    // source. The column order here (phrase, blob, type, source) is what the positional INSERT
	    // and the read indexes 0 to 3 rely on.
	    db.execSQL("CREATE TABLE " + TABLE_NAME + " (WB_SEARCH_PHRASE VARCHAR(255) NOT NULL ," +
                "WB_SERIALIZED_OBJECT BLOB NOT NULL, " +
                " DATA_TYPE VARCHAR(255) default 'OBJECT' not null, " +
                "DATA_SOURCE  VARCHAR(255) default '' not null, PRIMARY KEY (WB_SEARCH_PHRASE, DATA_TYPE, DATA_SOURCE))");
	}

	public boolean insertCacheItem(CachedDataDto dataDto) {
        this.db = this.getWritableDatabase();
		boolean success = true;
		
		// An entry with the same key is kept as it is and reported as success, so the new payload
		// is not written.
		if(doesCacheExists(dataDto.getWord().toLowerCase(), dataDto.getDataType(), dataDto.getDictionaryPluginEnum()))
		{
			return true;
		}

		SQLiteStatement data;
        data = db.compileStatement("INSERT INTO "+ TABLE_NAME +" VALUES (?,?,?,?)");

		try {
			data.bindString(1, dataDto.getWord().toLowerCase());
            data.bindString(3, dataDto.getDataType().name());
            data.bindString(4, dataDto.getDictionaryPluginEnum().name());
            // Only the payload that matches the data type is bound to the blob column. JSON text
            // is stored as its bytes in the platform default charset, and the readers decode it
            // with new String the same way.
            switch (dataDto.getDataType()) {
                case OBJECT:
                    data.bindBlob(2, dataDto.getObjectCache());
                    break;
                case JSON:
                    data.bindBlob(2, dataDto.getJsonCache().getBytes());
                    break;
            }
			data.executeInsert();
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		} finally {
			data.close();
		}
	
		
		return success;
	}
	
	/**
	 * Reads the whole table. A failure partway through is only logged, and the DTOs built so far
	 * are returned.
	 */
	public List<CachedDataDto> getAllData() {
        this.db = this.getReadableDatabase();
		Log.d(DB_NAME,"Database version - "+db.getVersion());
		List<CachedDataDto> items = new ArrayList<>();
        DataType type;

		try (Cursor res = db.rawQuery("SELECT * FROM WEB_CACHE", new String[]{})) {
            res.moveToFirst();

            while(!res.isAfterLast()) {
                // Column 2 is DATA_TYPE and column 3 is DATA_SOURCE, and each is turned back into
                // its enum from the stored name.
                type = DataType.getDataType(res.getString(2));
                // A new builder for each row, so no row keeps the blob of the one before.
                CachedDataDto.CachedDataDtoBuilder builder = CachedDataDto.builder();
                builder.word(res.getString(0)).dataType(type)
                        .dictionaryPluginEnum(DictionaryPluginEnum.getEnumForName(res.getString(3)));
                switch (type) {
                    case OBJECT:
                        builder.objectCache(res.getBlob(1));
                        break;
                    case JSON:
                        builder.jsonCache(new String(res.getBlob(1)));
                        break;
                }
                items.add(builder.build());
                res.moveToNext();
            }
        } catch (Exception e) {
            Log.d(DB_NAME, "Fetching all data failed");
        }
		return items;
	}

    /**
     * The three key columns together form the primary key, so at most one row matches. When none
     * does, the builder is built with none of the fields set by this method, and callers get an
     * object rather than null.
     */
    public CachedDataDto getCacheItem(String word, DataType dataType, DictionaryPluginEnum dictionaryPluginEnum) {
        this.db = this.getReadableDatabase();
        Log.d(DB_NAME,"Database version - "+db.getVersion());
        CachedDataDto.CachedDataDtoBuilder builder = CachedDataDto.builder();

        DataType type;

        try(Cursor res = db.rawQuery("SELECT * FROM "+TABLE_NAME+" WHERE WB_SEARCH_PHRASE=? AND DATA_TYPE=? AND  DATA_SOURCE=?",new String[]{word.toLowerCase(),
                dataType.name(), dictionaryPluginEnum.name()})) {
            res.moveToFirst();
            while(!res.isAfterLast()) {
                type = DataType.getDataType(res.getString(2));
                builder.word(res.getString(0)).dataType(type)
                        .dictionaryPluginEnum(DictionaryPluginEnum.getEnumForName(res.getString(3)));
                switch (type) {
                    case OBJECT:
                        builder.objectCache(res.getBlob(1));
                        break;
                    case JSON:
                        builder.jsonCache(new String(res.getBlob(1)));
                        break;
                }
                res.moveToNext();
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return builder.build();
    }

	/**
	 * COUNT(*) yields exactly one row, so the loop reads a single value. Any error is printed and
	 * reported as absent.
	 */
	public boolean doesCacheExists(String word, DataType dataType, DictionaryPluginEnum dictionaryPlugin) {
	    db = this.getReadableDatabase();
        Cursor cursor = null;
		boolean res = false;
		int count;
        try {
			cursor = db.rawQuery("SELECT COUNT(*) AS COUNT FROM "+TABLE_NAME+" WHERE WB_SEARCH_PHRASE=? AND DATA_TYPE=? AND  DATA_SOURCE=? ",
                    new String[] { word.toLowerCase(), dataType.name(), dictionaryPlugin.name() });
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				count = cursor.getInt(0);
				if(count > 0) {
					res = true;
					break;
				}
				cursor.moveToNext();
			}
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
            cursor.close();
        }
	}

	/**
	 * Matches the phrase alone, so an entry of any data type or source counts as present.
	 */
	public boolean doesCacheExists(String word) {
		db = this.getReadableDatabase();
		Cursor cursor = null;
		boolean res = false;
		int count;
		try {
			cursor = db.rawQuery("SELECT COUNT(*) AS COUNT FROM "+TABLE_NAME+" WHERE WB_SEARCH_PHRASE=? ",
					new String[] { word.toLowerCase() });
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				count = cursor.getInt(0);
				if(count > 0) {
					res = true;
					break;
				}
				cursor.moveToNext();
			}
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The new columns join the primary key, which ADD COLUMN cannot change, so the table is
	 * rebuilt. The old table is renamed, onCreate makes the new one, the two old columns are
	 * copied across, and the renamed copy is dropped.
	 */
	private void moveVersionFrom1To2(SQLiteDatabase db) {
        	db.execSQL("ALTER TABLE "+TABLE_NAME+" RENAME TO TEMP_TABLE");
            onCreate(db);
            db.execSQL("INSERT INTO " + TABLE_NAME + " (WB_SEARCH_PHRASE, WB_SERIALIZED_OBJECT) SELECT " +
                "WB_SEARCH_PHRASE, WB_SERIALIZED_OBJECT FROM TEMP_TABLE");
            db.execSQL("DROP TABLE TEMP_TABLE");
            // Copied rows first take the column defaults, 'OBJECT' and an empty source. These
            // updates then mark every old row as an object cache from URBANDICT.
            db.execSQL("UPDATE " + TABLE_NAME + " set DATA_TYPE = 'OBJECT'");
            db.execSQL("UPDATE " + TABLE_NAME + " set DATA_SOURCE = 'URBANDICT'");
    }
}
