// Stand-in for Umeng share's WXCallbackActivity (com.umeng.socialize.weixin.view): the screen WeChat returns to;
// it hands the intent to the WeChat SDK, which calls onReq/onResp, and closes.
package com.umeng.socialize.weixin.view

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

open class WXCallbackActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val handler = UMShareAPI.get(this).getHandler(SHARE_MEDIA.WEIXIN)
        if (!handler.wxApi.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
        UMShareAPI.get(this).getHandler(SHARE_MEDIA.WEIXIN).wxEventHandler.onReq(req)
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        UMShareAPI.get(this).getHandler(SHARE_MEDIA.WEIXIN).wxEventHandler.onResp(resp)
        finish()
    }
}
