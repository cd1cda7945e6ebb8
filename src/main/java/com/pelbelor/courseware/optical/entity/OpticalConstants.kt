/*
 * String identifiers for the optical experiment items, grouped in one companion object so each can
 * be read as `OpticalConstants.FUNC_...` without creating an instance; the values are plain text
 * keys with no behaviour attached.
 */
package com.pelbelor.courseware.optical.entity

class OpticalConstants {
    companion object {
        /**
         *  光学实验常量
         */
        const val FUNC_OPPROTRACTOR = "expOpProtractor"// 光学-量角器
        const val FUNC_OPFOLDPAPERBOARD = "expOpFoldPaperboard" // 光学-折叠纸板
        const val FUNC_OPLASERPEN = "expOpLaserPen" // 光学-激光笔
        const val FUNC_OPTRIPLEPRISM = "expOpTriplePrism" // 光学-三棱镜
        const val FUNC_OPGLASSFLUME = "expOpGlassFlume" // 光学-玻璃槽
        const val FUNC_OPFLATLENS = "expOpFlatLens" // 光学-平玻璃
        const val FUNC_OPCONVEXLENS = "expOpConvexLens" // 光学-凸透镜
        const val FUNC_OPCONCAVELENS = "expOpConcaveLens"   // 光学-凹透镜
        /**
         * The last three keys are for whole imaging set-ups rather than single optical parts.
         */
        const val FUNC_PINHOLEIMAGING = "expOpPinHoleImaging" // 针孔成像实验器
        const val FUNC_CONVEXLENSIMAGING = "expOpConvexLensImaging" // 凸透镜画像实验器
        const val FUNC_FLATMIRRORIMAGING = "expOpFlatMirrorImaging" // 平面镜成实验器
    }
}
