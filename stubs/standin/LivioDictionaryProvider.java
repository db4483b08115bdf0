// Stand-in for the DictionaryProvider of a Livio dictionary app (a host app that can't be had here): answers a
// query on content://livio.pack.lang.<dictID>.DictionaryProvider/dictionary, the word as first selection
// argument, with suggest_text_1 (the word) and suggest_text_2 (its HTML definition) from livio-<dictID>.tsv
// (lines: word, HTML; tab-separated); an unknown word gets no rows.
package standin;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class LivioDictionaryProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID,
                SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2});
        String dictId = uri.getAuthority().replace("livio.pack.lang.", "").replace(".DictionaryProvider", "");
        for (String[] fields : LocalServer.rows("livio-" + dictId + ".tsv")) {
            if (fields.length == 2 && selectionArgs != null && fields[0].equalsIgnoreCase(selectionArgs[0].trim())) {
                cursor.addRow(new Object[]{cursor.getCount(), fields[0], fields[1]});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
