/*
 * GiftDao and MyGiftDao are checked on the app database. Saving a new catalogue batch replaces the
 * whole catalogue, and findAll lists it by gold in ascending order. Own gifts are filtered by the
 * current user id, which is 0 here because no one is signed in, so rows saved for another user are
 * neither found by id nor listed.
 */
package com.pelbelor.xxxx.aphone.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelbelor.xxxx.aphone.english.entity.mclass.GiftEntity;
import com.pelbelor.xxxx.aphone.english.entity.mclass.MyGiftEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The gift catalogue and the user's own gifts kept in the app's database (xxfz.db). */
@RunWith(RobolectricTestRunner.class)
public class GiftDaoTest {

    /**
     * Builds a catalogue gift with only its id, name and gold price set.
     */
    private static GiftEntity gift(int id, String name, int gold) {
        GiftEntity gift = new GiftEntity();
        gift.id = id;
        gift.name = name;
        gift.gold = gold;
        return gift;
    }

    /**
     * Builds an owned gift tied to a user id with a count.
     */
    private static MyGiftEntity myGift(int id, long userId, int number) {
        MyGiftEntity gift = new MyGiftEntity();
        gift.id = id;
        gift.user_id = userId;
        gift.number = number;
        return gift;
    }

    @Test
    public void catalogueIsReplacedAndListedByPrice() {
        GiftDao dao = GiftDao.getInstance();
        // The second batch replaces the first entirely, leaving 3 rows, not 5. Ordered by gold
        // they run 糖 (200), 书 (300), 车 (900).
        dao.saveOrUpdateAll(Arrays.asList(gift(1, "花", 500), gift(2, "星", 100)));
        dao.saveOrUpdateAll(Arrays.asList(gift(3, "车", 900), gift(4, "糖", 200), gift(5, "书", 300)));
        List<GiftEntity> gifts = dao.findAll();
        assertEquals(3, gifts.size());
        assertEquals("糖", gifts.get(0).name);
        assertEquals("车", gifts.get(2).name);
    }

    @Test
    public void ownGiftsAreFoundForTheCurrentUserOnly() {
        MyGiftDao dao = MyGiftDao.getInstance();
        // No one is signed in here, so the current user id is 0.
        dao.saveOrUpdateAll(Arrays.asList(myGift(7, 0, 3), myGift(8, 42, 1)));
        // Gift 8 belongs to user 42, so lookup by id gives null and only gift 7 is listed for the
        // current user.
        assertEquals(3, dao.findById(7).number);
        assertNull(dao.findById(8));
        assertEquals(1, dao.findAllForUser().size());
    }
}
