// Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.Selector), written from the app's callers:
// a query over the table of one entity class: WHERE terms (a WhereBuilder), ORDER BY and LIMIT.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        // Without an earlier where(), this stub starts a new clause. The xUtils Selector calls
        // and() on its WhereBuilder directly, which needs where() to have run first.
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add(WhereBuilder.quote(columnName) + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** SELECT * of this query; firstOnly limits it to one row. */
    public SqlInfo toSelect(String tableName, boolean firstOnly) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(WhereBuilder.quote(tableName));
        appendWhere(sql, args);
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", orderBy));
        }
        // limit(0) gives "LIMIT 0" here, so no rows come back. The xUtils Selector writes LIMIT
        // only when the limit is above 0.
        int rows = firstOnly ? 1 : limit;
        if (rows >= 0) {
            sql.append(" LIMIT ").append(rows);
        }
        return new SqlInfo(sql.toString(), args);
    }

    /** SELECT COUNT(*) of the rows this query's WHERE terms match. */
    public SqlInfo toCount(String tableName) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(WhereBuilder.quote(tableName));
        appendWhere(sql, args);
        return new SqlInfo(sql.toString(), args);
    }

    private void appendWhere(StringBuilder sql, List<Object> args) {
        if (whereBuilder != null && !whereBuilder.getClause().isEmpty()) {
            sql.append(" WHERE ").append(whereBuilder.getClause());
            args.addAll(whereBuilder.getArgs());
        }
    }
}
