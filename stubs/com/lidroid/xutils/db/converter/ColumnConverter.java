// Stand-in for xUtils 2 (com.lidroid.xutils.db.converter.ColumnConverter), written from the app's
// callers: turns a field value of type T into a column value and back.
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

public interface ColumnConverter<T> {
    /** The field value read from column index of the cursor's current row (null for SQL NULL). */
    T getFieldValue(Cursor cursor, int index);

    T getFieldValue(String fieldStringValue);

    /** The value stored in the column (a number, String, byte[] or null). */
    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
