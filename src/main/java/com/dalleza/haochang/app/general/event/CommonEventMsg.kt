/*
 * Holds compile-time string constants in the companion of an interface, so they are read as
 * CommonEventMsg.EVENT_MSG_... without an instance; all nine values are distinct Chinese labels.
 */
package com.dalleza.haochang.app.general.event

interface CommonEventMsg {
    companion object {
        const val EVENT_MSG_wxtx = "微信提现"
        const val EVENT_MSG_qxlh = "取消拉黑"
        const val EVENT_MSG_lhcg = "拉黑成功"
        const val EVENT_MSG_orderAccept = "接单成功"
        const val EVENT_MSG_ReceiptHomeFragment = "去进货单"

        //首页视频点赞，关注成功，进入个人主页进行相同操作
        const val EVENT_MSG_MainVideoActivity_follow = "视频列表页面-跟新主页面的关注"
        const val EVENT_MSG_MainVideoActivity_digg = "视频列表页面-跟新主页面的点赞"
        const val EVENT_MSG_UserHomeActivity_follow = "用户主页关注，更新首页视频的关注按钮"


        //视频列表页面，更新评论数量
        const val EVENT_MSG_MainVideoCommentDiaFrag = "更新视频列表中的评论数"

    }
}
