/*
 * Runs MediatorMenuViewModel-free checks on MenuViewModel against the server from ApiServerRule:
 * loadMenus for grade "3" fills menuList and secondMenuList, and loadPageId fills pageId from the
 * server or with 627 when the request fails. Each test waits on the LiveData it reads, since the
 * loads complete asynchronously.
 */
package com.pelbelor.xxxx.aphone.qiaokao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.qiaokao.entity.MenuInfo;
import com.pelbelor.xxxx.aphone.qiaokao.viewmodel.MenuViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zhl.common.utils.ApiUrlConfig;

/** The learning menus: second-level entries for a grade and a subject page, the page id and its fallback. */
@RunWith(RobolectricTestRunner.class)
public class MenuViewModelTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void menusKeepTheGradesSubjectPages() throws Exception {
        MenuViewModel model = new MenuViewModel();
        model.loadMenus("3");
        ApiTestServer.await(() -> model.secondMenuList.getValue() != null);
        // Both top-level menus are kept, while the second-level list is filtered as the comment
        // below explains.
        assertEquals(2, model.menuList.getValue().size());
        List<String> names = new ArrayList<>();
        for (MenuInfo.SecondMenuListBean menu : model.secondMenuList.getValue()) {
            names.add(menu.name);
        }
        // 数学 is for grades 1 and 2 only; 精品课 is for every grade but no subject's page
        assertEquals("[英语, 语文]", names.toString());
    }

    @Test
    public void pageIdComesFromTheServer() throws Exception {
        MenuViewModel model = new MenuViewModel();
        model.loadPageId();
        ApiTestServer.await(() -> model.pageId.getValue() != null);
        assertEquals(630, (int) model.pageId.getValue());
    }

    @Test
    public void pageIdFallsBackTo627WhenTheServerCantBeReached() throws Exception {
        // Nothing listens on port 1 of localhost, so the page-id request fails, pageId falls back
        // to 627 and an error message is posted.
        ApiUrlConfig.setApiHost("http://127.0.0.1:1/");
        MenuViewModel model = new MenuViewModel();
        model.loadPageId();
        ApiTestServer.await(() -> model.pageId.getValue() != null);
        assertEquals(627, (int) model.pageId.getValue());
        assertNotNull(model.getMessageData().getValue());
    }
}
