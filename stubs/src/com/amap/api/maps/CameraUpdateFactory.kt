// Stand-in for AMap's CameraUpdateFactory (com.amap.api.maps): makes camera moves.
package com.amap.api.maps

import com.amap.api.maps.model.LatLng

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng): CameraUpdate = CameraUpdate(latLng)
}
