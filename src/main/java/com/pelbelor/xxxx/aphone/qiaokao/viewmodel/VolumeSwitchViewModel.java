/*
 * Publishes a fixed list of four volume choices to a LiveData that getVolumes refreshes and
 * returns.
 */
package com.pelbelor.xxxx.aphone.qiaokao.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.viewmodel.BaseViewModel;
import com.pelbelor.xxxx.aphone.qiaokao.entity.VolumeEntity;

import java.util.ArrayList;
import java.util.List;

public class VolumeSwitchViewModel extends BaseViewModel {

    private MutableLiveData<List<VolumeEntity>> volumeList = new MutableLiveData<>();


    public MutableLiveData<List<VolumeEntity>> getVolumes(){
        buildVolumes();
        return volumeList;
    }
    public void buildVolumes() {
        // The local list shadows the field, hence this.volumeList below. Ids are -1 for the
        // catch-all first entry, then 1, 2, and 0 last.
        List<VolumeEntity> volumeList = new ArrayList<>();
        volumeList.add(new VolumeEntity(-1, "全部"));
        volumeList.add(new VolumeEntity(1, "上册"));
        volumeList.add(new VolumeEntity(2, "下册"));
        volumeList.add(new VolumeEntity(0, "全一册"));
        this.volumeList.setValue(volumeList);
    }


}
