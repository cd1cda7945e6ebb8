/*
 * Checks that statistics events and sessions round-trip through their DAO singletons. Each test
 * builds records in code, saves them, and reads them back with an xUtils Selector whose
 * where-clauses filter by session id, or by sessions that have a start, an end and a user. Each
 * test writes its own rows and checks only the count and the fields its filter should let through.
 */
package com.pelbelor.xxxx.aphone.statistics;

import static org.junit.Assert.assertEquals;

import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Behaviour records kept in statistics.db and read back by session, as the upload does. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsDaoTest {

    /**
     * Builds an event with fixed page, type and time. Only the session and the event id vary, so
     * the queries can tell rows apart by those two columns.
     */
    private static StatisticsEventEn event(int sessionId, int eventId) {
        StatisticsEventEn event = new StatisticsEventEn();
        event.session_id = sessionId;
        event.page_id = 1;
        event.e_t = 2;
        event.e_id = eventId;
        event.a_t = 1700000000;
        return event;
    }

    @Test
    public void eventsAreSavedInOneBatchAndFoundBySession() {
        List<StatisticsEventEn> events = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            // Odd i goes to session 12 and even i to session 11. Of ids 1 to 5, only 2 and 4 land
            // in session 11, which gives the count of 2 checked below.
            events.add(event(i % 2 == 0 ? 11 : 12, i));
        }
        StatisticsEventDao.getInstance().saveOrUpdateAll(events);
        // The e_id > 0 condition matches every saved event, so the session list alone decides
        // which rows come back.
        List<StatisticsEventEn> found = StatisticsEventDao.getInstance().findAll(
                Selector.from(StatisticsEventEn.class).where("e_id", ">", 0).and("session_id", "in", new int[]{11}));
        assertEquals(2, found.size());
    }

    @Test
    public void sessionsWithAnEndAndAUserAreFound() {
        StatisticsSessionEn open = new StatisticsSessionEn();
        open.s_t = 100;
        StatisticsSessionEn ended = new StatisticsSessionEn();
        ended.s_t = 100;
        ended.e_t = 200;
        ended.u_id = 1001;
        // Only the second session has an end time and a user id, so the three-condition filter
        // below should return just that one.
        StatisticsSessionDao.getInstance().saveOrUpdate(open);
        StatisticsSessionDao.getInstance().saveOrUpdate(ended);
        List<StatisticsSessionEn> found = StatisticsSessionDao.getInstance().findAll(
                Selector.from(StatisticsSessionEn.class).where("s_t", ">", 0).and("e_t", ">", 0).and("u_id", ">", 0));
        assertEquals(1, found.size());
        assertEquals(1001, found.get(0).u_id);
    }
}
