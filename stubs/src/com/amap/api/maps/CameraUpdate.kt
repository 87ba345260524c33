// Stand-in for AMap's CameraUpdate (com.amap.api.maps): a move of the map's centre.
package com.amap.api.maps

import com.amap.api.maps.model.LatLng

class CameraUpdate internal constructor(internal val target: LatLng)
