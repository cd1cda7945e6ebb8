package com.pelbelor.xxxx.aphone.english.fragment.study.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The word-study settings shared by the pages of one screen: how many times a word's audio plays
 * by itself. It has no value until the screen sets one.
 */
public class WordSettingViewModel extends ViewModel {
    private final MutableLiveData<Integer> playNumber = new MutableLiveData<>();

    public LiveData<Integer> getPlayNumber() {
        return playNumber;
    }

    public void setPlayNumber(int number) {
        playNumber.setValue(number);
    }
}
