/*
 * The feedback form takes text plus up to four images. BaseChooseImgActivity does the image
 * picking through the grid and adapter that this class returns from its two init hooks. initView
 * limits the picker to images and sets the maximum count. The toolbar's submit action checks the
 * text length, then passes the text and the comma-joined image uris to presenter.userCreate.
 */
package com.zalvolio.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.setting.present.UserFeedbackPresenter
import com.zalvolio.haochang.app.user.setting.view.UserFeedbackView
import com.zalvolio.haochang.base.activity.BaseChooseImgActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgDragAdapter
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.zhihu.matisse.MimeType
import kotlinx.android.synthetic.main.user_activity_user_feedback.*

class UserFeedbackActivity : BaseChooseImgActivity(), UserFeedbackView {

    // This one value feeds both setMaxImgs and the adapter's limit. Changing it here keeps the two
    // in step, but the adapter's add label still says four.
    private val MAX_PHOTO = 4
    private val presenter: UserFeedbackPresenter = UserFeedbackPresenter(this)

    override fun setLayout(): Int {
        return R.layout.user_activity_user_feedback
    }

    override fun getIntentData() {
    }

    override fun initView() {
        super.initView()
        setChooseType(MimeType.ofImage())
        setMaxImgs(MAX_PHOTO)
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("意见反馈")

        setToolbarRightTv("提交"){
            // The empty case is tested first so it gets its own message. Otherwise empty input
            // would fall through to the length message.
            if(ed_content.text.toString().length == 0){
                toastShortCenter("请填写反馈内容")
                return@setToolbarRightTv
            }
            // Only the lower bound is enforced here: 9 characters are rejected and 10 are
            // submitted.
            if(ed_content.text.toString().length < 10){
                toastShortCenter("请输入10-200个字")
                return@setToolbarRightTv
            }
            presenter.userCreate(ed_content.text.toString(), getImgs())
        }

    }

    override fun initChooseImgDragGrid(): ChooseImgDragGrid {
        return drag
    }

    override fun initChooseImgAdapter(): ChooseImgDragAdapter {
        val adapterS =
            ChooseImgDragAdapter(
                getMyContext(),
                MAX_PHOTO,
                4
            )
        adapterS.setAddStr("上传凭证\n（最多4张）")
        return adapterS
    }

    override fun initData() {
    }

    override fun initListener() {
        super.initListener()
    }

    // Joins the chosen images' uris with commas
    private fun getImgs(): String {
        // Each uri gets a leading comma, so for uris a and b the string builds up as ",a,b". With
        // no images it stays empty.
        var imgs: String = ""
        val adapter = getDragAdapter()
        if (adapter != null) {
            val datas = adapter.channelList
            if (datas != null) {
                for (i in datas) {
                    imgs += "," + i.uri
                }
            }
        }
        if (imgs.length > 1) {
            // Dropping the first character turns ",a,b" into "a,b".
            imgs = imgs.substring(1)
        }
        return imgs
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, UserFeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }

}
