/*
 * Shows a user home page in a UserHomeFragment, with no toolbar and sharing turned on, and reuses
 * the base activity's album chooser to pick one video. The user id comes in as the "user_id" extra
 * and is passed to the fragment in its arguments. When the chooser returns, the first path goes to
 * the fragment's startVideoPost.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.UserHomeFragment
import com.zalvolio.haochang.base.activity.BaseChooseImgActivity
import com.zalvolio.haochang.base.util.get2
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.zhihu.matisse.MimeType

/*
* 用户主页
* @desc 兼容查看他人主页
*/
class UserHomeActivity : BaseChooseImgActivity() {

    private var user_id: Int = 0
    private var fragment: UserHomeFragment? = null

    companion object {

        @JvmStatic
        fun start(context: Context, user_id: Int) {
            context.startActivity(Intent(context, UserHomeActivity::class.java).apply {
                putExtra("user_id", user_id)
            })
        }
    }

    override fun getIntentData() {
        // A missing extra reads as 0, and that 0 is passed to the fragment unchanged.
        user_id = intent.getIntExtra("user_id", 0)
    }

    override fun setLayout() = R.layout.main_activity_user_home

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        setNeedShare(true)
        setChooseType(MimeType.ofVideo())//选择视频
        setMaxImgs(1)//一次只能选择一个

        // initView relies on user_id already being read by getIntentData.
        fragment = UserHomeFragment().apply {
            arguments = Bundle().apply {
                putInt("user_id", user_id)
            }
        }
        supportFragmentManager.beginTransaction().add(R.id.fl, fragment!!).commit()
    }

    override fun initListener() {
    }

    /**
     * No drag grid is supplied, so the chosen video reaches the fragment only through
     * chooseAlbumResult.
     */
    override fun initChooseImgDragGrid(): ChooseImgDragGrid? {
        return null
    }

    override fun chooseAlbumResult(selectUrls: MutableList<String>) {
        // An empty string is passed when get2 gives no path at index 0.
        fragment?.startVideoPost(selectUrls.get2(0) ?: "")//选择视频发布小视频
    }

    override fun initData() {

    }
}
