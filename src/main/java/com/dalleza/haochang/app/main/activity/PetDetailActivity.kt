/*
 * Shows one post's details. getIntentData reads the post id and the poster's user id, initData
 * asks the presenter for the post, and the petGet callback fills the banner, text fields and
 * bottom button from the result. The logged-in user id stored in Hawk is compared twice: against
 * the intent's user_id to decide whether the toolbar offers deletion, and against the loaded
 * post's user_id to pick the bottom button's mode. initListener reads that mode back from the
 * button label, so the label strings must match in both places. petBean stays null until petGet
 * has run.
 */
package com.dalleza.haochang.app.main.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.wedgit.RemindDialog
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.main.bean.PetBean
import com.dalleza.haochang.app.main.present.PetPresenter
import com.dalleza.haochang.app.main.view.PetView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBean
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBeanType
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.activity_pet_detail.*

class PetDetailActivity : BaseAppActivity(), PetView {

    private val presenter = PetPresenter(this)

    companion object {
        // The extra keys "id" and "user_id" must match the ones read in getIntentData.
        fun start(context: Context, petId: Int, user_id: Int) {
            val intent = Intent(context, PetDetailActivity::class.java)
            intent.putExtra("id", petId)
            intent.putExtra("user_id", user_id)
            context.startActivity(intent)
        }
    }

    private var petId: Int = 0
    override fun getIntentData() {
        // A missing extra or a null intent leaves 0, so the later petGet asks for post 0.
        petId = intent?.getIntExtra("id", 0) ?: 0
        user_id = intent?.getIntExtra("user_id", 0) ?: 0
    }

    private var user_id: Int = 0
    private var petBean: PetBean? = null
    override fun initView() {
        val loginUserId = Hawk.get<Int>("user_id")
        // initView relies on getIntentData having already filled user_id. No stored login or a
        // different poster gets the plain back-and-title toolbar with no delete action.
        if (loginUserId == null || user_id != loginUserId) {
            setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
            setTitle("内容详情")
        } else {
            // the owner of the post may delete it
            setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
            setTitle("内容详情")
            // Tapping the label only opens a confirmation dialog; the delete request is sent from
            // onOkClick.
            setToolbarRightTv("删除") {
                RemindDialog(
                    myContext,
                    msg = "确认删除消息吗？此操作不可撤销",
                    onClick = object : RemindDialog.OnClick {

                        override fun onOkClick() {
                            // If delete is confirmed before petGet has returned, petBean is still
                            // null and the id from the intent is sent.
                            presenter.petDelete(petBean?.id ?: petId)
                        }

                    }
                ).apply {
                    create()
                    show()
                }
            }
        }
        // Lifts any line limit from the layout so the whole summary is shown on this screen.
        tv_content.maxLines = Int.MAX_VALUE
    }

    override fun initData() {
        presenter.petGet(petId)
    }

    override fun petGet(bean: PetBean) {
        petBean = bean
        // Type 2 is handled as a single video, so only the resource at index 0 is used, with its
        // thumb as the cover. Every other type becomes an image gallery.
        if (bean?.resource_type == 2) {
            val featuredBean = bean?.resource?.get2(0)
            val wBannerBean = WBannerBean().apply {
                type = WBannerBeanType.VIDEO
                videoUrl = featuredBean?.original?.url
                videoThumb = featuredBean?.thumb?.url
            }
            wbanner.setData(arrayListOf(wBannerBean))
        } else {
            val list = ArrayList<WBannerBean>()
            // map is used only for its side effect. Each resource adds one image entry, and a null
            // resource list leaves the banner empty.
            bean?.resource?.map {
                val wBannerBean = WBannerBean().apply {
                    type = WBannerBeanType.IMAGE
                    imgUrl = it.original?.url
                }
                list.add(wBannerBean)
            }
            wbanner.setImageType(ImageView.ScaleType.FIT_CENTER)
            wbanner.setData(list)
        }
        GlideCornerUtil.setHttpImage(myContext, bean?.avatar, avatar)
        tv_name.text = bean.nickname
        // A null view_num shows as "0 浏览量" instead of "null".
        tv_lll.text = "${bean.view_num ?: 0} 浏览量"
        btn_lyx.gone()
        tv_content.text = bean.summary
        // The price row is shown only when a price exists; for example, 25 renders as "价格：¥25".
        if (bean.price != null) {
            tv_price.visible()
            tv_price.text = "价格：¥${bean.price}"
        } else {
            tv_price.gone()
        }
        tv_location.text = bean.city
        tv_time.text = bean.create_time
        // For the owner, status 1 hides the button and any other status offers re-editing. Any
        // other viewer, including one with no stored login, gets the chat button.
        if (Hawk.get<Int>("user_id") == bean.user_id) {
            if (bean.status == 1) {
                btn_ok.gone()
            } else {
                btn_ok.visible()
                btn_ok.text = "重新编辑"
            }
        } else {
            btn_ok.visible()
            btn_ok.text = "聊一下"
        }

    }


    override fun initListener() {
        btn_ok.setOnClickListener {
            // These labels are the ones set in petGet; changing one string without the other
            // leaves the button doing nothing.
            if (btn_ok.text.toString() == "聊一下") {
                // Opens chat with the poster. Before petGet has filled petBean this falls back to
                // user id 0.
                ImChatActivity.start(myContext, petBean?.user_id ?: 0)
            } else if (btn_ok.text.toString() == "重新编辑") {
                PetCreateActivity.start(myContext, petBean)
                // The detail screen closes once the editor has been opened with the loaded post.
                finishActivity()
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_pet_detail
    }
}
