/*
 * Shows a bottom-anchored share sheet whose visible buttons depend on btnsType, and whose share
 * buttons either hand off to the caller's OnClick or run a ShareAction directly, depending on
 * shareType. onCreate configures the window, inflates the layout, binds views in initView, shows
 * the buttons for the type in setBtnsVisibity, then wires the listeners. The fields id, video_id,
 * onClick and has_black are read only during onCreate or on a tap, so the caller assigns them
 * before show(). The block button either opens a block dialog or, when the user is already
 * blocked, asks the server to undo the block and posts an event on success.
 */
package com.dalleza.haochang.app.general.wedgit

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.visible
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.BaseMediaObject
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb
import org.greenrobot.eventbus.EventBus

/**
 * shareType defaults to SHARE_TYPE_WEB. media must be a UMWeb for web sharing and a UMVideo for
 * video sharing, because share casts it to that class.
 */
class ShareDialog(val myContext: Context, var media: BaseMediaObject, private val btnsType: Int, private val shareType: Int?=SHARE_TYPE_WEB) : AlertDialog(myContext) {

    companion object {
        //按钮类型
        const val BTNS_TYPE_GOODS = 1 //商品
        const val BTNS_TYPE_FACTORY = 2//工厂 复制链接
        const val BTNS_TYPE_VIDEO = 3 //视频 举报 复制链接
        const val BTNS_TYPE_USER_HOME_MINE=4//我的主页
        const val BTNS_TYPE_USER_HOME_OTHER=5//其他人的主页

        //分享的类型
        const val SHARE_TYPE_VIDEO=1
        const val SHARE_TYPE_WEB=2
    }

    private var ll_share_btns: LinearLayout? = null

    private var btn_back: ImageView? = null
    private var btn_wx: LinearLayout? = null
    private var btn_pyq: LinearLayout? = null
    private var btn_jb: LinearLayout? = null
    private var btn_lh: LinearLayout? = null
    private var tv_lh: TextView? = null
    private var btn_fzlj: LinearLayout? = null
    private var btn_bcbd: LinearLayout? = null

    /**
     * Target id for report, block and unblock; while it is null those buttons ignore taps. Video
     * shares pass 0 in its place.
     */
    var id: Int? = null
    var video_id: Int? = null
    var onClick: OnClick? = null

    /**
     * 0 means not blocked. 1 also relabels the block button, and any non-zero value sends that
     * button to the unblock request.
     */
    var has_black =0

    /**
     * Used for video-type shares and for the save button; when it is null those taps only dismiss
     * or do nothing.
     */
    interface OnClick {
        fun share(id: Int,video_id: Int,type: SHARE_MEDIA)
        fun downLoad()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window is styled before the layout is set, so the sheet opens full width at the
        // bottom.
        setWindow()
        setContentView(R.layout.dialog_share)

        setCanceledOnTouchOutside(true)
        // Views must be bound before setBtnsVisibity runs. Buttons not handled for a type keep the
        // layout's own visibility.
        initView()

        //设置按钮显示状态
        setBtnsVisibity()

        btn_back?.setOnClickListener {
            dismiss()
        }

        btn_wx?.setOnClickListener {
            // Video shares go to the callback with nulls replaced by 0; for example, id null and
            // video_id 7 give share(0, 7, WEIXIN).
            when(shareType){
                SHARE_TYPE_VIDEO->{
                    onClick?.share(id?:0 ,video_id?:0, SHARE_MEDIA.WEIXIN)
                }
                else->{
                    share(SHARE_MEDIA.WEIXIN)
                }
            }
            dismiss()
            // Analytics are sent only for video shares or the goods button set; other combinations
            // record nothing.
            if(shareType==SHARE_TYPE_VIDEO) UMEventUtil.onEvent(myContext, "video_share_message",  "视频详情-分享好友")
            else if(btnsType==BTNS_TYPE_GOODS) UMEventUtil.onEvent(myContext, "product_share_message",  "商品详情-分享好友")
        }


        btn_pyq?.setOnClickListener {
            when(shareType){
                SHARE_TYPE_VIDEO->{
                    onClick?.share(id?:0 ,video_id?:0, SHARE_MEDIA.WEIXIN_CIRCLE)
                }
                else->{
                    share(SHARE_MEDIA.WEIXIN_CIRCLE)
                }
            }
            dismiss()
            if(shareType==SHARE_TYPE_VIDEO) UMEventUtil.onEvent(myContext, "video_share_timeline",  "视频详情-分享朋友圈")
            else if(btnsType==BTNS_TYPE_GOODS) UMEventUtil.onEvent(myContext, "product_share_timeline",  "商品详情-分享朋友圈")
        }
        btn_jb?.setOnClickListener {
            if (btnsType == BTNS_TYPE_VIDEO)UMEventUtil.onEvent(myContext, "video_share_accusation",  "视频详情-分享-举报")
            // With a null id the tap is ignored and the sheet stays open.
            id?.let {id->
                dismiss()
                val dialog =
                    UserBlackDialog(myContext, id, UserBlackDialog.TYPE_JB)//2举报1拉黑
                dialog.create()
                dialog.show()
            }
        }
        btn_lh?.setOnClickListener {
            id?.let {id->
                if (has_black==0){
                    dismiss()
                    val dialog =
                        UserBlackDialog(myContext, id, UserBlackDialog.TYPE_LH)//2举报1拉黑
                    dialog.create()
                    dialog.show()
                }else{
                    userBlacklistCancel(id)
                }

            }

        }
        btn_fzlj?.setOnClickListener {
            if (btnsType == BTNS_TYPE_VIDEO)UMEventUtil.onEvent(myContext, "video_share_copyLink",  "视频详情-分享-复制链接")
            // Copies the URL built from media, whatever the button type.
            SoftInputUtil.clipboard(myContext, media.toUrl())
            dismiss()
        }
        // Unlike the other actions, save leaves the sheet open.
        btn_bcbd?.setOnClickListener {
            onClick?.downLoad()
        }
    }

    /**
     * The hosting context is treated as a BaseAppActivity so its loading indicator and toasts can
     * be used.
     */
    private fun userBlacklistCancel(id: Int) {
        (myContext as BaseAppActivity).let { activity ->
            activity.showLoading()
            ApiModel().userBlacklistCancel(id,object :
                BaseListener<BaseBean<Any>> {
                override fun onRequestError(t: Throwable) {
                    activity.hideLoading()
                    LogUtil.e(
                        t.message
                    )
                    activity.toastShortCenter(
                        t.message
                    )
                }

                // On success the loading indicator is hidden, the event is posted so subscribers
                // can refresh, and only then is the sheet closed.
                override fun onRequestSuccess(response: BaseBean<Any>) {
                    activity.hideLoading()
                    activity.toastShortCenter("取消成功")

                    EventBus.getDefault().post(
                        CommenEvent("取消拉黑")
                    )

                    dismiss()
                }
            })
        }
    }

    /**
     * A null or unknown shareType matches neither branch, so nothing is shared.
     */
    fun share(shareMedia:SHARE_MEDIA){
        when(shareType){
            SHARE_TYPE_VIDEO->{
                ShareAction(myContext as BaseAppActivity)
                    .withMedia(media as UMVideo)
                    .setPlatform(shareMedia)
                    .share()

            }
            SHARE_TYPE_WEB->{
                ShareAction(myContext as BaseAppActivity)
                    .withMedia(media as UMWeb)
                    .setPlatform(shareMedia)
                    .share()
            }
        }

    }

    /**
     * BTNS_TYPE_GOODS has no branch, so a goods sheet shows only the layout's defaults.
     */
    private fun setBtnsVisibity() {
        when (btnsType) {
            BTNS_TYPE_FACTORY -> {
                btn_fzlj?.visible()
            }
            BTNS_TYPE_VIDEO -> {
                btn_fzlj?.visible()
                btn_jb?.visible()
            }
            BTNS_TYPE_USER_HOME_MINE -> {
                btn_fzlj?.visible()
            }
            BTNS_TYPE_USER_HOME_OTHER -> {
                btn_jb?.visible()
                btn_lh?.visible()
                btn_fzlj?.visible()
            }
        }
    }

    /**
     * Zero decor padding and a match-parent width let the white sheet span the screen edge to
     * edge.
     */
    private fun setWindow() {
        window!!.setWindowAnimations(R.style.BottomDialogAnimation)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        window!!.decorView.setBackgroundColor(Color.WHITE)
    }

    private fun initView() {
        ll_share_btns = findViewById(R.id.ll_share_btns)
        btn_back = findViewById(R.id.btn_back)
        btn_wx = findViewById(R.id.btn_wx)
        btn_pyq = findViewById(R.id.btn_pyq)
        btn_jb = findViewById(R.id.btn_jb)
        btn_lh = findViewById(R.id.btn_lh)
        tv_lh = findViewById(R.id.tv_lh)
        btn_fzlj = findViewById(R.id.btn_fzlj)
        btn_bcbd = findViewById(R.id.btn_bcbd)

        // The label is set only here, so a later change to has_black does not update it.
        if (has_black==1)tv_lh?.text="取消拉黑"
    }
}
