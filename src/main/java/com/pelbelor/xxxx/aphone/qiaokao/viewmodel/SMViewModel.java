/*
 * Turns the module configuration returned for an SMReq into the flat list of display items that
 * moduleList publishes. Each SMInfo section is checked against the current user's data permission,
 * may contribute a header item, and then contributes its child modules, each tagged with a
 * dynamic_type chosen from its type, display_ind and style_ind. The mapping runs inside the Rx
 * chain, so any exception thrown while building the list reaches the error consumer, which reports
 * it and publishes an empty list.
 */
package com.pelbelor.xxxx.aphone.qiaokao.viewmodel;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.viewmodel.BaseViewModel;
import com.pelbelor.xxxx.aphone.data.DataPermissionChecker;
import com.pelbelor.xxxx.aphone.qiaokao.entity.SMInfo;
import com.pelbelor.xxxx.aphone.qiaokao.entity.SMMultipleEntity;
import com.pelbelor.xxxx.aphone.qiaokao.poc.ModuleListRequest;
import com.pelbelor.xxxx.aphone.qiaokao.req.SMReq;
import com.pelbelor.xxxx.aphone.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import zhl.common.request.AbsResult;

public class SMViewModel extends BaseViewModel {
    public MutableLiveData<List<SMMultipleEntity>> moduleList = new MutableLiveData<>();

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    public void loadModules(SMReq smReq) {
        requestWithCache(new ModuleListRequest().build(smReq)).map(new Function<AbsResult, List<SMMultipleEntity>>() {
            @Override
            public List<SMMultipleEntity> apply(AbsResult absResult) throws Exception {
                List<SMInfo> smInfos = (List<SMInfo>) absResult.getT();
                List<SMMultipleEntity> list = new ArrayList<>();
                // Sections are processed in the order received and their items appended in that
                // order, so the output keeps server order with each header directly before its
                // modules.
                for (SMInfo si : smInfos) {
                    // Sections with permission_type 0 are always kept; any other value is kept
                    // only when DataPermissionChecker accepts the current user.
                    if (si.permission_type != 0 && !DataPermissionChecker.hasPermission(UserInfoUtil.getCurrentUser())) {
                        continue;
                    }
                    // 关联内部课程
                    if (si.if_inner_course == 1) {
                        SMMultipleEntity.ModuleInfo csi = new SMMultipleEntity.ModuleInfo(12);
                        csi.name = si.name;
                        csi.sub_title_image_url = si.sub_title_image_url;
                        csi.weight = si.weight;
                        csi.if_inner_course = si.if_inner_course;
                        list.add(new SMMultipleEntity(csi));
                    } else if (si.if_display_name == 1) {     // 显示标题头
                        SMMultipleEntity.ModuleInfo csi = new SMMultipleEntity.ModuleInfo(10);
                        csi.name = si.name;
                        csi.sub_title_image_url = si.sub_title_image_url;
                        csi.weight = si.weight;
                        list.add(new SMMultipleEntity(csi));
                    }

                    // Child modules are the section's own objects, changed in place: each takes
                    // the section's weight and name, overwriting its own.
                    for (SMMultipleEntity.ModuleInfo mi : si.module_list) {
                        mi.weight = si.weight;
                        mi.name = si.name;
                        // Combinations not listed below add nothing, so such a module is left out.
                        // Example: type 4 with display_ind 3 and style_ind 1 gets dynamic_type 4,
                        // while type 4 with display_ind 3 and style_ind 2 is skipped.
                        switch (mi.type) {
                            case 1:
                                mi.dynamic_type = 9;
                                list.add(new SMMultipleEntity(mi));
                                break;
                            case 2:
                                switch (mi.display_ind) {
                                    case 1:
                                        mi.dynamic_type = 5;
                                        list.add(new SMMultipleEntity(mi));
                                        break;
                                    case 2:
                                        mi.dynamic_type = 6;
                                        list.add(new SMMultipleEntity(mi));
                                        break;
                                    case 3:
                                        mi.dynamic_type = 7;
                                        list.add(new SMMultipleEntity(mi));
                                        break;
                                }
                                break;
                            case 3:
                                mi.dynamic_type = 8;
                                list.add(new SMMultipleEntity(mi));
                                break;
                            case 4:
                                switch (mi.display_ind) {
                                    case 1:
                                        mi.dynamic_type = 1;
                                        list.add(new SMMultipleEntity(mi));
                                        break;
                                    case 2:
                                        mi.dynamic_type = 2;
                                        list.add(new SMMultipleEntity(mi));
                                        break;
                                    case 3:
                                        switch (mi.style_ind) {
                                            case 0:
                                                mi.dynamic_type = 3;
                                                list.add(new SMMultipleEntity(mi));
                                                break;
                                            case 1:
                                                mi.dynamic_type = 4;
                                                list.add(new SMMultipleEntity(mi));
                                                break;
                                        }
                                        break;
                                }
                                break;
                            case 5:
                                // For type 5, display_ind 2 and 3 share dynamic_type 20.
                                switch (mi.display_ind) {
                                    case 1:
                                        mi.dynamic_type = 19;
                                        list.add(new SMMultipleEntity(mi));
                                        break;
                                    case 2:
                                    case 3:
                                        mi.dynamic_type = 20;
                                        list.add(new SMMultipleEntity(mi));
                                        break;
                                }
                                break;
                        }
                    }
                }
                return list;
            }
        }).subscribe(new Consumer<List<SMMultipleEntity>>() {
            @Override
            public void accept(List<SMMultipleEntity> list) throws Exception {
                // setValue requires the main thread, so the result must be delivered there.
                moduleList.setValue(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                postError(throwable.getMessage());
                // An empty list replaces any earlier value, so observers see no modules rather
                // than keeping the previous list.
                moduleList.setValue(new ArrayList<>());
            }
        });
    }


}
