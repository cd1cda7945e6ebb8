// Stand-in for xUtils 2 (com.lidroid.xutils.DbUtils), written from the app's callers: one SQLite
// database file (Android's android.database.sqlite), shared by every DAO opened on the same file.
// A bare name lives in the app's database folder; an absolute path is used as it is.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.EntityTable;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private static final Map<String, DbUtils> OPEN = new HashMap<>();

    private final File file;
    private SQLiteDatabase database;
    private final Set<String> checkedTables = new HashSet<>();
    private boolean versionChecked;

    private DbUtils(File file) {
        this.file = file;
    }

    /** The DbUtils of a database file, opened (or created) on first use. */
    public static synchronized DbUtils open(Context context, String nameOrPath) {
        File file = nameOrPath.startsWith(File.separator)
                ? new File(nameOrPath) : context.getDatabasePath(nameOrPath);
        String key = file.getAbsolutePath();
        DbUtils db = OPEN.get(key);
        if (db == null) {
            db = new DbUtils(file);
            OPEN.put(key, db);
        }
        return db;
    }

    public synchronized SQLiteDatabase getDatabase() throws DbException {
        if (database == null || !database.isOpen()) {
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                database = SQLiteDatabase.openOrCreateDatabase(file, null);
            } catch (SQLException e) {
                throw new DbException("Cannot open database " + file, e);
            }
            checkedTables.clear();
        }
        return database;
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            getDatabase().execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e.getMessage() + " (" + sql + ")", e);
        } finally {
            // The statement may have dropped or altered tables.
            synchronized (this) {
                checkedTables.clear();
            }
        }
    }

    public void execNonQuery(SqlInfo info) throws DbException {
        try {
            getDatabase().execSQL(info.sql, info.args);
        } catch (SQLException e) {
            throw new DbException(e.getMessage() + " (" + info.sql + ")", e);
        }
    }

    /** Runs an INSERT and returns the new row id. */
    public long execInsert(SqlInfo info) throws DbException {
        try {
            SQLiteStatement statement = getDatabase().compileStatement(info.sql);
            try {
                for (int i = 0; i < info.args.length; i++) {
                    bind(statement, i + 1, info.args[i]);
                }
                return statement.executeInsert();
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DbException(e.getMessage() + " (" + info.sql + ")", e);
        }
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            statement.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else {
            statement.bindString(index, value.toString());
        }
    }

    public Cursor query(SqlInfo info) throws DbException {
        try {
            return getDatabase().rawQuery(info.sql, info.stringArgs());
        } catch (SQLException e) {
            throw new DbException(e.getMessage() + " (" + info.sql + ")", e);
        }
    }

    /** Creates the entity's table if it does not exist yet. */
    public void createTableIfNotExist(EntityTable table) throws DbException {
        synchronized (this) {
            if (checkedTables.contains(table.name) && database != null && database.isOpen()) {
                return;
            }
        }
        try {
            getDatabase().execSQL(table.createSql());
        } catch (SQLException e) {
            throw new DbException(e.getMessage() + " (" + table.createSql() + ")", e);
        }
        synchronized (this) {
            checkedTables.add(table.name);
        }
    }

    /**
     * Brings the stored schema version (SQLite's user_version, 0 for a new file) to newVersion the
     * first time a DAO uses this file: upgrade runs with the old and new numbers, then the new
     * number is stored.
     */
    public synchronized void checkVersion(int newVersion, VersionUpgrade upgrade) throws DbException {
        if (versionChecked) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        int oldVersion = db.getVersion();
        if (oldVersion != newVersion) {
            upgrade.onUpgrade(this, oldVersion, newVersion);
            db.setVersion(newVersion);
        }
        versionChecked = true;
    }

    public interface VersionUpgrade {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }
}
