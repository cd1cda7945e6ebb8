/*
 * Keeps one shared instance that reads and deletes a text file at the storage path plus
 * "/zhlhbxx/handle.txt". Reading creates the file if it is missing and joins its lines with no
 * separator. Deleting lets the next read recreate an empty file. SaveTask passes the first
 * argument it is given to save on an AsyncTask background thread.
 */
package com.pelbelor.xxxx.aphone.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

import zhl.common.utils.ClickUtil;

public class HandleRecordStore {

    private static HandleRecordStore instance = new HandleRecordStore();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private HandleRecordStore() {

    }

    private String getHandleFilePath() {
        String storagePath = ClickUtil.getStoragePath();
        String handleFilePath = storagePath + "/zhlhbxx/handle.txt";
        return handleFilePath;
    }

    /**
     * If createNewFile fails, the error is printed and the File is still returned; readContent
     * then fails to open it and returns "".
     */
    private File getHandleFile() {
        File handleFile = new File(getHandleFilePath());
        if (!handleFile.exists()) {
            try {
                handleFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return handleFile;
    }

    public static HandleRecordStore getInstance() {
        return instance;
    }
    /**
     * Line breaks are dropped: a file holding "a\nb" returns "ab". A read error part way returns
     * what was read so far.
     */
    private String readContent() {
        StringBuffer content = new StringBuffer("");
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(getHandleFile());
            reader = new BufferedReader(new InputStreamReader(fis));
            String line = null;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content.toString();
    }

    /**
     * Only removes the file; getHandleFile creates a new empty one on the next read.
     */
    public void clearFile() {

        File file = new File(getHandleFilePath());
        if (file.exists()) {
            file.delete();
        }
    }

    public void save(String msg) {

    }

    public void notifySaved(final String hint) {

    }

    /**
     * Only params[0] is used; extra arguments are ignored and the result is always null.
     */
    class SaveTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            save(params[0]);
            return null;
        }
    }
}
