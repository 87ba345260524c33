/*
 * Toggles whether the account accepts recommendations, through MainPresenter. The checkbox starts
 * from the value cached in Hawk, a tap sends the new value, and only the updateProperty success
 * callback caches it again.
 */
package com.dalleza.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.present.MainPresenter
import com.dalleza.haochang.app.main.view.MainView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.activity_manager_tj.*

class ManagerTjActivity : BaseAppActivity(), MainView {
    override fun getIntentData() {

    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ManagerTjActivity::class.java))
        }
    }
    private val presenter=MainPresenter(this)
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("管理推荐")

        // A missing key counts as 0, so the box starts unchecked.
        cb_htdd.isChecked = (Hawk.get<Int>("accept_recommend")?: 0) == 1
    }

    override fun initData() {
    }
    override fun initListener() {
        cb_htdd.setOnClickListener {
            // The checkbox has already toggled when this listener runs, so isChecked holds the
            // newly chosen state.
            if(cb_htdd.isChecked)
                presenter.updateProperty(accept_recommend = 1)
            else
                presenter.updateProperty(accept_recommend = 0)

        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_manager_tj
    }

    override fun updateProperty() {
        Hawk.put("accept_recommend",if(cb_htdd.isChecked) 1 else 0)
    }
}
