/*
 * Extends BaseView with a broad set of callbacks for videos, chat, wallet, goods, following,
 * design, authentication, adverts and home data. Every method has an empty default body, so an
 * implementer overrides only the callbacks it uses and the rest do nothing.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.im.bean.ImHomeBean
import com.dalleza.haochang.app.main.bean.AdvertUserBean
import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.app.user.user.bean.FactoryHomeBean
import com.dalleza.haochang.app.user.user.bean.Wallet
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface UserHomeView : BaseView {
    fun videDelete(video_id: Int) {

    }

    fun videoSetTop(video_id: Int) {

    }

    fun chatMessageChatList(bean: ImHomeBean?) {}
    fun walletUser(bean: Wallet){

    }
    /**
     * Both video-list callbacks take a nullable wrapped list, so null must be checked before
     * reading it.
     */
    fun videoDigg(bean: BaseBean<List<VideoListBean>>?) {

    }

    fun videoListOfUser(bean: BaseBean<List<VideoListBean>>?) {

    }

    /**
     * Goods arrive as a bare list, unlike the wrapped video lists above.
     */
    fun userGoodsList(list: List<GoodsBean>) {}
    fun follow(){

    }

    fun getDesign(list: DesignBean){

    }


    fun authenticationGet(bean: AuthenticationBean?){

    }
    /**
     * The advert response is non-null, while the authentication and home-index beans may be null.
     */
    fun advertUser(response: BaseBean<AdvertUserBean>) {}
    fun businessFactoryIndex(bean: FactoryHomeBean) {}
    fun userHomeIndex(bean: HomeIndexBean?) {}
}
