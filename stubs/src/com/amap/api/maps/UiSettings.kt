// Stand-in for AMap's UiSettings (com.amap.api.maps): the map's controls.
package com.amap.api.maps

class UiSettings internal constructor() {
    var isCompassEnabled = true
}
