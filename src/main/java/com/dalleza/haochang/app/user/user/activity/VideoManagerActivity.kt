/*
 * Shows the video-management list of the user whose id is stored under "user_id". It does this by
 * placing a UserHomeChildFragment built with TYPE_ZP into the R.id.fl container. The screen takes
 * no intent data and sets no listeners.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.UserHomeChildFragment
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.orhanobut.hawk.Hawk

class VideoManagerActivity : BaseAppActivity() {

    companion object {

        fun start(
            context: Context,
        ) {
            val starter = Intent(context, VideoManagerActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getIntentData() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("视频管理")
        // The user id is read from Hawk storage under "user_id" and passed with the list type
        // through createBundle.
        val id: Int = Hawk.get<Int>("user_id")
        val userHomeChildFragment = UserHomeChildFragment()
        userHomeChildFragment.arguments =
            UserHomeChildFragment.createBundle(UserHomeChildFragment.TYPE_ZP, id)
        // replace leaves this fragment as the only one in R.id.fl.
        supportFragmentManager.beginTransaction().replace(R.id.fl, userHomeChildFragment).commit()
    }

    override fun initData() {

    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_video_manager
    }

}
