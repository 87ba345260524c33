/*
 * Edits the signed-in user's profile: the avatar, the name and the introduction, with the company
 * name shown read-only when present. `initData` loads the profile using the stored user id, and
 * `userHomeIndex` copies its values into the fields and views. Name and introduction changes come
 * back from `UserEditIntroduceActivity` via `onActivityResult`, and a newly uploaded image
 * replaces the avatar in `updateUI`. Saving sends whatever the three fields hold at that moment.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.bean.ToolUpLoadBean
import com.zalvolio.haochang.app.main.bean.HomeIndexBean
import com.zalvolio.haochang.app.user.user.present.UserEditeInfoPresenter
import com.zalvolio.haochang.app.user.user.view.UserEditeInfoView
import com.zalvolio.haochang.base.activity.BaseChooseImgActivity
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.zhihu.matisse.MimeType
import kotlinx.android.synthetic.main.user_activity_user_edite_info.*
import kotlin.jvm.JvmStatic

class UserEditeInfoActivity : BaseChooseImgActivity(), UserEditeInfoView {

    private val presenter = UserEditeInfoPresenter(this)

    private var avatar: String = ""

    private var nickname: String = ""

    private var summary: String = ""

    private var company_name: String = ""

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, UserEditeInfoActivity::class.java)

            context.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()

        // Restricts the picker to images, one at a time, because only a single avatar is kept.
        setChooseType(MimeType.ofImage())
        setMaxImgs(1)
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("编辑资料")
        setToolbarRightTv("保存"){
            // Unchanged fields are sent as loaded, so saving without edits resubmits the existing
            // avatar, name and introduction.
            presenter.userProfile(avatar, nickname, summary)
        }
    }

    override fun initData() {
        presenter.userHomeIndex(Hawk.get<String>("user_id").toInt())
    }

    override fun initListener() {
        super.initListener()

        // 999: edit introduction, 998: edit name
        tv_jj.setOnClickListener {
            // `summary` is never null here, even when empty, so the editor always opens in
            // introduction mode. The null nickname is ignored in that mode.
            UserEditIntroduceActivity.start(myContext, 999, null, summary)
        }

        tv_name.setOnClickListener {
            // The null summary forces the editor into name mode.
            UserEditIntroduceActivity.start(myContext, 998, nickname, null)
        }

        img_avatar.setOnClickListener {
            showChooseImgDialog(UserEditeInfoActivity::class.java.simpleName)
        }
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_user_edite_info
    }

    override fun getIntentData() {
    }

    override fun initChooseImgDragGrid(): ChooseImgDragGrid? {
        return null
    }

    override fun userHomeIndex(bean: HomeIndexBean?) {
        // Each missing part of the response becomes an empty string, so the fields are never null
        // for the later save.
        avatar = bean?.user?.avatar ?: ""
        nickname = bean?.user?.nickname ?: ""
        summary = bean?.user?.summary ?: ""
        company_name = bean?.factory?.company_name ?: ""
        GlideCornerUtil.setHttpCornerImage(myContext, avatar, img_avatar)
        tv_name.text = nickname
        tv_jj.text = summary
        // The company row is hidden when no factory name is available.
        if (company_name.isEmpty()) {
            gone(ll_1)
        } else {
            visible(ll_1)
            tv_company_name.text = company_name
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit leaves the current name and introduction untouched.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                998 -> {
                    nickname = data?.getStringExtra("nickname") ?: ""
                    tv_name.text = nickname
                }
                999 -> {
                    summary = data?.getStringExtra("summary") ?: ""
                    tv_jj.text = summary
                }
            }
        }
    }

    override fun updateUI(file: String, bean: ToolUpLoadBean) {
        // A result without `main` leaves the previous avatar and image in place.
        bean.main?.let {
            avatar = it
            GlideCornerUtil.setHttpCornerImage(myContext, it, img_avatar)
        }
    }
}
