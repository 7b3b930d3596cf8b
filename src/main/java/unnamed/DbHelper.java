/*
 * Stores the additives, filled once from a tab-separated asset when the database file is first
 * created, and a history of opened titles. Every read goes through query, which runs SQL on the
 * readable database and returns the first column of each row as strings in result order. first
 * then turns such a list into one answer or a fallback. Writes go to the writable database, and
 * later reads see their effect on favorite flags and history order.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The additives (title, group, article, favorite flag) and the history of opened titles. The
 * additives are loaded from assets/additives.txt (title, group and article, tab-separated) when
 * the database is created.
 */
public class DbHelper extends SQLiteOpenHelper {
	/**
	 * Used only by onCreate to open the asset, which runs on first database access.
	 */
	private final Context context;

	public DbHelper(Context context) {
		// Schema version 1; onUpgrade is empty, so a higher number would leave the old tables as
		// they are.
		super(context, "additives.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE additives (title TEXT PRIMARY KEY, level INTEGER, article TEXT, favorite TEXT DEFAULT '0')");
		// UNIQUE lets INSERT OR REPLACE drop the old row and add a new one with a higher rowid.
		db.execSQL("CREATE TABLE history (title TEXT UNIQUE)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("additives.txt"), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				// Each line must split into three fields bound to the three placeholders; a
				// repeated title breaks the primary key and throws out of onCreate.
				db.execSQL("INSERT INTO additives (title, level, article) VALUES (?, ?, ?)", line.split("\t"));
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	private ArrayList<String> query(String sql, String... args) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		while (cursor.moveToNext()) list.add(cursor.getString(0));
		cursor.close();
		return list;
	}

	private String first(ArrayList<String> list, String empty) {
		return list.isEmpty() ? empty : list.get(0);
	}

	public ArrayList<String> getAll() {
		return query("SELECT title FROM additives ORDER BY rowid");
	}

	public ArrayList<String> getByLevel(int level) {
		return query("SELECT title FROM additives WHERE level = ? ORDER BY rowid", String.valueOf(level));
	}

	public ArrayList<String> getFavorites() {
		return query("SELECT title FROM additives WHERE favorite = '1' ORDER BY rowid");
	}

	/** Latest first; a title opened again moves to the top. */
	public ArrayList<String> getHistory() {
		return query("SELECT title FROM history ORDER BY rowid DESC");
	}

	public String getArticle(String title) {
		return first(query("SELECT article FROM additives WHERE title = ?", title), "");
	}

	public void addToHistory(String title) {
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO history (title) VALUES (?)", new Object[] {title});
	}

	/** Stores flag ("1" or "0") unless it is "3", which only reads; returns the stored flag. */
	public String favoriteFlag(String title, String flag) {
		if (!flag.equals("3"))
			getWritableDatabase().execSQL("UPDATE additives SET favorite = ? WHERE title = ?", new Object[] {flag, title});
		return first(query("SELECT favorite FROM additives WHERE title = ?", title), "0");
	}

	public void clearHistory() {
		getWritableDatabase().execSQL("DELETE FROM history");
	}

	public void clearFavorites() {
		getWritableDatabase().execSQL("UPDATE additives SET favorite = '0'");
	}
}
