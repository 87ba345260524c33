/*
 * Callbacks for a user's home page: profile, video list, follow, likes, certification status,
 * pinning and deleting videos, and the user's goods list. Every method has an empty default body,
 * so an implementer overrides only what it uses; four of them accept nullable data.
 */
package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.main.bean.HomeIndexBean
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.user.user.bean.AuthenticationBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 用户主页
 */
interface UserHomeView : BaseView {
    //获取个人主页数据
    fun userHomeIndex(bean: HomeIndexBean?) {
    }

    //视频列表
    fun videoListOfUser(bean: BaseBean<List<VideoLisdBean>>?) {
    }

    //关注
    fun follow() {
    }

    //视频赞
    fun videoDigg(bean: BaseBean<List<VideoLisdBean>>?) {
    }

    //查询认证状态
    fun authenticationGet(bean: AuthenticationBean?) {
    }

    //置顶
    fun videoSetTop(video_id: Int) {
    }

    //删除视频
    fun videDelete(video_id: Int) {
    }

    /**
     * Takes a non-null plain list rather than a nullable bean or wrapper.
     */
    fun userGoodsList(list:List<GoodsBean>){

    }
}
