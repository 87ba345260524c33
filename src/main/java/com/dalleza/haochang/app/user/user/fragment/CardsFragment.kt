/*
 * Fragment with no toolbar whose layout shows only the empty-data image and message; it reads no
 * intent data, loads nothing and registers no listeners.
 */
package com.dalleza.haochang.app.user.user.fragment

import com.dalleza.haochang.R
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.wedgit.MyToolBar

class CardsFragment : BaseFragment() {

    override fun getIntentData() {

    }

    override fun setLayout(): Int {
        return R.layout.fragment_cards
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        setNoDataUI(R.drawable.icon_nodata_zwsj,"暂无数据")
    }

    override fun initData() {


    }

    override fun initListener() {

    }

}
