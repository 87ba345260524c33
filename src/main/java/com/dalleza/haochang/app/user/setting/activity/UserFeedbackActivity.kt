/*
 * Collects written feedback with up to four images and sends it through the presenter.
 * BaseChooseImgActivity does the picking; this subclass sets the picker to images and the limit,
 * and it supplies the drag grid and its adapter. The toolbar's "提交" action checks the text and
 * then hands it over with the chosen images' URIs, joined by commas.
 */
package com.dalleza.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.setting.present.UserFeedbackPresenter
import com.dalleza.haochang.app.user.setting.view.UserFeedbackView
import com.dalleza.haochang.base.activity.BaseChooseImgActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WEditText
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragAdapter
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.zhihu.matisse.MimeType

/**
 * 用户反馈
 * */
class UserFeedbackActivity : BaseChooseImgActivity(), UserFeedbackView {

    // 最大图片选择数量
    private val MAX_PHOTO = 4

    private val presenter: UserFeedbackPresenter = UserFeedbackPresenter(this)
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, UserFeedbackActivity::class.java))
        }
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_user_feedback
    }

    override fun getIntentData() {
    }

    override fun initView() {
        super.initView()
        // Selection is limited to images, at most MAX_PHOTO (4). Keep MAX_PHOTO and the "最多4张"
        // hint in step.
        setChooseType( MimeType.ofImage())
        setMaxImgs(MAX_PHOTO)

        //toolbar
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        // 设置标题
        setTitle("意见反馈")
        // A text of 9 characters gets the length hint, and one of 10 is submitted. The length is
        // the String length, so it counts UTF-16 units.
        setToolbarRightTv("提交"){
            if (findViewById<WEditText>(R.id.ed_content).text.toString().length == 0){
                toastShortCenter("请填写反馈内容")
            } else if (findViewById<WEditText>(R.id.ed_content).text.toString().length < 10){
                toastShortCenter("请输入10-200个字")
            }else {
                presenter.userCreate(findViewById<WEditText>(R.id.ed_content).text.toString(), getImgs())
            }
        }

    }

    /**
     * The base class calls this to get the grid that shows the chosen images.
     */
    override fun initChooseImgDragGrid(): ChooseImgDragGrid {
        return findViewById<ChooseImgDragGrid>(R.id.drag)
    }

    override fun initChooseImgAdapter(): ChooseImgDragAdapter {
        // The add-cell label should match MAX_PHOTO, so change the two together.
        val dragAdapter =  ChooseImgDragAdapter(getMyContext(),MAX_PHOTO, 4)
        dragAdapter.setAddStr("上传凭证\n（最多4张）")
        return dragAdapter
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initData() {

    }


    // 已选图片地址，逗号分隔
    private fun getImgs(): String{
        // Each URI is added with a leading comma, so URIs a and b build ",a,b". The substring then
        // removes the first character and leaves "a,b".
        var sb = ""
        getDragAdapter()?.channelList?.let { it ->
            for (i in it.indices){
                sb = sb + "," + it[i].uri
            }
        }
        // With no adapter or an empty list the string stays "", and the check keeps substring from
        // running on it.
        if (sb.length > 1)sb = sb.substring(1)

        return sb
    }

}
