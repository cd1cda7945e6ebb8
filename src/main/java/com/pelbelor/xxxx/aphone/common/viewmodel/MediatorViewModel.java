package com.pelbelor.xxxx.aphone.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.entity.teach.SkipMediatorEntity;

/**
 * Shared by a screen and its router fragment (MediatorFragment): each entity set here asks the
 * router to open that model.
 */
public class MediatorViewModel extends BaseViewModel {
    public MutableLiveData<SkipMediatorEntity> mediatorEntity = new MutableLiveData<>();

    public void openSkip(SkipMediatorEntity entity) {
        mediatorEntity.setValue(entity);
    }
}
