/*
 * Builds analytics tracking requests for app, page and action events. A shared private builder
 * fills the user and device fields: a stored user id, the channel, the app version, device
 * details, the push device id, the network type, the window size and the timestamps. Each public
 * method then sets its own event_type and the event-specific fields.
 */
package com.dalleza.haochang.app.general.util

import android.content.Context
import com.dalleza.haochang.app.general.bean.ActionCreateRequest
import com.dalleza.haochang.base.util.AppUtils
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.NetWorkUtil
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.orhanobut.hawk.Hawk
import com.umeng.analytics.AnalyticsConfig

/**
 * 埋点数据封装
 */
class ReportingDataUtil {
    private fun initActionRequest(myContext: Context): ActionCreateRequest {
        var actionCreateRequest = ActionCreateRequest()
        // When Hawk holds no stored user id, 0 is used.
        actionCreateRequest.user_id = Hawk.get<Int>("user_id") ?: 0
        actionCreateRequest.channel_id = AnalyticsConfig.getChannel(myContext)
        actionCreateRequest.app_version = AppUtils.getVersionName(myContext)
        actionCreateRequest.device_brand = AppUtils.getManufacturer()
        actionCreateRequest.device_model = AppUtils.getModel()
        actionCreateRequest.device_uuid = PushServiceFactory.getCloudPushService().getDeviceId()
        actionCreateRequest.system_version = AppUtils.getSysVersion().toString()
        actionCreateRequest.system_language = AppUtils.getLanguage()
        actionCreateRequest.network = NetWorkUtil.getAPNType(myContext)
        actionCreateRequest.window_width = AppUtils.getWindowWidth(myContext)
        actionCreateRequest.window_height = AppUtils.getWindowHeight(myContext)
        actionCreateRequest.create_time = System.currentTimeMillis()
        // The id joins the user id with a second clock read, so it can differ slightly from
        // create_time.
        actionCreateRequest.event_uuid = "${actionCreateRequest.user_id}-${System.currentTimeMillis()}"
        return actionCreateRequest
    }

    fun initAppReportingData(myContext: Context, event_sequence: Int, app_abs_duration: Int): ActionCreateRequest {
        var request = initActionRequest(myContext)
        request.event_type = 1
        request.event_sequence = event_sequence
        // The path is the simple class name of the passed Context, so callers should pass the
        // Activity itself rather than an application context.
        request.app_start_path = myContext.javaClass.simpleName
        LogUtil.e("app_start_path = ${myContext.javaClass.simpleName}")
        request.app_abs_duration = app_abs_duration
        // Anything other than a true result, including null, is recorded as 0.
        request.app_life = if (AppUtils.isAppForeground(myContext) == true) 1 else 0
        return request
    }

    fun initPageReportingData(myContext: Context, event_sequence: Int, page_previous_path: String): ActionCreateRequest {
        var request = initActionRequest(myContext)
        request.event_type = 2
        request.event_sequence = event_sequence
        request.page_previous_path = page_previous_path
        request.page_current_path = myContext.javaClass.simpleName
        return request
    }

    fun initActionReportingData(myContext: Context, event_sequence: Int, action_title: String, action_param: String? = null): ActionCreateRequest {
        var request = initActionRequest(myContext)
        request.event_type = 3
        request.event_sequence = event_sequence
        request.action_title = action_title
        // When action_param is null, the field keeps whatever default the request class gives it.
        action_param?.let {
            request.action_param = it
        }
        return request
    }
}
