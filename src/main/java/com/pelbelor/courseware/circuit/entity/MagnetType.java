/*
 * Magnet kind in LocalElectricalExp: a bar in two axes, a hoof in four directions.
 */
package com.pelbelor.courseware.circuit.entity;

public enum MagnetType {
    VerticalBar, HorizontalBar, HoofLeft, HoofUp, HoofRight, HoofDown
}
