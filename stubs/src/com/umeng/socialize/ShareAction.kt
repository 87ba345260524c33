// Stand-in for Umeng share's ShareAction (com.umeng.socialize): sends the media to a WeChat chat or Moments
// through the WeChat SDK; where WeChat is not installed it says so.
package com.umeng.socialize

import android.app.Activity
import android.widget.Toast
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.BaseMediaObject

class ShareAction(private val activity: Activity) {
    private var media: BaseMediaObject? = null
    private var platform = SHARE_MEDIA.WEIXIN

    fun withMedia(media: BaseMediaObject) = apply { this.media = media }

    fun setPlatform(platform: SHARE_MEDIA) = apply { this.platform = platform }

    fun share() {
        val media = media ?: return
        val api = UMShareAPI.get(activity).getHandler(platform).wxApi
        if (!api.isWXAppInstalled) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendMessageToWX.Req()
        req.transaction = "share" + System.currentTimeMillis()
        req.message = media.toWXMessage()
        req.scene = if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }
}
