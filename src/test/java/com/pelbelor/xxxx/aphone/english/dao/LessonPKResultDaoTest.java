/*
 * Queues spoken PK results in the local table and checks what uploadStored does with them against
 * the ApiServerRule server. The upload runs asynchronously, so both tests poll the table. Success
 * empties it, while a failed upload leaves the row in place and raises its retry count.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import static org.junit.Assert.assertEquals;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.english.entity.spoken.LessonPKResultEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The offline queue of spoken PK results, uploaded to the stand-in server when the network is up. */
@RunWith(RobolectricTestRunner.class)
public class LessonPKResultDaoTest {
    @Rule
    public ApiServerRule server = new ApiServerRule();

    private static void store(int type) {
        LessonPKResultEntity result = new LessonPKResultEntity();
        result.type = type;
        LessonPKResultDao.getInstance().saveOrUpdate(result);
    }

    private static List<LessonPKResultEntity> stored() throws Exception {
        return LessonPKResultDao.getInstance().findAll();
    }

    @Test
    public void storedResultsAreUploadedAndRemoved() throws Exception {
        store(1);
        store(2);
        LessonPKResultDao.uploadStored();
        ApiTestServer.await(() -> stored().isEmpty());
    }

    @Test
    public void aFailedUploadKeepsTheResultAndCountsTheAttempt() throws Exception {
        // the server has stopped: nothing answers on its port any more
        server.server.stop();
        store(1);
        LessonPKResultDao.uploadStored();
        // After one failed attempt the single stored row remains, with submit_retry_count raised
        // to 1.
        ApiTestServer.await(() -> stored().get(0).submit_retry_count == 1);
        assertEquals(1, stored().size());
    }
}
