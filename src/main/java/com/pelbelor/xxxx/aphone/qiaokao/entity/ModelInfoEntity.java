package com.pelbelor.xxxx.aphone.qiaokao.entity;

/** A learning model (its id, name and kind) as the model-info request returns it. */
public class ModelInfoEntity {
    public int model_id;
    public String model_name;
    public int type;
}
