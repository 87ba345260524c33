/*
 * Dialog for recording a shipment. It shows the order's receiver, phone and address, which the
 * user can copy, and takes a tracking number. Picking a freight company is delegated to the host
 * through OnClick.chooseFreightCompany. The host then writes the chosen name back with
 * setFreightCompany. The OK button passes the number to send only when both fields are filled.
 */
package com.dalleza.haochang.app.manufacturer.order.fragment

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.util.SoftInputUtil

class BusinessOrderSendDialog constructor(
    val bean: OrderGetBean? = null,
    val onClick: OnClick? = null
) : BaseDialogFragment() {

    override fun dialogView(): Int = R.layout.dialog_business_order_send

    /**
     * Views are cached on first use, so if contentView is still null then, the cached value stays
     * null and every later call through it does nothing.
     */
    val btn_close by lazy { contentView?.findViewById<ImageView>(R.id.btn_close) }
    val tv by lazy { contentView?.findViewById<TextView>(R.id.tv) }
    val btn_copy by lazy { contentView?.findViewById<TextView>(R.id.btn_copy) }
    val tv_freight_company by lazy { contentView?.findViewById<TextView>(R.id.tv_freight_company) }
    val btn_ok by lazy { contentView?.findViewById<TextView>(R.id.btn_ok) }
    val tv_content by lazy { contentView?.findViewById<TextView>(R.id.tv_content) }
    val ed_delivery_number by lazy { contentView?.findViewById<EditText>(R.id.ed_delivery_number) }

    override fun initView() {
        // Null bean or delivery fields appear as the text "null", because string templates print
        // null that way.
        tv_content?.text =
            "${bean?.delivery?.receiver}，${bean?.delivery?.mobile}，${bean?.delivery?.province}${bean?.delivery?.city}${bean?.delivery?.district}${bean?.delivery?.address}"
    }

    override fun getIntentData() {

    }

    override fun initData() {

    }

    override fun initListener() {
        btn_close?.setOnClickListener {
            dismiss()
        }
        tv?.setOnClickListener {
            dismiss()
        }
        btn_copy?.setOnClickListener {
            SoftInputUtil.clipboard(myContext, tv_content?.text.toString())
            toastShortCenter("复制成功")
        }
        tv_freight_company?.setOnClickListener {
            // Hides the keyboard before the host shows its company picker.
            SoftInputUtil.hideKeyboard(myContext, ed_delivery_number)
            onClick?.chooseFreightCompany()
        }
        btn_ok?.setOnClickListener {
            val delivery_number = ed_delivery_number?.text.toString()
            if (delivery_number.isEmpty()){
                toastShortCenter("请填写运单号")
                return@setOnClickListener
            }
            // The company check reads the label text, so it only passes after setFreightCompany
            // has set it or the layout provides text.
            if (tv_freight_company?.text.toString().isEmpty()){
                toastShortCenter("请选择快递公司")
                return@setOnClickListener
            }
            // The host receives only the tracking number, so it must keep the chosen company
            // itself.
            onClick?.send(delivery_number)
            dismiss()
        }

    }

    fun setFreightCompany(freight_company: String) {
        tv_freight_company?.text = freight_company
    }

    interface OnClick {
        fun chooseFreightCompany()
        fun send(delivery_number: String)
    }
}
