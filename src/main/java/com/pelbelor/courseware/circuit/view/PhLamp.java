/*
 * Shows a lamp's state by fading overlay views taken from its sub-shapes. A broken image shows
 * when the lamp is flagged broken or its voltage exceeds brokenVoltage, the normal image shows at
 * zero voltage, and otherwise brightness overlays show with an alpha that follows voltage times
 * current over 2.
 */
package com.pelbelor.courseware.circuit.view;

import android.view.View;
import android.widget.FrameLayout;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.entity.Presentation;

import java.util.List;

public class PhLamp extends BaseElectricalGroup {
    private Presentation.Slide.Shape brightnesshalfShape,brightnessShape,brokenShape,normalShape;
    public PhLamp(Presentation.Slide.Shape shape, FrameLayout.LayoutParams layoutParams, List<View> views, CoursewareSlideView coursewareSlideView) {
        super(shape, layoutParams, views, coursewareSlideView);
        List<Presentation.Slide.Shape> shapeList = shape.shapeList;
        for (Presentation.Slide.Shape shape1 : shapeList) {
            // brightnesshalf is tested first because those names also start with brightness. A
            // later shape with the same prefix replaces an earlier one.
            if(shape1.name.startsWith("brightnesshalf")){
                brightnesshalfShape = shape1;
            }else if(shape1.name.startsWith("brightness")){
                brightnessShape = shape1;
            }else if(shape1.name.startsWith("broken")){
                brokenShape = shape1;
            }else if(shape1.name.startsWith("normal")){
                normalShape = shape1;
            }
        }

    }

    public void setLampStatus(double voltage, double current) {
        View brightness = electrical4Slide.getViewByShape(brightnessShape);
        View brightnesshalf = electrical4Slide.getViewByShape(brightnesshalfShape);
        View broken = electrical4Slide.getViewByShape(brokenShape);
        View normal = electrical4Slide.getViewByShape(normalShape);
        // The brightness, half-brightness and broken overlays are hidden at the start of every
        // call; the normal view's alpha is only ever raised here.
        if(brightness!=null){
            brightness.setAlpha(0);
        }
        if(brightnesshalf!=null){
            brightnesshalf.setAlpha(0);
        }
        if(broken!=null){
            broken.setAlpha(0);
        }
        if(shape.extensionStyle.electricalExp.isBroken){//烧坏状态
            if (broken != null) {
                broken.setAlpha(1);
            }
            setBroken();
            return;
        }
        // Voltages within 1e-6 of zero count as off.
        if (Math.abs(voltage) < 1.0E-6d) { //正常状态
            if (normal != null) {
                normal.setAlpha(1);
            }
            return;
        }
        if (Math.abs(voltage) > shape.extensionStyle.electricalExp.brokenVoltage) { //烧坏状态
            if (broken != null) {
                broken.setAlpha(1);
            }
            setBroken();
            return;
        }
        // Example: 2 V and 0.1 A give power 0.1, so the brightness alpha is 0.1 and the half
        // overlay's alpha is 0.1 / 0.2 = 0.5. From 0.2 upward the half overlay stays fully opaque.
        double power = voltage*current/2;
        //亮度随功率变化
        if (brightness != null)
            brightness.setAlpha((float) power);
        //alpha小于0.2开始，白光渐变。
        if (power >= 0.2F) {
            if (brightnesshalf != null)
                brightnesshalf.setAlpha(1F);
        } else {
            if (brightnesshalf != null)
                brightnesshalf.setAlpha((float) power / 0.2F);
        }
    }

}
