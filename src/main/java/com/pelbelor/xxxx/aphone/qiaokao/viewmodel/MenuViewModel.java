/*
 * Loads the menu list and the page id, and derives the second-level entries that apply to one
 * grade. loadMenus hands a successful result to filterSecondMenus, which fills menuList and
 * secondMenuList. Both loaders report errors through postError and then set pageId to the fixed
 * value 627, so pageId observers get a value on failure too.
 */
package com.pelbelor.xxxx.aphone.qiaokao.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.viewmodel.BaseViewModel;
import com.pelbelor.xxxx.aphone.qiaokao.entity.MenuInfo;
import com.pelbelor.xxxx.aphone.qiaokao.poc.MenuListRequest;
import com.pelbelor.xxxx.aphone.qiaokao.poc.PageIdRequest;
import com.pelbelor.xxxx.aphone.util.constant.Constants;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import zhl.common.request.AbsResult;

// 菜单 二级导航
public class MenuViewModel extends BaseViewModel {
    public MutableLiveData<Integer> pageId = new MutableLiveData<>();
    public MutableLiveData<List<MenuInfo>> menuList = new MutableLiveData<>();   // 原始菜单
    public MutableLiveData<List<MenuInfo.SecondMenuListBean>> secondMenuList = new MutableLiveData<>();  // 二级菜单

    public void loadMenus(final String gradeId) {
        requestWithCache(new MenuListRequest().build()).subscribe(new Consumer<AbsResult>() {
            @Override
            public void accept(AbsResult absResult) throws Exception {
                Log.d("HHHHHHH", "接口: ");
                List<MenuInfo> list = (List<MenuInfo>) absResult.getT();
                filterSecondMenus(list, gradeId);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                postError(throwable.getMessage());
                pageId.setValue(627);
            }
        });
    }

    public void loadPageId() {
        requestWithCache(new PageIdRequest().build()).subscribe(new Consumer<AbsResult>() {
            @Override
            public void accept(AbsResult absResult) throws Exception {
                Integer id = (Integer) absResult.getT();
                pageId.setValue(id);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                postError(throwable.getMessage());
                pageId.setValue(627);
            }
        });
    }

    // 获取二级分类 数据 筛选相应的年级 二级分类信息
    public void filterSecondMenus(List<MenuInfo> list, String gradeId) {
        // The full list is published before filtering, so menuList updates even when no entry has
        // page_id 10000; then secondMenuList keeps its previous value, and if several entries
        // match, the last one's children win.
        menuList.setValue(list);
        for (MenuInfo menuInfo : list) {
            if (menuInfo.page_id == 10000) {
                List<MenuInfo.SecondMenuListBean> menuListBeans = new ArrayList<>();
                for (MenuInfo.SecondMenuListBean data : menuInfo.second_menu_list) {
                    // grade_id is a comma-separated list compared by exact string equality, and
                    // "0" matches any grade. Example: gradeId "4" keeps "3,4,5" and "0", but not
                    // "3,5" or " 4" with a leading space.
                    String[] grades = data.grade_id.split(",");
                    boolean isThisGrades = false;
                    for (int i = 0; i < grades.length; i++) {
                        if (gradeId.equals(grades[i]) || "0".equals(grades[i])) {
                            isThisGrades = true;
                        }
                    }
                    // A grade match alone is not enough: the entry is also dropped unless
                    // Constants.toSubjectId maps its page_id to a positive value.
                    if (isThisGrades && Constants.toSubjectId(data.page_id) > 0) {
                        menuListBeans.add(data);
                    }
                }
                secondMenuList.setValue(menuListBeans);
            }
        }
    }

}
