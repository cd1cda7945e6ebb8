/*
 * Copies catalogue models into the bean list that opens the model function page. It makes one bean
 * per model, in the same order, carrying model_id, model_name, type and question_mode.
 */
package com.pelbelor.xxxx.aphone.qiaokao.util;

import com.pelbelor.xxxx.aphone.common.entity.teach.LearnMenuEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.SkipModelFuntionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts catalogue models into the list the model function page is opened with.
 */
public class ModelListUtils {

    public static ArrayList<SkipModelFuntionEntity.ModelBean> convertModelList(List<LearnMenuEntity.Model> models) {
        ArrayList<SkipModelFuntionEntity.ModelBean> list = new ArrayList<>();
        // A null list gives an empty list, never null, so callers can pass the result on without a
        // check; a null element would fail on its first field.
        if (models == null) {
            return list;
        }
        for (LearnMenuEntity.Model model : models) {
            SkipModelFuntionEntity.ModelBean bean = new SkipModelFuntionEntity.ModelBean();
            bean.model_id = model.model_id;
            bean.model_name = model.model_name;
            bean.type = model.type;
            bean.question_mode = model.question_mode;
            list.add(bean);
        }
        return list;
    }
}
