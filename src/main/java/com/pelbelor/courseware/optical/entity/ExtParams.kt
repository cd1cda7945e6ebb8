/*
 * Holds mutable layout and optics settings for the optical courseware as data-class properties,
 * most of them fractions with their defaults given inline. Equality and hashing follow object
 * identity rather than property values, so every instance counts as distinct from every other.
 */
package com.pelbelor.courseware.optical.entity

import android.graphics.PointF

/**
 * Each vertex array carries eight numbers, read per its comment as vertex positions; the generated
 * copy() passes references, so a copy and its source share the same arrays and PointF, and
 * changing one's contents shows in the other.
 */
data class ExtParams(var offsetRatio: Float = 0.27f,//上下镜子距离与镜子长度之比,
                     var focalDistance: Float = 10f,//焦点距离
                     var ruleDistanceRange: FloatArray = floatArrayOf(0.081f, 0.934f),//标尺距离范围
                     var lensCenterRatio: FloatArray = floatArrayOf(0.5f, 0.373f),//透镜中心点
                     var screenBaseBottomRatio: Float = 0.727f,//实验基座底部
                     var leftBaseVerticalRange: FloatArray = floatArrayOf(0.35f, 0.66f),//第一个基座垂直范围,
                     var middleBaseVerticalRange: FloatArray = floatArrayOf(0.35f, 0.66f),//第二个基座垂直范围,
                     var rightBaseVerticalRange: FloatArray = floatArrayOf(0.35f, 0.66f),//第三个基座垂直范围,
                     var topViewVertexRatio: Array<Double> = arrayOf(0.213, 0.03, 0.846, 0.03, 0.213, 0.970, 0.846, 0.970),//俯视图顶点位置
                     var sideViewVertexRatio: Array<Double> = arrayOf(0.041, 0.5865, 0.43, 0.2565, 0.975, 0.396, 0.76, 0.88),//侧视图顶点位置
                     var mirrorVertexRatio: Array<Double> = arrayOf(0.278, 0.138, 0.875, 0.273, 0.278, 0.403, 0.875, 0.586),//镜子顶点位置
                     var candleBottomVertexRatio: Float = 0.966f,//蜡烛实验底部位置
                     var candleRealWidthRatio: Float = 0.55f,//蜡烛实物宽度占比
                     var radiusPerWidthRatio: Float = 3.8462f,//光线半径与画布宽度比例
                     var marginPerWidthRatio: Float = 0.35f,//光线间距与画布宽度比例
                     var lightLineYRatio: Float = 0.34f,//单根光线距离画布中线的宽度比例
                     var leftBlankRatio: Float = 0.011f,//标尺左侧空白距离占比
                     var rightBlankRatio: Float = 0.0165f,//标尺右侧空白距离占比
                     var foldPaperboardVertex: Array<Float> = arrayOf(0.5375f, 0.1784f, 0.6731f, 0.3444f, 0.5375f, 0.8444f, 0.6731f, 1.0f),//折叠纸板区域占比
                     var rotateScalePoint: PointF = PointF(0.5f, 0.940f),
                     var touchRangeRatio: Float = 0.360f
) {
    // 仅按对象引用比较
    override fun equals(other: Any?): Boolean {
        // The same reference is always equal; any other object falls through to the checks below.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Any.equals compares identity, so a different instance of this class reaching here
        // returns false even when every property matches.
        return super.equals(other)
    }

    // The identity hash keeps hashing consistent with the identity-based equals above, so two
    // value-equal instances act as separate keys.
    override fun hashCode(): Int {
        return super.hashCode()
    }
}
