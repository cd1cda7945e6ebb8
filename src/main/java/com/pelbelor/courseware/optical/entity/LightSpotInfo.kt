/*
 * Mutable record of a light spot: a lens, a crossing point, three coefficients and a curve type,
 * filled either from another record or from a Double array.
 */
package com.pelbelor.courseware.optical.entity

import com.pelbelor.courseware.optical.view.BaseLens

class LightSpotInfo {



    var lens:BaseLens? = null

    var a = 0f

    var b = 0f

    var c = 0f

    var crossX = 0f

    var crossY = 0f

    var curveType = CurveType.Line

    /**
     * Copies all seven fields, sharing the lens reference.
     */
    fun copy(lightSpotInfo:LightSpotInfo){
        lens = lightSpotInfo.lens
        crossX = lightSpotInfo.crossX
        crossY = lightSpotInfo.crossY
        a = lightSpotInfo.a
        b = lightSpotInfo.b
        c = lightSpotInfo.c
        curveType = lightSpotInfo.curveType
    }


    /**
     * The array needs at least five elements, narrowed to Float; curveType keeps its previous
     * value.
     */
    fun copyIn(lens:BaseLens,array:Array<Double>){
        this.lens = lens
        crossX = array[0].toFloat()
        crossY = array[1].toFloat()
        a = array[2].toFloat()
        b = array[3].toFloat()
        c = array[4].toFloat()
    }
}
