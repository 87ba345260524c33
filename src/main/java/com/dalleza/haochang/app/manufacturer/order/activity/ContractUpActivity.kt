/*
 * Collects up to three payment-voucher images for one order and submits them together with the
 * order number. The "order_no" extra is stored in the single request object. The confirm button
 * refills that object's attach list from the grid's non-empty URIs and hands it to the presenter.
 * The orderContractPay view callback then reports RESULT_OK to the activity that called start.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.present.ContractUpPresenter
import com.dalleza.haochang.app.manufacturer.order.view.ContractUpView
import com.dalleza.haochang.base.activity.BaseChooseImgActivity
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragAdapter
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.zhihu.matisse.MimeType

/**
 * 上传支付凭证
 */
class ContractUpActivity : BaseChooseImgActivity(), ContractUpView {

    /**
     * Used both as the picker limit and as the grid adapter's limit, so this one value keeps the
     * two in step.
     */
    private val MAX_PHOTO = 3

    private val presenter = ContractUpPresenter(this)

    data class ContractUpRequest(
        var order_no: String? = null,                // 平台订单编号
        var attach: MutableList<String> = mutableListOf(),   // 付款凭证图片
        var remark: String? = null                   // 备注
    )

    /**
     * One instance lives for the whole screen, and attach is cleared before each submit, so a
     * second tap resends the current grid instead of adding the images again.
     */
    private val request = ContractUpRequest()

    companion object {
        const val requestCode = 996;
        @JvmStatic
        fun start(context: Context, order_no: String) {
            // The context must be an Activity or the cast below throws; the result is delivered to
            // it under requestCode 996.
            var intent = Intent(context, ContractUpActivity::class.java)
            intent.putExtra("order_no", order_no)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }


    override fun getIntentData() {
        // Stays null when the extra is missing; nothing here checks it before submitting.
        request.order_no = intent.getStringExtra("order_no")
    }

    override fun initView() {
        super.initView()

        setChooseType(MimeType.ofImage())
        setMaxImgs(MAX_PHOTO)

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("上传付款凭证")

    }

    override fun initData() {
    }

    override fun initListener() {
        super.initListener()

        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            // getImgs never returns null, so only the empty case matters in practice: an empty
            // grid gives the toast and no request is sent.
            var list = getImgs()
            if (list == null || list.isEmpty()) {
                toastShortCenter("请上传图片")
                return@setOnClickListener
            }
            request.attach.clear()
            request.attach?.addAll(list!!)
            if (request.attach.isNotNullOrEmpty()) {
                presenter.orderContractPay(request)
            }
        }
    }

    override fun orderContractPay() {
        setResult(RESULT_OK)
        toastShortCenter("上传成功")
        finishActivity()
    }

    /**
     * 获取上传的图片
     */
    private fun getImgs(): MutableList<String>? {
        var list = mutableListOf<String>()
        // map is used only for its side effect; entries with a null or empty uri are skipped, so
        // three grid items with one empty uri yield a two-item list.
        getDragAdapter()?.channelList?.map { item ->
            if (!item.uri.isNullOrEmpty()) {
                list.add(item.uri)
            }
        }
        return list
    }

    override fun initChooseImgAdapter(): ChooseImgDragAdapter? {
        return ChooseImgDragAdapter(getMyContext(), MAX_PHOTO, 3)
    }

    override fun initChooseImgDragGrid(): ChooseImgDragGrid? {
        return findViewById(R.id.drag)
    }

    override fun setLayout(): Int {
        return R.layout.activity_contract_up
    }


}
