package com.pelbelor.courseware;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** A text shape of a slide; scenes write values (readings, names) into it. */
public class PPTRichView extends AppCompatTextView {
    private final int shapeType;

    public PPTRichView(Context context, int shapeType) {
        super(context);
        this.shapeType = shapeType;
        setGravity(Gravity.CENTER);
    }

    public int getShapeType() {
        return shapeType;
    }

    /** Shows the current value of a variable (or a reading) as the shape's text. */
    public void showVariableValue(String value) {
        setText(value);
    }
}
