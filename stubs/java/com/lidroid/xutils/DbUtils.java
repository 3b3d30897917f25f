// Stand-in for xUtils' DbUtils (com.lidroid.xutils, not served by any registry): a small object store over SQLite.
// An entity class is kept in the table named after it ('.' -> '_'), one column per field that is neither static nor
// transient, the field "id" being the row id; numbers, booleans and text are mapped directly, other field types
// through ColumnConverterFactory.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
	private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();
	private final Context context;
	private final SQLiteDatabase database;

	private DbUtils(Context context, String dbName) {
		this.context = context;
		this.database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	/** One store per database name and application. */
	public static synchronized DbUtils create(Context context, String dbName) {
		Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
		DbUtils dbUtils = instances.get(dbName);
		if (dbUtils == null || dbUtils.context != app || !dbUtils.database.isOpen()) {
			dbUtils = new DbUtils(app, dbName);
			instances.put(dbName, dbUtils);
		}
		return dbUtils;
	}

	/**
	 * The selector only names the entity type here. Its where, order-by and limit parts are
	 * ignored and every row comes back, where xUtils runs the selector's SQL. A table that does
	 * not exist yet is created and gives an empty list, where xUtils returns null.
	 */
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		List<T> result = new ArrayList<T>();
		try {
			createTableIfNotExist(type);
			Cursor cursor = database.rawQuery("SELECT * FROM " + tableName(type), null);
			try {
				while (cursor.moveToNext()) {
					Object entity = type.newInstance();
					for (Field field : columns(type)) {
						int index = cursor.getColumnIndex(field.getName());
						if (index >= 0 && !cursor.isNull(index)) {
							field.set(entity, read(field.getType(), cursor, index));
						}
					}
					@SuppressWarnings("unchecked")
					T t = (T) entity;
					result.add(t);
				}
			} finally {
				cursor.close();
			}
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
		return result;
	}

	/** Inserts the entity and sets its "id" field to the new row id. */
	public void saveBindingId(Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		ContentValues values = values(entity);
		values.remove("id");
		long rowId = database.insert(tableName(entity.getClass()), null, values);
		if (rowId == -1) {
			throw new DbException("insert failed: " + entity);
		}
		setId(entity, rowId);
	}

	/** Inserts an entity that has no id yet, otherwise writes its row. */
	public void saveOrUpdate(Object entity) throws DbException {
		if (getId(entity) == 0) {
			saveBindingId(entity);
			return;
		}
		createTableIfNotExist(entity.getClass());
		database.replace(tableName(entity.getClass()), null, values(entity));
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				saveOrUpdate(entity);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public void delete(Object entity) throws DbException {
		// A missing table is created before the delete, where xUtils returns without touching the
		// database.
		createTableIfNotExist(entity.getClass());
		database.delete(tableName(entity.getClass()), "id=?", new String[]{String.valueOf(getId(entity))});
	}

	public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
		return database.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
	}

	public Cursor execQuery(String sql) throws DbException {
		return database.rawQuery(sql, null);
	}

	private static String tableName(Class<?> type) {
		// @Table and @Column annotations are not read, so the table is always named after the
		// class and each column after its field. xUtils uses the annotation names when they are
		// present.
		return type.getName().replace('.', '_');
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			int mod = field.getModifiers();
			if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private void createTableIfNotExist(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
				.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(type)) {
			if (!field.getName().equals("id")) {
				sql.append(", ").append(field.getName()).append(' ').append(dbType(field.getType()));
			}
		}
		database.execSQL(sql.append(')').toString());
	}

	private static String dbType(Class<?> t) {
		if (t == String.class) return "TEXT";
		if (t == double.class || t == float.class || t == Double.class || t == Float.class) return "REAL";
		ColumnConverter converter = ColumnConverterFactory.getColumnConverter(t);
		return converter != null ? converter.getColumnDbType().name() : "INTEGER";
	}

	private static Object read(Class<?> t, Cursor cursor, int index) {
		if (t == int.class || t == Integer.class) return cursor.getInt(index);
		if (t == long.class || t == Long.class) return cursor.getLong(index);
		if (t == boolean.class || t == Boolean.class) return cursor.getInt(index) == 1;
		if (t == double.class || t == Double.class) return cursor.getDouble(index);
		if (t == float.class || t == Float.class) return cursor.getFloat(index);
		if (t == String.class) return cursor.getString(index);
		ColumnConverter converter = ColumnConverterFactory.getColumnConverter(t);
		return converter == null ? null : converter.getFieldValue(cursor, index);
	}

	private static ContentValues values(Object entity) throws DbException {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(entity.getClass())) {
				Object v = field.get(entity);
				String name = field.getName();
				if (v == null) {
					values.putNull(name);
				} else if (v instanceof Boolean) {
					values.put(name, (Boolean) v ? 1 : 0);
				} else if (v instanceof Number || v instanceof String) {
					values.put(name, v.toString());
				} else {
					ColumnConverter converter = ColumnConverterFactory.getColumnConverter(field.getType());
					Object c = converter == null ? v.toString() : converter.fieldValue2ColumnValue(v);
					values.put(name, c == null ? null : c.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
		return values;
	}

	private static long getId(Object entity) throws DbException {
		try {
			// Only a field named id serves as the key. xUtils also takes an @Id field or one named
			// _id.
			Field field = entity.getClass().getDeclaredField("id");
			field.setAccessible(true);
			return ((Number) field.get(entity)).longValue();
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	private static void setId(Object entity, long id) throws DbException {
		try {
			Field field = entity.getClass().getDeclaredField("id");
			field.setAccessible(true);
			if (field.getType() == int.class) {
				field.setInt(entity, (int) id);
			} else {
				field.setLong(entity, id);
			}
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}
}
