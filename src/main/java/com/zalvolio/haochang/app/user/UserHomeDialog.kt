/*
 * Shows a full-screen menu panel anchored to the end edge, built from the page data passed in at
 * construction. All the work happens in onCreate. It styles the window, inflates dialog_user_home,
 * and shows or hides btn_tx by user_type. It then gives each entry a listener that first dismisses
 * the panel and then starts the matching activity with the dialog's context. The bean is read only
 * in onCreate, so changing it after the dialog is created does not change the panel's buttons.
 */
package com.zalvolio.haochang.app.user

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.im.activity.ImChatActivity
import com.zalvolio.haochang.app.main.bean.HomeIndexBean
import com.zalvolio.haochang.app.manufacturer.manu.activity.ManuInquiryActivity
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderListActivity
import com.zalvolio.haochang.app.user.address.activity.AddressListActivity
import com.zalvolio.haochang.app.user.setting.activity.SettingHomeActivity
import com.zalvolio.haochang.app.user.user.activity.CardsActivity
import com.zalvolio.haochang.app.user.user.activity.CollectListActivity
import com.zalvolio.haochang.app.user.user.activity.FastReplenishActivity
import com.zalvolio.haochang.app.user.user.activity.GoodsManagerActivity
import com.zalvolio.haochang.app.user.user.activity.UserTraceListActivity
import com.zalvolio.haochang.app.user.user.activity.WithdrawCashActivity
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible

class UserHomeDialog(context: Context, var bean: HomeIndexBean? = null, var onClick: OnClick? = null) : AlertDialog(context) {
    interface OnClick {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window background comes from this color resource, and dimAmount 0 below turns off
        // the system dim, so only that color covers what lies behind.
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.c40000000)))
        val attributes = window?.attributes?.apply {
            dimAmount = 0f
        }
        // Filling both dimensions makes the window cover the whole screen, and END gravity anchors
        // it to the end edge.
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.gravity = Gravity.END
        window?.attributes = attributes

        // Views can be looked up only after this call, and every !! below throws if the layout
        // lacks that id.
        setContentView(R.layout.dialog_user_home)
        setCanceledOnTouchOutside(true)

        // Only type 11 hides btn_tx; any other value shows it, including a null bean or user.
        when (bean?.user?.user_type) {
            11 -> {
                findViewById<LinearLayout>(R.id.btn_tx)!!.gone()
            }
            else -> {
                findViewById<LinearLayout>(R.id.btn_tx)!!.visible()
            }
        }

        // btn only closes the panel and opens nothing.
        findViewById<TextView>(R.id.btn)!!.setOnClickListener {
            dismiss()
        }

        // Each entry dismisses first, so the panel is already closed when the user comes back from
        // the started activity.
        findViewById<LinearLayout>(R.id.btn_wddd)!!.setOnClickListener {
            dismiss()
            OrderListActivity.start(context, -1)
        }
        findViewById<LinearLayout>(R.id.btn_tx)!!.setOnClickListener {
            dismiss()
            WithdrawCashActivity.start(context)
        }
        findViewById<LinearLayout>(R.id.btn_kj)!!.setOnClickListener {
            dismiss()
            CardsActivity.start(context)
        }

        findViewById<LinearLayout>(R.id.btn_xqd)!!.setOnClickListener {
            dismiss()
            ManuInquiryActivity.start(context)
        }

        findViewById<LinearLayout>(R.id.btn_ksbh)!!.setOnClickListener {
            dismiss()
            FastReplenishActivity.start(context)
        }

        findViewById<LinearLayout>(R.id.btn_shdz)!!.setOnClickListener {
            dismiss()
            AddressListActivity.start(context)
        }

        findViewById<LinearLayout>(R.id.btn_spgl)!!.setOnClickListener {
            dismiss()
            GoodsManagerActivity.start(context)
        }

        findViewById<LinearLayout>(R.id.btn_scj)!!.setOnClickListener {
            dismiss()
            CollectListActivity.start(context)
        }

        findViewById<LinearLayout>(R.id.btn_zj)!!.setOnClickListener {
            dismiss()
            UserTraceListActivity.start(context)
        }

        findViewById<LinearLayout>(R.id.btn_kfzx)!!.setOnClickListener {
            dismiss()
            ImChatActivity.start(context,900)
        }

        findViewById<LinearLayout>(R.id.btn_sz)!!.setOnClickListener {
            dismiss()
            SettingHomeActivity.start(context)
        }

    }

}
