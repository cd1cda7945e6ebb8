/*
 * Runs the recite-unit fragment inside a HomeGuideActivity host against the test API server. The
 * test signs in and waits for the user info. It then caches course id 7 under a key built from the
 * user id, adds the fragment, and waits until three unit rows arrive. It checks one row's progress
 * and tags, and checks that a tap on a row or on the words-book button starts the matching
 * activity. Last, it feeds the fragment's onSuccess an empty catalog directly and expects the rows
 * to be gone.
 */
package com.pelbelor.xxxx.aphone.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.english.activity.study.ReciteUnitActivity;
import com.pelbelor.xxxx.aphone.english.activity.study.WordsBookActivity;
import com.pelbelor.xxxx.aphone.english.entity.course.CourseEntity;
import com.pelbelor.xxxx.aphone.english.entity.words.ReciteUnitEntity;
import com.pelbelor.xxxx.aphone.english.fragment.study.ReciteWordsUIStyleTwoFragment;
import com.pelbelor.xxxx.aphone.util.CacheUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestInfo;

/** The recite units of the user's English course (the cached course 7) in a host: progress, tags, a row opens its unit. */
@RunWith(RobolectricTestRunner.class)
public class ReciteWordsUIStyleTwoFragmentTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void unitsWithProgressAndARowOpensItsUnit() throws Exception {
        ((OauthApplicationLike) RuntimeEnvironment.getApplication()).signIn();
        // Sign-in finishes asynchronously, and the next line reads user_id from the user info, so
        // the test polls until that info exists.
        ApiTestServer.await(() -> OwnApplicationLike.getUserInfo() != null);
        // The key is the prefix, the user id and ",3". The started intent later carries COURSE_ID
        // 7, so this entry must be in place before the fragment is added.
        CacheUtils.put("getSubjectCourseIdCacheKey" + OwnApplicationLike.getUserInfo().user_id + ",3", 7);
        HomeGuideActivity host = Robolectric.buildActivity(HomeGuideActivity.class).setup().get();
        ReciteWordsUIStyleTwoFragment fragment = ReciteWordsUIStyleTwoFragment.newInstance();
        // commitNow attaches the fragment synchronously, so rv_unit can be found on the very next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView units = host.findViewById(R.id.rv_unit);
        // The rows come from an asynchronous request, so the test polls until the adapter holds
        // three items.
        ApiTestServer.await(() -> units.getAdapter().getItemCount() == 3);
        // A RecyclerView creates child views only in a layout pass; without measure and layout,
        // getChildAt would return null.
        units.measure(0, 0);
        units.layout(0, 0, 720, 1280);
        View second = units.getChildAt(1);
        assertEquals("2/5", ((TextView) second.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_tag_stydying).getVisibility());
        assertEquals(View.VISIBLE, units.getChildAt(0).findViewById(R.id.iv_tag_finish).getVisibility());

        second.performClick();
        Intent unit = shadowOf(host).getNextStartedActivity();
        assertEquals(ReciteUnitActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals("Unit 2 Colours", ((ReciteUnitEntity) unit.getSerializableExtra("UNIT")).catalog_en_text);
        assertEquals(7, unit.getIntExtra("COURSE_ID", 0));
        host.findViewById(R.id.tv_words_book).performClick();
        assertEquals(WordsBookActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // a reload that finds no units takes the old rows away
        AbsResult<CourseEntity> none = AbsResult.getGsonConverter().fromJson("{\"r\": true, \"t\": {\"book_id\": 7}}",
                new TypeToken<AbsResult<CourseEntity>>() {
                }.getType());
        // Calls the success callback by hand with request code 790 and the catalogs method name,
        // so no network is used. The parsed result's t object carries only book_id 7 and no units.
        fragment.onSuccess(new RequestInfo(790, "words.course.getcoursecatalogs", null, none), none);
        // The child count reflects the emptied adapter only after another layout pass.
        units.measure(0, 0);
        units.layout(0, 0, 720, 1280);
        assertEquals(0, units.getChildCount());
    }
}
