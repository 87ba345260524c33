/*
 * Shows the signed-in user's profile and saves changes to the avatar, nickname and summary.
 * initData reads the stored user id and asks the presenter for the home index, and userHomeIndex
 * fills the fields and views from the reply. Tapping the name or summary opens
 * UserEditIntroduceActivity under request code 998 or 999. Tapping the avatar opens a single-image
 * chooser, and the uploaded result arrives in updateUI. After any change, presenter.userProfile is
 * sent all three current values, and the userProfile callback posts the updated User on the
 * default EventBus.
 */
package com.dalleza.haochang.app.user.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.app.main.bean.User
import com.dalleza.haochang.app.user.user.present.UserEditeInfoPresenter
import com.dalleza.haochang.app.user.user.view.UserEditeInfoView
import com.dalleza.haochang.base.activity.BaseChooseImgActivity
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk
import com.zhihu.matisse.MimeType

import org.greenrobot.eventbus.EventBus

class UserEditeInfoActivity :BaseChooseImgActivity(), UserEditeInfoView {
    override fun getIntentData() {

    }

    override fun setLayout(): Int {
        return R.layout.user_activity_user_edite_info
    }

    /**
     * These fields hold the latest known values. Every save sends all three of avatar, nickname
     * and summary together, so they are filled from userHomeIndex first so that unchanged fields
     * are not sent as "".
     */
    private var avatar:String=""
    private var nickname:String=""
    private var summary:String=""
    private var company_name:String=""

    override fun initView() {
        super.initView()
        // Allows image types only, and at most one image, because the chooser is used only for the
        // avatar.
        setChooseType(MimeType.ofImage())
        setMaxImgs(1)
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("编辑资料")
    }

    override fun initData() {
        // Reads the user id stored under "user_id" in Hawk, and the presenter answers
        // asynchronously through userHomeIndex.
        val uid:Int=Hawk.get("user_id")
        presenter.userHomeIndex(uid)
    }



    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_jj).setOnClickListener {
            // Only summary is passed, so the editor opens in summary mode; the nickname listener
            // below passes only nickname, which leaves summary null and gives name mode.
            UserEditIntroduceActivity.start(myContext,999,summary=summary)
        }
        findViewById<TextView>(R.id.tv_name).setOnClickListener {
            UserEditIntroduceActivity.start(myContext,998,nickname=nickname)
        }
        findViewById<EaseImageView>(R.id.img_avatar).setOnClickListener {
            showChooseImgDialog("UserEditeInfoActivity")
        }
    }

    /**
     * Results other than RESULT_OK, such as backing out of the editor, leave the fields and views
     * untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode== Activity.RESULT_OK){
            when(requestCode){
                999->{
                    // A missing extra becomes "" so that the non-null field stays consistent.
                    summary=data?.getStringExtra("summary")?:""
                    findViewById<TextView>(R.id.tv_jj).text=summary
                    presenter.userProfile(avatar,nickname,summary)
                }
                998->{
                    nickname=data?.getStringExtra("nickname")?:""
                    findViewById<TextView>(R.id.tv_name).text=nickname
                    presenter.userProfile(avatar,nickname,summary)

                }


            }
        }
    }

    /**
     * No drag grid is used, because the chooser only picks a single avatar.
     */
    override fun initChooseImgDragGrid(): ChooseImgDragGrid? {
        return null
    }

    /**
     * Built when the activity is constructed with this as its view, so it exists before initData
     * calls it.
     */
    private val presenter=UserEditeInfoPresenter(this)
    override fun updateUI(file: String, bean: ToolUpLoadBean) {
        // When main is null the avatar is left unchanged and no profile update is sent.
        var main = bean.main
        if(main!=null){
            avatar=main
            GlideCornerUtil.setHttpCornerImage(
                myContext,main,findViewById<EaseImageView>(R.id.img_avatar)
            )
            presenter.userProfile(avatar,nickname,summary)
        }


    }



    override fun userHomeIndex(bean: HomeIndexBean?) {
        // Null user or factory data falls back to "", so the company row is hidden when there is
        // no company name.
        avatar=bean?.user?.avatar?:""
        nickname=bean?.user?.nickname?:""
        summary=bean?.user?.summary?:""
        company_name=bean?.factory?.company_name?:""
        GlideCornerUtil.setHttpCornerImage(
            myContext,avatar,findViewById<EaseImageView>(R.id.img_avatar)
        )
        findViewById<TextView>(R.id.tv_name).text=nickname
        findViewById<TextView>(R.id.tv_jj).text=summary
        if(company_name.isEmpty()){
            findViewById<LinearLayout>(R.id.ll_1).gone()

        }else{
            findViewById<LinearLayout>(R.id.ll_1).visible()
            findViewById<TextView>(R.id.tv_company_name).text=company_name
        }

    }

    /**
     * Posts a User built from the saved values with the label "用户信息", so EventBus subscribers that
     * check this label can refresh the user's info.
     */
    override fun userProfile(avatar: String, nickname: String?, summary: String?) {

        var user = User()
        user.avatar=avatar
        user.nickname=nickname
        user.summary=summary
        EventBus.getDefault().post(CommenEvent("用户信息",user))

    }

    companion object{

        @JvmStatic
        fun start(context: Context){
            var intent=Intent(context,UserEditeInfoActivity::class.java)
            context.startActivity(intent)
        }

    }

}
