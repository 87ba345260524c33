/*
 * Groups compile-time string constants in an interface companion, so code reads them as
 * CommenEventMsg.EVENT_MSG_… without any instance or implementation.
 */
package com.dalleza.haochang.app.general.event

interface CommenEventMsg {
    /**
     * const vals are inlined at each use site, so changing a value means rebuilding every module
     * that uses it.
     */
    companion object {
        /**
         * All 25 values are distinct; a repeated value would make two names equal wherever these
         * strings are compared, e.g. the two cart refresh names differ only after the dash.
         */
        const val EVENT_MSG_refresh_car = "刷新购物车数据-进货单"
        const val EVENT_MSG_refresh_car2 = "刷新购物车数据-合同单"
        const val EVENT_MSG_lhcg = "拉黑成功"
        const val EVENT_MSG_qxlh = "取消拉黑"
        const val EVENT_MSG_orderAccept = "接单成功"
        const val EVENT_MSG_ManuHomeFragment = "去首页-找工厂"
        const val EVENT_MSG_ReceiptHomeFragment = "去进货单"
        const val EVENT_MSG_UserHome2Fragment = "去首页-我的"
        const val EVENT_MSG_UserHomeActivity_follow = "用户主页关注，更新首页视频的关注按钮"
        const val EVENT_MSG_MainVideoActivity_follow = "视频列表页面-跟新主页面的关注"
        const val EVENT_MSG_MainVideoActivity_digg = "视频列表页面-跟新主页面的点赞"
        const val EVENT_MSG_TaskActivity_share = "显示任务列表的分享弹框"
        const val EVENT_MSG_TaskActivity_refresh = "刷新任务列表"
        const val EVENT_MSG_FoundFragment = "去首页-发现"
        const val EVENT_MSG_FindGoodsFragment = "去首页-分类"
        const val EVENT_MSG_MainFragment = "去首页"
        const val EVENT_MSG_MainDemandListFragment = "去首页-需求大厅"
        const val EVENT_MSG_MainVideoCommentDiaFrag = "更新视频列表中的评论数"
        const val EVENT_MSG_goods_detail_service = "商品详情弹框-服务弹框"
        const val EVENT_MSG_goods_detail_guige = "商品详情弹框-规格弹框"
        const val EVENT_MSG_user = "用户信息"
        const val EVENT_MSG_wsmj = "更新导航栏-我是卖家"
        const val EVENT_MSG_wd = "更新导航栏-我的"
        const val EVENT_MSG_wxtx = "微信提现"
        const val EVENT_MSG_goods_detail_canshu = "商品详情弹框-参数弹框"
    }
}
