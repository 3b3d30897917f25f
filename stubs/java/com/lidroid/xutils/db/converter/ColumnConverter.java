// Stand-in for xUtils' ColumnConverter (com.lidroid.xutils, not served by any registry): maps a field type to a column.
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

public interface ColumnConverter {
	Object getFieldValue(Cursor cursor, int index);

	Object getFieldValue(String fieldStringValue);

	Object fieldValue2ColumnValue(Object fieldValue);

	ColumnDbType getColumnDbType();
}
