/*
 * Stores free-text notes per word in the NOTES table of Notes.db. addNote uses noteExistsForWord
 * to choose between updating an existing note and inserting a new one, and getNote and getAllNotes
 * read the notes back.
 */
package gaurav.lookup.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import gaurav.lookup.database.dto.NoteDto;

import java.util.ArrayList;
import java.util.List;

public class NotesDB extends SQLiteOpenHelper{
	
	final static int VERSION=1;
	
	SQLiteDatabase db;
	String tag = getClass().getSimpleName();
	
	public NotesDB(Context context) {
		super(context,"Notes.db", null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE NOTES (WORD VARCHAR(255), NOTE TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public boolean noteExistsForWord(String word) {
		Log.d(tag, "in noteExistsForWord params " + word);
		db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
		// LIMIT 1 keeps the check to a single row. The loop returns on its first pass, so it only
		// tests whether any row exists.
		cursor = db.rawQuery("SELECT * FROM NOTES WHERE WORD=? LIMIT 1", new String[]{word});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			Log.d(tag, "exists");
			return true;
		}
	}catch(Exception e) {
		e.printStackTrace();
	}finally {
		if (cursor != null) cursor.close();
	}
		Log.d(tag, "doesnt exists");
		return false;
		
	}
	
	public void addNote(String word, String note) {
		
		Log.d(tag, "in addNote params " + word + " " + note);
		
		db=this.getWritableDatabase();
		
		// The table has no key on WORD, so this existence check is what decides between UPDATE and
		// INSERT.
		if(noteExistsForWord(word))
		{
			// update note
			db.execSQL("UPDATE NOTES SET NOTE=? WHERE WORD=?", new String[]{note, word});
		}
		else
		{
			db.execSQL("INSERT INTO NOTES VALUES(?,?)", new String[]{word, note});
		}
	}
	
	public String getNote(String word) {
		
		Log.d(tag, "in getNote params " + word);
		// Returned unchanged when no row matches or the read fails.
		String note = "No Note Found";
		db = this.getReadableDatabase();
		
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM NOTES WHERE WORD=?", new String[]{word});
			cursor.moveToFirst();
			// If several rows share the word, the loop leaves the last row's note in place.
			while(!cursor.isAfterLast()) {
				note = cursor.getString(cursor.getColumnIndex("NOTE"));
				cursor.moveToNext();
			}
			
			
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cursor != null) cursor.close();
		}
		return note;
	}
	
	public List<NoteDto> getAllNotes() {
		List<NoteDto> notedtolist=new ArrayList<>();
		db=this.getReadableDatabase();
		try(Cursor curs=db.rawQuery("SELECT * FROM NOTES", null)) {
			curs.moveToFirst();
			while(!curs.isAfterLast())
			{
				notedtolist.add(new NoteDto(curs.getString(curs.getColumnIndex("WORD")),curs.getString(curs.getColumnIndex("NOTE"))));
				curs.moveToNext();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return notedtolist; 
	}
}
