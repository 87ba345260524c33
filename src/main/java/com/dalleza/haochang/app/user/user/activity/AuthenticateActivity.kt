/*
 * Collects a factory's authentication details (company name, contact, phone, SMS code, optional
 * invite code and three uploaded images), then submits them as a new record or as an update of the
 * AuthenticationBean passed in. The presenter is built with this activity as its view, and it
 * reports results back through the AuthenticateView overrides: smsSend starts the countdown,
 * getUserByIviteCode shows the inviter, and authenticationCreate/authenticationUpdate route onward
 * through next. Images go through the base class's picker, then upload2Network, then updateUI,
 * which writes each returned URL into id_card, license or commitment according to the picker
 * dialog's tag. check must pass before either submit call is made.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.app.general.event.FinishActivityEvent
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.app.user.user.bean.UserByIviteCodeBean
import com.dalleza.haochang.app.user.user.present.AuthenticatePresenter
import com.dalleza.haochang.app.user.user.view.AuthenticateView
import com.dalleza.haochang.base.activity.BaseChooseImgActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.CheckUtil
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.invisible
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.hyphenate.easeui.widget.EaseImageView
import com.zhihu.matisse.MimeType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AuthenticateActivity : BaseChooseImgActivity(), AuthenticateView {

    companion object {

        /**
         * 认证
         * @param bean 不为空为修改
         */
        @JvmStatic
        fun start(context: Context, bean: AuthenticationBean? = null) {
            // When a bean is given it travels as JSON under the "bean" extra, and getIntentData
            // decodes it back; its presence is what puts the screen into edit mode.
            val intent = Intent(context, AuthenticateActivity::class.java)
            bean?.let {
                intent.putExtra("bean", JsonUtil.toJson(bean))
            }
            context.startActivity(intent)
        }

    }

    private var bean: AuthenticationBean? = null
    /**
     * The presenter gets this activity as its view, so every network result comes back through the
     * override methods further down.
     */
    private val presenter = AuthenticatePresenter(this)

    /**
     * These three fields hold the remote URLs of the uploaded images, filled either from the
     * edited bean or from upload responses; check requires all three, and they are sent with both
     * create and update.
     */
    private var id_card: String? = null
    private var license: String? = null
    private var commitment: String? = null
    /**
     * Countdown seconds for the SMS button: smsSend shows "60s", and each handler tick lowers it
     * by one, so the label runs 59s down to 1s; on the 60th tick time hits 0, is reset to 60 and
     * the button label and colour are restored.
     */
    private var time = 60
    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WHAT_TIME) {
                time--
                if (time > 0) {
                    findViewById<TextView>(R.id.btn_get_verification).text = "${time}s"
                    // Re-posting the same message keeps the countdown going one second at a time
                    // until time reaches zero.
                    sendEmptyMessageDelayed(WHAT_TIME, 1000)
                } else if (time == 0) {
                    time = 60
                    findViewById<TextView>(R.id.btn_get_verification).text = "获取验证码"
                    findViewById<TextView>(R.id.btn_get_verification).setTextColor2(R.color.ceb5127)
                }
            }
        }
    }
    private val WHAT_TIME = 0

    /**
     * Only a present "bean" extra is decoded; without it bean stays null and the screen works in
     * create mode.
     */
    override fun getIntentData() {
        intent?.let {
            intent.getStringExtra("bean")?.let {
                bean = JsonUtil.json2Bean(it, AuthenticationBean::class.java)
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_authenticate
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        setTitle("上传资料")
        // One image per pick, because each pick fills exactly one of the three image slots.
        setMaxImgs(1)
        setChooseType(MimeType.ofImage())
        // Edit mode: prefills the fields from the bean, shows the stored images, and relabels the
        // submit button.
        bean?.apply {
            findViewById<EditText>(R.id.ed_factory_name).setText(factory_name)
            findViewById<EditText>(R.id.ed_name).setText(contacter)
            findViewById<EditText>(R.id.ed_phone).setText(mobile)
            // The invite row is shown only when the bean carries a code, and the field is then
            // locked so the existing code cannot be changed.
            if (invite_code.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_yqm).gone()
                findViewById<LinearLayout>(R.id.ll_3).gone()
            } else {
                findViewById<LinearLayout>(R.id.ll_yqm).visible()
                findViewById<LinearLayout>(R.id.ll_3).visible()
                findViewById<EditText>(R.id.ed_code).setText(invite_code)
                findViewById<EditText>(R.id.ed_code).isEnabled = false
                // invite_code is non-null here, since the branch above handled null or empty; the
                // lookup fills in the inviter's avatar and name.
                presenter.getUserByIviteCode(invite_code!!)
            }
            // Copying the stored URLs means an edit can be submitted without uploading the images
            // again.
            this@AuthenticateActivity.id_card = id_card
            this@AuthenticateActivity.license = license
            this@AuthenticateActivity.commitment = commitment
            GlideCornerUtil.setHttpCornerImage(myContext, id_card, findViewById(R.id.img_1))
            findViewById<TextView>(R.id.tv_1).gone()
            findViewById<TextView>(R.id.tv_11).visible()

            GlideCornerUtil.setHttpCornerImage(myContext, license, findViewById(R.id.img_2))
            findViewById<TextView>(R.id.tv_2).gone()
            findViewById<TextView>(R.id.tv_22).visible()

            GlideCornerUtil.setHttpCornerImage(myContext, commitment, findViewById(R.id.img_3))
            findViewById<TextView>(R.id.tv_3).gone()
            findViewById<TextView>(R.id.tv_33).visible()

            findViewById<WTextView>(R.id.btn_ok).text = "确认"
        }

    }

    override fun initListener() {

        findViewById<EditText>(R.id.ed_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // A lookup runs once the text has 6 or more characters; in edit mode it uses the
            // bean's code rather than the field text, and an empty code skips the lookup. Shorter
            // text clears the inviter display, which also makes check reject a partial code.
            override fun afterTextChanged(s: Editable?) {
                if ((s?.toString()?.length ?: 0) >= 6) {
                    val code: String
                    if (bean == null) {
                        code = findViewById<EditText>(R.id.ed_code).text.toString()
                    } else {
                        code = bean?.invite_code ?: ""
                    }
                    if (code.isNotEmpty()) {
                        presenter.getUserByIviteCode(code)
                    }
                } else {
                    findViewById<EaseImageView>(R.id.avatar).invisible()
                    findViewById<TextView>(R.id.tv_name).text = ""
                }
            }
        })

        findViewById<ImageView>(R.id.btn_back1).setOnClickListener { finishActivity() }

        findViewById<TextView>(R.id.btn_get_verification).setOnClickListener {
            val phone = findViewById<EditText>(R.id.ed_phone).text.toString()
            // The label check allows a send only when no countdown is running, because only the
            // reset label equals this text.
            if (findViewById<TextView>(R.id.btn_get_verification).text.toString() == "获取验证码") {
                if (CheckUtil.isPhone(myContext, phone)) presenter.smsSend(phone)
            }
        }

        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            if (check()) {
                // A new record sends the invite code, or null when the field is empty; an update
                // sends the bean's authentication_id (0 if absent) and no invite code.
                if (bean == null) {
                    presenter.authenticationCreate(findViewById<EditText>(R.id.ed_factory_name).text.toString(),
                            findViewById<EditText>(R.id.ed_name).text.toString(),
                            findViewById<EditText>(R.id.ed_phone).text.toString(),
                            findViewById<EditText>(R.id.ed_verification).text.toString(),
                            id_card?:"",
                            license?:"",
                            commitment?:"",
                            if (findViewById<EditText>(R.id.ed_code).text.isEmpty()) null else findViewById<EditText>(R.id.ed_code).text.toString())
                } else {
                    presenter.authenticationUpdate(bean?.authentication_id ?: 0,
                            findViewById<EditText>(R.id.ed_factory_name).text.toString(),
                            findViewById<EditText>(R.id.ed_name).text.toString(),
                            findViewById<EditText>(R.id.ed_phone).text.toString(),
                            findViewById<EditText>(R.id.ed_verification).text.toString(),
                            id_card?:"",
                            license?:"",
                            commitment?:"")
                }
            }
        }

        // Each tag is the class simple name plus a slot suffix; updateUI reads it back from the
        // picker dialog to decide which image slot an upload fills.
        findViewById<ImageView>(R.id.img_1).setOnClickListener {
            showChooseImgDialog(this::class.java.simpleName + "img_1")
        }

        findViewById<ImageView>(R.id.img_2).setOnClickListener {
            showChooseImgDialog(this::class.java.simpleName + "img_2")
        }

        findViewById<ImageView>(R.id.img_3).setOnClickListener {
            showChooseImgDialog(this::class.java.simpleName + "img_3")
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        // Dropping pending messages stops countdown ticks from touching views after the activity
        // is destroyed.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * No drag grid is used; picked images are shown in the three fixed image views by updateUI
     * instead.
     */
    override fun initChooseImgDragGrid(): ChooseImgDragGrid? {
        return null
    }

    /**
     * Called after the presenter sends the SMS; it greys the button and schedules the first tick,
     * so the label shows "60s" and then counts down.
     */
    override fun smsSend(code: String) {
        findViewById<TextView>(R.id.btn_get_verification).text = "${time}s"
        findViewById<TextView>(R.id.btn_get_verification).setTextColor2(R.color.c999999)
        handler?.sendEmptyMessageDelayed(WHAT_TIME, 1000)
    }

    /**
     * A null result hides the avatar and clears the name, and check treats an empty name as an
     * invalid invite code.
     */
    override fun getUserByIviteCode(bean: UserByIviteCodeBean?) {
        if (bean == null) {
            findViewById<EaseImageView>(R.id.avatar).invisible()
            findViewById<TextView>(R.id.tv_name).text = ""
        } else {
            findViewById<EaseImageView>(R.id.avatar).visible()
            GlideCornerUtil.setHttpImage(myContext, bean.avatar, findViewById<EaseImageView>(R.id.avatar))
            findViewById<TextView>(R.id.tv_name).text = bean.nickname
        }
    }

    override fun authenticationCreate(bean: AuthenticationBean) {
        next(bean)
    }

    /**
     * Unlike create, an update also finishes this screen directly after routing onward.
     */
    override fun authenticationUpdate(bean: AuthenticationBean) {
        next(bean)
        finishActivity()
    }

    /**
     * 跳转下一页
     */
    private fun next(bean: AuthenticationBean) {
        // A free authentication (is_free == 1) opens the result screen with the returned status (1
        // if absent) and posts the "CloseAuthentication" event that onFinishEvent answers by
        // finishing; anything else opens the payment screen with the record id (0 if absent).
        if (bean.is_free == 1) {
            AuthenticateResultActivity.start(myContext, bean.status ?: 1)
            EventBus.getDefault().post(FinishActivityEvent("CloseAuthentication"))
        } else {
            AuthenticatePayActivity.start(myContext, bean.authentication_id ?: 0)
        }
    }

    /**
     * 检查
     */
    private fun check(): Boolean {
        if (findViewById<EditText>(R.id.ed_factory_name).text.toString().isEmpty()) {
            toastShortCenter("请输入企业名称")
            return false
        }
        if (findViewById<EditText>(R.id.ed_name).text.toString().isEmpty()) {
            toastShortCenter("请输入真实姓名")
            return false
        }
        if (findViewById<EditText>(R.id.ed_phone).text.toString().isEmpty()) {
            toastShortCenter("请输入联系电话")
            return false
        }
        if (findViewById<EditText>(R.id.ed_verification).text.toString().isEmpty()) {
            toastShortCenter("请输入验证码")
            return false
        }
        val code = findViewById<EditText>(R.id.ed_code).text.toString()
        // A non-empty invite code must have at least 6 characters and must have resolved to a
        // user, which shows up as a non-empty inviter name; an empty code passes.
        if (code.isNotEmpty() && (code.length < 6 || findViewById<TextView>(R.id.tv_name).text.toString().isEmpty())) {
            toastShortCenter("请输入正确的邀请码")
            return false
        }
        if (id_card.isNullOrEmpty()) {
            toastShortCenter("请上传法人身份证正面照")
            return false
        }
        if (license.isNullOrEmpty()) {
            toastShortCenter("请上传企业营业执照")
            return false
        }
        if (commitment.isNullOrEmpty()) {
            toastShortCenter("请上传企业认证公函")
            return false
        }
        return true
    }

    /**
     * On success, a response whose data is null only hides the loading indicator and leaves every
     * image slot unchanged; on error the user is told to retry.
     */
    override fun upload2Network(file: String) {
        ApiModel().toolLocalUpload(file, object : BaseListener<BaseBean<ToolUpLoadBean>> {

            override fun onRequestSuccess(response: BaseBean<ToolUpLoadBean>) {
                hideLoading()
                val data = response.data
                if (data != null) {
                    updateUI(file, data)
                }
            }

            override fun onRequestError(t: Throwable) {
                hideLoading()
                LogUtil.e(t.message)
                toastShortCenter("图片上传失败，请重试")
            }

            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }

        })
    }

    /**
     * The returned main URL replaces the matching slot's value and is shown at once; a tag that
     * matches none of the three slots changes nothing.
     */
    override fun updateUI(file: String, bean: ToolUpLoadBean) {
        if (getTaskTypeDialog()?.myTag == this::class.java.simpleName + "img_1") {
            id_card = bean.main
            GlideCornerUtil.setHttpCornerImage(myContext, id_card, findViewById(R.id.img_1))
            findViewById<TextView>(R.id.tv_1).gone()
            findViewById<TextView>(R.id.tv_11).visible()
        } else if (getTaskTypeDialog()?.myTag == this::class.java.simpleName + "img_2") {
            license = bean.main
            GlideCornerUtil.setHttpCornerImage(myContext, license, findViewById(R.id.img_2))
            findViewById<TextView>(R.id.tv_2).gone()
            findViewById<TextView>(R.id.tv_22).visible()
        } else if (getTaskTypeDialog()?.myTag == this::class.java.simpleName + "img_3") {
            commitment = bean.main
            GlideCornerUtil.setHttpCornerImage(myContext, commitment, findViewById(R.id.img_3))
            findViewById<TextView>(R.id.tv_3).gone()
            findViewById<TextView>(R.id.tv_33).visible()
        }
    }

    /**
     * Any FinishActivityEvent tagged "CloseAuthentication", such as the one next posts, closes
     * this screen; other tags are ignored.
     */
    @Subscribe
    fun onFinishEvent(finishEvent: FinishActivityEvent) {
        when (finishEvent.tag) {
            "CloseAuthentication" -> {
                finishActivity()
            }
        }
    }
}
