// Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model): how a marker is drawn (the stand-in: a dot of one hue).
package com.amap.api.maps.model

class BitmapDescriptor internal constructor(internal val hue: Float)
