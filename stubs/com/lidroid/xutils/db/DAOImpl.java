// Stand-in for com.lidroid.xutils.db.DAOImpl, the DAO base class the app's VersionedDbDao and
// StatisticsDatabase extend (an xUtils 2 extension), written from those callers: stores and
// queries entities of one class in an SQLite file (see DbUtils for where it lives and EntityTable
// for how a class maps to a table). On first use the file's stored schema version is compared
// with getVersion(); when they differ, onUpdate(db, stored, getVersion()) runs and the new number
// is stored (a new file has version 0). Every method throws DbException on failure.
package com.lidroid.xutils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.EntityTable;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DAOImpl<T> {
    protected Class<T> classT;

    private final Context context;
    private final String dbName;
    private boolean allowTransaction = false;

    /** dbName is a file name in the app's database folder, or an absolute path. */
    public DAOImpl(Context context, Class<T> classT, String dbName) {
        this.context = context;
        this.classT = classT;
        this.dbName = dbName;
    }

    /** The schema version this DAO's code expects. */
    public int getVersion() {
        return 1;
    }

    /** Called once per file when its stored version differs from getVersion(). */
    public void onUpdate(DbUtils db, int oldVersion, int newVersion) {
    }

    /** Whether the list methods (saveAll, saveOrUpdateAll, deleteAll(list)) run in one transaction. */
    public void setConfigAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
    }

    protected DbUtils getDbUtils() throws DbException {
        if (context == null && !dbName.startsWith(File.separator)) {
            throw new DbException("No context to find database " + dbName);
        }
        DbUtils db = DbUtils.open(context, dbName);
        db.checkVersion(getVersion(), this::onUpdate);
        return db;
    }

    private DbUtils ready(EntityTable table) throws DbException {
        DbUtils db = getDbUtils();
        db.createTableIfNotExist(table);
        return db;
    }

    // ---- queries ----

    public T findById(Object idValue) throws DbException {
        EntityTable table = EntityTable.of(classT);
        if (table.id == null) {
            throw new DbException(classT.getName() + " has no id field");
        }
        return findFirst(Selector.from(classT).where(table.id.name, "=", idValue));
    }

    public List<T> findAll() throws DbException {
        return findAll(Selector.from(classT));
    }

    public List<T> findAll(Selector selector) throws DbException {
        return query(selector, false);
    }

    /** The first matching row, or null. */
    public T findFirst(Selector selector) throws DbException {
        List<T> rows = query(selector, true);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private List<T> query(Selector selector, boolean firstOnly) throws DbException {
        EntityTable table = EntityTable.of(selector.getEntityType());
        Cursor cursor = ready(table).query(selector.toSelect(table.name, firstOnly));
        try {
            return (List<T>) table.fromCursorRows(cursor);
        } finally {
            cursor.close();
        }
    }

    public long count(Selector selector) throws DbException {
        EntityTable table = EntityTable.of(selector.getEntityType());
        Cursor cursor = ready(table).query(selector.toCount(table.name));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    // ---- writes ----

    /** Inserts a row; an auto-increment id of 0 is chosen by SQLite and written back. */
    public void save(Object entity) throws DbException {
        insert(entity, false);
    }

    public void saveAll(List<T> entities) throws DbException {
        inBatch(entities, this::save);
    }

    /** Inserts the row, or replaces the stored row with the same id. */
    public void saveOrUpdate(Object entity) throws DbException {
        EntityTable table = EntityTable.of(entity.getClass());
        boolean newRow = table.id == null || (table.isAutoIncrement() && isUnset(table.id.getFieldValue(entity)));
        insert(entity, !newRow);
    }

    public void saveOrUpdateAll(List<T> entities) throws DbException {
        inBatch(entities, this::saveOrUpdate);
    }

    /** Writes every column of the stored row with the entity's id. */
    public void update(Object entity) throws DbException {
        EntityTable table = EntityTable.of(entity.getClass());
        if (table.id == null) {
            throw new DbException(entity.getClass().getName() + " has no id field");
        }
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("UPDATE ").append(WhereBuilder.quote(table.name)).append(" SET ");
        boolean first = true;
        for (EntityTable.Column column : table.columns.values()) {
            if (column == table.id) {
                continue;
            }
            sql.append(first ? "" : ", ").append(WhereBuilder.quote(column.name)).append(" = ?");
            args.add(column.getColumnValue(entity));
            first = false;
        }
        if (first) {
            return;
        }
        sql.append(" WHERE ").append(WhereBuilder.quote(table.id.name)).append(" = ?");
        args.add(table.id.getColumnValue(entity));
        ready(table).execNonQuery(new SqlInfo(sql.toString(), args));
    }

    /** Deletes the row with the entity's id (with no id field: the rows equal to it in every column). */
    public void delete(Object entity) throws DbException {
        EntityTable table = EntityTable.of(entity.getClass());
        WhereBuilder where = null;
        for (EntityTable.Column column : table.columns.values()) {
            if (table.id != null && column != table.id) {
                continue;
            }
            Object value = column.getFieldValue(entity);
            where = where == null ? WhereBuilder.b(column.name, "=", value) : where.and(column.name, "=", value);
        }
        delete(table, where);
    }

    public void delete(WhereBuilder whereBuilder) throws DbException {
        delete(EntityTable.of(classT), whereBuilder);
    }

    public void deleteAll() throws DbException {
        delete(EntityTable.of(classT), null);
    }

    public void deleteAll(List<T> entities) throws DbException {
        inBatch(entities, this::delete);
    }

    private void delete(EntityTable table, WhereBuilder where) throws DbException {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(WhereBuilder.quote(table.name));
        if (where != null && !where.getClause().isEmpty()) {
            sql.append(" WHERE ").append(where.getClause());
            args.addAll(where.getArgs());
        }
        ready(table).execNonQuery(new SqlInfo(sql.toString(), args));
    }

    private void insert(Object entity, boolean replace) throws DbException {
        EntityTable table = EntityTable.of(entity.getClass());
        boolean chooseId = table.isAutoIncrement() && isUnset(table.id.getFieldValue(entity));
        List<Object> args = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (EntityTable.Column column : table.columns.values()) {
            if (chooseId && column == table.id) {
                continue;
            }
            names.append(names.length() == 0 ? "" : ", ").append(WhereBuilder.quote(column.name));
            marks.append(marks.length() == 0 ? "?" : ", ?");
            args.add(column.getColumnValue(entity));
        }
        String sql = (replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + WhereBuilder.quote(table.name)
                + (args.isEmpty() ? " DEFAULT VALUES" : " (" + names + ") VALUES (" + marks + ")");
        long rowId = ready(table).execInsert(new SqlInfo(sql, args));
        if (chooseId) {
            Class<?> idType = table.id.field.getType();
            table.id.setFieldValue(entity, idType == int.class || idType == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }
    }

    private static boolean isUnset(Object id) {
        return id == null || ((Number) id).longValue() == 0;
    }

    private interface EntityAction {
        void run(Object entity) throws DbException;
    }

    private void inBatch(List<T> entities, EntityAction action) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        if (!allowTransaction) {
            for (T entity : entities) {
                action.run(entity);
            }
            return;
        }
        // Tables are made before the transaction starts.
        ready(EntityTable.of(entities.get(0).getClass()));
        SQLiteDatabase database = getDbUtils().getDatabase();
        database.beginTransaction();
        try {
            for (T entity : entities) {
                action.run(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
