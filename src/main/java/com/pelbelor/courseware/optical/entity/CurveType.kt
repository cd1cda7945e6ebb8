package com.pelbelor.courseware.optical.entity

/** What a light ray hit: a straight edge, a lens surface, an absorbing edge, or its source. */
enum class CurveType {
    Line, LensLeft, LensRight, Absorption, HorizonLine, VerticalLine, LightSource
}
