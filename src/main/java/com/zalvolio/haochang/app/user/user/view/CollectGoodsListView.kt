package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.user.user.bean.CollectListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 收藏商品
 */
interface CollectGoodsListView : BaseView {

    /**
     * 收藏商品列表
     */
    fun goodsCollectList(response : BaseBean<List<CollectListBean>>)

    /****
     * 移除收藏
     */
    fun goodsRemoveCollect()
}
