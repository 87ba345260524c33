/*
 * Shows a full-screen, end-aligned menu dialog of merchant account entries. onCreate sizes and
 * positions the window, inflates the layout, then wires each row. Every row follows the same
 * sequence: it dismisses the dialog, starts its target screen with the dialog's context, and
 * records an analytics event made of an event id and a readable label. The only data read from
 * bean is the user type, which decides whether the withdraw row appears.
 */
package com.dalleza.haochang.app.user

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuInquiryActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderListActivity
import com.dalleza.haochang.app.user.address.activity.AddressListActivity
import com.dalleza.haochang.app.user.setting.activity.SettingHomeActivity
import com.dalleza.haochang.app.user.user.activity.CollectListActivity
import com.dalleza.haochang.app.user.user.activity.CouponsActivity
import com.dalleza.haochang.app.user.user.activity.FastReplenishActivity
import com.dalleza.haochang.app.user.user.activity.GoodsManagerActivity
import com.dalleza.haochang.app.user.user.activity.UserTraceListActivity
import com.dalleza.haochang.app.user.user.activity.WithdrawCashActivity
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible

@Deprecated("弃用")
class UserHomeDialog(context: Context,
                     var bean: HomeIndexBean? = null,
                     var onClick: OnClick? = null
) : AlertDialog(context) {

    interface OnClick {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any shading behind the content comes from this window background, because the system dim
        // is switched off just below.
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.c40000000)))
        var params = window?.attributes
        params?.dimAmount = 0f
        // MATCH_PARENT in both directions plus Gravity.END lets the layout itself decide how much
        // of the screen the panel covers and place it at the end side.
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT  //宽度
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT //高度
        params?.gravity = Gravity.END

        // The edited params are written back here so the size, gravity and dim changes are applied
        // to the window.
        window?.attributes = params
        // The content must be set before the findViewById calls below. If the layout lacked any of
        // these ids, the lookup would return null and the !! would throw during onCreate.
        setContentView(R.layout.dialog_user_home)
        setCanceledOnTouchOutside(true)
        var btnTX = findViewById<LinearLayout>(R.id.btn_tx)!!
        // user type 11 hides the withdraw entry
        if (bean?.user?.user_type == 11) {
            btnTX.gone()
        } else {
            btnTX.visible()
        }
        // This view only closes the dialog and logs no event.
        findViewById<TextView>(R.id.btn)!!.setOnClickListener {
            this.dismiss()
        }
        // dismiss runs before the activity starts so the menu is not left over the new screen. The
        // dialog's context can still start the activity after dismissal.
        findViewById<LinearLayout>(R.id.btn_wddd)!!.setOnClickListener {
            dismiss()
            OrderListActivity.start(context, "工厂", -1)
            UMEventUtil.onEvent(
                context,
                "user_b_myOrder",
                "我的-商家我的订单"
            )
        }
        // This lookup returns the same view as btnTX, so its listener is attached even when the
        // row has been hidden above.
        findViewById<LinearLayout>(R.id.btn_tx)!!.setOnClickListener {
            dismiss()
            WithdrawCashActivity.start(context)
            UMEventUtil.onEvent(
                context,
                "user_b_withdraw",
                "我的-提现"
            )
        }
        findViewById<LinearLayout>(R.id.btn_kj)!!.setOnClickListener {
            dismiss()
            CouponsActivity.start(context)
            UMEventUtil.onEvent(
                context,
                "user_b_coupon",
                "我的-优惠券"
            )
        }
        findViewById<LinearLayout>(R.id.btn_xqd)!!.setOnClickListener {
            dismiss()
            ManuInquiryActivity.start(context)
            UMEventUtil.onEvent(
                context,
                "user_b_requirements",
                "我的-商家需求单"
            )
        }
        findViewById<LinearLayout>(R.id.btn_ksbh)!!.setOnClickListener {
            dismiss()
            FastReplenishActivity.start(context)
            UMEventUtil.onEvent(
                context,
                "user_b_reorder",
                "我的-商家快速补货"
            )
        }
        findViewById<LinearLayout>(R.id.btn_shdz)!!.setOnClickListener {
            dismiss()
            AddressListActivity.start(context)
            UMEventUtil.onEvent(
                context,
                "user_b_address",
                "我的-商家收件地址"
            )
        }
        findViewById<LinearLayout>(R.id.btn_spgl)!!.setOnClickListener {
            dismiss()
            GoodsManagerActivity.start(context)
            UMEventUtil.onEvent(
                context,
                "user_b_product",
                "我的-商家商品管理"
            )
        }
        findViewById<LinearLayout>(R.id.btn_scj)!!.setOnClickListener {
            dismiss()
            CollectListActivity.start(context)
            UMEventUtil.onEvent(
                context,
                "user_b_favorites",
                "我的-商家收藏夹"
            )
        }
        findViewById<LinearLayout>(R.id.btn_zj)!!.setOnClickListener {
            dismiss()
            UserTraceListActivity.start(context)
            UMEventUtil.onEvent(
                context,
                "user_b_trace",
                "我的-商家轨迹"
            )
        }
        findViewById<LinearLayout>(R.id.btn_kfzx)!!.setOnClickListener {
            dismiss()
            // The value 900 is passed through unchanged to the chat screen.
            ImChatActivity.start(context, 900)
            UMEventUtil.onEvent(
                context,
                "user_b_customService",
                "我的-商家客服中心"
            )
        }
        findViewById<LinearLayout>(R.id.btn_sz)!!.setOnClickListener {
            dismiss()
            SettingHomeActivity.start(context)
            UMEventUtil.onEvent(
                context,
                "user_b_setting",
                "我的-商家设置"
            )
        }
    }

}
