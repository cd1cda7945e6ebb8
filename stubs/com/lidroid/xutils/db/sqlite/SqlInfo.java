// Part of the xUtils 2 stand-in (com.lidroid.xutils): one SQL statement with its parameter values,
// which go to SQLite as ? parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.List;

public final class SqlInfo {
    public final String sql;
    public final Object[] args;

    public SqlInfo(String sql, List<Object> args) {
        this.sql = sql;
        this.args = args.toArray();
    }

    /** The values as text, for queries (SQLite compares them with the column's affinity). */
    public String[] stringArgs() {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof byte[] ? new String((byte[]) args[i]) : String.valueOf(args[i]);
        }
        return values;
    }
}
