/*
 * Bottom-sheet dialog with share, report, block or unblock, copy-link and save buttons for one
 * item. onCreate sets up the window, inflates and binds the views, picks visible buttons by
 * btnsType, and then wires the listeners. Set has_black, id, video_id and onClick before the
 * dialog is first created. has_black is read once for the label, while id is read at each click.
 * Video shares go to the caller through onClick, web shares go straight to ShareAction, and
 * unblocking calls the API and posts a CommonEvent on success.
 */
package com.zalvolio.haochang.app.general.wedgit

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.BaseMediaObject
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.util.SoftInputUtil
import com.zalvolio.haochang.app.general.event.CommonEvent
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.LogUtil

import org.greenrobot.eventbus.EventBus

class ShareDialog(
    val myContext: Context,
    var media: BaseMediaObject,
    private val btnsType: Int,
    private val shareType: Int? = SHARE_TYPE_WEB
) :
    AlertDialog(myContext) {
    private var ll_share_btns: LinearLayout?=null
    private var btn_back: ImageView?=null
    /**
     * Only 0 opens the block dialog, any other value makes the button unblock, and only exactly 1
     * changes the label.
     */
    var has_black: Int = 0

    /**
     * The report and block buttons do nothing while this is null, and video shares send 0 instead.
     */
    var id: Int?=null

    var video_id: Int?=null
    var onClick: OnClick? =null
    private var btn_wx: LinearLayout? =null
    private var btn_pyq: LinearLayout? =null
    private var btn_jb: LinearLayout? =null
    private var btn_lh: LinearLayout? =null
    private var tv_lh: TextView?= null
    private var btn_fzlj: LinearLayout? =null
    private var btn_bcbd: LinearLayout? =null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindow()
        setContentView(R.layout.dialog_share)
        setCanceledOnTouchOutside(true)
        initView()
        setBtnsVisibity()
        btn_back?.setOnClickListener{
            dismiss()
        }
        btn_wx?.setOnClickListener {
            // The caller performs video shares. For example, with id null and video_id 7, it
            // receives share(0, 7, WEIXIN).
            if(shareType==SHARE_TYPE_VIDEO){
                onClick?.share(id?:0,video_id?:0,SHARE_MEDIA.WEIXIN)

            }else{
                share(SHARE_MEDIA.WEIXIN)
            }
            dismiss()

        }
        btn_pyq?.setOnClickListener {
            if(shareType==SHARE_TYPE_VIDEO){
                onClick?.share(id?:0,video_id?:0,SHARE_MEDIA.WEIXIN_CIRCLE)

            }else{
                share(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            dismiss()


        }
        btn_jb?.setOnClickListener {
            if(id!=null){
                dismiss()
                // This dismisses first and then opens a separate report dialog for the same id.
                var dialog = UserBlackDialog(myContext, id!!,UserBlackDialog.TYPE_JB)

                dialog.create()

                dialog.show()
            }
        }
        btn_lh?.setOnClickListener {
            if(id!=null){
                // With has_black at 0 the block dialog opens. Otherwise the unblock request runs,
                // and this dialog stays open until it succeeds.
                if(has_black==0){
                    dismiss()
                    var dialog = UserBlackDialog(myContext, id!!,UserBlackDialog.TYPE_LH)

                    dialog.create()

                    dialog.show()
                }else{
                    userBlacklistCancel(id!!)
                }
            }

        }
        btn_fzlj?.setOnClickListener {
            // Copies the media's URL to the clipboard.
            SoftInputUtil.clipboard(myContext, media.toUrl())
            dismiss()

        }
        btn_bcbd?.setOnClickListener {
            // Unlike the other buttons, this does not dismiss, so the caller decides when to
            // close.
            onClick?.downLoad()

        }



    }
    private fun userBlacklistCancel( id:Int){
        (myContext as BaseActivity).showLoading()
        ApiModel().userBlacklistCancel(id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(throwable: Throwable) {
                // Both paths hide the loading indicator. On error the message is toasted and the
                // dialog stays open.
                myContext.hideLoading()
                LogUtil.e(throwable.message)
                myContext.toastShortCenter(throwable.message)
            }
            override fun onRequestSuccess(data: BaseBean<Any>) {
                myContext.hideLoading()
                myContext.toastShortCenter("取消成功")
                // Notifies EventBus subscribers that the block was lifted, and then closes.
                EventBus.getDefault().post(CommonEvent("取消拉黑"))
                dismiss()
            }
        })
    }
    /**
     * media must match shareType: UMVideo for VIDEO and UMWeb for WEB, or the cast throws. A null
     * or unknown shareType shares nothing.
     */
    fun  share(shareMedia: SHARE_MEDIA){
        if(shareType==SHARE_TYPE_VIDEO){
            ShareAction(myContext as BaseActivity).withMedia(media as UMVideo).setPlatform(shareMedia)
                .share()

        }else if(shareType==SHARE_TYPE_WEB){
            ShareAction(myContext as BaseActivity).withMedia(media as UMWeb).setPlatform(shareMedia)
                .share()

        }
    }

    private fun setBtnsVisibity() {
        // GOODS and unknown values match no branch and keep the layout's default visibility. This
        // method never touches the WeChat, moments and save buttons.
        when(btnsType){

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

    private fun setWindow() {
        // Runs before setContentView. Bottom gravity, full width, zero padding and a white
        // background make the dialog a bottom sheet.
        window!!.setWindowAnimations(R.style.BottomDialogAnimation)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = layoutParams
        window!!.decorView.setBackgroundColor(Color.WHITE)

    }

    private fun initView() {
        ll_share_btns = findViewById(R.id.ll_share_btns)
        btn_back = findViewById(R.id.btn_back)
        btn_wx = findViewById(R.id.btn_wx)
        btn_pyq = findViewById(R.id.btn_pyq)
        btn_jb = findViewById(R.id.btn_jb)
        btn_lh = findViewById(R.id.btn_lh)
        tv_lh= findViewById(R.id.tv_lh)
        btn_fzlj = findViewById(R.id.btn_fzlj)
        btn_bcbd = findViewById(R.id.btn_bcbd)
        // Runs once during onCreate, so changing has_black later does not update the label.
        if(has_black==1){
            tv_lh?.text="取消拉黑"
        }
    }
    companion object{
        const val SHARE_TYPE_VIDEO: Int = 1
        const val SHARE_TYPE_WEB: Int =2
        const val BTNS_TYPE_GOODS = 1
        const val BTNS_TYPE_FACTORY = 2
        const val BTNS_TYPE_VIDEO = 3
        const val BTNS_TYPE_USER_HOME_MINE = 4
        const val BTNS_TYPE_USER_HOME_OTHER = 5
    }
    /**
     * downLoad is called by the save button, and share is called for video shares with the
     * dialog's id and video_id.
     */
    interface OnClick {
        fun downLoad()
        fun share( id:Int,video_id:Int,type: SHARE_MEDIA)

    }
}
