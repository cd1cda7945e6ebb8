package com.pelbelor.courseware.circuit.entity;

import android.graphics.PointF;
import android.graphics.RectF;

/** Electrical/magnetic settings of one slide shape (extensionStyle.electricalExp). */
public class LocalElectricalExp {
    /** Outline of the element as x,y pairs in width/height ratios. */
    public float[] boundaryPointArray;
    public MagnetType magnetType;
    /** Pole points (x, y ratios) of a magnet. */
    public float[] adsorptionPoint1;
    public float[] adsorptionPoint2;
    /** Move limits as ratios of the element's size. */
    public RectF boundary = new RectF();
    public double horizontalSpeed;
    public double verticalSpeed;
    public double voltage;
    public boolean isBroken;
    public double brokenVoltage;
    public PointF pivotPointRatio;
}
