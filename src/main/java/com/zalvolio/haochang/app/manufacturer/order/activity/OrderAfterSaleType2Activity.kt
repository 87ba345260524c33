/*
 * Collects a refund request for a single order, either a return with refund (type 1) or a refund
 * only (type 2), and submits it through OrderAfterSaleType2Presenter. start packs the order data
 * into Intent extras, with goods lists and custom-product beans as JSON, and getIntentData unpacks
 * them. initView then builds either an editable series-goods list or a read-only custom-product
 * card. The reason options load asynchronously into two lists, chosen by the goods-received state
 * picked in a dialog. On submit, check validates the form, and the chosen goods ids, quantities
 * and image URIs are sent as comma-joined strings; a successful create opens the after-sale detail
 * page and closes this one.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.FinishActivityEvent
import com.zalvolio.haochang.app.general.wedgit.RadioBean
import com.zalvolio.haochang.app.general.wedgit.RadioDialog
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderDetailSpecAdapter
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetGoodBean
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundReasonsBean
import com.zalvolio.haochang.app.manufacturer.order.present.OrderAfterSaleType2Presenter
import com.zalvolio.haochang.app.manufacturer.order.view.OrderAfterSaleView
import com.zalvolio.haochang.base.activity.BaseChooseImgActivity
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgDragAdapter
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.zalvolio.haochang.base.wedgit.photochoose.UploadImg
import com.zhihu.matisse.MimeType

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.order_activity_after_sale_type2.*
import org.greenrobot.eventbus.EventBus

/**
 * 申请退货退款、仅退款-退款页
 */
class OrderAfterSaleType2Activity : BaseChooseImgActivity(), OrderAfterSaleView {

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            type: Int,//1申请退货退款  2申请退款
            order_no: String?, //订单编号
            order_status: Int, //订单状态
            order_type: Int? = null, //系列产品=1，定制产品=2
            list: List<OrderGetGoodsListBean>? = null,//商品
            dzBean: OrderGetGoodBean? = null //定制商品
        ) {
            // Goods and custom beans go through JsonUtil as JSON strings, so getIntentData must
            // parse them back with the same bean classes.
            val intent = Intent(context, OrderAfterSaleType2Activity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("order_no", order_no)
            intent.putExtra("order_status", order_status)
            // order_type is only written when given; when it is absent, getIntentData reads -1,
            // which initView treats as a custom product.
            order_type?.let {
                intent.putExtra("order_type", order_type)
            }
            list?.let {
                intent.putExtra("list", JsonUtil.toJson(list))
            }
            dzBean?.let {
                intent.putExtra("dzBean", JsonUtil.toJson(dzBean))
            }
            context.startActivity(intent)
        }
    }

    /**
     * Drives the title, whether the goods-status row shows, and which rules check applies; it is
     * also sent to the presenter as a string.
     */
    private var type = 2 //1申请退货退款  2申请退款
    private var order_no: String? = null //订单编号
    private var order_status: Int? = null
    private var order_type: Int? = null //系列产品=1，定制产品=2
    /**
     * Filled only when the caller passed series goods; each item's reduns_num is edited in place
     * through the adapter.
     */
    private var list: List<OrderGetGoodsListBean>? = null    //商品
    private var dzBean: OrderGetGoodBean? = null //定制商品

    /**
     * Created only in the series-product branch of initView, so it stays null for custom products
     * and the comma-joined getters return empty strings then.
     */
    private var adapter: OrderDetailSpecAdapter? = null
    private val MAX_PHOTO = 4

    override fun getIntentData() {//获取上级页面传过来的参数
        // Defaults to 2 (refund only) when the extra is missing.
        type = intent?.getIntExtra("type", 2) ?: 2
        order_no = intent?.getStringExtra("order_no")
        // getIntExtra never returns null here, so a missing extra becomes -1 rather than null.
        order_status = intent?.getIntExtra("order_status", -1)
        order_type = intent?.getIntExtra("order_type", -1)
        intent?.getStringExtra("list")?.let {
            list = JsonUtil.json2List<OrderGetGoodsListBean>(it, OrderGetGoodsListBean::class.java)
        }
        intent?.getStringExtra("dzBean")?.let {
            dzBean = JsonUtil.json2Bean<OrderGetGoodBean>(it, OrderGetGoodBean::class.java)
        }
    }

    override fun initView() {
        super.initView()
        setChooseType(MimeType.ofImage())//设置选图类型 图片
        setMaxImgs(MAX_PHOTO)//设置选图最大数 4
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)//设置toolbar样式
        setTitle(if (type == 2) "申请退款" else "申请退货退款")
        when (type) {
            1 -> { //申请退货退款
                // A return with refund hides the goods-status picker, so has_receive keeps its
                // default of 1 and reasons come from ysdhList.
                ll_hwzt.visibility = View.GONE
            }
            2 -> { //申请退款
                ll_hwzt.visibility = View.VISIBLE
            }
        }
        when (order_type) {
            1 -> {  //系列产品
                recyclerView.visible()
                ll_dz_1.gone()
                ll_dz_2.gone()
                // Starts each refund quantity at the full bought quantity, e.g. quantity 3 gives
                // reduns_num 3, and caluPrice then prices that whole amount.
                list?.forEach {
                    it.reduns_num = it.quantity ?: 0
                }
                // Only the add/minus callback matters here; it re-prices the refund each time a
                // quantity changes.
                adapter = OrderDetailSpecAdapter(myContext, object : OrderDetailSpecAdapter.OnClick {
                    override fun onAddMinuClick() {
                        caluPrice()
                    }

                    override fun onAfterSaleDetail(order_refund_id: Int) {
                    }

                    override fun onAfterSale(
                        order_no: String,
                        order_goods_sku_id: Int
                    ) {
                    }
                })
                // This UI-type string switches the adapter into the mode with add/minus quantity
                // controls.
                adapter?.setUiType("展示加减数量")
                recyclerView.adapter = adapter
                recyclerView.layoutManager = LinearLayoutManager(myContext)
                adapter?.data?.clear()
                adapter?.data?.addAll(list ?: arrayListOf())
                adapter?.notifyDataSetChanged()
                // Fills the refund amount once at start, before the user changes any quantity.
                caluPrice()
            }
            else -> {  //定制产品
                recyclerView.gone()
                ll_dz_1.visible()
                ll_dz_2.visible()
                // For custom products there is no quantity editing; the card shows the bean's
                // fields and submit uses its full quantity.
                dzBean?.let { bean ->
                    bean.images?.let { images ->
                        if (images.isNotEmpty())
                            GlideCornerUtil.setHttpCornerImage(myContext, images[0], img_goods)
                    }
                    tv_goods_name.text = bean.title//商品名称
                    tv_jgfs.text = bean.produce_type_text//加工方式
                    tv_jglx.text = bean.produce_kind_text//加工类型
                    tv_djjg.text = bean.sell_price//单价价格
                    tv_jgsl.text = bean.quantity?.toString()//加工数量
                    tv_qwjq.text = bean.lead_time//期望交期
                }
            }
        }
    }

    override fun initData() {
        // The result comes back through refundReasons; until it arrives, both reason lists are
        // empty and the reason dialog has no options.
        presenter.refundReasons()
    }

    /**
     * presenter
     */
    private val presenter = OrderAfterSaleType2Presenter(this)


    /**
     * 退货退款-申请原因 列表
     */
    override fun refundReasons(bean: RefundReasonsBean) {
        // Clearing first keeps a repeated load from duplicating options.
        wsdhList.clear()
        ysdhList.clear()
        // Options from n feed the not-received list and options from r the received list; every
        // option starts unselected.
        bean.n?.forEach {
            var bean = RadioBean(it.code, it.desc, false)
            wsdhList.add(bean)
        }
        bean.r?.forEach {
            var bean = RadioBean(it.code, it.desc, false)
            ysdhList.add(bean)
        }
    }

    /**
     * 退货原因-未收到货 选项列表
     */
    private val wsdhList: MutableList<RadioBean> = arrayListOf()
    /**
     * 退货原因-已收到货 选项列表
     */
    private val ysdhList: MutableList<RadioBean> = arrayListOf()

    /**
     * 是否收到货 1已收到货 2未收到货
     */
    var has_receive: Int = 1
    /**
     * 退款原因code
     */
    var refund_code:Int = -1


    /**
     * The FinishActivityEvent is posted before the detail page opens; a missing refund id opens
     * that page with 0.
     */
    override fun refundCreate(bean: RefundGetBean?) {
        EventBus.getDefault().post(FinishActivityEvent("refundCreate"))
        OrderAfterSaleDetialActivity.start(myContext, bean?.order_refund_id ?: 0)

        finishActivity()
    }

    /**
     * Posts the same "refundCreate" tag as refundCreate, but closes without opening the detail
     * page.
     */
    override fun refundUpdate(order_no: String) {
        EventBus.getDefault().post(FinishActivityEvent("refundCreate"))
        finishActivity()
    }

    override fun initListener() {
        super.initListener()
        btn_ok.setOnClickListener {
            // check shows its own toast on failure, so nothing is sent then.
            if(check()){
                val imgs = getImgs()
                var order_goods_id = ""
                // Series goods send every adapter row's sku id and quantity, joined by commas in
                // the same order; a custom product sends its produce id and full quantity, with 0
                // when missing.
                if(order_type == 1)
                    order_goods_id = getOrder_goods_id()
                else
                    order_goods_id = (dzBean?.order_goods_produce_id ?: 0).toString()
                var refund_num = ""
                if(order_type == 1)
                    refund_num = getRefund_num()
                else
                    refund_num = (dzBean?.quantity?:0).toString()
                // An empty order_no is sent as "", and no chosen images are sent as null rather
                // than an empty string.
                presenter.refundCreate(
                    order_no?:"",
                    order_goods_id,
                    refund_num,
                    type.toString(),
                    has_receive,
                    refund_code.toString(),
                    tv_sqyy.text.toString(),
                    ed_bz.text.toString(),
                    if(imgs.isBlank()) null else imgs
                )
            }
        }

        // Both status options carry a null code, so the choice is recognised only by its title
        // text.
        val list = arrayListOf<RadioBean>()
        list.add(RadioBean(null, "未收到货", false))
        list.add(RadioBean(null, "已收到货", false))
        tv_hwzt.setOnClickListener {//货物状态
            RadioDialog(myContext,object : RadioDialog.OnClick {
                override fun onOkClick(dialog: RadioDialog, bean: RadioBean?) {
                    tv_hwzt.setText(bean?.title)
                    // Any title other than "未收到货", including a null bean, counts as received (1).
                    has_receive = if (bean?.title == "未收到货") 2 else 1
                    // The reason lists differ by goods status, so an earlier reason is cleared
                    // when the status changes.
                    tv_sqyy.setText("")//清空申请原因
                    refund_code = -1
                    dialog.dismiss()
                }
                }).apply {
                    create()
                    show()
                    // The list is set after create and show, which suggests the dialog's views
                    // must exist first.
                    setList(list)
                    tv_title?.setText("货物状态")
            }
        }

        tv_sqyy.setOnClickListener {//申请原因
            // A refund-only request must pick a goods status first, because has_receive picks
            // which reason list is offered.
            if (type == 2 && tv_hwzt.text.toString().length == 0) {
                toastShortCenter("请先选择货物状态")
                return@setOnClickListener
            }
            RadioDialog(myContext).apply {
                setOnClick(object : RadioDialog.OnClick {
                    override fun onOkClick(dialog: RadioDialog, bean: RadioBean?) {
                        tv_sqyy.setText(bean?.title)
                        // A reason without a code is stored as -1, the same as no reason.
                        refund_code = bean?.code?:-1
                        dialog.dismiss()
                    }
                })
                create()
                show()
                // has_receive 2 (not received) offers wsdhList; any other value offers ysdhList.
                if(has_receive ==2)
                    setList(wsdhList)
                else
                    setList(ysdhList)
                tv_title?.setText("申请原因")
            }
        }
        ed_bz.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                // Shows how many of 200 characters remain, e.g. 35 typed characters gives 165.
                tv_bz_num.text = "您还可以输入${200 - length}字"
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })
    }



    /**
     * 根据 商品数量与单价 计算退款金额
     */
    private fun caluPrice() {
        // Example: rows with quantity 2 at "10.5" and 1 at "3" give 21.0 + 3.0 = 24.0, shown as
        // "24.00".
        var total: Double = 0.0
        // Products are multiplied as Double before being added into the Double total.
        adapter?.data?.forEach { bean ->
            val reduns_num = bean.reduns_num.toDouble()
            val sell_price = bean.sell_price?.toDouble() ?: 0.0
            total += reduns_num * sell_price
        }
        // An empty or null adapter leaves total at 0.0, shown as "0.00".
        val decimalFormat = DecimalFormat("0.00")//构造方法的字符格式这里如果小数不足2位,会以0补足
        ed_tkje.setText(decimalFormat.format(total))//format 返回的是字符串
    }

    /**
     * 验证
     *  申请原因 必填
     *  type = 1 申请退货退款
     *      补充描述 与 凭证图 必填
     *  type = 2 申请退款
     *      has_receive = 1,已收到获
     *          补充描述 与 凭证图 必填
     *      has_receive = 2,未收到获
     *          补充描述 必填
     */
    private fun check():Boolean{
        //验证货物状态
        if(type==2&&tv_hwzt.text.toString().length==0){
            // Only a refund-only request has the goods-status row, so only type 2 checks it.
            toastShortCenter("请选择货物状态")
            return false
        }
        //验证申请原因
        if(tv_sqyy.text.toString().length==0){
            toastShortCenter("请选择申请原因")
            return false
        }
        // The description and image rules depend on type and, for type 2, on has_receive.
        when(type){
            1->{
                //补充描述
                if(ed_bz.text.toString().length==0){
                    toastShortCenter("请补充描述")
                    return false
                }
                //上传图片
                if(getImgs().isBlank()){
                    toastShortCenter("请上传图片")
                    return false
                }
            }
            2->{
                when(has_receive){
                    1->{ // has_receive = 1,已收到获
                        //补充描述与凭证图片 均未填写
                        if(ed_bz.text.toString().length==0 &&
                            getImgs().isBlank()){
                            toastShortCenter("请补充描述和凭证")
                            return false
                        }
                        //补充描述
                        if(ed_bz.text.toString().length==0){
                            toastShortCenter("请补充描述")
                            return false
                        }
                        //上传图片
                        if(getImgs().isBlank()){
                            toastShortCenter("请上传图片")
                            return false
                        }
                    }
                    else->{ // has_receive = 2,未收到货
                        //补充描述
                        if(ed_bz.text.toString().length==0){
                            toastShortCenter("请补充描述")
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * 拼接 图片地址
     */
    private fun getImgs(): String {
        var str = ""

        // Entries with a null uri are skipped, so only chosen images are joined.
        dragAdapter?.channelList?.forEach {
            if (it.uri != null) {
                str += "," + it.uri
            }
        }
        // Each part is added with a leading comma, so the first character is removed: URIs a and b
        // give ",a,b" and then "a,b"; no images give "".
        if (str.length > 1) {
            str = str.substring(1)
        }
        return str
    }
    /**
     * 拼接 商品id
     */
    private fun getOrder_goods_id(): String {
        var str = ""
        adapter?.data?.forEach {
            // Every row is included, even one whose reduns_num is 0, so ids keep their positions
            // against getRefund_num.
            str += "," + it.order_goods_sku_id
        }
        if (str.length > 1) {
            str = str.substring(1)
        }
        return str
    }

    /**
     * 拼接 商品数量
     */
    private fun getRefund_num(): String {
        var str = ""
        adapter?.data?.forEach {
            // Example: rows with quantities 2 and 1 give "2,1", matching the order of
            // getOrder_goods_id.
            str += "," + it.reduns_num
        }
        if (str.length > 1) {
            str = str.substring(1)
        }
        return str
    }

    /**
     * 图片选择
     */
    override fun initChooseImgDragGrid(): ChooseImgDragGrid? {
        // The image grid in this layout is looked up by id for the base image-picker activity.
        return findViewById<ChooseImgDragGrid>(R.id.drag)
    }

    override fun initChooseImgAdapter(): ChooseImgDragAdapter? {
        // Uses MAX_PHOTO as the limit, the same value initView passes to setMaxImgs.
        return ChooseImgDragAdapter(myContext, MAX_PHOTO, 4).apply { setAddStr("上传凭证\n（最多4张）") }
    }

    override fun initChooseImgAdapterData() {
        val list = arrayListOf<UploadImg>().apply {
            // The grid starts with a single "add" entry and no chosen images.
            add(UploadImg("add"))
        }
        dragAdapter?.setListDate(list)
    }

    override fun setLayout(): Int {
        // Provides the layout whose synthetic views the rest of this activity uses.
        return R.layout.order_activity_after_sale_type2
    }
}
