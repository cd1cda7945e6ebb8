/*
 * Carries a set of sentence questions and its reward values between components as a Parcelable.
 */
package com.pelbelor.xxxx.aphone.chinese.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The sentences to write in one go, and the reward for finishing them: gold (shown / 100 as
 * wisdom coins) when pine_cone is above 0.
 */
public class SentenceQuestionEntity implements Parcelable {
    public List<SentenceQuestionListEntity> question_list;
    public int pine_cone;
    public int gold;

    public SentenceQuestionEntity() {
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: the list, then pine_cone,
     * then gold. Any change to one side must be made to the other.
     */
    protected SentenceQuestionEntity(Parcel in) {
        // A list written as null is read back as null.
        question_list = in.createTypedArrayList(SentenceQuestionListEntity.CREATOR);
        pine_cone = in.readInt();
        gold = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(question_list);
        dest.writeInt(pine_cone);
        dest.writeInt(gold);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SentenceQuestionEntity> CREATOR = new Creator<SentenceQuestionEntity>() {
        @Override
        public SentenceQuestionEntity createFromParcel(Parcel in) {
            return new SentenceQuestionEntity(in);
        }

        @Override
        public SentenceQuestionEntity[] newArray(int size) {
            return new SentenceQuestionEntity[size];
        }
    };
}
