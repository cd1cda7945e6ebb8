/*
 * MessageDao keeps type-5 messages and all other types in separate groups. Each replace call swaps
 * out only its own group, and each find call returns its group with the largest add_time first.
 * markRead writes is_read back, so a later find shows it. The static fetchReadInfo requests read
 * info from the test API server and stores it in SharedPrefs.
 */
package com.pelbelor.xxxx.aphone.dao;

import static org.junit.Assert.assertEquals;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.entity.MessageEn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zhl.common.utils.SharedPrefs;

import java.util.Arrays;
import java.util.List;

/** The local inbox: messages are kept by type for the current user, newest first. */
@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * The title is "消息" plus the id, so every message is unique; only id, type and add_time drive
     * the assertions.
     */
    private static MessageEn message(int id, int type, long addTime) {
        MessageEn message = new MessageEn();
        message.id = id;
        message.type = type;
        message.add_time = addTime;
        message.title = "消息" + id;
        return message;
    }

    @Test
    public void inboxKeepsEachTypeApartNewestFirstAndMarksRead() {
        MessageDao dao = MessageDao.getInstance();
        dao.replaceType5(Arrays.asList(message(1, 5, 100), message(2, 5, 300)));
        dao.replaceOtherTypes(Arrays.asList(message(3, 1, 200), message(4, 2, 400)));
        // The second type-5 replace discards ids 1 and 2 but leaves the other types alone. Type 5
        // then reads 5 (500) before 6 (50), and the others read 4 (400) before 3 (200).
        dao.replaceType5(Arrays.asList(message(5, 5, 500), message(6, 5, 50)));

        List<MessageEn> type5 = dao.findType5();
        assertEquals(2, type5.size());
        assertEquals(5, type5.get(0).id);
        List<MessageEn> others = dao.findOtherTypes();
        assertEquals(4, others.get(0).id);
        assertEquals(2, others.size());

        // The message marked here is id 6, the older of the two. It is read back from the dao, not
        // from the list in hand.
        dao.markRead(type5.get(1));
        assertEquals(1, dao.findType5().get(1).is_read);
    }

    @Test
    public void readInfoFromTheServerIsKept() throws Exception {
        // The fetch is asynchronous, so the test waits until a value is stored under
        // "KEY_ME_MESSAGE_INFO".
        MessageDao.fetchReadInfo();
        ApiTestServer.await(() -> SharedPrefs.getString(RuntimeEnvironment.getApplication(), "KEY_ME_MESSAGE_INFO") != null);
    }
}
