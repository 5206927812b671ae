/*
 * Generic access to the one table named in the constructor. Subclasses say how a row maps to an
 * object and back, which columns order results, and which criteria identify an object. Create,
 * update, delete and queries use DataBaseManager's writable database and return a DataResult: ok
 * with the objects, or not ok with the exception's message and a null list. getRecordsCount and
 * retrieveAllIds return plain values instead.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.model.BaseEntity;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.interfaces.AutoIncrementIndex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Reads and writes one table. Failures come back as a not-ok DataResult with the error's message.
 */
public abstract class DAO<T extends BaseEntity> {
	private final String tableName;
	private final Context context;

	public DAO(String tableName, Context context) {
		this.tableName = tableName;
		this.context = context;
	}

	/**
	 * Null or an empty array means no ORDER BY clause.
	 */
	protected abstract String[] getOrderByCollumnNames();

	/**
	 * update and the default delete use it to find the object's rows.
	 */
	protected abstract Criteria getDefaultCriteriaToCompare(T object);

	protected abstract T readFromCursor(Cursor cursor);

	protected abstract void setContentValuesToCreateOrUpdate(T object, ContentValues contentValues);

	public Context getContext() {
		return context;
	}

	protected SQLiteDatabase getDatabase() {
		return DataBaseManager.getInstance(context).getWritableDatabase();
	}

	public DataResult<T> create(T object) {
		try {
			ContentValues contentValues = new ContentValues();
			setContentValuesToCreateOrUpdate(object, contentValues);
			// insertOrThrow turns a failed insert into an exception that reaches the catch,
			// instead of a row id of -1.
			long rowId = getDatabase().insertOrThrow(tableName, null, contentValues);
			// Only entities marked AutoIncrementIndex receive the new row id.
			if (object instanceof AutoIncrementIndex) {
				((AutoIncrementIndex) object).setId(rowId);
			}
			return new DataResult<T>(true, "", new ArrayList<T>(Arrays.asList(object)));
		} catch (Exception e) {
			return new DataResult<T>(false, e.getMessage(), null);
		}
	}

	public DataResult<T> update(T object) {
		try {
			ContentValues contentValues = new ContentValues();
			setContentValuesToCreateOrUpdate(object, contentValues);
			Criteria criteria = getDefaultCriteriaToCompare(object);
			// The count of changed rows is ignored, so the result is ok even when no row matches.
			getDatabase().update(tableName, contentValues, criteria.getWhereClause(), criteria.getWhereArgs());
			return new DataResult<T>(true, "", new ArrayList<T>(Arrays.asList(object)));
		} catch (Exception e) {
			return new DataResult<T>(false, e.getMessage(), null);
		}
	}

	public DataResult<T> delete(T object) {
		return delete(getDefaultCriteriaToCompare(object));
	}

	public DataResult<T> delete(Criteria criteria) {
		return deleteWhere(criteria.getWhereClause(), criteria.getWhereArgs());
	}

	public DataResult<T> deleteAll() {
		// A null where clause makes SQLiteDatabase.delete remove every row.
		return deleteWhere(null);
	}

	protected DataResult<T> deleteWhere(String whereClause, String... whereArgs) {
		try {
			getDatabase().delete(tableName, whereClause, whereArgs);
			return new DataResult<T>(true, "", null);
		} catch (Exception e) {
			return new DataResult<T>(false, e.getMessage(), null);
		}
	}

	public DataResult<T> retrieve(Criteria criteria) {
		// Built as SELECT * FROM the table WHERE the criteria's clause, followed by getOrderBy;
		// only the criteria's arguments are bound.
		return doQueryBySQL("SELECT * FROM " + tableName + " WHERE " + criteria.getWhereClause() + getOrderBy(), criteria.getWhereArgs());
	}

	public DataResult<T> retrieveAll() {
		return doQueryBySQL("SELECT * FROM " + tableName + getOrderBy());
	}

	public DataResult<T> doQueryBySQL(String sql, String... args) {
		List<T> result = new ArrayList<T>();
		// try-with-resources closes the cursor on success and on failure; an error in
		// readFromCursor discards the rows already read.
		try (Cursor cursor = getDatabase().rawQuery(sql, args)) {
			while (cursor.moveToNext()) {
				result.add(readFromCursor(cursor));
			}
			return new DataResult<T>(true, "", result);
		} catch (Exception e) {
			return new DataResult<T>(false, e.getMessage(), null);
		}
	}

	/**
	 * Counts the rows that meet the criteria; -1 when the query fails.
	 */
	public int getRecordsCount(Criteria criteria) {
		try (Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM " + tableName + " WHERE " + criteria.getWhereClause(), criteria.getWhereArgs())) {
			// A COUNT query returns one row, so 0 comes only from this guard; -1 means the query
			// failed.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Reads the named column of every row as a long, and duplicates collapse in the set.
	 * Exceptions are not caught here and go to the caller.
	 */
	public HashSet<Long> retrieveAllIds(String column) {
		HashSet<Long> ids = new HashSet<Long>();
		try (Cursor cursor = getDatabase().rawQuery("SELECT " + column + " FROM " + tableName, null)) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getLong(0));
			}
		}
		return ids;
	}

	protected static long getLong(Cursor cursor, String column) {
		// A missing column throws, which the query methods turn into a not-ok result.
		return cursor.getLong(cursor.getColumnIndexOrThrow(column));
	}

	protected static int getInt(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}

	protected static String getString(Cursor cursor, String column) {
		String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
		// A null column becomes an empty string, so callers never receive null and cannot tell
		// null from empty.
		return value == null ? "" : value;
	}

	private String getOrderBy() {
		String[] columns = getOrderByCollumnNames();
		// For example, { "id" } gives " ORDER BY id", and { "a", "b" } gives " ORDER BY a, b".
		return columns == null || columns.length == 0 ? "" : " ORDER BY " + TextUtils.join(", ", columns);
	}
}
