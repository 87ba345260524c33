/*
 * Hosts two child pages in one container, fl_content, and swaps between them. initView builds both
 * pages, each with a callback that calls replaceFrag. The user page's callback switches to the
 * data-center page, and the data-center page's callback switches back. The user page is shown
 * first. Each switch replaces whatever sits in the container, so only one child is attached at a
 * time.
 */
package com.dalleza.haochang.app.user

import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.fragment.DataCenterFragment
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.wedgit.MyToolBar

@Deprecated("已弃用")
class MineHomeFragment : BaseFragment() {
    override fun setLayout(): Int {
        return R.layout.user_fragment_mine_home
    }

    override fun getIntentData() {}
    override fun initListener() {}

    private var userFrag: MineHomeUserFragment? = null
    private var factoryFrag: DataCenterFragment? = null

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        userFrag = MineHomeUserFragment(object : MineHomeUserFragment.OnClick{
            override fun replace() {
                replaceFrag(1)
            }

        })
        factoryFrag = DataCenterFragment(object : DataCenterFragment.OnClick{
            override fun replace() {
                replaceFrag(0)
            }

        })
        replaceFrag(0)
    }

    override fun initData() {}



    /**
     * Type 0 shows the user page and type 1 the data-center page. Any other value commits an empty
     * transaction, and so does a type whose fragment field is still null.
     */
    private fun replaceFrag(showType: Int) {
        val transaction = childFragmentManager.beginTransaction()
        when (showType) {
            0 -> {
                userFrag?.let {
                    // Replace puts it in fl_content in place of the other page, on first show
                    // and after.
                    if (!userFrag!!.isAdded) {
                        transaction?.replace(R.id.fl_content, userFrag!!)
                    } else {
                        transaction?.replace(R.id.fl_content, userFrag!!)
                    }
                }
            }
            1 -> {
                factoryFrag?.let {
                    if (!factoryFrag!!.isAdded) {
                        transaction?.replace(R.id.fl_content, factoryFrag!!)
                    } else {
                        transaction?.replace(R.id.fl_content, factoryFrag!!)
                    }
                }
            }
        }


        // commit() schedules the swap on the main thread instead of running it at once.
        transaction?.commit()
    }
}
