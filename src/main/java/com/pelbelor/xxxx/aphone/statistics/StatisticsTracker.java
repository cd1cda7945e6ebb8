/*
 * Records usage as nested sessions, pages and events, and uploads finished sessions. Events go
 * into an in-memory buffer and are written to the event table once 200 are held, or all at once
 * when a session ends. A session is replaced after a gap of more than 10 seconds since its end; a
 * replaced session shorter than 10 seconds is deleted, and so is a page shown for 5 seconds or
 * less. Uploads are throttled and read up to batchSize finished sessions plus their pages and
 * events. These are nested into one payload, posted, and deleted on success, repeating while
 * batches come back full.
 */
package com.pelbelor.xxxx.aphone.statistics;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.poc.ReaderResult;
import com.pelbelor.xxxx.aphone.util.ThrottleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestInfo;
import zhl.common.utils.LogUtils;

public class StatisticsTracker {
    /**
     * Largest number of sessions per upload; a batch that comes back exactly this size is taken as
     * a sign that more remain.
     */
    private static int batchSize = 10;
    /**
     * Volatile because background upload threads read the current session id through getSession
     * while rotateSession may replace it.
     */
    private volatile StatisticsSessionEn session;
    /**
     * Null between finishPage and the next page; recordEvent then drops events instead of
     * attaching them to a page.
     */
    private StatisticsPageEn page;
    private ArrayList<StatisticsEventEn> events;
    private static StatisticsTracker instance;

    private StatisticsTracker() {
    }

    /**
     * Time checks use whole seconds: with a last buffered event at 500 and now 500, the difference
     * is 0 and the event is dropped. An empty buffer leaves time at 0, so the check always passes.
     * Flushes once the buffer reaches 200 events.
     */
    private static void recordEvent(int type, int id) {
        StatisticsTracker tracker = getInstance();
        int time = 0;
        if (tracker.getEvents().size() > 0) {
            time = tracker.getEvents().get(tracker.getEvents().size() - 1).a_t;
        }
        //忽略快速触发的事件
        if (tracker.page != null && currentTimeSeconds() - time != 0) {
            LogUtils.i("k_u", "事件收集成功");
            StatisticsEventEn event = new StatisticsEventEn();
            event.session_id = tracker.getSession().session_id;
            event.page_id = tracker.getPage().page_id;
            event.e_t = type;
            event.e_id = id;
            event.a_t = currentTimeSeconds();
            tracker.getEvents().add(event);
            tracker.flushEvents(200);
        }
    }

    //没有页面时，先保存一条无页面记录，再收集事件
    private static void recordEventWithoutPage(int type, int id) {
        StatisticsTracker tracker = getInstance();
        StatisticsPageEn page = new StatisticsPageEn();
        page.session_id = tracker.getSession().session_id;
        // Start is six seconds before end, and both are positive, so the upload query (s_t > 0 and
        // e_t > 0) selects this placeholder page.
        page.s_t = currentTimeSeconds() - 6;
        page.e_t = currentTimeSeconds();
        page.p_t = -1;
        // The page is saved before its page_id is copied into the event below.
        StatisticsPageDao.getInstance().saveOrUpdate(page);
        LogUtils.i("k_u", "无页面事件收集成功");
        StatisticsEventEn event = new StatisticsEventEn();
        event.session_id = tracker.getSession().session_id;
        event.page_id = page.page_id;
        event.e_t = type;
        event.e_id = id;
        event.a_t = currentTimeSeconds();
        tracker.getEvents().add(event);
        tracker.flushEvents(200);
    }

    //当前时间，秒级别
    private static int currentTimeSeconds() {
        // Truncates milliseconds to whole seconds as an int, e.g. 5999 ms gives 5.
        return (int) (System.currentTimeMillis() / 1000);
    }

    private ArrayList<StatisticsEventEn> getEvents() {
        if (events == null) {
            events = new ArrayList<StatisticsEventEn>();
        }
        return events;
    }

    private StatisticsPageEn getPage() {
        if (page == null) {
            page = new StatisticsPageEn();
        }
        return page;
    }

    private synchronized StatisticsSessionEn getSession() {
        if (session == null) {
            session = createSession();
        }
        return session;
    }

    /**
     * Assigns this.session as well as returning it, so getSession and rotateSession end with the
     * same field value. The row is saved at once with only a start time, and u_id is set only when
     * user info exists.
     */
    private synchronized StatisticsSessionEn createSession() {
        StatisticsSessionEn session = new StatisticsSessionEn();
        session.s_t = currentTimeSeconds();
        if (OwnApplicationLike.getUserInfo() != null) {
            session.u_id = OauthApplicationLike.getCurrentUserId();
        }
        this.session = session;
        StatisticsSessionDao.getInstance().saveOrUpdate(this.session);
        return session;
    }

    //收集的所有Session、Page、Event聚合数据
    private static List<StatisticsSessionEn> attachData(List<StatisticsSessionEn> sessions, List<StatisticsPageEn> pages, List<StatisticsEventEn> events) {
        for (StatisticsSessionEn session : sessions) {
            session.page_data = new ArrayList<StatisticsPageEn>();
            attachPages(session, pages, events);
        }
        return sessions;
    }

    //收集的所有Page、Event聚合数据
    private static void attachPages(StatisticsSessionEn session, List<StatisticsPageEn> pages, List<StatisticsEventEn> events) {
        for (Iterator<StatisticsPageEn> iterator = pages.iterator(); iterator.hasNext(); ) {
            StatisticsPageEn page = iterator.next();
            // Reset for every page scanned, before the session test, so a page matched later gets
            // a fresh list again.
            page.study_data = new ArrayList<StatisticsEventEn>();
            if (page.session_id == session.session_id) {
                session.page_data.add(page);
                attachEvents(page, events);
                iterator.remove();
            }
        }
    }

    //收集的所有Event聚合数据
    private static void attachEvents(StatisticsPageEn page, List<StatisticsEventEn> events) {
        for (Iterator<StatisticsEventEn> iterator = events.iterator(); iterator.hasNext(); ) {
            StatisticsEventEn event = iterator.next();
            // An event must match both the session id and the page id of the page.
            if (event.session_id == page.session_id && event.page_id == page.page_id) {
                page.study_data.add(event);
                iterator.remove();
            }
        }
    }

    private static StatisticsTracker getInstance() {
        if (instance == null) {
            instance = new StatisticsTracker();
        }
        return instance;
    }

    //开始上传数据
    private static void startUpload() {
        // ThrottleUtil decides under this key whether an upload may start, and the attempt is
        // recorded before the work runs, so later calls are checked against that record.
        if (ThrottleUtil.isAllowed(-11522747)) {
            ThrottleUtil.record(-11522747);
            final StatisticsTracker tracker = getInstance();
            runAsync(new Runnable() {
                @Override
                public void run() {
                    tracker.uploadStaleSessions();
                }
            });
        }
    }

    /**
     * Sets end times on the session and the open page and saves both, then flushes the whole
     * buffer (threshold 0). A session needs e_t > 0 before uploadStaleSessions will select it.
     */
    private static void endSession() {
        StatisticsTracker tracker = getInstance();
        if (tracker.session != null) {
            tracker.session.e_t = currentTimeSeconds();
            if (OwnApplicationLike.getUserInfo() != null) {
                tracker.session.u_id = OauthApplicationLike.getCurrentUserId();
            }
            StatisticsSessionDao.getInstance().saveOrUpdate(tracker.session);
            if (tracker.page != null) {
                tracker.page.e_t = currentTimeSeconds();
                StatisticsPageDao.getInstance().saveOrUpdate(tracker.page);
            }
        }
        tracker.flushEvents(0);
    }

    //管理数据收集，未超过10秒时间不收集
    private static void rotateSession() {
        StatisticsTracker tracker = getInstance();
        StatisticsSessionEn oldSession = tracker.session;
        if (oldSession == null) {
            tracker.getSession();
            return;
        }
        // A session that never ended has e_t 0, so any current time exceeds the gap and a new
        // session starts. Example: last end 100 and now 111 gives a gap of 11, so a new session is
        // created; at 110 the old session is kept.
        if (currentTimeSeconds() - oldSession.e_t > 10) {
            tracker.session = tracker.createSession();
        }
        // Runs only when a new session was made; s_t 100 with e_t 105 spans 5 and is deleted.
        if (tracker.session != oldSession && oldSession.e_t - oldSession.s_t < 10) {
            try {
                StatisticsSessionDao.getInstance().delete(oldSession);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    //页面数据收集有效时长超过5秒被收集，不超过不收集
    private static void finishPage(Activity activity) {
        final StatisticsTracker tracker = getInstance();
        if (tracker.page != null) {
            tracker.page.e_t = currentTimeSeconds();
            // Example: s_t 100 with e_t 106 spans 6 and is saved; with e_t 105 it spans 5 and is
            // deleted.
            if (tracker.page.e_t - tracker.page.s_t > 5) {
                StatisticsPageDao.getInstance().saveOrUpdate(tracker.page);
            } else {
                StatisticsPageDao.getInstance().delete(tracker.page);
            }
            // Cleared so recordEvent sees no page until a new one is set.
            tracker.page = null;
        }
    }

    private void uploadStaleSessions() {
        // Selects up to batchSize sessions that have started and ended and carry a user id. The
        // current session is left out because it is still being written.
        Selector selectorSession = Selector.from(StatisticsSessionEn.class).where("s_t", ">", 0).and("session_id", "!=", getSession().session_id).and("e_t", ">", 0).and("u_id", ">", 0).limit(batchSize);
        List<StatisticsSessionEn> sessions = StatisticsSessionDao.getInstance().findAll(selectorSession);

        if (sessions != null && sessions.size() > 0) {
            //整理数据，并发送给服务端
            int[] sessionIds = new int[sessions.size()];
            for (int i = 0; i < sessions.size(); i++) {
                sessionIds[i] = sessions.get(i).session_id;
            }
            Selector selectorPage = Selector.from(StatisticsPageEn.class).where("s_t", ">", 0).and("e_t", ">", 0).and("session_id", "in", sessionIds);
            List<StatisticsPageEn> studyDatas = StatisticsPageDao.getInstance().findAll(selectorPage);
            // Holds events, not pages. It stays null when no pages matched; uploadSessions
            // replaces null with an empty list.
            List<StatisticsEventEn> pages = null;
            if (studyDatas != null && studyDatas.size() > 0) {
                Selector selectorEvent = Selector.from(StatisticsEventEn.class).where("e_id", ">", 0).and("e_t", ">", 0).and("session_id", "in", sessionIds);
                pages = StatisticsEventDao.getInstance().findAll(selectorEvent);
            }
            uploadSessions(sessions, studyDatas, pages);
        } else {
            // With no finished user sessions found, every row outside the current session is
            // removed, including sessions with no user or no end time.
            try {
                StatisticsSessionDao.getInstance().delete(WhereBuilder.b("session_id", "!=", getSession().session_id));
                StatisticsPageDao.getInstance().delete(WhereBuilder.b("session_id", "!=", getSession().session_id));
                StatisticsEventDao.getInstance().delete(WhereBuilder.b("session_id", "!=", getSession().session_id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the main thread gets a new thread; any other thread runs the work inline, so work
     * started from a background callback stays on that thread.
     */
    private static void runAsync(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            LogUtils.i("k_u", "主线程，创建异步线程");
            new Thread(runnable).start();
        } else {
            runnable.run();
        }
    }

    /**
     * The buffer is copied before it is cleared so the background save owns its own list while new
     * events fill the emptied buffer. A threshold of 0 flushes even an empty buffer.
     */
    private void flushEvents(int threshold) {
        if (getEvents().size() >= threshold) {
            final ArrayList<StatisticsEventEn> eventsToSave = new ArrayList<StatisticsEventEn>(getEvents());
            getEvents().clear();
            runAsync(new Runnable() {
                @Override
                public void run() {
                    StatisticsEventDao.getInstance().saveOrUpdateAll(eventsToSave);
                }
            });
        }
    }

    private void uploadSessions(List<StatisticsSessionEn> s, List<StatisticsPageEn> p, List<StatisticsEventEn> e) {
        s = s == null ? new ArrayList<StatisticsSessionEn>() : s;
        p = p == null ? new ArrayList<StatisticsPageEn>() : p;
        e = e == null ? new ArrayList<StatisticsEventEn>() : e;
        // Captured before attachData runs, for the delete in the success callback, which needs
        // exactly the ids that were sent.
        final int[] sessionIds = new int[s.size()];
        for (int i = 0; i < s.size(); i++) {
            sessionIds[i] = s.get(i).session_id;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("session_data", attachData(s, p, e));
        data.put("op_path", "config.behaviorlog.submitbehaviordata");
        ReaderResult<Object> userInfoResult = new ReaderResult<Object>(new TypeToken<Object>() {
        });
        RequestInfo requestInfo = (RequestInfo) userInfoResult.postPublic(data);
        RequestExecutor.execute(requestInfo, new RequestCallback() {
            @Override
            public void onSuccess(RequestInfo ri, AbsResult ar) {
                // Rows are deleted only when the server result is true; otherwise they stay and
                // are selected again by a later upload.
                Boolean result = ar.getR();
                if (result) {
                    runAsync(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                StatisticsSessionDao.getInstance().delete(WhereBuilder.b("session_id", "in", sessionIds));
                                StatisticsPageDao.getInstance().delete(WhereBuilder.b("session_id", "in", sessionIds));
                                StatisticsEventDao.getInstance().delete(WhereBuilder.b("session_id", "in", sessionIds));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //数据量比较多继续上传
                            if (sessionIds.length == batchSize) {
                                uploadStaleSessions();
                            }
                        }
                    });
                }
            }

            // Nothing is deleted on failure, so the same sessions are picked again by the next
            // uploadStaleSessions.
            @Override
            public void onFailure(RequestInfo ri, String desc) {

            }
        });
    }

}
