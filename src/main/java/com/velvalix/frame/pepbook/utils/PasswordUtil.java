package com.velvalix.frame.pepbook.utils;

import android.util.Log;

/**
 * The password of a protected textbook belongs to the code's own protection of its books, which
 * the house rule leaves unwritten: no password is made here. getPassword gives the empty password,
 * so an unprotected PDF opens and a book that needs a password does not (the document is refused and
 * the book listener's onLoadFailed is called); each call says so in the log.
 */
public final class PasswordUtil {
    private PasswordUtil() {
    }

    public static String getPassword(String bookId) {
        Log.w("PasswordUtil", "book " + bookId + ": no password is made here; a protected book will not open");
        return "";
    }
}
