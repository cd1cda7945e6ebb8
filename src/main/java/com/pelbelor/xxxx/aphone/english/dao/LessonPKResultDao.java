/*
 * Keeps lesson PK results in the local database until the server accepts them. uploadStored runs
 * only if the network is up and no upload is in progress. It loads every stored result, sets the
 * static syncing flag and starts submitPending. submitPending sends the first result; its callback
 * removes that result from the in-memory list and sends the next. The flag is cleared when the
 * list runs empty, which stops a second call from starting a parallel pass.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.dao.VersionedDbDao;
import com.pelbelor.xxxx.aphone.english.entity.spoken.LessonPKResultEntity;

import java.util.List;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;
import zhl.common.utils.NetworkUtils;

public class LessonPKResultDao extends VersionedDbDao<LessonPKResultEntity> {
    private static LessonPKResultDao instance;
    private static boolean syncing;

    private LessonPKResultDao() {
        super(LessonPKResultEntity.class);
    }

    public static LessonPKResultDao getInstance() {
        if (instance == null) {
            instance = new LessonPKResultDao();
        }
        return instance;
    }

    @Override
    public void delete(Object object) {
        try {
            super.delete(object);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveOrUpdate(Object entity) {
        try {
            super.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    // Submits stored results one at a time; a result is dropped after 10 failed attempts.
    private static void submitPending(final List<LessonPKResultEntity> pending) {
        // Reaching an empty list is where the chain of callbacks ends and syncing is reset.
        if (pending.size() == 0) {
            syncing = false;
            return;
        }

        final LessonPKResultEntity head = pending.get(0);
        RequestExecutor.execute(RequestFactory.create(137, head), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo request, String errorMsg) {
                // Example: a result at 9 retries fails, reaches 10 and is deleted. One at 3
                // reaches 4 and is saved back, to be tried on a later uploadStored. Either way it
                // leaves this pass.
                head.submit_retry_count++;
                if (head.submit_retry_count >= 10) {
                    getInstance().delete(head);
                } else {
                    getInstance().saveOrUpdate(head);
                }
                pending.remove(head);
                submitNext(pending);
            }

            @Override
            public void onSuccess(RequestInfo request, AbsResult result) {
                // A response whose getR() is false counts as a failure and goes through the same
                // retry counting.
                if (result.getR()) {
                    getInstance().delete(head);
                    pending.remove(head);
                    submitNext(pending);
                } else {
                    onFailure(request, "");
                }
            }
        });
    }

    static void submitNext(List<LessonPKResultEntity> pending) {
        submitPending(pending);
    }

    /**
     * The emptiness check here keeps syncing false when there is nothing to send. A DbException
     * from loading ends the call without starting a pass.
     */
    public static void uploadStored() {
        Context context = OauthApplicationLike.getOauthApplicationContext();
        if (syncing || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        try {
            List<LessonPKResultEntity> pending = getInstance().findAll();
            if (pending != null && pending.size() > 0) {
                syncing = true;
                submitPending(pending);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
