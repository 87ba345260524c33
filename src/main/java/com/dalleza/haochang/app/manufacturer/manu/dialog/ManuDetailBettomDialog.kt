/*
 * A bottom dialog fragment that shows a phone number and, when confirmed, opens the system dialer
 * with that number. createDialog puts the type and number into the arguments bundle, and
 * getIntentData reads them back into fields. initView then writes the title, hint and number into
 * the layout, so getIntentData has to run before it for the number to appear. initListener wires
 * the two close buttons to dismiss and the confirm button to the dialer.
 */
package com.dalleza.haochang.app.manufacturer.manu.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.wedgit.WTextView

class ManuDetailBettomDialog(val onClick: ManuDetailBettomDialog.onUMEventClick? = null) :
    BaseDialogFragment() {

    companion object {

        const val TYPE_DHGT = 1

        @JvmStatic
        fun createDialog(
            type: Int,
            telephone: String? = null,
            onClick: onUMEventClick? = null
        ): ManuDetailBettomDialog {
            // The listener goes through the constructor, while type and telephone go into the
            // arguments under the "type" and "telephone" keys that getIntentData reads.
            val dialog = ManuDetailBettomDialog(onClick)
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("telephone", telephone)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var type: Int? = TYPE_DHGT
    private var telephone: String? = null


    override fun dialogView(): Int = R.layout.manu_dialog_detail_bettom

    override fun getIntentData() {
        // type becomes null only when there are no arguments at all, because Bundle.getInt returns
        // 0 for a missing key.
        type = arguments?.getInt("type")
        telephone = arguments?.getString("telephone")
    }

    override fun initView() {
        view!!.findViewById<TextView>(R.id.tv_title).text = "电话沟通"
        view!!.findViewById<TextView>(R.id.tv_remind).text = "拨打厂家电话，沟通更便捷"
        view!!.findViewById<TextView>(R.id.tv_phone).text = telephone
    }

    override fun initData() {
    }

    override fun initListener() {
        view!!.findViewById<WTextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        view!!.findViewById<RelativeLayout>(R.id.btn_back).setOnClickListener {
            dismiss()
        }
        // The caller's callback fires before the dialer starts. ACTION_DIAL opens the dialer with
        // the number filled in but does not place the call.
        view!!.findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            onClick?.onUMEventOkClick()
            val intent = Intent(Intent.ACTION_DIAL)
            val data: Uri = Uri.parse("tel:"+telephone)
            intent.data = data
            startActivity(intent)
        }
    }


    /**
     * Lets the caller react to the confirm tap without any other access to the dialog.
     */
    interface onUMEventClick {
        fun onUMEventOkClick()
    }

}
