package com.pelbelor.xxxx.aphone.common.entity;

/**
 * A module offered by a catalogue entry, known by its name.
 */
public class CatalogModuleList {
    public String module_name;
}
