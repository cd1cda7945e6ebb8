package com.pelbelor.courseware;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.entity.WaitBlockEntity;

import java.util.List;

/**
 * A group shape of a slide: it takes the group's style and shows its child shapes as views
 * tagged with a {@link WaitBlockEntity}, so subclasses can pick their parts by func in addView.
 */
public class PPTGroupView extends FrameLayout {
    private Presentation.Slide.Shape groupShape;
    private CoursewareSlideView groupSlideView;

    public PPTGroupView(Context context) {
        super(context);
    }

    /**
     * Applies the group's scale and rotation and adds one view per child shape. Child frames are
     * relative to the group and scaled by the slide's scale ratio.
     */
    public void setShapeStyleAndShowChildShapes(Presentation.Slide.Shape shape, CoursewareSlideView courSlideView,
                                                List<View> slideViews, int groupWidth, int groupHeight) {
        bindShape(shape, courSlideView);
        if (shape == null) {
            return;
        }
        applyShapeStyle(this, shape.shapeStyle);
        if (shape.shapeList == null) {
            return;
        }
        for (Presentation.Slide.Shape child : shape.shapeList) {
            addView(createChildView(child));
        }
    }

    /** The view of one child shape: a nested group when it has children, else a picture. */
    protected View createChildView(Presentation.Slide.Shape child) {
        View view;
        if (child.shapeList != null && !child.shapeList.isEmpty()) {
            PPTGroupView group = new PPTGroupView(getContext());
            group.setLayoutParams(childLayoutParams(child, groupSlideView));
            group.setShapeStyleAndShowChildShapes(child, groupSlideView, null, 0, 0);
            view = group;
        } else {
            PPTImageView imageView = new PPTImageView(getContext());
            imageView.setPicture(child.picture);
            imageView.setLayoutParams(childLayoutParams(child, groupSlideView));
            applyShapeStyle(imageView, child.shapeStyle);
            view = imageView;
        }
        view.setTag(new WaitBlockEntity(child));
        return view;
    }

    /** Keeps the group's shape and slide for building child views. */
    protected void bindShape(Presentation.Slide.Shape shape, CoursewareSlideView slideView) {
        groupShape = shape;
        groupSlideView = slideView;
    }

    public Presentation.Slide.Shape getGroupShape() {
        return groupShape;
    }

    /** Frame of a shape inside its parent: X/Y/Width/Height times the slide's scale ratio. */
    public static FrameLayout.LayoutParams childLayoutParams(Presentation.Slide.Shape shape, CoursewareSlideView slideView) {
        float ratio = slideView == null ? 1f : slideView.getScaleRatio();
        Presentation.Slide.Shape.ShapeStyleBean style = shape.shapeStyle;
        if (style == null) {
            return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (style.Width * ratio), (int) (style.Height * ratio));
        lp.leftMargin = (int) (style.X * ratio);
        lp.topMargin = (int) (style.Y * ratio);
        return lp;
    }

    /** A shape's ScaleRatio scales it about its centre; Rotation turns it in degrees. */
    public static void applyShapeStyle(View view, Presentation.Slide.Shape.ShapeStyleBean style) {
        if (style == null) {
            return;
        }
        view.setScaleX((float) style.ScaleRatio);
        view.setScaleY((float) style.ScaleRatio);
        view.setRotation((float) style.Rotation);
    }
}
