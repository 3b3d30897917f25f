// Stand-in for xUtils' ColumnDbType (com.lidroid.xutils, not served by any registry): the SQLite type of a column.
package com.lidroid.xutils.db.sqlite;

public enum ColumnDbType {
	INTEGER, REAL, TEXT, BLOB
}
