// Stand-in for AMap's MarkerOptions (com.amap.api.maps.model): where a marker stands, its title and look.
package com.amap.api.maps.model

class MarkerOptions {
    internal var position: LatLng? = null
    internal var title: String? = null
    internal var icon: BitmapDescriptor? = null

    fun position(position: LatLng) = apply { this.position = position }

    fun title(title: String?) = apply { this.title = title }

    // The stand-in draws every marker flat.
    fun setFlat(flat: Boolean) = this

    fun icon(icon: BitmapDescriptor) = apply { this.icon = icon }
}
