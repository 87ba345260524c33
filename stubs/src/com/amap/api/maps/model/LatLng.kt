// Stand-in for AMap's LatLng (com.amap.api.maps.model): a point, in degrees.
package com.amap.api.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
