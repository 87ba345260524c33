// Stand-in for Umeng share's UMWXHandler (com.umeng.socialize.handler): holds the WeChat SDK's IWXAPI for the app
// id set in PlatformConfig, and an event handler that logs what WeChat sends back.
package com.umeng.socialize.handler

import android.content.Context
import android.util.Log
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.PlatformConfig

class UMWXHandler internal constructor(context: Context) {
    val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, PlatformConfig.weixinAppId).also { api ->
        PlatformConfig.weixinAppId?.let { api.registerApp(it) }
    }

    val wxEventHandler: IWXAPIEventHandler = object : IWXAPIEventHandler {
        override fun onReq(req: BaseReq?) {
            Log.i("UMWXHandler", "WeChat request: ${req?.type}")
        }

        override fun onResp(resp: BaseResp?) {
            Log.i("UMWXHandler", "WeChat response: type ${resp?.type}, errCode ${resp?.errCode}")
        }
    }
}
