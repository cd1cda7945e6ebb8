/*
 * Maps a shape's func string to the matching experiment view, handing the shape, layout params,
 * slide view list and slide view unchanged to that view's constructor. A null or unrecognised func
 * yields null, so each caller has to handle the case where no view is produced.
 */
package com.pelbelor.courseware.circuit.view;

import android.view.View;
import android.widget.FrameLayout;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.PPTGroupView;
import com.pelbelor.courseware.entity.Presentation;

import java.util.List;

/**
 * Stateless lookup with a single static method; each call constructs a new view.
 */
public class ElectricalViewFactory {
    /**
     * Matching is exact and case-sensitive because a switch on a String compares with equals, so
     * mixed casing such as expPhfur beside expPhFixedResistor must appear exactly that way in the
     * shape data.
     */
    public static PPTGroupView getView(Presentation.Slide.Shape shape, FrameLayout.LayoutParams params, List<View> slideViews1, CoursewareSlideView coursewareSlideView1) {
        String func = shape.func;
        // Checked first because switching on a null String throws NullPointerException.
        if (func == null) return null;
        switch (func) {
            case "expPh2MagneticPole":
                return new Ph2MagneticPole(shape, params, slideViews1, coursewareSlideView1);
            case "expPhAmpereMeter":
                return new PhAmpereMeter(shape, params, slideViews1, coursewareSlideView1);
            case "expPhBattery":
                return new PhBattery(shape, params, slideViews1, coursewareSlideView1);
            case "expPhelectroscope":
                return new PhElectroscope(shape, params, slideViews1, coursewareSlideView1);
            case "expPhFixedResistor":
                return new PhFixedResistor(shape, params, slideViews1, coursewareSlideView1);
            case "expPhfur":
                return new PhFur(shape, params, slideViews1, coursewareSlideView1);
            case "expPhGalvanometer":
                return new PhGalvanometer(shape, params, slideViews1, coursewareSlideView1);
            case "expPhglassrod":
                return new PhGlassrod(shape, params, slideViews1, coursewareSlideView1);
            case "expPhLamp":
                return new PhLamp(shape, params, slideViews1, coursewareSlideView1);
            case "expPhMagnetBar":
                return new PhMagnetBar(shape, params, slideViews1, coursewareSlideView1);
            case "expPhMagnetGuide":
                return new PhMagnetGuide(shape, params, slideViews1, coursewareSlideView1);
            case "expPhMagneticNeedle":
                return new PhMagneticNeedle(shape, params, slideViews1, coursewareSlideView1);
            case "expPhmetalrod":
                return new PhMetalrod(shape, params, slideViews1, coursewareSlideView1);
            case "expPhMilliammeter":
                return new PhMilliammeter(shape, params, slideViews1, coursewareSlideView1);
            case "expPhNailsWithCoils":
                return new PhNailsWithCoils(shape, params, slideViews1, coursewareSlideView1);
            case "expPhPin":
                return new PhPin(shape, params, slideViews1, coursewareSlideView1);
            case "expPhpivotingBrackets":
                return new PhPivotingBrackets(shape, params, slideViews1, coursewareSlideView1);
            case "expPhResistanceWire":
                return new PhResistanceWire(shape, params, slideViews1, coursewareSlideView1);
            case "expPhrubberrod":
                return new PhRubberrod(shape, params, slideViews1, coursewareSlideView1);
            case "expPhsilk":
                return new PhSilk(shape, params, slideViews1, coursewareSlideView1);
            case "expPhSlideResistor":
                return new PhSlideResistor(shape, params, slideViews1, coursewareSlideView1);
            case "expPhSolenoid":
                return new PhSolenoid(shape, params, slideViews1, coursewareSlideView1);
            case "expPhSwitch":
                return new PhSwitch(shape, params, slideViews1, coursewareSlideView1);
            case "expPhVoltmeter":
                return new PhVoltmeter(shape, params, slideViews1, coursewareSlideView1);
            case "expPhwireBoard":
                return new PhWireBoard(shape, params, slideViews1, coursewareSlideView1);
        }
        // Reached for any func not listed above; the result is null, not a fallback view.
        return null;
    }
}
