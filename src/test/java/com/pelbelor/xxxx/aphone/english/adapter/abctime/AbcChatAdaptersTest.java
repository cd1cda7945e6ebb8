/*
 * Builds chat rows for the PK and practice adapters inside a Robolectric activity. It checks which
 * side's bubble each row shows, its text and its avatar. Each test first gets a row through row(),
 * which also stores the RecyclerView in a field so rows at other positions can be read from the
 * same list. Avatars load over HTTP from the ApiServerRule server, so image checks poll with
 * ApiTestServer.await instead of asserting at once. The signed-in user's avatar URL is set before
 * every test.
 */
package com.pelbelor.xxxx.aphone.english.adapter.abctime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.english.entity.abctime.AbcListEntity;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The PK and practice chats: each row is one side's bubble, the avatars loaded by Fresco from the server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AbcChatAdaptersTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();
    /**
     * Set by row() and read afterwards for positions other than the one row() returned; it is null
     * until row() runs.
     */
    private RecyclerView list;

    @Before
    public void signIn() {
        UserEntity user = new UserEntity();
        // The practice adapter is given no URL of its own, so its own-side avatar can only come
        // from this signed-in user's URL.
        user.avatar_url = api.server.host() + "avatar.png";
        OwnApplicationLike.loginUser(user);
    }

    private static AbcListEntity line(int isMe, String comment) {
        AbcListEntity line = new AbcListEntity();
        line.is_me = isMe;
        line.comment = comment;
        return line;
    }

    private View row(RecyclerView.Adapter<?> adapter, int position) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs the queued layout pass so view holders exist; without it
        // findViewHolderForAdapterPosition would return null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fresco decodes off the main thread, so this polls until the drawee hierarchy holds an image
     * rather than checking once.
     */
    private void awaitImage(View row, int avatarId) throws Exception {
        SimpleDraweeView avatar = row.findViewById(avatarId);
        ApiTestServer.await(() -> avatar.getHierarchy().hasImage());
    }

    @Test
    public void pkRowsShowTheOpponentsAndTheUsersAvatarAndLine() throws Exception {
        AbcPKSentenceAdapter adapter = new AbcPKSentenceAdapter(null, new ArrayList<>(Arrays.asList(
                line(0, "Hello!"), line(1, "Hi, Tom."))), api.server.host() + "avatar.png");
        View other = row(adapter, 0);
        // is_me 0 means the other side: the user's half of the row is hidden and the text lands in
        // contents_other.
        assertEquals(View.GONE, other.findViewById(R.id.LL_me).getVisibility());
        assertEquals("Hello!", ((TextView) other.findViewById(R.id.contents_other)).getText().toString());
        awaitImage(other, R.id.iv_head_abc_other);
        // Position 1 has is_me 1, so the opponent's half is hidden instead and the text lands in
        // contents_me.
        View me = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, me.findViewById(R.id.LL_other).getVisibility());
        assertEquals("Hi, Tom.", ((TextView) me.findViewById(R.id.contents_me)).getText().toString());
        awaitImage(me, R.id.iv_head_abc_me);
    }

    @Test
    public void practiceRowsShowTheFixedPartnerAvatar() throws Exception {
        AbcPracticeAdapter adapter = new AbcPracticeAdapter(null, new ArrayList<>(Arrays.asList(
                line(0, "What's this?"), line(1, "It's an apple."))));
        View other = row(adapter, 0);
        // The partner avatar is a fixed drawable set as the background, so it is checked by its
        // resource id rather than awaited as a loaded image.
        assertEquals(R.drawable.abc_practice_head,
                shadowOf(other.findViewById(R.id.iv_head_abc_other).getBackground()).getCreatedFromResId());
        assertEquals("It's an apple.", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.contents_me)).getText().toString());
        awaitImage(list.findViewHolderForAdapterPosition(1).itemView, R.id.iv_head_abc_me);
    }
}
