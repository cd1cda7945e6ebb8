/*
 * Models a magnet view with two poles that pull nearby ferromagnetic views onto themselves and
 * compete with other magnets for them. Pole points are derived from shape data in initMagnet,
 * which the constructor defers with post. They are then rebuilt in parent coordinates from layout
 * margin and translation whenever getMagneticPole1 or getMagneticPole2 runs. Rotating or moving
 * vertically re-runs checkToAttract, which trims each pole to capacity, re-snaps held views, picks
 * up new ones and calls plunder near another magnet. The two attracted-view lists are shared state
 * that other magnets edit directly during plunder.
 */
package com.pelbelor.courseware.circuit.view;

import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.circuit.entity.LocalElectricalExp;
import com.pelbelor.courseware.circuit.entity.MagnetType;
import com.pelbelor.courseware.entity.Presentation;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMagnetGroup extends BaseElectricalGroup {
    /**
     * Views held by pole 1; their count against maxAttractCount gives the pole's free slots, and
     * another magnet may add to this list when it runs plunder with this magnet as victim.
     */
    private final List<BaseFerromagneticGroup> attractedViews1 = new ArrayList<>(8);
    /**
     * Same role as attractedViews1, for pole 2.
     */
    private final List<BaseFerromagneticGroup> attractedViews2 = new ArrayList<>(8);
    /**
     * Pole position inside this view, filled by initMagnet; the 0.5 defaults only hold until the
     * posted initMagnet runs.
     */
    protected final float[] point1 = new float[]{0.5f, 0.5f};
    protected final float[] point2 = new float[]{0.5f, 0.5f};
    /**
     * Reused point in parent coordinates; getMagneticPole1 overwrites it in place, and plunder and
     * isFirstPole compare against this exact instance with ==, so it must never be replaced by a
     * new object.
     */
    protected final PointF magneticPole1 = new PointF();
    protected final PointF magneticPole2 = new PointF();
    /**
     * Distance from each pole to the magnet's end edge along the axis the magnet type picks, in
     * base-shape units before the group's own ScaleRatio; getPoleDistance returns one of them.
     */
    protected double distance1 = 0;
    protected double distance2 = 0;
    /**
     * Half the distance between the poles; the reach for attracting views and, averaged with
     * another magnet's, for plunder.
     */
    protected float radius;
    /**
     * When true, pole 2 is reported as north and pole 1 as south.
     */
    protected boolean reverse;
    /**
     * Half the size lost by scaling the whole group about its centre, added to both pole
     * positions.
     */
    protected double offsetX, offsetY;
    /**
     * Needles found among the slide's children, filled lazily by searchForMagneticNeedles.
     */
    private final List<PhMagneticNeedle> magneticNeedles = new ArrayList<>();
    /**
     * Holds the magneticPole1 or magneticPole2 instance itself, the pole with the smaller left or
     * top coordinate, so isFirstPole can compare by identity.
     */
    protected PointF firstMagneticPole;
    /**
     * Capacity of each pole; as a double it may be fractional, while free-slot checks compare
     * against 1 and scatterMore keeps floor(max).
     */
    protected double maxAttractCount;
    /**
     * Starts as the group shape; initMagnet replaces it with its first child whose func is base,
     * solenoid or magnetBar.
     */
    protected Presentation.Slide.Shape baseShape;
    private final FrameLayout.LayoutParams params;

    public BaseMagnetGroup(Presentation.Slide.Shape shape1, FrameLayout.LayoutParams params1, List<View> slideViews1, CoursewareSlideView coursewareSlideView1) {
        super(shape1, params1, slideViews1, coursewareSlideView1);
        this.baseShape = shape;
        this.params = params1;
        // Pole setup is posted rather than called directly, so it runs later on the UI thread;
        // until then the poles use the default points.
        post(new Runnable() {
            @Override
            public void run() {
                initMagnet();
            }
        });
    }

    /**
     * Collects needles (once) and asks each to re-check its rotation, with or without animation.
     */
    private void checkToRotateMagneticNeedle(final boolean withAnimator) {
        searchForMagneticNeedles();
        for (PhMagneticNeedle phMagneticNeedle : magneticNeedles) {
            phMagneticNeedle.setNeedAnimator(withAnimator);
            phMagneticNeedle.checkToRotate();
        }
    }

    /**
     * Euclidean distance; two overloads so callers can pass coordinates or a point.
     */
    private static double distance(PointF center, float x2, float y2) {
        return Math.sqrt(Math.pow(center.x - x2, 2) + Math.pow(center.y - y2, 2));
    }

    private static double distance(PointF center, PointF p2) {
        return Math.sqrt(Math.pow(center.x - p2.x, 2) + Math.pow(center.y - p2.y, 2));
    }

    /**
     * Settles views contested between one of this magnet's poles and a nearby pole of another
     * magnet. pointMy must be the very object magneticPole1 or magneticPole2, otherwise nothing
     * happens; pointVictim is matched against the victim's pole objects the same way.
     */
    private void plunder(BaseMagnetGroup victim, PointF pointVictim, PointF pointMy) {
        List<BaseFerromagneticGroup> mViews;
        if (pointMy == this.magneticPole1) {
            mViews = attractedViews1;
        } else if (pointMy == this.magneticPole2) {
            mViews = attractedViews2;
        } else {
            return;
        }

        // Example: maxAttractCount 5, victim pole holds 1 (4 free), this pole holds 3 (2 free); 4
        // - 2 = 2 > 1, so views inside the victim's radius and nearer its pole move over. A
        // difference of exactly 1 goes to the random branch.
        if (victim.adsorbCapacity(pointVictim) - this.adsorbCapacity(pointMy) > 1) {//对方余量更大，把靠近对方的吸附物交给对方
            // Views added to the victim's list here are removed from mViews by this loop.
            for (int i = mViews.size() - 1; i >= 0; i--) {
                BaseFerromagneticGroup view = mViews.get(i);
                PointF viewMag = view.getMagneticPoint();
                double viewVictimDistance = distance(viewMag, pointVictim);
                double viewMyDistance = distance(viewMag, pointMy);
                if (viewVictimDistance < victim.getAttractRadius() && viewVictimDistance < viewMyDistance) {
                    if (view.attractTo(pointVictim, victim)) {
                        if (pointVictim == victim.getMagneticPole1()) {
                            victim.attractedViews1.add(view);
                        } else if (pointVictim == victim.getMagneticPole2()) {
                            victim.attractedViews2.add(view);
                        }
                        mViews.remove(i);
                    }
                }
            }
        } else {//rob
            // One draw decides: below 0.2 this pole lets go, 0.2 up to 0.4 the victim lets go, 0.4
            // or more changes nothing.
            double rand = Math.random();
            if (rand < 0.4) {//40%的概率有一方一个磁场松手
                if (rand < 0.2) {
                    // A random index picks the candidate; it is released only if it lies inside
                    // the victim's radius and nearer the victim's pole, then this magnet re-runs
                    // its attraction pass.
                    int ti = (int) Math.floor(Math.random() * mViews.size());//我自己 松手
                    if (ti > 0 && ti < mViews.size()) {
                        BaseFerromagneticGroup view = mViews.get(ti);
                        PointF viewMag = view.getMagneticPoint();
                        double viewVictimDistance = distance(viewMag, pointVictim);
                        double viewMyDistance = distance(viewMag, pointMy);
                        if (viewVictimDistance < victim.getAttractRadius() && viewVictimDistance < viewMyDistance) {
                            view.scatter();
                            checkToAttract();
                        }
                    }
                } else {
                    // The victim's list for the contested pole, found by identity; any other point
                    // ends the call.
                    List<BaseFerromagneticGroup> vViews;
                    if (pointVictim == victim.getMagneticPole1()) {
                        vViews = victim.attractedViews1;
                    } else if (pointVictim == victim.getMagneticPole2()) {
                        vViews = victim.attractedViews2;
                    } else {
                        return;
                    }
                    int ti = (int) Math.floor(Math.random() * vViews.size());//Victim 松手
                    if (ti > 0 && ti < vViews.size()) {
                        BaseFerromagneticGroup view = vViews.get(ti);
                        PointF viewMag = view.getMagneticPoint();
                        double viewVictimDistance = distance(viewMag, pointVictim);
                        double viewMyDistance = distance(viewMag, pointMy);
                        // Mirror of the earlier test: the view must be inside this magnet's radius
                        // and nearer this pole.
                        if (viewMyDistance < this.getAttractRadius() && viewMyDistance < viewVictimDistance) {
                            view.scatter();
                            victim.checkToAttract();
                        }
                    }
                }
            }
        }
    }

    /**
     * Releases views beyond floor(maxAttractCount), scattering them around pole mP within radius.
     * Walking back from the end, the first floor(max) entries met are kept, so the latest-added
     * survive: five views with max 3.5 keep indexes 4, 3 and 2 and scatter 1 and 0.
     */
    private void scatterMore(List<BaseFerromagneticGroup> mViews, PointF mP) {
        if (mViews.size() > maxAttractCount) {//超出最大吸引量(向下取整)的吸附物松手
            int num = (int) Math.floor(maxAttractCount);
            for (int i = mViews.size() - 1; i >= 0; i--) {
                BaseFerromagneticGroup mView = mViews.get(i);
                if (num-- <= 0) {
                    mView.scatter(mP.x, mP.y, radius);
                    mViews.remove(mView);
                }
            }
        }
    }

    /**
     * Free slots on a pole; a point equal in value to magneticPole2 selects pole 2, while null or
     * any other point selects pole 1. The result can be fractional, or negative before scatterMore
     * trims the list.
     */
    public double adsorbCapacity(PointF point2) {
        if (point2 != null && point2.equals(this.magneticPole2)) {
            return maxAttractCount - this.attractedViews2.size();
        }
        return maxAttractCount - this.attractedViews1.size();
    }

    /**
     * Raises held views after the magnet so they stay drawn above it.
     */
    @Override
    public void bringToFront() {
        super.bringToFront();
        for (BaseFerromagneticGroup attractedViews1 : this.attractedViews1) {
            attractedViews1.bringToFront();
        }
        for (BaseFerromagneticGroup attractedViews2 : this.attractedViews2) {
            attractedViews2.bringToFront();
        }
    }

    /**
     * Turns needles with animation, then runs the full attraction pass.
     */
    protected void checkToAttract(double px) {
        checkToRotateMagneticNeedle(true);
        checkToAttract();
    }

    /**
     * Drops the view from both poles without scattering it.
     */
    public void deleteFerromagnetic(BaseFerromagneticGroup ferromagneticGroup) {
        attractedViews1.remove(ferromagneticGroup);
        attractedViews2.remove(ferromagneticGroup);
    }

    public double getAttractRadius() {
        return radius;
    }

    /**
     * Falls back to VerticalBar when the shape data gives no type.
     */
    public MagnetType getMagnetType() {
        MagnetType magnetType = shape.extensionStyle.electricalExp.magnetType;
        return magnetType == null ? MagnetType.VerticalBar : magnetType;
    }

    /**
     * Rebuilds pole 1 from layout margin, current translation, the scaled point and the centre
     * offset, writing into magneticPole1 and returning it; every call returns the same object, so
     * a stored reference changes on the next call.
     */
    public PointF getMagneticPole1() {
        magneticPole1.set((float) (params.leftMargin + getTranslationX() + point1[0] + offsetX), (float) (params.topMargin + getTranslationY() + point1[1] + offsetY));
        return magneticPole1;
    }

    /**
     * Same computation for pole 2.
     */
    public PointF getMagneticPole2() {
        magneticPole2.set((float) (params.leftMargin + getTranslationX() + point2[0] + offsetX), (float) (params.topMargin + getTranslationY() + point2[1] + offsetY));
        return magneticPole2;
    }

    /**
     * Matches by value against the last computed pole 2; any other point, null included, gets pole
     * 1's distance.
     */
    public double getPoleDistance(PointF point) {
        if (point != null && point.equals(magneticPole2)) {
            return distance2;
        }
        return distance1;
    }

    /**
     * reverse swaps which pole is reported as north; getPoleS is the counterpart.
     */
    public PointF getPoleN() {
        return reverse ? getMagneticPole2() : getMagneticPole1();
    }

    public PointF getPoleS() {
        return reverse ? getMagneticPole1() : getMagneticPole2();
    }

    /**
     * Derives pole points, radius, edge distances and the first pole from shape data. baseShape is
     * overwritten here, so a second call would search the chosen child's own shape list.
     */
    protected void initMagnet() {
        LocalElectricalExp extraElectricalBean = shape.extensionStyle.electricalExp;
        // Slide scale factor applied to every shape-space size and position below.
        float deltaRatio = coursewareSlideView.getScaleRatio();

        // If no child matches, the group shape itself stays the reference for pole points.
        for (Presentation.Slide.Shape shape1 : baseShape.shapeList) {
            if ("base".equalsIgnoreCase(shape1.func)|| "solenoid".equalsIgnoreCase(shape1.func)
                    || "magnetBar".equalsIgnoreCase(shape1.func)) {
                baseShape = shape1;
                break;
            }
        }

        Presentation.Slide.Shape.ShapeStyleBean baseShapeStyleBean = baseShape.shapeStyle;
        Presentation.Slide.Shape.ShapeStyleBean shapeStyleBean = shape.shapeStyle;

        // Base size after its own ScaleRatio and slide scale; adsorption points are fractions of
        // it, e.g. width 100, ScaleRatio 0.8, deltaRatio 1 gives 80, so an x fraction of 0.25 lies
        // 20 in.
        double baseMagnetWidth = baseShapeStyleBean.Width * baseShapeStyleBean.ScaleRatio * deltaRatio;
        double baseMagnetHeight = baseShapeStyleBean.Height * baseShapeStyleBean.ScaleRatio * deltaRatio;
        double magnetWidth = shapeStyleBean.Width * deltaRatio;
        double magnetHeight = shapeStyleBean.Height * deltaRatio;

        double pointX1 = 0, pointY1 = 0, pointX2 = 0, pointY2 = 0;
        // Both points are required; if either is missing, both poles sit at the base's top-left
        // and radius becomes 0.
        if (null != extraElectricalBean.adsorptionPoint1 && null != extraElectricalBean.adsorptionPoint2) {
            pointX1 = extraElectricalBean.adsorptionPoint1[0] * baseMagnetWidth;
            pointY1 = extraElectricalBean.adsorptionPoint1[1] * baseMagnetHeight;
            pointX2 = extraElectricalBean.adsorptionPoint2[0] * baseMagnetWidth;
            pointY2 = extraElectricalBean.adsorptionPoint2[1] * baseMagnetHeight;
        }
        // Left edge after scaling the base about its centre: X 0, Width 100, ScaleRatio 0.8 gives
        // 100 * 0.2 / 2 = 10.
        double baseShapeLeft = baseShapeStyleBean.X + baseShapeStyleBean.Width * (1 - baseShapeStyleBean.ScaleRatio) / 2;
        double baseShapeTop = baseShapeStyleBean.Y + baseShapeStyleBean.Height * (1 - baseShapeStyleBean.ScaleRatio) / 2;
        baseShapeLeft = baseShapeLeft * deltaRatio;
        baseShapeTop = baseShapeTop * deltaRatio;

        point1[0] = (float) (baseShapeLeft + pointX1);
        point1[1] = (float) (baseShapeTop + pointY1);

        point2[0] = (float) (baseShapeLeft + pointX2);
        point2[1] = (float) (baseShapeTop + pointY2);

        // The group's own ScaleRatio then scales the points, and offsetX/Y add back half the
        // shrink so the scaling is about the group's centre: width 200 with ScaleRatio 0.5 gives
        // offsetX 50.
        double scaleRatio = shapeStyleBean.ScaleRatio;
        point1[0] = (float) (point1[0] * scaleRatio);
        point1[1] = (float) (point1[1] * scaleRatio);
        point2[0] = (float) (point2[0] * scaleRatio);
        point2[1] = (float) (point2[1] * scaleRatio);

        offsetX = (1 - scaleRatio) * magnetWidth / 2;
        offsetY = (1 - scaleRatio) * magnetHeight / 2;

        // Initial pole positions, using the same formula as getMagneticPole1 and getMagneticPole2.
        magneticPole1.set((float) (params.leftMargin + getTranslationX() + point1[0] + offsetX), (float) (params.topMargin + getTranslationY() + point1[1] + offsetY));
        magneticPole2.set((float) (params.leftMargin + getTranslationX() + point2[0] + offsetX), (float) (params.topMargin + getTranslationY() + point2[1] + offsetY));

        // Half the pole separation: poles at (10, 0) and (90, 0) give radius 40.
        radius = (float) (Math.sqrt(Math.pow(point1[0] - point2[0], 2) + Math.pow(point1[1] - point2[1], 2)) / 2);

        // Distances use the unscaled pointX/Y values. For a bar each pole is measured to its
        // nearer end and the left or top pole is first, e.g. HorizontalBar width 100 with x1 10
        // and x2 90 gives 10 and 10, first pole 1. Hoof types measure both poles from the edge the
        // type names and pick the first pole on the other axis.
        switch (getMagnetType()) {
            case HorizontalBar:
                if (pointX1 < pointX2) {
                    distance1 = pointX1;
                    distance2 = (float) (baseMagnetWidth - pointX2);
                    firstMagneticPole = magneticPole1;
                } else {
                    distance1 = (float) (baseMagnetWidth - pointX1);
                    distance2 = pointX2;
                    firstMagneticPole = magneticPole2;
                }
                break;
            case HoofLeft:
                distance1 = pointX1;
                distance2 = pointX2;
                if (pointY1 < pointY2) {
                    firstMagneticPole = magneticPole1;
                } else {
                    firstMagneticPole = magneticPole2;
                }
                break;
            case HoofUp:
                distance1 = pointY1;
                distance2 = pointY2;
                if (pointX1 < pointX2) {
                    firstMagneticPole = magneticPole1;
                } else {
                    firstMagneticPole = magneticPole2;
                }
                break;
            case HoofRight:
                distance1 = (float) (baseMagnetWidth - pointX1);
                distance2 = (float) (baseMagnetWidth - pointX2);
                if (pointY1 < pointY2) {
                    firstMagneticPole = magneticPole1;
                } else {
                    firstMagneticPole = magneticPole2;
                }
                break;
            case HoofDown:
                distance1 = (float) (baseMagnetHeight - pointY1);
                distance2 = (float) (baseMagnetHeight - pointY2);
                if (pointX1 < pointX2) {
                    firstMagneticPole = magneticPole1;
                } else {
                    firstMagneticPole = magneticPole2;
                }
                break;
            // Unlisted types fall through to the VerticalBar handling.
            default:
            case VerticalBar:
                if (pointY1 < pointY2) {
                    distance1 = pointY1;
                    distance2 = (float) (baseMagnetHeight - pointY2);
                    firstMagneticPole = magneticPole1;
                } else {
                    distance1 = (float) (baseMagnetHeight - pointY1);
                    distance2 = pointY2;
                    firstMagneticPole = magneticPole2;
                }
                break;
        }
    }

    /**
     * Identity test, so only the magneticPole1 or magneticPole2 instance itself can match.
     */
    public boolean isFirstPole(PointF point) {
        return point == this.firstMagneticPole;
    }

    /**
     * Scans only while the cache is empty, so needles are collected once and ones added to the
     * slide afterwards are not picked up.
     */
    protected void searchForMagneticNeedles() {
        if (magneticNeedles.size() == 0) {
            for (int i = 0; i < coursewareSlideView.getChildCount(); i++) {
                View view = coursewareSlideView.getChildAt(i);
                if (view instanceof PhMagneticNeedle) {
                    // Removing before adding keeps a needle from appearing twice in the cache.
                    magneticNeedles.remove(view);
                    magneticNeedles.add((PhMagneticNeedle) view);
                }
            }
        }
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        checkToAttract();
    }

    /**
     * Only forwards to super; unlike setTranslationY, it runs no attraction or needle check.
     */
    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
    }

    @Override
    public void setTranslationY(float translationY) {
        // Each vertical move re-checks attraction and turns needles without animation.
        super.setTranslationY(translationY);
        checkToAttract();
        checkToRotateMagneticNeedle(false);
    }

    /**
     * Full pass: trim each list to capacity, re-snap held views to the moved poles, then scan
     * every slide view. A ferromagnetic view within radius of a pole with at least one free slot
     * is added if its attractTo returns true; another magnet triggers plunder for each pole pair
     * closer than the average radius.
     */
    protected void checkToAttract() {
        // Called for their side effect of refreshing magneticPole1/2 before use.
        getMagneticPole1();
        getMagneticPole2();

        scatterMore(attractedViews1, magneticPole1);
        scatterMore(attractedViews2, magneticPole2);

        for (BaseFerromagneticGroup mView : attractedViews1) {//is still around it
            mView.attractTo(magneticPole1, this);
            mView.bringToFront();
        }
        for (BaseFerromagneticGroup mView : attractedViews2) {//is still around it
            mView.attractTo(magneticPole2, this);
            mView.bringToFront();
        }

        for (View view : slideViews) {
            if (view instanceof BaseFerromagneticGroup) {
                BaseFerromagneticGroup baseFerromagneticGroup = (BaseFerromagneticGroup) view;
                PointF mag = baseFerromagneticGroup.getMagneticPoint();

                if (maxAttractCount - attractedViews1.size() >= 1) {//check if it's near by, to attract
                    if (distance(mag, magneticPole1.x, magneticPole1.y) < radius) {
                        if (!attractedViews1.contains(view)) {
                            if (baseFerromagneticGroup.attractTo(magneticPole1, this)) {
                                attractedViews1.add(baseFerromagneticGroup);
                                view.bringToFront();
                            }
                        }
                    }
                }
                if (maxAttractCount - attractedViews2.size() >= 1) {//check if it's near by, to attract
                    if (distance(mag, magneticPole2.x, magneticPole2.y) < radius) {
                        if (!attractedViews2.contains(view)) {
                            if (baseFerromagneticGroup.attractTo(magneticPole2, this)) {
                                attractedViews2.add(baseFerromagneticGroup);
                                view.bringToFront();
                            }
                        }
                    }
                }
            } else if (view instanceof BaseMagnetGroup) {
                if (view == this) {
                    continue;
                }
                BaseMagnetGroup victim = (BaseMagnetGroup) view;
                // Average of the two reaches, e.g. radii 40 and 20 give 30.
                double allRadius = (this.radius + victim.getAttractRadius()) / 2;

                if (distance(magneticPole1, victim.getMagneticPole1()) < allRadius) {
                    plunder(victim, victim.getMagneticPole1(), magneticPole1);
                }
                if (distance(magneticPole1, victim.getMagneticPole2()) < allRadius) {
                    plunder(victim, victim.getMagneticPole2(), magneticPole1);
                }
                if (distance(magneticPole2, victim.getMagneticPole1()) < allRadius) {
                    plunder(victim, victim.getMagneticPole1(), magneticPole2);
                }
                if (distance(magneticPole2, victim.getMagneticPole2()) < allRadius) {
                    plunder(victim, victim.getMagneticPole2(), magneticPole2);
                }
            }
        }
    }

    /**
     * Check for one moved element. At each pole it stays or joins while within radius and either
     * already held or with a free slot; otherwise, if it was held, it is removed and scattered. A
     * held view thus remains on a full pole until it leaves the radius.
     */
    public void checkToAttract(BaseElectricalGroup elementView) {
        getMagneticPole1();
        getMagneticPole2();
        if (elementView instanceof BaseFerromagneticGroup) {
            BaseFerromagneticGroup baseFerromagneticGroup = (BaseFerromagneticGroup) elementView;
            PointF mag = baseFerromagneticGroup.getMagneticPoint();

            if ((attractedViews1.contains(elementView) || maxAttractCount - attractedViews1.size() >= 1) && distance(mag, magneticPole1) < radius) {
                if (!attractedViews1.contains(elementView)) {
                    if (baseFerromagneticGroup.attractTo(magneticPole1, this)) {
                        attractedViews1.add(baseFerromagneticGroup);
                        elementView.bringToFront();
                    }
                }
            } else {
                if (attractedViews1.remove(elementView)) {
                    baseFerromagneticGroup.scatter();
                }
            }

            if ((attractedViews2.contains(elementView) || maxAttractCount - attractedViews2.size() >= 1) && distance(mag, magneticPole2) < radius) {
                if (!attractedViews2.contains(elementView)) {
                    if (baseFerromagneticGroup.attractTo(magneticPole2, this)) {
                        attractedViews2.add(baseFerromagneticGroup);
                        elementView.bringToFront();
                    }
                }
            } else {
                if (attractedViews2.remove(elementView)) {
                    baseFerromagneticGroup.scatter();
                }
            }
        }
    }
}
