/*
 * Shared base class for the statistics DAOs. It binds one entity class to the statistics database.
 * That database lives under ClickUtil's storage path when AppConfig.sandboxEnabled is set, and is
 * plain statistics.db otherwise. The schema version is 1 and there are no upgrade steps.
 */
package com.pelbelor.xxxx.aphone.statistics;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.DAOImpl;
import com.lidroid.xutils.exception.DbException;

import com.pelbelor.xxxx.aphone.data.AppConfig;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.ClickUtil;

public class StatisticsDatabase<T> extends DAOImpl<T>{
    public StatisticsDatabase(Class<T> clazz) {
        super(OauthApplicationLike.getOauthApplicationContext(), clazz, AppConfig.sandboxEnabled? ClickUtil.getStoragePath() + "/zhlhbxx/db/statistics.db":"statistics.db");
    }

    @Override
    public void onUpdate(DbUtils db, int oldVersion, int newVersion) {

    }

    @Override
    public int getVersion() {
        // With the version fixed at 1 and onUpdate empty, no migration ever runs, so a change to
        // an entity's columns gets no upgrade step from this class.
        return 1;
    }

    private void execSql(DbUtils db, String sql) {
        try {
            db.execNonQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
