/*
 * Shows a full-width dialog at the bottom of the screen that passes the destination toLatLng to an
 * external map app for route navigation. onCreate styles the window, sets the layout and then
 * wires the rows in initView, which hides the Baidu and Tencent rows so only Gaode and cancel
 * remain visible. A tap on an app row first checks through the package manager that the app is
 * installed. If it is, openMapToDaoHan builds that app's URI-scheme intent and starts it, and the
 * dialog is dismissed either way.
 */
package com.zalvolio.haochang.app.general.wedgit

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.util.ToastUtil
import com.zalvolio.haochang.base.util.gone

/**
 * 地图导航
 */
class MapDialog(
    val myContext: Context,
    val toLatLng: LatLng
) : AlertDialog(myContext) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window styling comes before setContentView, and initView runs last because its
        // findViewById lookups only find views once the layout is set.
        window!!.setWindowAnimations(R.style.BottomDialogAnimation)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT //宽度充满全屏
        // Assigning the attributes back is what makes the window apply the MATCH_PARENT width.
        window!!.attributes = lp
        window!!.decorView.setBackgroundColor(Color.WHITE)
        setContentView(R.layout.dialog_map_choose)
        setCanceledOnTouchOutside(true)
        initView()
    }


    private fun initView() {
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvGaode = findViewById<TextView>(R.id.tv_gaode)
        val tvBaidu = findViewById<TextView>(R.id.tv_baidu)
        val tvTenxun = findViewById<TextView>(R.id.tv_tenxun)
        // These two rows are hidden right after lookup, so Gaode is the only map option offered,
        // even though the Baidu and Tencent listeners below are still attached.
        tvBaidu?.gone()
        tvTenxun?.gone()
        tvCancel?.setOnClickListener { dismiss() }
        tvGaode?.setOnClickListener{
            // When the app is not installed, nothing is launched and no message is shown, but the
            // dialog still closes.
            if (isInstallByread(
                    PACKAGE_NAME_GAODE
                )
            ) {
                openMapToDaoHan(myContext, PACKAGE_NAME_GAODE)
            }
            dismiss()
        }
        tvBaidu?.setOnClickListener  {
            if (isInstallByread(
                    PACKAGE_NAME_BAIDU
                )
            ) {
                openMapToDaoHan(myContext, PACKAGE_NAME_BAIDU)
            }
            dismiss()
        }
        tvTenxun?.setOnClickListener {
            if (isInstallByread(
                    PACKAGE_NAME_TENGXUN
                )
            ) {
                openMapToDaoHan(myContext, PACKAGE_NAME_TENGXUN)
            }
            dismiss()
        }
    }




    /**
     * Returns true only when the package manager knows about the package.
     */
    private fun isInstallByread(packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException for an unknown package, so reaching the
            // next line means the package is installed; flags 0 asks for no extra details.
            myContext.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 打开其他地图进行导航
     */
    private fun openMapToDaoHan(context: Context, packageName: String) {
        // Each branch sets info to its own not-installed message before startActivity, so the
        // toast in the catch names the right app; a packageName matching no branch launches
        // nothing.
        var info = ""
        try {
            when (packageName) {
                PACKAGE_NAME_BAIDU -> {
                    info = "手机未安装百度地图APP"
                    val latLngBD09 =
                        convertBaiduToGPS(toLatLng)
                    val intent = Intent()
                    // Example: a converted point of 31.2,121.5 yields
                    // destination=latlng:31.2,121.5|name:目的地, followed by the coordinate type and
                    // the driving mode.
                    val transferUrl =
                        "baidumap://map/direction?destination=latlng:" + latLngBD09.latitude + "," + latLngBD09.longitude + "|name:目的地&coord_type=bd09ll&mode=driving"
                    intent.data = Uri.parse(transferUrl)
                    context.startActivity(intent) // 启动调用
                }
                PACKAGE_NAME_GAODE -> {
                    info = "手机未安装高德地图APP"
                    val intent = Intent()
                    // 第三方应用包名
                    intent.setPackage(PACKAGE_NAME_GAODE)
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // The app name from resources is given as the source application, and toLatLng
                    // is inserted as given, without conversion.
                    intent.data = Uri.parse(
                        "androidamap://route?sourceApplication="
                                + context.resources?.getString(R.string.app_name)
                                + "&dlat="
                                + toLatLng.latitude
                                + "&dlon="
                                + toLatLng.longitude
                                + "&dname=目的地"
                                + "&dev=0&t=0"
                    )
                    context.startActivity(intent)
                }
                PACKAGE_NAME_TENGXUN -> {
                    info = "手机未安装腾讯地图APP"
                    val intent = Intent()
                    // Like the Baidu intent, this one sets only data, with no action or package;
                    // it asks for type=walk, while the Baidu intent asks for driving.
                    val transferUrl2 =
                        "qqmap://map/routeplan?type=walk&to=目的地&tocoord=" + toLatLng.latitude + "," + toLatLng.longitude + "&policy=1&referer=myapp"
                    intent.data = Uri.parse(transferUrl2)
                    context.startActivity(intent) // 启动调用
                }
            }
        } catch (e: ActivityNotFoundException) {
            ToastUtil.toastShortCenter(myContext,info)
        }
    }


    private fun convertBaiduToGPS(latlng: LatLng): LatLng {
        // The converter is told the input is in Baidu coordinates and returns the point converted
        // into AMap's coordinate system.
        return CoordinateConverter(myContext).from(CoordinateConverter.CoordType.BAIDU).coord(latlng)
            .convert()
    }

    /**
     * These names are both the install-check package names and the keys of the when in
     * openMapToDaoHan.
     */
    companion object {
        const val PACKAGE_NAME_BAIDU = "com.baidu.BaiduMap"
        const val PACKAGE_NAME_GAODE = "com.autonavi.minimap"
        const val PACKAGE_NAME_TENGXUN = "com.tencent.map"
    }


}
