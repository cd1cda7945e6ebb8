// Stand-in for xUtils 2 (com.lidroid.xutils.db.converter.ColumnConverterFactory), written from the
// app's callers: the converter for each field type that can be a column. Numbers, booleans, chars,
// String, byte[] and dates are built in; registerColumnConverter adds (or replaces) one for a type.
// Fields of a type with no converter are not stored.
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {
    private static final Map<Class<?>, ColumnConverter<?>> REGISTERED = new ConcurrentHashMap<>();
    private static final Map<Class<?>, ColumnConverter<?>> BUILT_IN = new ConcurrentHashMap<>();

    static {
        builtIn(Kind.INT, int.class, Integer.class);
        builtIn(Kind.LONG, long.class, Long.class);
        builtIn(Kind.SHORT, short.class, Short.class);
        builtIn(Kind.BYTE, byte.class, Byte.class);
        builtIn(Kind.BOOLEAN, boolean.class, Boolean.class);
        builtIn(Kind.FLOAT, float.class, Float.class);
        builtIn(Kind.DOUBLE, double.class, Double.class);
        builtIn(Kind.CHAR, char.class, Character.class);
        builtIn(Kind.STRING, String.class);
        builtIn(Kind.BLOB, byte[].class);
        builtIn(Kind.DATE, Date.class);
        builtIn(Kind.SQL_DATE, java.sql.Date.class);
    }

    private ColumnConverterFactory() {
    }

    public static void registerColumnConverter(Class columnType, ColumnConverter columnConverter) {
        REGISTERED.put(columnType, columnConverter);
    }

    /** The converter for a field or value type, or null when the type cannot be a column. */
    public static ColumnConverter getColumnConverter(Class columnType) {
        ColumnConverter<?> converter = REGISTERED.get(columnType);
        return converter != null ? converter : BUILT_IN.get(columnType);
    }

    private static void builtIn(Kind kind, Class<?>... types) {
        for (Class<?> type : types) {
            BUILT_IN.put(type, new BuiltIn(kind));
        }
    }

    private enum Kind { INT, LONG, SHORT, BYTE, BOOLEAN, FLOAT, DOUBLE, CHAR, STRING, BLOB, DATE, SQL_DATE }

    private static final class BuiltIn implements ColumnConverter<Object> {
        private final Kind kind;

        BuiltIn(Kind kind) {
            this.kind = kind;
        }

        @Override
        public Object getFieldValue(Cursor cursor, int index) {
            if (cursor.isNull(index)) {
                return null;
            }
            switch (kind) {
                case INT: return cursor.getInt(index);
                case LONG: return cursor.getLong(index);
                case SHORT: return cursor.getShort(index);
                case BYTE: return (byte) cursor.getInt(index);
                // Any non-zero integer reads back as true in this stub. The xUtils
                // BooleanColumnConverter takes only 1 as true.
                case BOOLEAN: return cursor.getInt(index) != 0;
                case FLOAT: return cursor.getFloat(index);
                case DOUBLE: return cursor.getDouble(index);
                case BLOB: return cursor.getBlob(index);
                case DATE: return new Date(cursor.getLong(index));
                case SQL_DATE: return new java.sql.Date(cursor.getLong(index));
                default: return getFieldValue(cursor.getString(index));
            }
        }

        @Override
        public Object getFieldValue(String value) {
            if (value == null) {
                return null;
            }
            switch (kind) {
                case INT: return Integer.valueOf(value);
                case LONG: return Long.valueOf(value);
                case SHORT: return Short.valueOf(value);
                case BYTE: return Byte.valueOf(value);
                case BOOLEAN: return "1".equals(value) || Boolean.parseBoolean(value);
                case FLOAT: return Float.valueOf(value);
                case DOUBLE: return Double.valueOf(value);
                case CHAR: return value.isEmpty() ? null : value.charAt(0);
                case BLOB: return value.getBytes();
                case DATE: return new Date(Long.parseLong(value));
                case SQL_DATE: return new java.sql.Date(Long.parseLong(value));
                default: return value;
            }
        }

        @Override
        public Object fieldValue2ColumnValue(Object value) {
            if (value == null) {
                return null;
            }
            switch (kind) {
                case BOOLEAN: return ((Boolean) value) ? 1 : 0;
                // Chars are stored here as one-character TEXT and read back through getString. The
                // xUtils CharColumnConverter stores a char as its INTEGER code and reads it back
                // with getInt.
                case CHAR: return value.toString();
                case DATE:
                case SQL_DATE: return ((Date) value).getTime();
                default: return value;
            }
        }

        @Override
        public ColumnDbType getColumnDbType() {
            switch (kind) {
                case FLOAT:
                case DOUBLE: return ColumnDbType.REAL;
                case CHAR:
                case STRING: return ColumnDbType.TEXT;
                case BLOB: return ColumnDbType.BLOB;
                default: return ColumnDbType.INTEGER;
            }
        }
    }
}
