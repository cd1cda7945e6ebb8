// Stand-in for xUtils 2 (com.lidroid.xutils.exception.DbException), written from the app's callers:
// the checked exception every database call of DbUtils and DAOImpl throws.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
