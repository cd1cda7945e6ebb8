// Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.ColumnDbType), written from the app's callers:
// the SQLite column type a ColumnConverter stores its values as.
package com.lidroid.xutils.db.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
