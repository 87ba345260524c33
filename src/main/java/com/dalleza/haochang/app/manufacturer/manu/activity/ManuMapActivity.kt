/*
 * Shows a company's location on an AMap map with a marker, its name and address, and the
 * straight-line distance from a position kept in Hawk. start packs the name, address and
 * coordinates into the Intent, and getIntentData reads them back under the same keys. initView
 * then centres the camera, places the marker and fills the text views, while initListener wires
 * the navigation dialog and the back button. The lifecycle overrides pass each callback on to the
 * MapView, which the AMap SDK needs so the map can render and release its resources.
 */
package com.dalleza.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.widget.ImageView
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.wedgit.MapDialog
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.orhanobut.hawk.Hawk
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class ManuMapActivity : BaseAppActivity() {
    private var aMap: AMap? = null
    /**
     * Used only by getDistance2, which multiplies a central angle in radians by this radius to get
     * metres.
     */
    private val EARTH_RADIUS = 6378137.0 //赤道半径(单位m)

    private var company_name: String? = null
    private var address: String? = null
    private var longitude: Double? = null
    private var latitude: Double? = null

    override fun getIntentData() {
        company_name = intent?.getStringExtra("company_name")
        address = intent?.getStringExtra("address")
        // A missing extra falls back to 0.0, so the map then centres on latitude 0, longitude 0.
        longitude = intent?.getDoubleExtra("longitude",0.0)
        latitude = intent?.getDoubleExtra("latitude",0.0)
    }

    override fun setLayout(): Int {
        return R.layout.manu_activity_manu_map
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        aMap = findViewById<MapView>(R.id.map).map

        //定位蓝点样式
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(0)
        aMap?.setMyLocationStyle(myLocationStyle)
        aMap?.uiSettings?.isCompassEnabled = false
        //是否显示当前位置
        aMap?.isMyLocationEnabled = true

        // LatLng takes latitude first, the reverse of the longitude-first order getDistance uses.
        val mLatLng = LatLng(latitude ?: 0.0, longitude ?: 0.0)
        val mCameraUpdate =
            CameraUpdateFactory.newLatLng(mLatLng)  //将视角移动到要修改的地方
        aMap?.moveCamera(mCameraUpdate)

        // Clears any overlays already on the map, so only the company marker added next remains.
        aMap?.clear()
        aMap?.addMarker(
            MarkerOptions().position(mLatLng) //公司位置
                .title(company_name) //气泡上面的文本
                .setFlat(true) //扁平样式
                .icon(
                    BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_RED)
                )
        )

        findViewById<TextView>(R.id.tv_company_name).text = company_name
        findViewById<TextView>(R.id.tv_address).text = address


        //距离目标
        val lon = Hawk.get<Double>("longitude")
        val lat = Hawk.get<Double>("latitude")

        val distence = getDistance(
            longitude ?: 0.0, latitude ?: 0.0,
            lon, lat
        )
        // Above 1000 m the value is shown in kilometres with two decimals, so 2345.6 becomes
        // "2.35km"; otherwise 850.0 shows as "850.0m".
        if (distence > 1000) {
            findViewById<TextView>(R.id.tv_distence).text =
        "%.2f".format(distence / 1000) + "km"
        } else {
            findViewById<TextView>(R.id.tv_distence).text = distence.toString() + "m"
        }


    }

    override fun initListener() {
        findViewById<WTextView>(R.id.btn_go).setOnClickListener{
            val mLatLng = LatLng(latitude ?: 0.0, longitude ?: 0.0)
            // Passes the company coordinates to the dialog, which is given the destination to
            // navigate to.
            val mapDialog = MapDialog(myContext ,mLatLng)
            mapDialog.show()
        }

        findViewById<ImageView>(R.id.btn_back_map).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forwards the saved state to the map view so it can restore itself.
        findViewById<MapView>(R.id.map).onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.map).onDestroy()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map).onResume()
    }

    override fun onPause() {
        super.onPause()

        findViewById<MapView>(R.id.map).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        findViewById<MapView>(R.id.map).onSaveInstanceState(outState)
    }

    /**
     * Both overloads pass the outgoing state to the map view so it is saved with the activity.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.map).onSaveInstanceState(outState)
    }

    //计算距离
    private fun getDistance(
        longitude1: Double,
        latitude1: Double,
        longitude2: Double,
        latitude2: Double
    ): Float {
        // Builds both points latitude first, because the parameters arrive longitude first.
        val latLng1 = LatLng(latitude1, longitude1)
        val latLng2 = LatLng(latitude2, longitude2)
        // Returns the straight-line distance in metres as a Float, computed by the AMap SDK.
        return AMapUtils.calculateLineDistance(latLng1, latLng2)
    }

    //弧度
    private fun rad(d: Double) = d * PI / 180.0

    /**
     * Computes the great-circle distance in metres with the haversine formula on a sphere of
     * EARTH_RADIUS.
     */
    private fun getDistance2(
        longitude1: Double,
        latitude1: Double,
        longitude2: Double,
        latitude2: Double
    ): Double {
        val radLat1: Double = rad(latitude1)
        val radLat2: Double = rad(latitude2)
        // a is the latitude difference and b the longitude difference, both in radians, and they
        // feed the half-angle sines below.
        val a = radLat1 - radLat2
        val b = rad(longitude1) - rad(longitude2)
        var s =
            2 * asin(
                sqrt(
                    sin(a / 2).pow(2) +
                            cos(radLat1) * cos(radLat2) * sin(b / 2).pow(2)
                )
            )
        s *= EARTH_RADIUS
        // Rounds to four decimal places: 1234.567891 becomes 12345678.91, rounds to 12345679, and
        // divides back to 1234.5679.
        s = Math.round(s * 10000) / 10000.0
        return s
    }

    companion object {
        @JvmStatic
        fun start(context: Context, company_name: String?, address: String?, longitude: Double?, latitude: Double?) {
            // These extra keys must match the ones getIntentData reads.
            var intent = Intent(context, ManuMapActivity::class.java)
            intent.putExtra("company_name", company_name)
            intent.putExtra("address", address)
            intent.putExtra("longitude", longitude)
            intent.putExtra("latitude", latitude)
            context.startActivity(intent)
        }
    }
}
