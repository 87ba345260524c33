/*
 * Shows a full-width bottom sheet offering map apps for navigating to toLatLng. onCreate styles
 * the window, sets the layout and then calls initView. initView hides the Baidu and Tencent rows,
 * so only the AMap row and cancel are visible, and wires a listener to every row. A row click
 * checks with isInstallByread that the package exists, and only then calls openMapToDaoHan, which
 * builds that app's scheme URI and starts it. The dialog is dismissed after every row click,
 * whether or not anything was launched.
 */
package com.dalleza.haochang.app.general.wedgit

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.ToastUtil
import com.dalleza.haochang.base.util.gone
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng

/**
 * 选择地图导航弹窗
 */
class MapDialog(val myContext: Context, val toLatLng: LatLng) :
    AlertDialog(myContext) {
    /**
     * These package names also serve as the keys that openMapToDaoHan switches on, so a row's
     * install check and its launch use the same string.
     */
    companion object {
        const val PACKAGE_NAME_GAODE = "com.autonavi.minimap"
        const val PACKAGE_NAME_BAIDU = "com.baidu.BaiduMap"
        const val PACKAGE_NAME_TENGXUN = "com.tencent.map"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setWindowAnimations(R.style.BottomDialogAnimation) //添加动画
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        // The attributes are read, changed and assigned back so the new width takes effect.
        // MATCH_PARENT together with the zero decor padding makes the sheet span the screen from
        // edge to edge.
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT

        window!!.attributes = lp
        window!!.decorView.setBackgroundColor(Color.WHITE)
        // The layout has to be set before initView, because findViewById finds no views until it
        // is.
        setContentView(R.layout.dialog_map_choose)
        setCanceledOnTouchOutside(true)
        initView()
    }

    private fun initView() {
        val tv_cancel = findViewById<TextView>(R.id.tv_cancel)
        val tv_gaode = findViewById<TextView>(R.id.tv_gaode)
        val tv_baidu = findViewById<TextView>(R.id.tv_baidu)
        val tv_tenxun = findViewById<TextView>(R.id.tv_tenxun)
        // The hidden rows still get their listeners below, so making them visible is enough to
        // enable those options.
        tv_baidu?.gone()
        tv_tenxun?.gone()
        tv_cancel?.setOnClickListener {
            dismiss()
        }
        tv_gaode?.setOnClickListener {
            // When the app is missing, nothing is launched and no message appears; the dialog just
            // closes.
            if (isInstallByread(PACKAGE_NAME_GAODE)){
                openMapToDaoHan(myContext, PACKAGE_NAME_GAODE)
            }

            dismiss()
        }
        tv_baidu?.setOnClickListener {
            if (isInstallByread(PACKAGE_NAME_BAIDU)){
                openMapToDaoHan(myContext, PACKAGE_NAME_BAIDU)
            }
            dismiss()
        }
        tv_tenxun?.setOnClickListener {
            if (isInstallByread(PACKAGE_NAME_TENGXUN)){
                openMapToDaoHan(myContext, PACKAGE_NAME_TENGXUN)
            }

            dismiss()
        }
    }

    private fun isInstallByread(packageName:String): Boolean {
        // A package counts as installed only when the package manager knows about it.
        return try {
            // Only whether this call succeeds matters, so flags 0 is used and the returned info is
            // discarded.
            myContext.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun openMapToDaoHan(context: Context, appName: String) {
        val lng: LatLng
        // Each branch sets msg before startActivity so the catch below can name the app that
        // failed. An appName that matches no branch does nothing.
        var msg = ""
        try {
            when (appName) {
                PACKAGE_NAME_GAODE -> {
                    msg = "手机未安装高德地图APP"
                    // The AMap route URI takes the destination latitude and longitude straight
                    // from toLatLng, uses this app's name from resources as sourceApplication, and
                    // gives a fixed label as dname.
                    val appUri = ("androidamap://route?sourceApplication="
                            + context.resources?.getString(R.string.app_name) + "&dlat="
                            + toLatLng.latitude + "&dlon=" + toLatLng.longitude
                            + "&dname=" + "目的地" + "&dev=0&t=0")
                    val intent = Intent()
                    // setPackage limits resolution to the AMap package itself, so no other app can
                    // take this intent.
                    intent.setPackage(appName)
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse(appUri)
                    context.startActivity(intent)
                }
                PACKAGE_NAME_BAIDU -> {
                    msg = "手机未安装百度地图APP"

                    //坐标先经过坐标系转换
                    lng = convertBaiduToGPS(toLatLng)
                    val intent = Intent()
                    // The destination comes from the converted lng, in latitude,longitude order,
                    // with a fixed name and driving mode.
                    intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"+lng.latitude+","+lng.longitude+"|name:目的地&coord_type=bd09ll&mode=driving"))
                    context.startActivity(intent)
                }
                PACKAGE_NAME_TENGXUN -> {
                    msg = "手机未安装腾讯地图APP"
                    val intent = Intent()
                    // The Tencent branch uses toLatLng without conversion, passed as
                    // latitude,longitude in tocoord, with the walk route type.
                    intent.setData(
                        Uri.parse(
                            "qqmap://map/routeplan?type=walk&to=目的地"
                                    +"&tocoord=" + toLatLng.latitude+","+toLatLng.longitude+"&policy=1&referer=myapp"
                        )
                    )
                    context.startActivity(intent)
                }
            }
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught here; the toast text is whatever msg the
            // failing branch set.
            ToastUtil.toastShortCenter(myContext, msg)
        }
    }
    /**
     * 把百度坐标系的坐标转换为高德坐标系的坐标
     */
    private fun convertBaiduToGPS(latlng: LatLng): LatLng {
        // A converter is built on each call: from(BAIDU) declares the input system, coord supplies
        // the point, and convert returns a new LatLng in the AMap SDK's system.
        val converter = CoordinateConverter(myContext)

        converter.from(CoordinateConverter.CoordType.BAIDU)
        converter.coord(latlng)
        return converter.convert()

    }
}
