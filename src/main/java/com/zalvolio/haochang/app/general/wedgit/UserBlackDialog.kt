/*
 * Shows a bottom-anchored confirmation sheet that blacklists a user, lifts an existing blacklist,
 * or files a report, depending on the type and has_black given to the constructor. onCreate sizes
 * the window, inflates the layout, and lets initView set the labels for the chosen mode; the
 * confirm button then routes to one of three ApiModel requests using the same id. Each request
 * shows the host activity's loading indicator and hides it on either outcome, then toasts the
 * result. On success it dismisses, and the two blacklist requests also post a CommonEvent on the
 * default EventBus.
 */
package com.zalvolio.haochang.app.general.wedgit

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.CommonEvent
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import org.greenrobot.eventbus.EventBus

/**
 * myContext must be a BaseActivity, because initView and every request method cast it, so any
 * other Context throws ClassCastException. has_black defaults to 0, the only value that selects
 * the create-blacklist path.
 */
class UserBlackDialog(val myContext: Context, val id: Int, val type: Int, val has_black: Int? = 0) : AlertDialog(myContext) {
    companion object{
        const val TYPE_LH = 1//拉黑
        /**
         * A type other than these two leaves the layout's own texts in place and gives the confirm
         * button no action.
         */
        const val TYPE_JB = 2//举报

    }
    private var btn_cancel: TextView? = null
    private var btn_ok: TextView? = null
    var tv_title: TextView? = null
    var tv_content: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindow()
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_user_black)
        initView()
        btn_cancel?.setOnClickListener {
            dismiss()
        }
        btn_ok?.setOnClickListener {
            if (type == TYPE_LH) {
                // Null and every nonzero value take the cancel path, so has_black = 1 calls the
                // cancel endpoint and only 0 creates a blacklist entry. This check must stay
                // identical to the one in initView, or the button label and the action it runs
                // will disagree.
                if (has_black==null||has_black != 0) {
                    userBlacklistCancel(id)
                } else {
                    userBlacklistCreate()
                }
            } else if (type == TYPE_JB) {
                userAccusationCreate()

            }
        }
    }
    private fun userAccusationCreate() {
        val baseActivity = myContext as BaseActivity
        // The loading indicator shown here is hidden in both callbacks. On error the dialog stays
        // open with the message toasted, so the user can press the button again.
        baseActivity.showLoading()
        ApiModel().userAccusationCreate(id, "", object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                baseActivity.hideLoading()
                LogUtil.e(t.message)
                baseActivity.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                baseActivity.hideLoading()
                baseActivity.toastShortCenter("举报成功")
                dismiss()
            }
        })
    }

    private fun userBlacklistCreate() {
        val baseActivity = myContext as BaseActivity
        baseActivity.showLoading()
        ApiModel().userBlacklistCreate(id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                baseActivity.hideLoading()
                LogUtil.e(t.message)
                baseActivity.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                baseActivity.hideLoading()
                baseActivity.toastShortCenter("拉黑成功")
                // Only the success callback posts the event, so listeners are not notified of a
                // failed request.
                EventBus.getDefault().post(CommonEvent("拉黑成功"))
                dismiss()
            }
        })

    }

    /**
     * The parameter shadows the id property; the click handler passes that same property.
     */
    private fun userBlacklistCancel(id: Int) {
        val baseActivity = myContext as BaseActivity
        baseActivity.showLoading()
        ApiModel().userBlacklistCancel(id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                baseActivity.hideLoading()
                LogUtil.e(t.message)
                baseActivity.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                baseActivity.hideLoading()
                baseActivity.toastShortCenter("取消成功")
                EventBus.getDefault().post(CommonEvent("取消拉黑"))
                dismiss()
            }
        })

    }

    /**
     * Runs in onCreate before setContentView and relies on the dialog's window already existing.
     * The window is anchored to the bottom, stretched to full width, stripped of decor padding and
     * given a white background.
     */
    private fun setWindow() {
        this.window!!.setWindowAnimations(R.style.BottomDialogAnimation)
        this.window!!.setGravity(Gravity.BOTTOM)
        this.window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = this.window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.window!!.attributes = lp
        this.window!!.decorView.setBackgroundColor(Color.WHITE)
    }

    private fun initView() {
        tv_title = findViewById(com.dalleza.haochang.R.id.tv_title)
        tv_content = findViewById(com.dalleza.haochang.R.id.tv_content)
        btn_ok = findViewById(com.dalleza.haochang.R.id.btn_ok)
        btn_cancel = findViewById(com.dalleza.haochang.R.id.btn_cancel)
        LogUtil.e( (myContext as BaseActivity).localClassName.toString())
        // Both texts are made visible first, so the cancel mode's gone() calls are the only thing
        // that hides them.
        tv_title?.visible()
        tv_content?.visible()
        if (type == TYPE_LH) {
            // In cancel mode only the button label is set, and the title and content are hidden.
            if (has_black==null||has_black != 0) {
                tv_title?.gone()
                tv_content?.gone()
                btn_ok?.setText("取消拉黑")
            } else {
                tv_title?.setText("拉黑当前用户")
                tv_content?.setText("你将无法看到对方发布的视频，且不会通知对方被拉黑")
                btn_ok?.setText("拉黑")
            }
        } else if (type == TYPE_JB) {
            tv_title?.setText("举报当前视频")
            tv_content?.setText("审核人员将会快速处理违规内容")
            btn_ok?.setText("举报")

        }

    }
}
