/*
 * Shows the data center screen. It sets a back-and-title toolbar and hosts a single
 * DataCenterFragment in the fl container of activity_data_center. start launches it from any
 * Context with a plain Intent.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.user.fragment.DataCenterFragment
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar

class DataCenterActivity : BaseActivity() {

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("数据中心")
        // Places the fragment into container fl unless one is already there.
        if (supportFragmentManager.findFragmentById(R.id.fl) == null) {
            // commit() only schedules the transaction, so the fragment appears after this method
            // returns, not during it.
            supportFragmentManager.beginTransaction().add(R.id.fl, DataCenterFragment()).commit()
        }
    }
    override fun initData() {

    }
    override fun getIntentData() {
    }

    override fun initListener() {
    }
    companion object{
        @JvmStatic fun start(context: Context){
            val intent = Intent(context ,DataCenterActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_data_center
    }

}
