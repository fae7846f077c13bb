/*
 * Keeps the search history in one SQLite table through one shared helper per application context.
 * insert replaces any earlier row for the same type, doctor and hospital, queryAll reads rows in
 * insertion order, and findOne picks a recent doctor by its place counted from the newest.
 */
package com.cmcc.wificity.guahao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史（SQLite）
 */
public final class HistoryDao extends SQLiteOpenHelper {
	private static final String TABLE = "search_history";
	/**
	 * read takes the cursor columns by position, so this order must match the indexes used there.
	 */
	private static final String[] COLUMNS = {"id", "type", "item_id", "org_id", "org_name", "dept_id",
			"dept_name", "name", "title", "description"};
	private static HistoryDao instance;
	private final Context context;

	private HistoryDao(Context context) {
		super(context, "guahao_history.db", null, 1);
		this.context = context;
	}

	/** 应用的数据库；应用（Context）换了时重新打开 */
	public static synchronized HistoryDao getInstance(Context context) {
		// The comparison uses the application context, so different activity contexts of one app
		// share one helper.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new HistoryDao(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created; the AUTOINCREMENT id gives rows their
		// age order.
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, item_id TEXT,"
				+ " org_id TEXT, org_name TEXT, dept_id TEXT, dept_name TEXT, name TEXT, title TEXT, description TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 记下一条历史；同一医院或医生已有时先删去旧的，使其排到最新 */
	public void insert(HistoryRecord record) {
		SQLiteDatabase db = getWritableDatabase();
		// Example: inserting a doctor with type "doc", item "12" and org "3" a second time deletes
		// the old row first, so the doctor shows once, as the newest entry.
		db.delete(TABLE, "type = ? AND item_id = ? AND org_id = ?",
				new String[]{text(record.type), text(record.itemId), text(record.orgId)});
		ContentValues values = new ContentValues();
		values.put("type", text(record.type));
		values.put("item_id", text(record.itemId));
		values.put("org_id", text(record.orgId));
		values.put("org_name", text(record.orgName));
		values.put("dept_id", text(record.deptId));
		values.put("dept_name", text(record.deptName));
		values.put("name", text(record.name));
		values.put("title", text(record.title));
		values.put("description", text(record.description));
		// SQLiteDatabase.insert returns the new row id, or -1 on error, and that value is written
		// back into the record.
		record.id = (int) db.insert(TABLE, null, values);
	}

	/** 全部历史，从旧到新 */
	public List<HistoryRecord> queryAll() {
		return read(getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "id ASC"));
	}

	/** 最近选过的医生：index为从最新算起的序号（"0"为最近一位），没有则为null */
	public HistoryRecord findOne(String index) {
		// Only "doc" rows are read, newest first.
		List<HistoryRecord> list = read(getReadableDatabase().query(TABLE, COLUMNS, "type = ?",
				new String[]{"doc"}, null, null, "id DESC", null));
		// A non-numeric index throws NumberFormatException. Example: with doctor rows whose ids
		// are 9, 5 and 2, index "1" gives row 5 and index "3" gives null.
		int offset = Integer.parseInt(index);
		return offset < list.size() ? list.get(offset) : null;
	}

	public void clearAll() {
		getWritableDatabase().delete(TABLE, null, null);
	}

	private static List<HistoryRecord> read(Cursor cursor) {
		List<HistoryRecord> list = new ArrayList<HistoryRecord>();
		try {
			// Only the columns listed in COLUMNS are filled; every text value that comes back null
			// becomes "".
			while (cursor.moveToNext()) {
				HistoryRecord record = new HistoryRecord();
				record.id = cursor.getInt(0);
				record.type = text(cursor.getString(1));
				record.itemId = text(cursor.getString(2));
				record.orgId = text(cursor.getString(3));
				record.orgName = text(cursor.getString(4));
				record.deptId = text(cursor.getString(5));
				record.deptName = text(cursor.getString(6));
				record.name = text(cursor.getString(7));
				record.title = text(cursor.getString(8));
				record.description = text(cursor.getString(9));
				list.add(record);
			}
		} finally {
			// The cursor is closed even if reading throws.
			cursor.close();
		}
		return list;
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
