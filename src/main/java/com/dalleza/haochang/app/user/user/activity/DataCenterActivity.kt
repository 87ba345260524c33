package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent

import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.fragment.DataCenterFragment
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar

class DataCenterActivity : BaseAppActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DataCenterActivity::class.java))
        }
    }

    override fun getIntentData() {
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_data_center
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("数据中心")
        // commit() is asynchronous, so the fragment is attached after initView returns. A
        // recreated screen already holds the restored one, so none is added then.
        if (supportFragmentManager.findFragmentById(R.id.fl) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl, DataCenterFragment()).commit()
        }
    }
}
