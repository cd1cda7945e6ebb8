// Part of the xUtils 2 stand-in (com.lidroid.xutils): the table of an entity class. Its name is the
// class name with '.' and '$' turned into '_'; its columns are the instance fields (of the class and
// its superclasses) whose type has a column converter, named as the fields. The field "id" (else
// "_id") is the primary key; an int/long id is auto-increment: saving an entity whose id is 0 lets
// SQLite choose it and writes it back into the field.
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EntityTable {
    public final Class<?> type;
    public final String name;
    /** Column name to column, in field order. */
    public final Map<String, Column> columns;
    /** The id column, or null when the class has no "id"/"_id" field that can be a column. */
    public final Column id;

    private EntityTable(Class<?> type) {
        this.type = type;
        this.name = tableName(type);
        Map<String, Column> found = new LinkedHashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || found.containsKey(field.getName())) {
                    continue;
                }
                ColumnConverter converter = ColumnConverterFactory.getColumnConverter(field.getType());
                if (converter != null) {
                    field.setAccessible(true);
                    found.put(field.getName(), new Column(field, converter));
                }
            }
        }
        this.columns = Collections.unmodifiableMap(found);
        Column idColumn = found.get("id");
        this.id = idColumn != null ? idColumn : found.get("_id");
    }

    public static EntityTable of(Class<?> type) {
        return new EntityTable(type);
    }

    public static String tableName(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    public boolean isAutoIncrement() {
        if (id == null) {
            return false;
        }
        Class<?> t = id.field.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(WhereBuilder.quote(name)).append(" (");
        boolean first = true;
        for (Column column : columns.values()) {
            sql.append(first ? "" : ", ").append(WhereBuilder.quote(column.name)).append(' ')
                    .append(column.converter.getColumnDbType().name());
            if (column == id) {
                sql.append(isAutoIncrement() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            first = false;
        }
        return sql.append(')').toString();
    }

    public Object newEntity() throws DbException {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DbException("Cannot create " + type.getName() + " (it needs a no-argument constructor)", e);
        }
    }

    /** The entity of the cursor's current row; columns with no matching field are ignored. */
    public Object fromCursor(Cursor cursor) throws DbException {
        Object entity = newEntity();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            Column column = columns.get(cursor.getColumnName(i));
            if (column != null) {
                column.setFieldValue(entity, column.converter.getFieldValue(cursor, i));
            }
        }
        return entity;
    }

    public List<Object> fromCursorRows(Cursor cursor) throws DbException {
        List<Object> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(fromCursor(cursor));
        }
        return list;
    }

    public static final class Column {
        public final Field field;
        public final String name;
        public final ColumnConverter converter;

        Column(Field field, ColumnConverter converter) {
            this.field = field;
            this.name = field.getName();
            this.converter = converter;
        }

        public Object getFieldValue(Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        @SuppressWarnings("unchecked")
        public Object getColumnValue(Object entity) throws DbException {
            return converter.fieldValue2ColumnValue(getFieldValue(entity));
        }

        /** A null value leaves a primitive field as it is. */
        public void setFieldValue(Object entity, Object value) throws DbException {
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            try {
                field.set(entity, value);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                throw new DbException("Cannot set " + field + " to " + value, e);
            }
        }
    }
}
