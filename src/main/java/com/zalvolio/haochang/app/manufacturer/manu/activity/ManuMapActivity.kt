/*
 * Shows one company's location on an AMap map view, with a marker at its coordinates, its name and
 * address, and the straight-line distance from a position read from Hawk storage. The caller opens
 * it through the companion start method, which packs the intent extras that getIntentData reads
 * back under the same keys. initView sets up the map, the marker and the text, and initListener
 * wires the two buttons. Each activity lifecycle callback is passed on to the map view so it can
 * create, pause, resume, save and release itself.
 */
package com.zalvolio.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.wedgit.MapDialog
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.manu_activity_manu_map.*
import kotlin.jvm.JvmStatic
import kotlin.math.cos
import kotlin.math.sqrt

class ManuMapActivity : BaseActivity() {



    private var aMap: AMap? = null
    private var company_name:    String  ?= null
    private var address:        String  ?= null
    private var longitude:           Double  ?= null
    private var latitude:           Double  ?= null
    /**
     * Radius in metres, used only by getDistance2, so its result is in metres.
     */
    private val EARTH_RADIUS = 6378137.0               //赤道半径



    override fun getIntentData() {
        company_name    = intent?.getStringExtra("company_name")
        address         = intent?.getStringExtra("address")
        // getDoubleExtra returns 0.0 when the key is missing, so the later ?: 0.0 fallbacks only
        // take effect when intent itself was null.
        longitude       = intent?.getDoubleExtra("longitude",0.0)
        latitude        = intent?.getDoubleExtra("latitude",0.0)
    }

    override fun setLayout(): Int {
        return R.layout.manu_activity_manu_map
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        aMap = map.map
        val style = MyLocationStyle()//初始化定位蓝点样式类
        style.myLocationType(0)//定位蓝点的显示模式
        aMap?.setMyLocationStyle(style)//设置定位蓝点的Style
        val settings = aMap?.getUiSettings()
        settings?.setCompassEnabled(false)
        aMap?.isMyLocationEnabled = true// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // LatLng takes latitude first. The same point centres the camera and places the marker.
        var d = LatLng(latitude?:0.0, longitude?: 0.0)
        val u = CameraUpdateFactory.newLatLng(d)
        aMap?.moveCamera(u)
        // Clearing runs before addMarker, so the company marker is the only overlay left on the
        // map.
        aMap?.clear()
        aMap?.addMarker(

                MarkerOptions()
                        .position(d)
                        .title(company_name)
                        .setFlat(true)
                        .icon(BitmapDescriptorFactory.defaultMarker(0.0f))
        )

        tv_company_name.text = company_name
        tv_address.text      = address
        // Reads the device's coordinates from Hawk under the keys "longitude" and "latitude". Both
        // are typed as non-null Double.
        val lon: Double = Hawk.get("longitude")
        val lat: Double = Hawk.get("latitude")
        // Arguments go longitude first, then latitude, matching getDistance's parameter order.
        val dis = getDistance(longitude?:0.0,latitude?:0.0,lon,lat)

        // The check is strictly greater than 1000. For example, 2345.6 m shows "2.35km", while
        // exactly 1000.0 shows "1000.0m" through the Float's default string form.
        if(dis>1000){
            tv_distence.text ="${String.format("%.2f", dis/1000)}km"
        }else{
            tv_distence.text ="${dis}m"

        }


    }

    override fun initListener() {
        btn_go.setOnClickListener {
            MapDialog(myContext,LatLng(latitude?:0.0,longitude?:0.0)).show()
        }
        btn_back_map.setOnClickListener {
            finish()
        }

    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view gets the same saved bundle so it can restore its own state.
        map.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        super.onDestroy()
        map.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        map.onSaveInstanceState(outState)
    }

    /**
     * Both save overloads forward to the map, so map state is saved whichever one the system
     * calls.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map.onSaveInstanceState(outState)
    }

    /**
     * Swaps the longitude-first arguments into LatLng order and returns AMap's line distance in
     * metres as a Float.
     */
    private fun getDistance(
            longitude1: Double, latitude1: Double,
            longitude2: Double, latitude2: Double): Float {
        val latLng1 = LatLng(latitude1, longitude1);//起点或者终点经纬度
        val latLng2 = LatLng(latitude2, longitude2);//起点或者终点经纬度
        return AMapUtils.calculateLineDistance(latLng1, latLng2);
    }



    private fun rad(d: Double): Double {
        return d * Math.PI / 180.0
    }

    /**
     * Uses the haversine formula on radian differences: 2·asin(sqrt(sin²(Δlat/2) +
     * cos·cos·sin²(Δlon/2))) gives the central angle. Multiplying by EARTH_RADIUS turns it into
     * metres.
     */
    private fun getDistance2(
            longitude1: Double,
            latitude1: Double, longitude2: Double,
            latitude2: Double
    ): Double {
        val radLat1: Double = rad(latitude1)
        val radLat2: Double = rad(latitude2)
        val a: Double = radLat1 - radLat2
        val b: Double = rad(longitude1) - rad(longitude2)
        var s: Double =

                2 * Math.asin(
                        sqrt(
                                Math.pow(
                                        Math.sin(a / 2),
                                        2.0
                                )
                                        + cos(radLat1) * cos(radLat2)
                                        * Math.pow(
                                        Math.sin(b / 2),
                                        2.0
                                )
                        )
                )
        s = s * EARTH_RADIUS
        // Rounds to four decimals. For example, 123.456789 becomes 1234567.89, rounds to 1234568,
        // and gives 123.4568.
        s = Math.round(s * 10000) / 10000.toDouble()
        return s

    }
    companion object {


        @JvmStatic
        fun start(context: Context,
                  company_name: String?,
                  address: String?,
                  longitude: Double?,
                  latitude: Double?){
            val intent = Intent(context,
                    ManuMapActivity::class.java)
            intent.putExtra("company_name",company_name)
            intent.putExtra("address",address)
            intent.putExtra("longitude",longitude)
            intent.putExtra("latitude",latitude)
            context.startActivity(intent)
        }

    }
}
