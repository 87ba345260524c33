/*
 * Builds a form that requests a refund, or a return and refund, for one order and submits it
 * through a presenter. The start method packs the order data into intent extras, and getIntentData
 * reads them back before initView uses them. initView shows either a summary of a single custom
 * item or an editable list of items, where each quantity change recomputes the refund total.
 * initData asks for refund reasons, which refundReasons splits into two lists by receipt status;
 * the two dialogs then set has_receive and refund_code. The submit button runs check and then
 * calls presenter.refundCreate, and a successful result posts a FinishActivityEvent and closes the
 * screen.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.FinishActivityEvent
import com.dalleza.haochang.app.general.wedgit.RadioBean
import com.dalleza.haochang.app.general.wedgit.RadioDialog
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderDetailSpecAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundReasonsBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderAfterSaleType2Presenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderAfterSaleView
import com.dalleza.haochang.base.activity.BaseChooseImgActivity
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.wedgit.ImageTextView
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragAdapter
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.dalleza.haochang.base.wedgit.photochoose.UploadImg
import com.zhihu.matisse.MimeType

import org.greenrobot.eventbus.EventBus

class OrderAfterSaleType2Activity : BaseChooseImgActivity(), OrderAfterSaleView {
    /**
     * Used both as the adapter's limit and in setMaxImgs, so the grid and the image picker agree
     * on four images.
     */
    private val MAX_PHOTO = 4
    /**
     * Type 2 shows the goods-status row and requires it to be picked. Type 1 hides that row and
     * always requires a description and an image. The title uses type 2's text only when type is
     * 2.
     */
    private var type = 2
    private var order_no: String? = null
    private var order_status: Int? = null
    private var freight_amount = "0.00"
    /**
     * Only 1 takes the per-item list path. Any other value takes the dzBean path, including null
     * and the -1 that getIntentData stores when the extra is absent.
     */
    private var order_type: Int? = null
    private var list: List<OrderGetGoodsListBean>? = null
    private var dzBean: OrderGetGoodBean? = null
    override fun initChooseImgDragGrid(): ChooseImgDragGrid {
        return findViewById(R.id.drag)
    }

    override fun initChooseImgAdapter(): ChooseImgDragAdapter {
        var adapter = ChooseImgDragAdapter(getMyContext(), MAX_PHOTO, 4)
        adapter.setAddStr("上传凭证\n（最多4张）")
        return adapter
    }

    /**
     * Seeds the grid with one UploadImg built from "add", before any images are chosen.
     */
    override fun initChooseImgAdapterData() {
        var listImg = arrayListOf<UploadImg>()
        listImg.add(UploadImg("add"))
        getDragAdapter()?.setListDate(listImg)
    }

    private val presenter = OrderAfterSaleType2Presenter(this)
    override fun getIntentData() {
        type = intent?.getIntExtra("type", 2) ?: 2
        order_no = intent?.getStringExtra("order_no")
        order_status = intent?.getIntExtra("order_status", -1)
        freight_amount = intent?.getStringExtra("freight_amount") ?: "0.00"
        order_type = intent?.getIntExtra("order_type", -1)
        // Filled only when start was given a list; otherwise list stays null and the adapter ends
        // up empty.
        intent?.getStringExtra("list")?.apply {
            list = JsonUtil.json2List(this, OrderGetGoodsListBean::class.java)
        }
        intent?.getStringExtra("dzBean")?.apply {
            dzBean = JsonUtil.json2Bean(this, OrderGetGoodBean::class.java)
        }
    }

    override fun initView() {
        super.initView()
        setChooseType(MimeType.ofImage())
        setMaxImgs(MAX_PHOTO)

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle(if (type == 2) "申请退款" else "申请退货退款")
        findViewById<ImageTextView>(R.id.tv_).setImageText(
            R.drawable.icon_remind,
            "订单所使用的返现钱包余额，将在退款退货时对应扣除。若钱包余额不足将从订单退款金额中扣除"
        )
        // Any type other than 1 or 2 leaves ll_hwzt at its layout visibility.
        when (type) {
            1 -> findViewById<LinearLayout>(R.id.ll_hwzt).visibility = View.GONE
            2 -> findViewById<LinearLayout>(R.id.ll_hwzt).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_yf).text = "（含运费¥$freight_amount）"

        if (order_type != 1) {
            //订制
            findViewById<RecyclerView>(R.id.recyclerView).gone()
            findViewById<LinearLayout>(R.id.ll_dz_1).visible()
            findViewById<LinearLayout>(R.id.ll_dz_2).visible()
            dzBean?.apply {
                // Only the first image is shown, and only when the list exists and is not empty.
                if (!images.isNullOrEmpty()) {
                    GlideCornerUtil.setHttpCornerImage(
                        getMyContext(),
                        images!![0],
                        findViewById<ImageView>(R.id.img_goods)
                    )
                }
                findViewById<TextView>(R.id.tv_goods_name).text = title
                findViewById<TextView>(R.id.tv_jgfs).text = produce_type_text
                findViewById<TextView>(R.id.tv_jglx).text = produce_kind_text
                findViewById<TextView>(R.id.tv_djjg).text = sell_price
                findViewById<TextView>(R.id.tv_jgsl).text = quantity?.toString()
                findViewById<TextView>(R.id.tv_qwjq).text = lead_time
            }
        } else {
            //普通
            findViewById<RecyclerView>(R.id.recyclerView).visible()
            findViewById<LinearLayout>(R.id.ll_dz_1).gone()
            findViewById<LinearLayout>(R.id.ll_dz_2).gone()

            // Every item starts with its full ordered quantity, with null counted as 0, so the
            // first total includes freight.
            list?.apply {
                forEach {
                    it.reduns_num = it.quantity ?: 0//初始化退货数量
                }
            }

            // Only onAddMinuClick does anything here; it recomputes the total after a quantity
            // changes in a row.
            adapter = OrderDetailSpecAdapter(getMyContext(), object : OrderDetailSpecAdapter.OnClick {
                override fun onAfterSale(order_no: String, order_goods_sku_id: Int) {
                }

                override fun onAfterSaleDetail(order_refund_id: Int) {
                }

                override fun onAddMinuClick() {
                    caluPrice()
                }
            })
            adapter?.uiType = "展示加减数量"
            findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(getMyContext())
            findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            // The adapter's data is replaced by list, or emptied when list is null, before the
            // first total is computed.
            adapter?.apply {
                data?.clear()
                data?.addAll(list ?: arrayListOf())
                notifyDataSetChanged()
            }
            caluPrice()
        }
    }

    /**
     * Sums quantity times price over the adapter rows, and adds freight only when no row is below
     * its ordered quantity. Example: rows 2×10.00 and 1×5.50 at full quantity, with freight 8.00,
     * give 25.50 + 8.00 = 33.50. Lowering the first row to 1 gives 15.50 and no freight.
     */
    private fun caluPrice() {
        var sum = 0.0
        adapter?.data?.forEach {
            // A null sell_price counts as 0; a price string that is not numeric throws.
            sum += it.reduns_num.toDouble() * (it.sell_price?.toDouble() ?: 0.0)
        }

        var ishj = false
        // The labelled run lets return@out stop the scan at the first row below its ordered
        // quantity.
        run out@{
            adapter?.data?.forEach {
                if (it.reduns_num < (it.quantity ?: 0)) {
                    ishj = true
                    return@out
                }
            }
        }
        //全部按原数量退回时才加上运费
        if (!ishj) {
            sum += freight_amount.toDouble()
        }
        findViewById<TextView>(R.id.ed_tkje).text = sum.formatDecimal(2)
    }

    /**
     * Stays null on the custom-order path, so caluPrice and the join helpers are never fed rows
     * there.
     */
    private var adapter: OrderDetailSpecAdapter? = null
    override fun initData() {
        presenter.refundReasons()
    }

    private var wsdhList = mutableListOf<RadioBean>()
    private var ysdhList = mutableListOf<RadioBean>()
    /**
     * Both lists are cleared first, so repeated calls do not duplicate entries. Reasons from n
     * serve the not-received case and reasons from r serve every other case.
     */
    override fun refundReasons(bean: RefundReasonsBean) {
        wsdhList.clear()
        ysdhList.clear()
        bean.n?.forEach {
            wsdhList.add(RadioBean(it.code, it.desc, false))
        }
        bean.r?.forEach {
            ysdhList.add(RadioBean(it.code, it.desc, false))
        }
    }

    /**
     * Posts the same "refundCreate" event as refundUpdate, then opens the detail screen with the
     * new id, or 0 when bean is null.
     */
    override fun refundCreate(bean: RefundGetBean?) {
        EventBus.getDefault().post(FinishActivityEvent("refundCreate"))
        OrderAfterSaleDetialActivity.start(getMyContext(), bean?.order_refund_id ?: 0)
        finishActivity()
    }

    override fun refundUpdate(order_no: String) {
        EventBus.getDefault().post(FinishActivityEvent("refundCreate"))
        finishActivity()
    }

    /**
     * Stays 1 when the status row is hidden (type 1), so the reason dialog then offers the
     * received-goods list.
     */
    var has_receive = 1 // 1已收到货，2未收到货
    var refund_code = -1 // 申请原因代码
    override fun initListener() {
        super.initListener()
        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            if (check()) {
                // Custom orders send the produce id and the full dzBean quantity. Normal orders
                // send comma-joined SKU ids and quantities in adapter order, so the nth entry of
                // each string is the same item. Images are sent as null when none are chosen.
                presenter.refundCreate(
                    order_no ?: "",
                    if (order_type != 1) (dzBean?.order_goods_produce_id ?: 0).toString() else getOrder_goods_id(),
                    if (order_type != 1) (dzBean?.quantity ?: 0).toString() else getRefund_num(),
                    type.toString(),
                    has_receive,
                    refund_code.toString(),
                    findViewById<TextView>(R.id.tv_sqyy).text.toString(),
                    findViewById<EditText>(R.id.ed_bz).text.toString(),
                    if (getImgs().isBlank()) null else getImgs()
                )
            }
        }

        // A local list that shadows the field list; its entries have null codes, so has_receive is
        // decided by matching the title.
        var list = ArrayList<RadioBean>()
        list.add(RadioBean(null, "未收到货", false))
        list.add(RadioBean(null, "已收到货", false))
        findViewById<TextView>(R.id.tv_hwzt).setOnClickListener {
            var dialog = RadioDialog(getMyContext(), object : RadioDialog.OnClick {
                override fun onOkClick(dialog: RadioDialog, bean: RadioBean?) {
                    findViewById<TextView>(R.id.tv_hwzt).text = bean?.title
                    // Changing the goods status clears the chosen reason, because the reasons come
                    // from a different list.
                    has_receive = if (bean?.title == "未收到货") 2 else 1
                    findViewById<TextView>(R.id.tv_sqyy).text = ""
                    refund_code = -1
                    dialog.dismiss()
                }
            })
            dialog.create()
            dialog.show()
            dialog.setList(list)
            dialog.tv_title?.text = "货物状态"
        }
        findViewById<TextView>(R.id.tv_sqyy).setOnClickListener {
            // For type 2 the status must be picked first, since it decides which reason list the
            // dialog shows.
            if (type == 2 && findViewById<TextView>(R.id.tv_hwzt).text.toString().isEmpty()) {
                toastShortCenter("请先选择货物状态")
                return@setOnClickListener
            }
            var dialog = RadioDialog(getMyContext())
            dialog.onClick = object : RadioDialog.OnClick {
                override fun onOkClick(dialog: RadioDialog, bean: RadioBean?) {
                    findViewById<TextView>(R.id.tv_sqyy).text = bean?.title
                    // A reason with a null code, or no selection, leaves refund_code at -1.
                    refund_code = bean?.code ?: -1
                    dialog.dismiss()
                }
            }
            dialog.create()
            dialog.show()
            // If refundReasons has not returned yet, the chosen list is empty and the dialog shows
            // no options.
            if (has_receive == 2) {
                dialog.setList(wsdhList)
            } else {
                dialog.setList(ysdhList)
            }
            dialog.tv_title?.text = "申请原因"
        }
        findViewById<EditText>(R.id.ed_bz).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                var len = s?.length ?: 0
                // Shows 200 minus the current length; for example, 35 characters show 165.
                findViewById<TextView>(R.id.tv_bz_num).text = "您还可以输入${200 - len}字"
            }
        })
    }

    /**
     * Stops at the first failing rule and shows its toast. Every type needs a reason, and type 2
     * needs a goods status first. Type 1, and type 2 with goods received, need both a description
     * and an image. Type 2 without goods needs only a description. Other types need only the
     * reason.
     */
    private fun check(): Boolean {
        if (type == 2 && findViewById<TextView>(R.id.tv_hwzt).text.toString().isEmpty()) {
            toastShortCenter("请选择货物状态")
            return false
        } else if (findViewById<TextView>(R.id.tv_sqyy).text.toString().isEmpty()) {
            toastShortCenter("请选择申请原因")
            return false
        } else if (type == 1) {
            if (findViewById<EditText>(R.id.ed_bz).text.toString().isEmpty()) {
                toastShortCenter("请补充描述")
                return false
            } else if (getImgs().isBlank()) {
                toastShortCenter("请上传图片")
                return false
            }
        } else if (type == 2) {
            if (has_receive == 1) {
                if (findViewById<EditText>(R.id.ed_bz).text.toString().isEmpty() && getImgs().isBlank()) {
                    toastShortCenter("请补充描述和凭证")
                    return false
                } else if (findViewById<EditText>(R.id.ed_bz).text.toString().isEmpty()) {
                    toastShortCenter("请补充描述")
                    return false
                } else if (getImgs().isBlank()) {
                    toastShortCenter("请上传图片")
                    return false
                }
            } else {
                if (findViewById<EditText>(R.id.ed_bz).text.toString().isEmpty()) {
                    toastShortCenter("请补充描述")
                    return false
                }
            }
        }

        return true
    }

    /**
     * Joins the URIs of grid items that have one by adding a leading comma per item and dropping
     * the first character. Two URIs a and b give "a,b"; no URIs give "".
     */
    private fun getImgs(): String {
        var str = ""
        getDragAdapter()?.channelList?.forEach {
            if (it.uri != null) {
                str += "," + it.uri.toString()
            }
        }
        return if (str.length > 1) str.substring(1) else str
    }

    /**
     * Uses the same join as getImgs. SKU ids 11 and 12 give "11,12", and an empty or null adapter
     * gives "".
     */
    private fun getOrder_goods_id(): String {
        var str = ""
        adapter?.data?.forEach {
            str += "," + it.order_goods_sku_id
        }
        return if (str.length > 1) str.substring(1) else str
    }

    /**
     * Joins the edited quantities in the same row order as getOrder_goods_id; quantities 2 and 1
     * give "2,1".
     */
    private fun getRefund_num(): String {
        var str = ""
        adapter?.data?.forEach {
            str += "," + it.reduns_num
        }
        return if (str.length > 1) str.substring(1) else str
    }

    override fun setLayout(): Int = R.layout.order_activity_after_sale_type2

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            type: Int,
            order_no: String?,
            order_status: Int,
            freight_amount: String?,
            order_type: Int? = null,
            list: List<OrderGetGoodsListBean>? = null,
            dzBean: OrderGetGoodBean? = null
        ) {
            var intent = Intent(context, OrderAfterSaleType2Activity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("order_no", order_no)
            intent.putExtra("order_status", order_status)
            intent.putExtra("freight_amount", freight_amount)
            // The optional values are put only when non-null. Missing order_type is then read back
            // as -1, and missing list or dzBean stays null.
            order_type?.apply { intent.putExtra("order_type", this) }
            list?.apply { intent.putExtra("list", JsonUtil.toJson(this)) }
            dzBean?.apply { intent.putExtra("dzBean", JsonUtil.toJson(this)) }
            context.startActivity(intent)
        }
    }
}
