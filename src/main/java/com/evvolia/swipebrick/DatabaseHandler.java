package com.evvolia.swipebrick;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Keeps each download of the ads data (JSON) from the ads server. */
public class DatabaseHandler extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_CONTACTS = "contacts";
	private static final String KEY_ID = "id";
	private static final String KEY_DATA = "data";

	public DatabaseHandler(Context context) {
		this(context, "adsData");
	}

	DatabaseHandler(Context context, String databaseName) {
		super(context, databaseName, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_CONTACTS + "(" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_DATA + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
		onCreate(db);
	}

	/** Saves one download; a failed download is saved as null. */
	public void addContact(String data) {
		ContentValues values = new ContentValues();
		values.put(KEY_DATA, data);
		getWritableDatabase().insert(TABLE_CONTACTS, null, values);
	}

	/** The last download that came back, or "" when none did. */
	public String getLastContact() {
		Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS, new String[] { KEY_DATA }, KEY_DATA + " IS NOT NULL",
				null, null, null, KEY_ID + " DESC", "1");
		String data = cursor.moveToFirst() ? cursor.getString(0) : "";
		cursor.close();
		return data;
	}
}
