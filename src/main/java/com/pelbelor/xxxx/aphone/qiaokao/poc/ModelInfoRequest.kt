package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.qiaokao.entity.ModelInfoEntity

/**
 * 一个学习模型的详情
 */
class ModelInfoRequest : QKRequest<ModelInfoEntity>("qiaokao.model.getmodelinfo", object : TypeToken<ModelInfoEntity>() {}, "model_id")
