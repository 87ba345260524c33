// Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model): how the user's own position is shown. The stand-in
// map has no location source, so the type has no effect.
package com.amap.api.maps.model

class MyLocationStyle {
    fun myLocationType(type: Int) = this
}
