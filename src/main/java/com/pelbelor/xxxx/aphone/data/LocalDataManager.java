package com.pelbelor.xxxx.aphone.data;

import com.pelbelor.xxxx.aphone.common.util.ExerciseBookCache;

import java.util.ArrayList;

/**
 * Data the app keeps in memory for the signed-in user. clear drops it, so it is fetched again
 * (after a purchase changes what the user may open, for instance).
 */
public class LocalDataManager {

    public static void clear() {
        ExerciseBookCache.INSTANCE.clearCurrentBook();
        ExerciseBookCache.INSTANCE.setBookList(new ArrayList<>());
        ExerciseBookCache.INSTANCE.setLoaded(false);
    }
}
