package com.telvenex.db.Android.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper for the recargateGUI.db file, the catalogue. Its tables come from the server's SQL, run
 * by AppDB, so nothing is created here. Opening it creates the file, which the start screen takes
 * as "catalogue ready", so it is opened only by the download and the screens after it.
 */
public class SQLitePayallUI extends SQLiteOpenHelper {

	private static final String DB_NAME = "recargateGUI.db";
	private static final int DATABASE_VERSION = 1;
	private static SQLitePayallUI instance;
	private final Context context;

	public SQLitePayallUI(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	public static SQLitePayallUI getInstance(Context context) {
		if (instance == null)
			instance = new SQLitePayallUI(context.getApplicationContext());
		return instance;
	}

	/**
	 * Activation and the app update delete the file to force a new download; a handle still open
	 * on the deleted file is closed so the download writes a new one.
	 */
	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		if (!context.getDatabasePath(DB_NAME).exists()) {
			close();
		}
		return super.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
}
