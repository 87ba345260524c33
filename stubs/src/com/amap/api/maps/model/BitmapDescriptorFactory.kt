// Stand-in for AMap's BitmapDescriptorFactory (com.amap.api.maps.model): makes marker looks.
package com.amap.api.maps.model

object BitmapDescriptorFactory {
    const val HUE_RED = 0.0f

    @JvmStatic
    fun defaultMarker(hue: Float): BitmapDescriptor = BitmapDescriptor(hue)
}
