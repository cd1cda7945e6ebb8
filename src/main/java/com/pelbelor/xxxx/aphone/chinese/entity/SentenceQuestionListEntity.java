package com.pelbelor.xxxx.aphone.chinese.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sentence to write: its prompt, the answer the pupil wrote, whether it is the last page of
 * the dialog and the reward gold of the whole set.
 */
public class SentenceQuestionListEntity implements Parcelable {
    public int id;
    public String question;
    public String answer;
    public boolean isLast;
    public int gold;

    public SentenceQuestionListEntity() {
    }

    protected SentenceQuestionListEntity(Parcel in) {
        id = in.readInt();
        question = in.readString();
        answer = in.readString();
        isLast = in.readByte() != 0;
        gold = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeByte((byte) (isLast ? 1 : 0));
        dest.writeInt(gold);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SentenceQuestionListEntity> CREATOR = new Creator<SentenceQuestionListEntity>() {
        @Override
        public SentenceQuestionListEntity createFromParcel(Parcel in) {
            return new SentenceQuestionListEntity(in);
        }

        @Override
        public SentenceQuestionListEntity[] newArray(int size) {
            return new SentenceQuestionListEntity[size];
        }
    };
}
