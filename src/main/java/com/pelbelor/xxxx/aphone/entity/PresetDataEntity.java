package com.pelbelor.xxxx.aphone.entity;

/**
 * Preset analytics data. None is kept: EventReporter.getPresetData() gives null.
 */
public class PresetDataEntity {
}
