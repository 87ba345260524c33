/*
 * Hosts a UserHomeFragment for the user id given in the intent, and acts as a chooser that picks
 * one video. The activity has no toolbar and enables sharing. When a video is chosen, its path is
 * passed to the fragment's startVideoPost.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.UserHomeFragment
import com.dalleza.haochang.base.activity.BaseChooseImgActivity
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.zhihu.matisse.MimeType

class UserHomeActivity : BaseChooseImgActivity() {

    private var user_id:Int=0

    private var fragment: UserHomeFragment?=null

    override fun getIntentData() {
     // Falls back to 0 when no user id was supplied.
     user_id=intent.getIntExtra("user_id",0)
    }

    override fun setLayout(): Int {
        return R.layout.main_activity_user_home
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        setNeedShare(true)
        setChooseType(MimeType.ofVideo())
        setMaxImgs(1)
        // A new fragment is created and added into R.id.fl on each initView, and it receives
        // user_id through its arguments bundle.
        fragment= UserHomeFragment()
        var bundle=Bundle()
        bundle.putInt("user_id",user_id)
        fragment!!.arguments=bundle

        supportFragmentManager.beginTransaction().add(R.id.fl,fragment!!).commit()
    }

    override fun chooseAlbumResult(selectUrls: MutableList<String>) {
        // Forwards the first selected path, or "" when get2 yields null; nothing happens if the
        // fragment has not been created yet.
        fragment?.startVideoPost(selectUrls.get2(0)?:"")
    }

    override fun initChooseImgDragGrid(): ChooseImgDragGrid? {
        return null
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    companion object{
        @JvmStatic
        fun start(context: Context, user_id:Int) {
            var intent=Intent(context,UserHomeActivity::class.java)
            intent.putExtra("user_id",user_id)
            context.startActivity(intent)
        }
    }
}
