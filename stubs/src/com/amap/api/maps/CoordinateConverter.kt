// Stand-in for AMap's CoordinateConverter (com.amap.api.maps): converts a Baidu (BD-09) point to AMap's GCJ-02
// with the standard public formula.
package com.amap.api.maps

import android.content.Context
import com.amap.api.maps.model.LatLng
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class CoordinateConverter(context: Context) {
    enum class CoordType { BAIDU }

    private var point: LatLng? = null

    // BAIDU is the only source the app converts from.
    fun from(type: CoordType) = this

    fun coord(latLng: LatLng) = apply { point = latLng }

    fun convert(): LatLng {
        val p = point ?: return LatLng(0.0, 0.0)
        val xPi = Math.PI * 3000.0 / 180.0
        val x = p.longitude - 0.0065
        val y = p.latitude - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * xPi)
        val theta = atan2(y, x) - 0.000003 * cos(x * xPi)
        return LatLng(z * sin(theta), z * cos(theta))
    }
}
