/*
 * Shows a bottom-sheet confirmation dialog that either blocks or unblocks a user, or reports a
 * video, depending on type (TYPE_LH or TYPE_JB) and, for blocking, on has_black. onCreate sets up
 * the window, inflates the layout and lets initView fill in the texts for the chosen mode. The ok
 * button then starts one of three ApiModel requests. Each request shows the hosting activity's
 * loading view, hides it on either outcome and shows a toast, but dismisses the dialog only on
 * success. Block and unblock successes also post a CommenEvent on the default EventBus. myContext
 * must be a BaseAppActivity.
 */
package com.dalleza.haochang.app.general.wedgit

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import org.greenrobot.eventbus.EventBus

/**
 * 描述：拉黑用户、举报视频弹窗
 */

class UserBlackDialog(
    val myContext: Context,
    val id: Int,//视频或用户的id
    //类型：1拉黑用户 2举报视频
    val type: Int,
    val has_black: Int? = 0, //是否被拉黑，1是0否
    val onClick: OnUMEventClick? = null
) :
    AlertDialog(myContext) {

    /**
     * Stays null until initView runs inside onCreate.
     */
    var tv_title: TextView? = null
    var tv_content: TextView? = null
    private var btn_ok: TextView? = null
    private var btn_cancel: TextView? = null


    /**
     * setContentView has to come before initView, because findViewById only finds views once the
     * layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindow()
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_user_black)
        initView()
        btn_cancel?.setOnClickListener {
            dismiss()
            // Dismisses first and then tells the listener, so the listener runs after the dialog
            // is closed.
            onClick?.onUMEventCancelClick()
        }
        btn_ok?.setOnClickListener {
            // 1拉黑用户 2举报视频
            when (type) {
                //拉黑
                TYPE_LH -> {
                    // Only has_black == 0 means not yet blocked. Null or any other value, for
                    // example 1, leads to an unblock. The same test at the branch in initView
                    // keeps the button label and the action in step.
                    if (has_black == null || has_black != 0) {//取消拉黑
                        userBlacklistCancel(id)
                    } else {//拉黑
                        userBlacklistCreate()
                    }
                    // Fires as soon as the request is started, without waiting for its result.
                    // Only block mode calls it, and report mode never does.
                    onClick?.onUMEventOkClick()
                }
                //举报
                TYPE_JB -> {
                    userAccusationCreate()
                }
            }
        }
    }

    /**
     * Sends the id with an empty string as the second argument. On error the dialog is left open,
     * because dismiss runs only on success.
     */
    private fun userAccusationCreate() {
        // Throws ClassCastException if the dialog was built with a context that is not a
        // BaseAppActivity.
        val myActivity = (myContext as BaseAppActivity)
        myActivity.showLoading()
        ApiModel().userAccusationCreate(id, "", object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                myActivity.hideLoading()
                LogUtil.e(t.message)
                myActivity.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                myActivity.hideLoading()
                myActivity.toastShortCenter("举报成功")
                this@UserBlackDialog.dismiss()
            }
        })
    }

    /**
     * 拉黑用户
     */
    private fun userBlacklistCreate() {
        val myActivity = (myContext as BaseAppActivity)
        myActivity.showLoading()
        ApiModel().userBlacklistCreate(id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                myActivity.hideLoading()
                LogUtil.e(t.message)
                myActivity.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                myActivity.hideLoading()
                myActivity.toastShortCenter("拉黑成功")
                // The unblock path posts a different message, so subscribers can tell the two
                // outcomes apart by the event text.
                EventBus.getDefault().post(CommenEvent("拉黑成功"))
                this@UserBlackDialog.dismiss()
            }
        })
    }

    /**
     * 取消拉黑用户
     */
    private fun userBlacklistCancel(id: Int) {
        val myActivity = (myContext as BaseAppActivity)
        myActivity.showLoading()
        ApiModel().userBlacklistCancel(id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                myActivity.hideLoading()
                LogUtil.e(t.message)
                myActivity.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                myActivity.hideLoading()
                myActivity.toastShortCenter("取消成功")
                EventBus.getDefault().post(CommenEvent("取消拉黑"))
                this@UserBlackDialog.dismiss()
            }
        })
    }

    /**
     * Pins the dialog to the bottom at full width with no decor padding, a white background and
     * the bottom animation style. It relies on window being non-null, which it is once
     * super.onCreate has run.
     */
    private fun setWindow() {
        window!!.setWindowAnimations(R.style.BottomDialogAnimation)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        window!!.decorView.setBackgroundColor(Color.parseColor("#FFFFFF"))
    }

    private fun initView() {
        tv_title = findViewById(R.id.tv_title)
        tv_content = findViewById(R.id.tv_content)
        btn_ok = findViewById(R.id.btn_ok)
        btn_cancel = findViewById(R.id.btn_cancel)
        val myActivity = (myContext as BaseAppActivity)
        LogUtil.e(myActivity.localClassName.toString())
        // Both views are made visible first, because the unblock branch below hides them again.
        tv_title?.visible()
        tv_content?.visible()
        // A type other than 1 or 2 keeps the layout's default texts, and the ok button then does
        // nothing, since neither when has an else branch.
        when (type) {
            //拉黑
            TYPE_LH -> {
                if (has_black == null || has_black != 0) {//取消拉黑
                    tv_title?.gone()
                    tv_content?.gone()
                    btn_ok?.text = "取消拉黑"
                } else {//拉黑
                    tv_title?.text = "拉黑当前用户"
                    tv_content?.text = "你将无法看到对方发布的视频，且不会通知对方被拉黑"
                    btn_ok?.text = "拉黑"
                }
            }
            //举报
            TYPE_JB -> {
                tv_title?.text = "举报当前视频"
                tv_content?.text = "审核人员将会快速处理违规内容"
                btn_ok?.text = "举报"
            }
        }

    }

    /**
     * Receives the ok and cancel taps. The ok callback is only sent in block mode.
     */
    interface OnUMEventClick {
        fun onUMEventOkClick()
        fun onUMEventCancelClick()
    }

    companion object {
        //1拉黑用户 2举报视频

        const val TYPE_LH = 1
        const val TYPE_JB = 2
    }
}
