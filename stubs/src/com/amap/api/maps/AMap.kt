// Stand-in for AMap's AMap (com.amap.api.maps): the model a MapView shows: the camera's centre, the markers and
// the location settings; every change redraws the view.
package com.amap.api.maps

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle

class AMap internal constructor(private val view: MapView) {
    val uiSettings = UiSettings()
    var isMyLocationEnabled = false
    internal var target = LatLng(0.0, 0.0)
    internal val markers = ArrayList<MarkerOptions>()

    // There is no location source here, so the user's own position is never drawn.
    fun setMyLocationStyle(style: MyLocationStyle) {
    }

    fun moveCamera(update: CameraUpdate) {
        target = update.target
        view.invalidate()
    }

    fun clear() {
        markers.clear()
        view.invalidate()
    }

    fun addMarker(options: MarkerOptions) {
        markers.add(options)
        view.invalidate()
    }
}
