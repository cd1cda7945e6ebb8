/*
 * Shows a year header and one checked-paper row through AiListAdapter in a laid-out RecyclerView,
 * and checks the text and picture each row gets. itemType picks the row kind: 1 for the header, 2
 * for the checked paper. The picture is fetched by Fresco from the ApiServerRule server, so the
 * test ends by polling until it has loaded.
 */
package com.pelbelor.xxxx.aphone.english.adapter.ai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.english.entity.ai.AiInfoEntity;
import com.pelbelor.xxxx.aphone.entity.AiFuncEnum;
import com.pelbelor.xxxx.aphone.entity.AiParaEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/** The AI correction history: a year header and a checked paper whose picture Fresco loads from the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiListAdapterTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void checkedPaperRowShowsItsWrongCountAndPicture() throws Exception {
        AiInfoEntity header = new AiInfoEntity();
        header.itemType = 1;
        header.year = 2024;
        AiInfoEntity check = new AiInfoEntity();
        check.itemType = 2;
        check.match_status = 1;
        check.question_num = 20;
        check.correct_rate = 75;
        check.ai_img_url = api.server.host() + "gift.png";
        AiParaEntity para = new AiParaEntity();
        // The adapter is handed this AiParaEntity with only its function id set, to the
        // English-book function.
        para.funcId = AiFuncEnum.ENGLISH_BOOK.getAiFunId();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AiListAdapter(activity, new ArrayList<>(Arrays.asList(header, check)), para));
        activity.setContentView(list);
        // Lets the RecyclerView lay out so both view holders exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2024年", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_header)).getText().toString());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // 20 questions at a 75% correct rate leave 20 × 25 / 100 = 5 wrong, hence 5 of 20.
        assertEquals("5/20道错题", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // With match_status 1 the iv_ing view is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.iv_ing).getVisibility());
        SimpleDraweeView picture = row.findViewById(R.id.iv_img);
        ApiTestServer.await(() -> picture.getHierarchy().hasImage());
    }
}
