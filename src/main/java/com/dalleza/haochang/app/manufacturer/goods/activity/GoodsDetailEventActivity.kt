/*
 * Shows the detail page for event goods on top of MyWebViewActivity, whose url comes from the
 * launching intent, with native buttons for sharing, favoriting, chatting and buying. The goods
 * arrive as JSON in the intent and are drawn once in initView, then replaced by the presenter's
 * goodsGet result, which draws the buttons again. Buying goes through GoodsSpecDialog: its order
 * callback either draws the goods coupon first and continues in couponDraw, or opens order
 * confirmation at once. orderList carries the chosen SKUs between those steps. Other detail
 * dialogs open from EventBus messages.
 */
package com.dalleza.haochang.app.manufacturer.goods.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.general.wedgit.ShareDialog
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.dalleza.haochang.app.manufacturer.goods.bean.SkuBodyListBean
import com.dalleza.haochang.app.manufacturer.goods.dialog.GoodsSpecDialog
import com.dalleza.haochang.app.manufacturer.goods.dialog.ManuProductParaDialog
import com.dalleza.haochang.app.manufacturer.goods.dialog.ManuServiceDialog
import com.dalleza.haochang.app.manufacturer.goods.present.GoodsDetailPresenter
import com.dalleza.haochang.app.manufacturer.goods.view.GoodsDetailView
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.app.manufacturer.order.activity.OrderConfirmActivity
import com.dalleza.haochang.app.receipt.ReceiptHomeActivity
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.invisible
import com.dalleza.haochang.base.util.setDrawableTop
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.activity_goods_detail_event.*

import org.greenrobot.eventbus.Subscribe

class GoodsDetailEventActivity : MyWebViewActivity(), GoodsDetailView {
    /**
     * Taken from the intent's bean, or 0 if that bean has no id; initData and goodsCollect send 0
     * when it is still null.
     */
    private var goods_id: Int? = null
    private val presenter = GoodsDetailPresenter(this)
    private var bean: GoodsBean? = null
    private var specDialog: GoodsSpecDialog? = null
    private var contract_available: Int = 0

    /**
     * Filled by the spec dialog's order callback and read later by toOrderConfirmActivity,
     * possibly after an asynchronous coupon draw, so it must outlive the dialog callback.
     */
    private val orderList: MutableList<SkuBodyListBean> = ArrayList()

    //参数弹框
    var paraDialog: ManuProductParaDialog? = null

    //服务弹框
    var serviceDialog: ManuServiceDialog? = null

    override fun goodsCollectTagList(list: List<FollowTagBean>) {
        super.goodsCollectTagList(list)
    }

    /**
     * The extra keys "bean" and "url" must match the ones written by the companion start().
     */
    override fun getIntentData() {
        intent?.getStringExtra("bean")?.let {
            bean = JsonUtil.json2Bean(it, GoodsBean::class.java)
            goods_id = bean?.goods_id ?: 0
        }
        url = intent?.getStringExtra("url")
    }


    /**
     * The share and refresh flags are set before super.initView, and initUI runs after it, so the
     * base class sees the flags and the bound views exist.
     */
    override fun initView() {
        setNeedShare(true)
        setRefreshonResume(true)
        super.initView()
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        initUI()
    }


    /**
     * Runs twice: first with the intent's bean, then again from goodsGet with the server copy.
     * Every button state is therefore rebuilt from bean each time.
     */
    private fun initUI() {
        var has_follow: Int = if (bean?.has_collect == 1) 1 else 0
        if (has_follow == 1) {
            btn_collection.setDrawableTop(R.drawable.icon_gz4)
            btn_collection.text = "收藏"
        } else {
            btn_collection.setDrawableTop(R.drawable.icon_gz3)
            btn_collection.text = "收藏"
        }
        // setBtns runs before the coupon block, so when the goods have a coupon, the coupon label
        // replaces the event text set there.
        setBtns()

        //领券购买
        if (bean?.coupon_of_goods?.id != null) {
            // For example, a min_price of 100 and a discount of 30 gives 70, formatted to two
            // decimals. A min_price of 20 and a discount of 30 gives -10, which is shown as 0.0.
            val de = "领券购买\n券后${
                ((bean?.min_price?.toDouble() ?: 0.0) - (bean?.coupon_of_goods?.discount_price?.toDouble() ?: 0.0)).let {
                    if (it > 0) it.formatDecimal(2) else 0.0
                }
            }起"

            val builder = SpannableStringBuilder(de)
            // "领券购买" is four characters, so the span starts at the newline. Everything from the
            // second line on is drawn at 10 dp (the true flag means dip units).
            builder.setSpan(AbsoluteSizeSpan(10, true), 4, de.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            btn_jrjhd.movementMethod = LinkMovementMethod.getInstance();
            btn_jrjhd.text = builder
        }


    }

    /**
     * goodsGet is the presenter's callback for this request.
     */
    override fun initData() {
        presenter.goodsGet(goods_id ?: 0, false)
    }

    override fun goodsGet(bean: GoodsBean) {
        this.bean = bean
        initUI()
    }


    /**
     * Only the first event's code is checked. Any other code, or no event at all, gets the
     * two-button layout.
     */
    private fun setBtns() {
        var event_code = bean?.event?.get2(0)?.event_code
        if (event_code == "event_new_user") {
            setBtnBg(1)
            btn_jrjhd.text = "新人专享，立即下单"
        } else if (event_code == "event_piece") {
            setBtnBg(1)
            btn_jrjhd.text = "立即下单"
        } else {
            setBtnBg(2)
        }
    }

    /**
     * Style 1 hides the consult-buy button but keeps its space (invisible) and widens the main
     * button to 400 px. Style 2 shows both buttons, and each gets radius 17 on the corners the
     * other leaves at 0.
     */
    private fun setBtnBg(style: Int) {
        when (style) {
            1 -> {
                btn_zxgt.invisible()
                btn_jrjhd.visible()
                val layoutParams = btn_jrjhd.layoutParams
                layoutParams.width = 400
                btn_jrjhd.layoutParams = layoutParams
                btn_jrjhd.setRadius(17f)
            }
            2 -> {
                btn_zxgt.visible()
                btn_jrjhd.visible()
                btn_zxgt.setRadius(17f, 0f, 0f, 17f)

                btn_jrjhd.setRadius(0f, 17f, 17f, 0f)
            }
        }
    }

    override fun initListener() {
        btn_back2.setOnClickListener {
            finishActivity()
        }
        btn_share.setOnClickListener { // 1.创建UMWeb对象，url跳转网页地址
            // Assumes the page URL already has a query string, since this only appends
            // "&type=share". The session token is taken out of the shared link.
            val shareUrl = "${url?.replace(Regex("(?<=[?&])token=[^&]*&?"), "")}&type=share"
            val web = UMWeb(shareUrl)// 2.设置web的title,Thumb,Description
            web.title = bean?.title
            web.setThumb(UMImage(myContext, bean?.images?.get2(0) ?: ""))
            web.setDescription("已售${bean?.sale_num ?: 0}") // 3.创建分享弹框
            ShareDialog(myContext, web, ShareDialog.BTNS_TYPE_GOODS).let {
                it.create()
                it.show()
            }
            // This is reported as soon as the dialog is shown, not after a share completes.
            presenter.taskDone()
        }
        btn_jhd.setOnClickListener {
            ReceiptHomeActivity.start(myContext)
        }
        btn_factory.setOnClickListener {
            ManuDetailActivity.start(myContext, bean?.factory_id ?: 0)
        }
        //收藏
        btn_collection.setOnClickListener {
            presenter.goodsCollect(goods_id ?: 0)
        }
        btn_consult.setOnClickListener {
            ImChatActivity.start(myContext, bean?.factory_id ?: 0, bean)
        }
        btn_jrjhd.setOnClickListener {
            // New-user and group-piece events open the spec dialog with can_buy false. All other
            // goods pass true, which is the same as btn_zxgt.
            var event_code = bean?.event?.get2(0)?.event_code
            if (event_code == "event_new_user") {
                //新人专享
                showSpecDialog(false)
            } else if (event_code == "event_piece") {
                //参团秒杀
                showSpecDialog(false)
            } else {
                showSpecDialog(true)
            }
        }
        btn_zxgt.setOnClickListener {
            showSpecDialog(true)
        }


    }


    //领取优惠券成功之后
    override fun couponDraw() {
        toastShortCenter("已为您成功领取${bean?.coupon_of_goods?.discount_price?.toDouble() ?: 0.0}元优惠券")
        // 领取优惠券成功之后 去完成下单
        toOrderConfirmActivity()
    }

    /**
     * This is the presenter callback after a favorite request succeeds. The flag is flipped
     * locally instead of reloading the goods.
     */
    override fun goodsCollect() {
        //更新本地数据
        if (bean?.has_collect != null) {
            bean?.apply {
                // Only 0 becomes 1. Any other non-null value, including 1, becomes 0.
                has_collect = if (has_collect == 0) 1 else 0
            }
        }
        //更新收藏按钮状态
        setFollowBtn(bean?.has_collect ?: 0)
    }

    private fun setFollowBtn(has_follow: Int) {
        if (has_follow == 1) {
            btn_collection.setDrawableTop(R.drawable.icon_gz4)
            btn_collection.text = "收藏"
        } else {
            btn_collection.setDrawableTop(R.drawable.icon_gz3)
            btn_collection.text = "收藏"
        }
    }

    /**
     * If bean or its sku is null, specDialog keeps whatever it held before, and that earlier
     * dialog is shown again.
     */
    private fun showSpecDialog(can_buy: Boolean) {

        bean?.sku?.apply {
            val price = "¥${bean?.min_price}起"

            var event_code = bean?.event?.get2(0)?.event_code
            // The trimming changes the bean's own sku lists in place, so every later dialog sees
            // only one spec. Running it again changes nothing.
            if (event_code == "event_new_user") {
                //新人专享：只保留第一个规格
                body?.first()?.let { firstBody ->
                    body.clear()
                    body.add(firstBody)
                    firstBody.list?.first()?.let { firstItem ->
                        firstBody.list.clear()
                        firstBody.list.add(firstItem)
                    }
                }
                header?.first()?.let { firstHeader ->
                    header.clear()
                    header.add(firstHeader)
                }
            }

            // bean!! holds here because the apply block only runs when bean?.sku was non-null.
            specDialog = GoodsSpecDialog.newInstance(price, bean!!, can_buy, 0, object : GoodsSpecDialog.OnClick {
                override fun addCard(requestList: List<GoodsRequest>) {
                    if (requestList.isEmpty()) {
                        toastShortCenter("请选择商品")
                    } else {
                        presenter.cartAdd(requestList)
                    }
                }

                override fun order(requestList: List<SkuBodyListBean>) {
                    if (requestList.isEmpty()) {
                        toastShortCenter("请选择商品")
                    } else {
                        orderList.clear()
                        orderList.addAll(requestList)
                        // A coupon id of 0 makes this draw the coupon by coupon_id first. The
                        // order then continues in couponDraw once the presenter reports success.
                        if (bean?.coupon_of_goods?.id == 0) {
                            presenter.couponDraw(bean?.coupon_of_goods?.coupon_id ?: 0)
                        } else {
                            toOrderConfirmActivity()
                        }
                    }
                }
            })
        }
        if (specDialog != null) {
            // The isAdded check stops the same fragment instance from being shown twice.
            if (!specDialog!!.isAdded)
                specDialog!!.show(supportFragmentManager, "规格弹框")
        }
    }

    private fun toOrderConfirmActivity() {
        // This uses the selection last stored in orderList by the order callback.
        val xiadan = presenter.formatOrderConfirmXh(0, bean, orderList)
        OrderConfirmActivity.start(
            myContext, 0, xiadan,
            event_code = bean?.event?.get2(0)?.event_code,
            is_coupon_of_goods = if (bean?.coupon_of_goods?.id != null) 1 else 0
        )
    }

    //参数弹框
    private fun showParaDialog() {
        // The dialog is built once, from the attributes known at that moment, so a later goodsGet
        // refresh does not update it.
        if (paraDialog == null) {
            paraDialog = ManuProductParaDialog(bean?.attribute ?: ArrayList())
        }
        if (paraDialog != null) {
            if (!paraDialog!!.isAdded)
                paraDialog!!.show(supportFragmentManager, "规格弹框")
        }
    }

    //服务弹框
    private fun showServiceDialog() {
        if (serviceDialog == null) {
            // As with the parameter dialog, the service list is captured on first use only.
            serviceDialog = ManuServiceDialog(bean?.goods_service ?: ArrayList())
        }
        if (serviceDialog != null) {
            if (!serviceDialog!!.isAdded)
                serviceDialog!!.show(supportFragmentManager, "服务弹框")
        }
    }


    /**
     * The presenter calls this after the cart request succeeds, so the spec dialog stays open when
     * adding fails.
     */
    override fun cartAdd() {
        specDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag must be set before super.onCreate, presumably where the base class registers
        // with EventBus, or onCommentEvent would not receive messages.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onCommentEvent(data: CommenEvent) {
        // Messages are matched by exact string. Any unknown message is ignored.
        when (data.msg) {
            "商品详情弹框-规格弹框" -> {
                //判断是否是参团
                var event_code = bean?.event?.get2(0)?.event_code
                // Only group-piece goods open the spec dialog without buying enabled here.
                // New-user goods get true, unlike the btn_jrjhd path.
                showSpecDialog(!(event_code == "event_piece"))
            }
            "商品详情弹框-参数弹框" -> {
                showParaDialog()
            }
            "商品详情弹框-服务弹框" -> {
                showServiceDialog()
            }

        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, bean: GoodsBean, url: String) {
            val intent = Intent(context, GoodsDetailEventActivity::class.java)
            // The bean travels as JSON and is read back in getIntentData.
            intent.putExtra("bean", JsonUtil.toJson(bean))
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_goods_detail_event

    }


}
