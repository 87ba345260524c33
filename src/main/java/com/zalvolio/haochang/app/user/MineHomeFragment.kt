package com.zalvolio.haochang.app.user

import android.os.Bundle
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.LoginOutEvent
import com.zalvolio.haochang.app.user.user.fragment.DataCenterFragment
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.wedgit.MyToolBar
import org.greenrobot.eventbus.Subscribe

@Deprecated("已弃用")
class MineHomeFragment : BaseFragment() {
    private var isNewUser = false
    private var userFrag: MineHomeUserFragment? = null
    private var factoryFrag: DataCenterFragment? = null
    override fun setLayout(): Int {
        return R.layout.user_fragment_mine_home
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        userFrag = MineHomeUserFragment(object : MineHomeUserFragment.OnClick {
            override fun replace() {
                replaceFrag(1)
            }
        })
        factoryFrag = DataCenterFragment(object : DataCenterFragment.OnClick {
            override fun replace() {
                replaceFrag(0)
            }

        })
        replaceFrag(0)
    }

    /**
     * 0 shows the user page and 1 shows the data-center page; any other value commits an empty
     * transaction. The page replaces whatever is in fl_content, whether or not it was added
     * before.
     */
    private fun replaceFrag(showType: Int) {
        // Inner pages use the child manager so they follow this fragment's lifecycle.
        val trans = childFragmentManager.beginTransaction()
        when (showType) {
            0 -> {
                userFrag?.let {
                    if (!it.isAdded) {
                        trans?.replace(R.id.fl_content, it)
                    } else {
                        trans?.replace(R.id.fl_content, it)
                    }
                }
            }
            1 -> {
                factoryFrag?.let {
                    if (!it.isAdded) {
                        trans?.replace(R.id.fl_content, it)
                    } else {
                        trans?.replace(R.id.fl_content, it)
                    }
                }
            }
        }
        trans?.commit()
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    override fun getIntentData() {


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag already holds while the base class creates the
        // fragment.
        needEventBus = true
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onToken(event: LoginOutEvent) {
        // The user page is shown again the next time this fragment becomes visible or resumes
        if (event.code == -1) {
            isNewUser = true
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This and onResume both test and clear the flag, so the user page is restored once,
        // whichever comes first.
        if (isVisibleToUser && isNewUser) {
            replaceFrag(0)
            isNewUser = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (isNewUser) {
            replaceFrag(0)
            isNewUser = false
        }
    }
}
