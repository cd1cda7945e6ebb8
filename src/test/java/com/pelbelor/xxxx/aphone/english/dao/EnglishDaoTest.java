/*
 * Writes to and reads back the English-area DAOs through their singletons against the Robolectric
 * app database, one test per table. Each test checks a storage rule rather than a plain round
 * trip. Nested lists survive a save, and lessons are filtered by the same grade, volume, book type
 * and business keys whether listed or counted. A stored star only rises, a paper replaces the
 * earlier one of its type and business, and dubbing sentences are grouped by material. The test
 * that changes global settings restores them in finally.
 */
package com.pelbelor.xxxx.aphone.english.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.dao.DubDao;
import com.pelbelor.xxxx.aphone.data.PaperType;
import com.pelbelor.xxxx.aphone.english.entity.dubbing.DubEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeQuizEntity;
import com.pelbelor.xxxx.aphone.english.entity.outward.OutwardPeriodEntity;
import com.pelbelor.xxxx.aphone.english.entity.question.PaperEntity;
import com.pelbelor.xxxx.aphone.english.entity.spoken.LessonEntity;
import com.pelbelor.xxxx.aphone.english.entity.zhltime.ZHLTimeBookEntity;
import com.pelbelor.xxxx.aphone.english.entity.zhltime.ZHLWordListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The English area's tables in the app's database (xxfz.db); nobody is signed in, so the user id is 0. */
@RunWith(RobolectricTestRunner.class)
public class EnglishDaoTest {

    @Test
    public void pictureBookKeepsItsListsAndIsClearedWithTheCache() {
        ZHLTimeBookEntity book = new ZHLTimeBookEntity();
        book.id = 12;
        book.book_name = "The Fox";
        ZHLWordListEntity word = new ZHLWordListEntity();
        word.id = 5;
        // words and quiz are nested lists; the reads below show they are saved with the book and
        // rebuilt on load.
        book.words = Collections.singletonList(word);
        book.quiz = new ArrayList<>(Collections.singletonList(new ABCTimeQuizEntity()));
        TimeBookDao.getInstance().saveEntity(book);

        ZHLTimeBookEntity stored = TimeBookDao.getInstance().findBookById(12);
        assertEquals("The Fox", stored.book_name);
        assertEquals(5, stored.words.get(0).id);
        assertEquals(1, stored.quiz.size());
        // book_pages was never set, so it comes back null rather than as an empty list.
        assertNull(stored.book_pages);

        TimeBookDao.getInstance().deleteAll();
        assertNull(TimeBookDao.getInstance().findBookById(12));
    }

    private static LessonEntity lesson(int lessonId, int bookType) {
        LessonEntity lesson = new LessonEntity();
        lesson.lesson_id = lessonId;
        lesson.grade_id = 3;
        lesson.volume = 1;
        lesson.book_type = bookType;
        lesson.business_id = 2;
        return lesson;
    }

    @Test
    public void lessonsAreCountedPerBookTypeLikeTheyAreListed() {
        // The four numbers are grade 3, volume 1, book type and business 2, matching the fields
        // lesson() fills; the two calls differ only in book type.
        LessonDao.getInstance().replaceLessons(Arrays.asList(lesson(1, 1), lesson(2, 1)), 3, 1, 1, 2);
        LessonDao.getInstance().replaceLessons(Collections.singletonList(lesson(3, 2)), 3, 1, 2, 2);

        assertEquals(2, LessonDao.getInstance().findLessons(3, 1, 1, 2).size());
        // countLessons must apply the same filter as findLessons: the two type-1 lessons are
        // counted, and the single type-2 lesson is counted apart.
        assertEquals(2, LessonDao.getInstance().countLessons(3, 1, 1, 2));
        assertEquals(1, LessonDao.getInstance().countLessons(3, 1, 2, 2));
    }

    @Test
    public void theHywEditionSeesOnlyTheLessonsOfTheCurrentEdition() {
        // The property and the edition id are set before any lesson is written and undone in
        // finally, so a failure here cannot carry the edition filter into other tests.
        System.setProperty("zhl.hyw", "true");
        OwnApplicationLike.setEditionId(5);
        try {
            LessonEntity other = lesson(2, 1);
            other.edition_id = 6;
            LessonEntity current = lesson(1, 1);
            current.edition_id = 5;
            LessonDao.getInstance().replaceLessons(Arrays.asList(current, other), 3, 1, 1, 2);
            // Of the two lessons only the one with edition_id 5 matches the current edition, so
            // the list and the count both give 1.
            assertEquals(1, LessonDao.getInstance().findLessons(3, 1, 1, 2).size());
            assertEquals(1, LessonDao.getInstance().countLessons(3, 1, 1, 2));
        } finally {
            System.clearProperty("zhl.hyw");
            OwnApplicationLike.setEditionId(0);
        }
    }

    @Test
    public void aPeriodKeepsItsBestStars() {
        OutwardPeriodEntity period = new OutwardPeriodEntity();
        period.lesson_id = 8;
        period.period_id = 1;
        period.star = 2;
        OutwardPeriodDao.getInstance().replaceByLesson(Collections.singletonList(period), 8);

        OutwardPeriodEntity better = new OutwardPeriodEntity();
        better.lesson_id = 8;
        better.period_id = 1;
        better.star = 3;
        // updateStar is called with 3 and then with 1; the stored value stays 3, so a lower star
        // never overwrites a higher one.
        OutwardPeriodDao.getInstance().updateStar(better);
        better.star = 1;
        OutwardPeriodDao.getInstance().updateStar(better);

        assertEquals(3, OutwardPeriodDao.getInstance().findByLessonAndPeriod(8, 1).star);
    }

    @Test
    public void aPaperOfATypeReplacesTheStoredOne() {
        PaperDao dao = PaperDao.getInstance();
        PaperEntity first = new PaperEntity();
        first.paper_type = PaperType.valueOf(2);
        first.business_id = 40;
        dao.replacePaper(first);
        PaperEntity second = new PaperEntity();
        second.paper_type = PaperType.valueOf(2);
        second.business_id = 40;
        // Same type and business id as first, so replacePaper must swap the stored row rather than
        // add a second.
        dao.replacePaper(second);

        PaperEntity stored = dao.findPaper(PaperType.valueOf(2), 40, 0);
        // The found paper carries second's _id, showing the later save won; a different type with
        // the same business id finds nothing.
        assertEquals(second._id, stored._id);
        assertEquals(PaperType.valueOf(2), stored.paper_type);
        assertNull(dao.findPaper(PaperType.valueOf(3), 40, 0));
    }

    private static DubEntity sentence(int materialId, String text) {
        DubEntity sentence = new DubEntity();
        sentence.material_id = materialId;
        sentence.english_text = text;
        return sentence;
    }

    @Test
    public void dubbingSentencesAreKeptPerMaterial() {
        DubDao dao = DubDao.getInstance();
        dao.saveOrUpdateAll(Arrays.asList(sentence(6, "Hello."), sentence(6, "Hi!"), sentence(7, "Bye.")));
        assertEquals(2, dao.findByMaterialId(6).size());
        // Deleting material 6 removes both of its sentences and leaves material 7's sentence in
        // place.
        dao.deleteByMaterialId(6);
        assertEquals(0, dao.findByMaterialId(6).size());
        assertEquals("Bye.", dao.findByMaterialId(7).get(0).getEnglish_text());
    }
}
