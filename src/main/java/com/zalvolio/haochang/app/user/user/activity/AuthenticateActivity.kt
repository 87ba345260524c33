/*
 * Collects a company authentication form (name, contact, phone, SMS code and three uploaded
 * document images) and submits it through the presenter, either as a new record or as an update.
 * Passing a bean to start stores it as JSON in the intent. getIntentData parses it back, and
 * initView prefills the form from it, which switches submission to the update path. Each image
 * tile opens the chooser with its own tag, and after upload that tag decides which URL field is
 * set. A Handler runs a 60-second resend countdown, and a FinishActivityEvent tagged
 * CloseAuthentication closes the screen.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.bean.ToolUpLoadBean
import com.zalvolio.haochang.app.general.event.FinishActivityEvent
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.user.user.bean.AuthenticationBean
import com.zalvolio.haochang.app.user.user.present.AuthenticatePresenter
import com.zalvolio.haochang.app.user.user.view.AuthenticateView
import com.zalvolio.haochang.base.activity.BaseChooseImgActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.CheckUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.setTextColor2
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.zhihu.matisse.MimeType
import kotlinx.android.synthetic.main.user_activity_authenticate.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AuthenticateActivity : BaseChooseImgActivity(), AuthenticateView {
    /**
     * No drag grid is supplied; images reach the three tiles through upload2Network and updateUI
     * instead.
     */
    override fun initChooseImgDragGrid(): ChooseImgDragGrid? = null
    /**
     * Message code for countdown ticks; only messages with this what value are handled.
     */
    private var WHAT_TIME: Int = 0
    private val presenter: AuthenticatePresenter = AuthenticatePresenter(this)
    private var bean: AuthenticationBean? = null
    /**
     * Seconds left before a new code can be requested; reset to 60 on each send and when the count
     * reaches zero.
     */
    private var time: Int = 60

    /**
     * Uploaded image URLs; check refuses to submit while any is null or empty, and a null is sent
     * as an empty string.
     */
    private var id_card: String? = null                 //身份证
    private var license: String? = null                 //营业执照
    private var commitment: String? = null              //认证公函

    companion object {
        @JvmStatic
        fun start(context: Context, bean: AuthenticationBean? = null) {
            val intent = Intent(context, AuthenticateActivity::class.java)
            if (bean != null) {
                intent.putExtra("bean", JsonUtil.toJson(bean))
            }
            context.startActivity(intent)

        }
    }

    override fun setLayout(): Int = R.layout.user_activity_authenticate

    override fun getIntentData() {
        val intent = intent
        if (intent != null) {
            // With no extra, bean stays null and the form submits as a new record.
            intent.getStringExtra("bean")?.let { bean = JsonUtil.json2Bean(it, AuthenticationBean::class.java) }
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        setTitle("上传资料")
        // One image per pick, since each tile holds a single document.
        setMaxImgs(1)
        setChooseType(MimeType.ofImage())
        // In edit mode, the stored URLs are copied so check passes without re-uploading. Hiding
        // tv_x and showing tv_xx marks each tile as filled, the same way updateUI does.
        bean?.let {
            ed_factory_name.setText(it.factory_name)
            ed_name.setText(it.contacter)
            ed_phone.setText(it.mobile)
            id_card = it.id_card
            license = it.license
            commitment = it.commitment
            GlideCornerUtil.setHttpCornerImage(getMyContext(), it.id_card, img_1)
            tv_1.gone()
            tv_11.visible()
            GlideCornerUtil.setHttpCornerImage(getMyContext(), it.license, img_2)
            tv_2.gone()
            tv_22.visible()
            GlideCornerUtil.setHttpCornerImage(getMyContext(), it.commitment, img_3)
            tv_3.gone()
            tv_33.visible()
            btn_ok.text = "确认"
        }
    }

    override fun initListener() {
        btn_back1.setOnClickListener {
            finishActivity()
        }

        // A code is requested only if CheckUtil.isPhone accepts the number; the countdown starts
        // later, in the smsSend callback.
        btn_get_verification.setOnClickListener {
            val phone: String = ed_phone.text.toString()
            if (CheckUtil.isPhone(getMyContext(), phone)) {
                presenter.smsSend(phone)
            }
        }
        btn_ok.setOnClickListener {
            if (check()) {
                // No bean means create; otherwise update using its authentication_id, or 0 when
                // that is null.
                if (bean == null) {
                    presenter.authenticationCreate(
                        ed_factory_name.text.toString(),
                        ed_name.text.toString(),
                        ed_phone.text.toString(),
                        ed_verification.text.toString(),
                        id_card?:"",
                        license?:"",
                        commitment?:""
                    )
                } else {
                    presenter.authenticationUpdate(bean?.authentication_id ?: 0,
                        ed_factory_name.text.toString(),
                        ed_name.text.toString(),
                        ed_phone.text.toString(),
                        ed_verification.text.toString(),
                        id_card?:"",
                        license?:"",
                        commitment?:""
                    )
                }

            }
        }
        img_1.setOnClickListener {
            // The tag joins the class simple name and the tile name; updateUI matches the dialog's
            // myTag against the same strings, so both must change together.
            showChooseImgDialog(this::class.java.simpleName + "img_1")
        }
        img_2.setOnClickListener {
            showChooseImgDialog(this::class.java.simpleName + "img_2")
        }
        img_3.setOnClickListener {
            showChooseImgDialog(this::class.java.simpleName + "img_3")
        }
    }

    override fun initData() {

    }

    override fun smsSend(code: String) {
        // Clearing pending ticks first keeps a repeat send from running two tick chains that would
        // count down twice as fast.
        handler?.removeMessages(WHAT_TIME)
        time = 60
        btn_get_verification.text = "${time}s"
        btn_get_verification.setTextColor2(R.color.c999999)
        // The first tick arrives after one second, and handleMessage schedules each following one.
        handler?.sendEmptyMessageDelayed(WHAT_TIME, 1000)
    }

    override fun authenticationCreate(bean: AuthenticationBean) {
        next(bean)
    }

    override fun authenticationUpdate(bean: AuthenticationBean) {
        next(bean)
        // Unlike create, update also closes this screen directly after routing to the next one.
        finishActivity()
    }

    private fun next(bean: AuthenticationBean) {
        // If is_free is 1, open the result screen with status (1 when null) and broadcast the
        // close event; otherwise open the pay screen with the id (0 when null).
        if (bean.is_free == 1) {
            AuthenticateResultActivity.start(getMyContext(), bean.status ?: 1)
            EventBus.getDefault().post(FinishActivityEvent("CloseAuthentication"))
        } else {
            AuthenticatePayActivity.start(getMyContext(), bean.authentication_id ?: 0)
        }
    }

    private fun check(): Boolean {
        // Checks run in form order and toast only the first failure: an empty name plus a missing
        // license shows just the name message.
        return when {
            ed_factory_name.text.toString().isEmpty() -> {
                toastShortCenter("请输入企业名称")
                false
            }

            ed_name.text.toString().isEmpty() -> {
                toastShortCenter("请输入真实姓名")
                false
            }

            ed_phone.text.toString().isEmpty() -> {
                toastShortCenter("请输入联系电话")
                false
            }

            ed_verification.text.toString().isEmpty() -> {
                toastShortCenter("请输入验证码")
                false
            }
            this.id_card.isNullOrEmpty() -> {
                toastShortCenter("请上传法人身份证正面照")
                false
            }
            this.license.isNullOrEmpty() -> {
                toastShortCenter("请上传企业营业执照")
                false
            }
            this.commitment.isNullOrEmpty() -> {
                toastShortCenter("请上传企业认证公函")
                false
            }
            else -> true
        }
    }

    /**
     * Uploads the chosen file. Success with null data changes nothing; an error logs, toasts and
     * leaves the previous URL in place.
     */
    override fun upload2Network(file: String) {
        ApiModel().toolLocalUpload(file, object : BaseListener<BaseBean<ToolUpLoadBean>> {
            override fun onRequestSuccess(response: BaseBean<ToolUpLoadBean>) {
                response.data?.let {
                    updateUI(file, it)
                }
            }

            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                toastShortCenter("图片上传失败，请重试")
            }
        })
    }

    override fun updateUI(file: String, bean: ToolUpLoadBean) {
        // If the dialog is null or its tag matches no tile, the uploaded URL is discarded.
        when (getTaskTypeDialog()?.myTag) {
            this::class.java.simpleName + "img_1" -> {
                // bean.main becomes the value submitted for this document and the image shown in
                // the tile.
                id_card = bean.main
                GlideCornerUtil.setHttpCornerImage(getMyContext(), id_card, img_1)
                tv_1.gone()
                tv_11.visible()
            }
            this::class.java.simpleName + "img_2" -> {
                license = bean.main
                GlideCornerUtil.setHttpCornerImage(getMyContext(), license, img_2)
                tv_2.gone()
                tv_22.visible()
            }
            this::class.java.simpleName + "img_3" -> {
                commitment = bean.main
                GlideCornerUtil.setHttpCornerImage(getMyContext(), commitment, img_3)
                tv_3.gone()
                tv_33.visible()
            }
        }

    }

    /**
     * Each tick decrements time: above zero it shows the seconds and schedules the next tick; at
     * zero it restores the label and colour, resets time to 60 and stops. After a send, the button
     * shows 60s, then 59s one second later, and the original label returns after 60 ticks.
     */
    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WHAT_TIME) {
                time -= 1
                if (time>0) {
                    btn_get_verification.text = "${time}s"
                    sendEmptyMessageDelayed(WHAT_TIME, 1000)
                } else if (time == 0) {
                    time = 60
                    btn_get_verification.text = "获取验证码"
                    btn_get_verification.setTextColor2(R.color.c0f375a)
                }
            }
        }
    }

    override fun onDestroy() {
        // Drops every pending tick so none updates the button after the screen is gone.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @Subscribe
    fun onFinishEvent(event: FinishActivityEvent) {
        // Events with any other tag are ignored.
        if (event.tag == "CloseAuthentication") {
            finishActivity()
        }
    }
}
