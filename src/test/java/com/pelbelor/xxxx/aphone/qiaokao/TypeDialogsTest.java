/*
 * Shows BookTypeSwitchDialog and BookTypeAndAreaDialog in a plain AppCompatActivity, taps items in
 * their lists and the commit button, and checks what the listener receives. The list helper
 * measures and lays out each RecyclerView before view holders are looked up by position. The
 * season dialog is also shown on a second activity that is then recreated, to check that the
 * restored dialog still marks its preset season. The area dialog fills its lists from the server,
 * so its test waits until both adapters hold three items.
 */
package com.pelbelor.xxxx.aphone.qiaokao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.qiaokao.dialog.BookTypeAndAreaDialog;
import com.pelbelor.xxxx.aphone.qiaokao.dialog.BookTypeSwitchDialog;
import com.pelbelor.xxxx.aphone.qiaokao.entity.BookTypeEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.TypeEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The season/book-type and area/paper-type pickers: what the user taps is what commit reports. */
@RunWith(RobolectricTestRunner.class)
public class TypeDialogsTest {
    @Rule
    public ApiServerRule rule = new ApiServerRule();

    /**
     * Built as the instance is constructed, so each test method gets its own resumed activity to
     * host the dialogs.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // findViewHolderForAdapterPosition only returns holders for rows that are laid out, so the
        // list is measured 720 wide and up to 800 high and then laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 800);
        return list;
    }

    @Test
    public void seasonAndBookTypePickedAreReported() {
        Object[] picked = new Object[2];
        // Both pickers start at type 0, the "全部" entries.
        BookTypeSwitchDialog dialog = BookTypeSwitchDialog.newInstance(new BookTypeEntity(0, "全部类型"), new TypeEntity(0, "全部类别"));
        dialog.setListener(new BookTypeSwitchDialog.TypeBookListener() {
            @Override
            public void onSelected(TypeEntity type, BookTypeEntity bookType) {
                picked[0] = type;
                picked[1] = bookType;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "type");
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.requireView();
        RecyclerView seasons = list(root, R.id.rv_type);
        // Five seasons are listed; tapping position 4 must report 暑假, and position 1 of the
        // book-type list must report type 2.
        assertEquals(5, seasons.getAdapter().getItemCount());
        seasons.findViewHolderForAdapterPosition(4).itemView.performClick();
        list(root, R.id.rv_type_book).findViewHolderForAdapterPosition(1).itemView.performClick();
        root.findViewById(R.id.tv_commit).performClick();
        assertEquals("暑假", ((TypeEntity) picked[0]).typeName);
        assertEquals(2, ((BookTypeEntity) picked[1]).type);

        // rebuilt by the system with its activity, the dialog keeps its choice
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // This instance has season 4, 暑假, preset; after the activity is recreated, the rebuilt
        // dialog is found again by its tag "type".
        BookTypeSwitchDialog.newInstance(new BookTypeEntity(0, "全部类型"), new TypeEntity(4, "暑假"))
                .show(host.get().getSupportFragmentManager(), "type");
        shadowOf(Looper.getMainLooper()).idle();
        AppCompatActivity turned = host.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        View rebuilt = turned.getSupportFragmentManager().findFragmentByTag("type").requireView();
        TextView summer = list(rebuilt, R.id.rv_type).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_round);
        // White text on the round label is how the chosen season is drawn, so it shows that the
        // preset survived the rebuild.
        assertEquals(Color.WHITE, summer.getCurrentTextColor());
    }

    @Test
    public void areasAndPaperTypesComeFromTheServer() throws Exception {
        TypeEntity[] picked = new TypeEntity[2];
        // Starts with paper type 6, 期末, and area 0, and the server's type list is expected to put
        // 期末 at position 1.
        BookTypeAndAreaDialog dialog = BookTypeAndAreaDialog.newInstance(new TypeEntity(6, "期末"), new TypeEntity(0, "安徽"));
        dialog.setListener(new BookTypeAndAreaDialog.TypeAreaListener() {
            @Override
            public void onSelected(TypeEntity area, TypeEntity type) {
                picked[0] = area;
                picked[1] = type;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "area");
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.requireView();
        BaseQuickAdapter<?, ?> areas = (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.rv_type)).getAdapter();
        BaseQuickAdapter<?, ?> types = (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.rv_type_book)).getAdapter();
        // Both adapters are filled from server replies, so nothing is tapped until each holds
        // three items.
        ApiTestServer.await(() -> areas.getData().size() == 3 && types.getData().size() == 3);
        assertEquals("期末", ((TypeEntity) types.getData().get(1)).typeName);
        // Position 1 of the area list must carry province_code "320000", and the type stays the
        // preset 6 because no type is tapped.
        list(root, R.id.rv_type).findViewHolderForAdapterPosition(1).itemView.performClick();
        root.findViewById(R.id.tv_commit).performClick();
        assertEquals("320000", picked[0].province_code);
        assertEquals(6, picked[1].type);
    }
}
