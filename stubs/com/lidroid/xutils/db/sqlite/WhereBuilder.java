// Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.WhereBuilder), written from the app's callers:
// a WHERE clause of "column op value" terms joined by AND. Values become ? parameters (converted
// like field values); a null value is written as NULL ("=" null gives IS NULL, "!=" null IS NOT
// NULL). Operators: = != <> > < >= <= like, not like, in, not in (array or collection values).
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (clause.length() > 0) {
            clause.append(" AND ");
        }
        appendTerm(columnName, op, value);
        return this;
    }

    /** The clause without the WHERE keyword; empty when there are no terms. */
    public String getClause() {
        return clause.toString();
    }

    public List<Object> getArgs() {
        return Collections.unmodifiableList(args);
    }

    private void appendTerm(String columnName, String op, Object value) {
        String o = op == null ? "" : op.trim().toLowerCase(Locale.US).replaceAll("\\s+", " ");
        clause.append(quote(columnName)).append(' ');
        switch (o) {
            case "=":
            case "==":
                clause.append(value == null ? "IS NULL" : "= ?");
                break;
            case "!=":
            case "<>":
                clause.append(value == null ? "IS NOT NULL" : "!= ?");
                break;
            case ">":
            case "<":
            case ">=":
            case "<=":
            case "like":
            case "not like":
                clause.append(o.toUpperCase(Locale.US)).append(value == null ? " NULL" : " ?");
                break;
            case "in":
            case "not in":
                clause.append(o.toUpperCase(Locale.US)).append(" (");
                List<Object> values = listOf(value);
                for (int i = 0; i < values.size(); i++) {
                    clause.append(i == 0 ? "" : ", ");
                    Object v = values.get(i);
                    clause.append(v == null ? "NULL" : "?");
                    if (v != null) {
                        args.add(columnValue(v));
                    }
                }
                clause.append(')');
                return;
            default:
                throw new IllegalArgumentException("Unsupported operator in where clause: " + op);
        }
        if (value != null) {
            args.add(columnValue(value));
        }
    }

    private static List<Object> listOf(Object value) {
        List<Object> values = new ArrayList<>();
        if (value instanceof Iterable) {
            for (Object v : (Iterable<?>) value) {
                values.add(v);
            }
        } else if (value != null && value.getClass().isArray()) {
            for (int i = 0, n = Array.getLength(value); i < n; i++) {
                values.add(Array.get(value, i));
            }
        } else {
            values.add(value);
        }
        return values;
    }

    /** A value as its column stores it, through the converter of its type when there is one. */
    @SuppressWarnings("unchecked")
    public static Object columnValue(Object value) {
        if (value == null) {
            return null;
        }
        ColumnConverter converter = ColumnConverterFactory.getColumnConverter(value.getClass());
        if (converter != null) {
            return converter.fieldValue2ColumnValue(value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value;
    }

    public static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }
}
