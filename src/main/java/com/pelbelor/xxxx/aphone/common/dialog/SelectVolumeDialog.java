package com.pelbelor.xxxx.aphone.common.dialog;

/**
 * Holder of the volume choices that SelectVolumeAdapter shows.
 */
public class SelectVolumeDialog {
    public static class VolumeItem {
        public String name;
        public boolean isSelect;
    }
}
