/*
 * Bottom dialog for phoning a manufacturer: it shows a fixed title, a hint and the given number,
 * and its OK button hands that number to the system dialer. Callers build it through createDialog,
 * which stores type and telephone in the fragment arguments. getIntentData reads them back into
 * fields that initView and the OK listener use. Cancel and back both just dismiss.
 */
package com.zalvolio.haochang.app.manufacturer.manu.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.fragment.BaseDialogFragment
import com.zalvolio.haochang.base.wedgit.WTextView

/**
 * 厂家详情
 */
class ManuDetailBettomDialog : BaseDialogFragment() {
    private var type:Int? = TYPE_DHGT //1拨打电话
    private var telephone:String?=null
    override fun dialogView(): Int {
        return R.layout.manu_dialog_detail_bettom
    }
    override fun getIntentData() {
        // Replaces the default: null when there are no arguments, and 0 if the key is absent.
        type= arguments?.getInt("type")
        telephone= arguments?.getString("telephone")
    }
    override fun initData() {
    }
    override fun initView() {
        // Each !! throws if the view or an id is missing, so this needs the inflated layout.
        view?.findViewById<TextView>(R.id.tv_title)!!.setText("电话沟通")
        view?.findViewById<TextView>(R.id.tv_remind)!!.setText("拨打厂家电话，沟通更便捷")
        view?.findViewById<TextView>(R.id.tv_phone)!!.setText(telephone)
    }
    override fun initListener() {
        view?.findViewById<WTextView>(R.id.btn_cancel)!!.setOnClickListener {
            dismiss()
        }
        view?.findViewById<RelativeLayout>(R.id.btn_back)!!.setOnClickListener {
            dismiss()
        }
        view?.findViewById<WTextView>(R.id.btn_ok)!!.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$telephone")
            intent.data=data
            startActivity(intent)
        }
    }


    companion object {

        const val TYPE_DHGT = 1
        //1拨打电话
        @JvmStatic
        fun createDialog(type:Int,telephone:String?=null): ManuDetailBettomDialog {
            val homeTradeBottomDialog =
                ManuDetailBettomDialog()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("telephone",telephone)
            homeTradeBottomDialog.arguments = bundle
            return homeTradeBottomDialog
        }
    }
}
