/*
 * Shows one goods item: an image and video banner, collect, share and chat buttons, and one or two
 * pages for ordering from stock (spot) or ordering a custom build. Goods arrive either as JSON in
 * the intent or by id. initData always asks the presenter for them, and each presenter callback
 * (goodsGet, goodsCollect, cartAdd, couponDraw) updates this screen through GoodsDetailView.
 * initUI rebuilds the banner, collect button and pager on every refresh. The spot page's callbacks
 * share bean, contract_available and orderList with the button and order-confirmation helpers.
 */
package com.dalleza.haochang.app.manufacturer.goods.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter
import com.dalleza.haochang.app.general.activity.WBannerActivity
import com.dalleza.haochang.app.general.wedgit.RemindDialog
import com.dalleza.haochang.app.general.wedgit.ShareDialog
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.dalleza.haochang.app.manufacturer.goods.bean.SkuBodyListBean
import com.dalleza.haochang.app.manufacturer.goods.fragment.GoodsDetailCustomFrag
import com.dalleza.haochang.app.manufacturer.goods.fragment.GoodsDetailFrag
import com.dalleza.haochang.app.manufacturer.goods.fragment.GoodsDetailSpotFrag
import com.dalleza.haochang.app.manufacturer.goods.present.GoodsDetailPresenter
import com.dalleza.haochang.app.manufacturer.goods.view.GoodsDetailView
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.app.manufacturer.manu.dialog.ManuFactoryFollowDialog
import com.dalleza.haochang.app.manufacturer.order.activity.OrderConfirmActivity
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.dalleza.haochang.app.receipt.ReceiptHome2Activity
import com.dalleza.haochang.app.receipt.ReceiptHomeActivity
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.ToastUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.invisible
import com.dalleza.haochang.base.util.setDrawableTop
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.haochang.base.wedgit.wbanner.WBanner
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBean
import com.dalleza.haochang.base.wedgit.wbanner.WBannerViewPager
import com.dalleza.headerviewpagerlibrary.HeaderViewPager
import com.androidkun.xtablayout.XTabLayout
import com.orhanobut.hawk.Hawk
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import java.io.Serializable

class GoodsDetailActivity : BaseAppActivity(), GoodsDetailView {

    /**
     * Read from the intent, then overwritten by the goods_id of a JSON bean if one is passed; used
     * to refetch, collect and build the share link, with 0 standing in when null.
     */
    private var goods_id: Int? = null
    /**
     * When true, setViewPager opens the second page if the goods support both spot and custom
     * orders.
     */
    private var defaultDz: Boolean? = null
    /**
     * The presenter reports results back through the GoodsDetailView overrides in this class.
     */
    private val presenter = GoodsDetailPresenter(this)
    /**
     * Null until it is parsed from the intent or returned by goodsGet; initUI does nothing while
     * it is null.
     */
    private var bean: GoodsBean? = null
    /**
     * Index matches both the tab position and the ViewPager page. The spot page is added before
     * the custom page, so with both kinds spot is 0 and custom is 1. Pages are added at most once
     * and never removed.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private var dialogFollow: ManuFactoryFollowDialog? = null
    /**
     * 0 means a normal cart order and 1 means a contract order. The spot page's onHtddCheck
     * toggles it, and it picks the cart call, the button texts, the order path and the receipt
     * screen.
     */
    private var contract_available: Int? = 0
    /**
     * Replaced as a whole on each goodsCollectTagList callback.
     */
    private val followTagList: MutableList<FollowTagBean> = mutableListOf()
    /**
     * Holds the selected spot SKUs between order() and toOrderConfirmActivity, which may run later
     * from the couponDraw callback.
     */
    private val orderList: MutableList<SkuBodyListBean> = mutableListOf()

    // 1只有现货 2只有定制 3都有
    private val SUPPORT_SPOT = 1
    private val SUPPORT_CUSTOM = 2
    /**
     * getState returns 0 when neither flag is 1, and the state branches in setViewPager then leave
     * the tabs and buttons unchanged.
     */
    private val SUPPORT_ALL = 3

    companion object {
        @JvmStatic
        fun getBundle(goods_id: Int, event_code: String? = null,defaultDz:Boolean? = false): Bundle {
            val ret = Bundle()
            ret.putInt("goods_id", goods_id)
            ret.putString("event_code", event_code)
            ret.putBoolean("defaultDz", defaultDz ?: false)
            return ret
        }

        @JvmStatic
        fun start2(context: Context, goods_id: Int, event_code: String? = null,defaultDz:Boolean? = false) {
            ApiModel().goodsGet(goods_id, object : BaseListener<BaseBean<GoodsBean>> {
                override fun onRequestSuccess(data: BaseBean<GoodsBean>) {
                    val event = data.data ?: return
                    if (event.event.isNullOrEmpty()) {
                        val intent = Intent(context, GoodsDetailActivity::class.java)
                        intent.putExtra("bean", JsonUtil.toJson(event))
                        // getIntentData reads this back with getBooleanExtra.
                        intent.putExtra("defaultDz", defaultDz as Serializable?)
                        context.startActivity(intent)
                    } else {
                        // A null event_code becomes an empty string, which matches no branch in
                        // setEvent, so no analytics event is sent.
                        setEvent(context, event_code ?: "", event)
                        val token = Hawk.get<String>("token")
                        // The event page URL takes the stored token and the goods id as query
                        // parameters.
                        val url = "${event.event.get2(0)?.detail_path}?token=${token}&goods_id=${event.goods_id}"
                        GoodsDetailEventActivity.start(context, event, url)
                    }
                }

                override fun onRequestError(e: Throwable) {
                    LogUtil.e(e.message)
                    ToastUtil.toastShortCenter(context, e.message)
                }
            })
        }

        /**
         * Maps the list code the user came from to an analytics event id and label, tagged with
         * the goods title; an unknown code sends nothing.
         */
        internal fun setEvent(context: Context, event_code: String, event: GoodsBean) {
            when (event_code) {
                "factoryDirectGoods" -> {
                    UMEventUtil.onEvent(context, "h5e_factorySale_productL", "H5-厂家直销-商品列表", event.title)
                }
                "outsideGoods" -> {
                    UMEventUtil.onEvent(context, "h5e_distribution_productL", "H5-一件代发-商品列表", event.title)
                }
                "specialGoods" -> {
                    UMEventUtil.onEvent(context, "h5e_brandSpecial_productL", "H5-品牌专场-商品列表", event.title)
                }
                "homeActivitiesGoods" -> {
                    UMEventUtil.onEvent(context, "h5e_festival_prodctL", "H5-节日活动-商品列表", event.title)
                }
                "newExclusiveGood" -> {
                    UMEventUtil.onEvent(context, "h5e_new_user_productL", "H5-新人专享-商品列表", event.title)
                }
                "spellHotGood" -> {
                    UMEventUtil.onEvent(context, "h5e_piece_productL", "H5-爆品抢购-商品列表", event.title)
                }
                "flashDetails" -> {
                    UMEventUtil.onEvent(context, "h5e_flashSale_productL", "H5-限时抢购-商品列表", event.title)
                }
                "secondsGoods" -> {
                    UMEventUtil.onEvent(context, "h5e_flashSend_productL", "H5-现货秒发-商品列表", event.title)
                }
                "selectGoods" -> {
                    UMEventUtil.onEvent(context, "h5e_boutique_productL", "H5-精选货源-商品列表", event.title)
                }
                "firstTrialGood" -> {
                    UMEventUtil.onEvent(context, "h5e_trial_productL", "H5-优先试用-商品列表", event.title)
                }
                "signInGoods" -> {
                    UMEventUtil.onEvent(context, "h5e_signIn_productL", "H5-签到领券-商品列表", event.title)
                }
                "certificateGoods" -> {
                    UMEventUtil.onEvent(context, "h5e_couponCenter_productL", "H5-礼券中心-商品列表", event.title)
                }
                "hotseasonGoods" -> {
                    UMEventUtil.onEvent(context, "h5e_seasonHot_productL", "H5-当季热卖-商品列表", event.title)
                }
            }
        }
    }


    override fun getIntentData() {
        intent?.let {
            // A push hands on the id alone (getBundle); the goods are then fetched.
            goods_id = it.getIntExtra("goods_id", 0)
            // A JSON bean overrides the id; if parsing yields null, bean stays null and goods_id
            // becomes 0.
            it.getStringExtra("bean")?.let {
                val data = JsonUtil.json2Bean(it, GoodsBean::class.java)
                bean = data
                goods_id = data?.goods_id ?: 0
            }
        }
        // False when the extra is missing.
        defaultDz = intent?.getBooleanExtra("defaultDz",false)
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        setNeedShare(true)
        setRefreshonResume(true)
        initUI()
    }

    private fun initUI() {
        // Runs on the first load and again after each goodsGet, so everything below is rebuilt
        // from the latest bean.
        bean?.also { data ->
            val bannerList = presenter.formatWBannerBean(data)
            findViewById<WBanner>(R.id.banner).setImageType(ImageView.ScaleType.CENTER_CROP)
            findViewById<WBanner>(R.id.banner).setData(bannerList)
            findViewById<WBanner>(R.id.banner).setOnImageClick(object : WBannerViewPager.OnClick {
                override fun onImageClick(currentItem: Int, bannerBean: WBannerBean) {
                    if (data.video.isNullOrBlank()) {
                        WBannerActivity.start(myContext, currentItem, bannerList)
                    } else {
                        // 视频不进大图浏览，下标前移一位
                        val ll = arrayListOf<WBannerBean>()
                        ll.addAll(bannerList)
                        // Filters a copy, so bannerList keeps the video item for the banner
                        // itself.
                        val list = ll.filter { it.videoUrl.isNullOrBlank() }.toMutableList()
                        // With the video at position 0, tapping banner item 2 opens image 1 of the
                        // filtered list.
                        WBannerActivity.start(myContext, currentItem - 1, list)

                    }
                    UMEventUtil.onEvent(myContext, "product_image", "商品详情-主图")
                }
            })

            // 刷新关注按钮
            setFollowBtn(data.has_collect ?: 0)
            // 刷新ViewPager
            setViewPager()
            // After a refresh, any open spec dialog on the current page is closed; getOrNull
            // covers an empty page list.
            val frag = fragments.getOrNull(findViewById<ViewPager>(R.id.viewPager).currentItem)
            if (frag is GoodsDetailFrag) frag.dismissSpecDialog()
        }
    }

    override fun onBackClick() {
        super.onBackClick()
        UMEventUtil.onEvent(myContext, "product_back", "商品详情-返回")
    }

    override fun initData() {
        // Requests the goods even when a JSON bean was passed, so the screen is refreshed from the
        // server; 0 is sent when no id was found.
        presenter.goodsGet(goods_id ?: 0)
    }

    /**
     * Replaces the bean and reruns initUI, which reuses the existing pages rather than creating
     * new ones.
     */
    override fun goodsGet(bean: GoodsBean) {
        this.bean = bean
        initUI()
    }

    override fun goodsCollectTagList(list: List<FollowTagBean>) {
        followTagList.clear()
        followTagList.addAll(list)
    }

    /**
     * Flips has_collect locally (0 becomes 1, any other value becomes 0) without refetching. A
     * null has_collect stays null and the button shows the not-collected icon.
     */
    override fun goodsCollect() {
        bean?.also {
            it.has_collect?.also { collect ->
                bean?.also {
                    it.has_collect = if (collect == 0) 1 else 0
                }
            }
        }
        setFollowBtn(bean?.has_collect ?: 0)
        dialogFollow?.also {
            it.dismiss()
        }
    }

    override fun cartAdd() {
        // Called after the presenter adds to the cart; closes the spec dialog on the current page.
        val frag = fragments.get(findViewById<ViewPager>(R.id.viewPager).currentItem)
        if (frag is GoodsDetailFrag) frag.dismissSpecDialog()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.btn_back2).setOnClickListener {
            finishActivity()
        }
        findViewById<ImageView>(R.id.btn_share).setOnClickListener {
            // presenter.taskDone is called as soon as the share dialog is shown, whatever the user
            // then picks.
            val url = "${bean?.share_path}?type=share&goods_id=${goods_id}"
            val web = UMWeb(url)
            web.setTitle(bean?.title)
            web.setThumb(UMImage(myContext, bean?.images?.get2(0) ?: ""))
            web.setDescription("已售${bean?.sale_num ?: 0}")
            val dialog = ShareDialog(myContext, web, ShareDialog.BTNS_TYPE_GOODS)
            dialog.create()
            dialog.show()
            presenter.taskDone()
            UMEventUtil.onEvent(myContext, "product_share", "商品详情-分享")
        }
        findViewById<ImageView>(R.id.btn_jhd).setOnClickListener {
            // Any value other than 1, including null, opens the normal receipt screen.
            if (contract_available != 1) {
                ReceiptHomeActivity.start(myContext)
            }else{
                ReceiptHome2Activity.start(myContext)
            }
        }
        findViewById<TextView>(R.id.btn_factory).setOnClickListener {
            ManuDetailActivity.start(myContext, bean?.factory_id ?: 0)
        }
        findViewById<TextView>(R.id.btn_collection).setOnClickListener {
            presenter.goodsCollect(goods_id ?: 0)
            UMEventUtil.onEvent(myContext, "product_favorite", "商品详情-收藏")
        }
        findViewById<TextView>(R.id.btn_consult).setOnClickListener {
            ImChatActivity.start(myContext, bean?.factory_id ?: 0, bean)
            UMEventUtil.onEvent(myContext, "product_chat", "商品详情-咨询")
        }
        // 下面按钮
        findViewById<WTextView>(R.id.btn_jrjhd).setOnClickListener {
            showSpecDialog(this.contract_available)
            UMEventUtil.onEvent(myContext, "product_outerAddToCart", "商品详情-外部进货单")
        }
        findViewById<WTextView>(R.id.btn_zxgt).setOnClickListener {
            showSpecDialog(this.contract_available)
            UMEventUtil.onEvent(myContext, "product_outerBuy", "商品详情-外部立即订购")
        }
    }

    /**
     * Does nothing when the current page is not a GoodsDetailFrag or there are no pages.
     */
    private fun showSpecDialog(type: Int? = 0) {
        val frag = fragments.getOrNull(findViewById<ViewPager>(R.id.viewPager).currentItem)
        if (frag is GoodsDetailFrag) frag.showSpecDialog(type)
    }

    /**
     * 1 shows icon_gz4 and any other value shows icon_gz3.
     */
    private fun setFollowBtn(has_follow: Int) {
        if (has_follow == 1) {
            findViewById<TextView>(R.id.btn_collection).setDrawableTop(R.drawable.icon_gz4)
            findViewById<TextView>(R.id.btn_collection).text = "收藏"
        } else {
            findViewById<TextView>(R.id.btn_collection).setDrawableTop(R.drawable.icon_gz3)
            findViewById<TextView>(R.id.btn_collection).text = "收藏"
        }
    }

    /**
     * Adds a tab and page for each supported kind the first time it is seen. On later calls it
     * only hands the new bean to the existing spot page and its spec dialog. The adapter and
     * listeners are rebuilt on every call.
     */
    private fun setViewPager() {
        val spot = (bean?.is_instock == 1)
        val custom = (bean?.is_made == 1)

        //GoodsDetailSpotFrag现货 GoodsDetailCustomFrag定制
        if (spot) {
            // Looking the page up by type keeps at most one spot page across refreshes.
            val fragSpot: GoodsDetailSpotFrag? = fragments.find { it is GoodsDetailSpotFrag } as GoodsDetailSpotFrag?
            if (fragSpot == null) {
                findViewById<XTabLayout>(R.id.tab_layout).addTab(findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("现货"))
                val frag = GoodsDetailSpotFrag(bean, object : GoodsDetailSpotFrag.OnClick {
                    override fun addCard(list: List<GoodsRequest>) {
                        if (list.isNullOrEmpty()) {
                            toastShortCenter("请选择商品")
                        } else {
                            // 是否是合同
                            if (contract_available == 0) {
                                presenter.cartAdd(list)
                            } else if (contract_available == 1) {
                                presenter.cartAddContract(list)
                            }
                            UMEventUtil.onEvent(myContext, "product_innerAddToCart", "商品详情-确认加入进货单")

                        }
                    }

                    override fun order(xhList: List<SkuBodyListBean>) {
                        if (xhList.isNullOrEmpty()) {
                            toastShortCenter("请选择商品")
                        } else {
                            orderList.clear()
                            orderList.addAll(xhList)
                            // 判断是否有优惠券
                            if (contract_available == 1) {
                                toOrderConfirmActivity()
                            } else if (bean?.coupon_of_goods?.id == 0) {
                                presenter.couponDraw(bean?.coupon_of_goods?.coupon_id ?: 0)
                            } else {
                                toOrderConfirmActivity()
                            }
                            UMEventUtil.onEvent(myContext, "product_innerBuy", "商品详情-确认订购")

                        }

                    }

                    override fun onHtddDialog() {
                        showDialog()
                    }

                    // Shows the contract reminder on each toggle while the stored contract_alert
                    // is 1, then flips btn_zxgt's text and the contract flag and re-renders
                    // btn_jrjhd's text.
                    override fun onHtddCheck(isCheck: Boolean) {
                        if (Hawk.get<Int?>("contract_alert") == 1) {
                            showDialog()
                        }
                        findViewById<WTextView>(R.id.btn_zxgt).text = if (isCheck) "加入合同单" else "加入进货单"
                        contract_available = if (isCheck) 1 else 0
                        setBtn_jrjhdText()
                    }

                    // The dialog's OK button only closes it.
                    private fun showDialog() {
                        val dialog = RemindDialog(
                            myContext,
                            "合同订单",
                            "合同订单：合同订单是已经与商家沟通协商后进行的订单。\n请谨慎操作！减少不必要的交易，影响购买进度。",
                            Gravity.START,
                            "",
                            "知道了",
                            object : RemindDialog.OnClick {
                                override fun onOkClick() {

                                }
                            })
                        dialog.create()
                        dialog.show()
                    }
                })
                fragments.add(frag)
            } else {
                // Gives the existing spot page the refreshed bean, and also its spec dialog if one
                // has been created.
                fragSpot.bean = bean
                val dialog = fragSpot.specDialog
                dialog?.bean = bean
            }
        }
        if (custom) {
            // An existing custom page is left as it is; it does not receive the refreshed bean.
            val fragCustom = fragments.find { it is GoodsDetailCustomFrag }
            if (fragCustom == null) {
                findViewById<XTabLayout>(R.id.tab_layout).addTab(findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("定制"))
                val frag = GoodsDetailCustomFrag(bean, object : GoodsDetailCustomFrag.OnClick {
                    override fun order(jgfs: String, jglx: String, djjg: String, jgsl: String, qwjq: String, kind: Int, type: Int, produce_detail_id: Int) {

                        // Converts the custom page's selections into confirmation rows; order type
                        // 1 marks a custom order, while spot orders use 0.
                        val list: List<OrderConfirmFactory> = presenter.formatOrderConfirmDz(bean, jgfs, jglx, djjg, jgsl, qwjq, kind, type, produce_detail_id)
                        OrderConfirmActivity.start(myContext, 1, list)
                    }
                })
                fragments.add(frag)
            }
        }
        // A new adapter over the same fragment list is created on every refresh.
        findViewById<ViewPager>(R.id.viewPager).adapter = ViewPageAdapter(supportFragmentManager, fragments)
        // Clearing first keeps repeated refreshes from stacking page-change listeners.
        findViewById<ViewPager>(R.id.viewPager).clearOnPageChangeListeners()
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(findViewById(R.id.tab_layout)))
        findViewById<XTabLayout>(R.id.tab_layout).setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                findViewById<ViewPager>(R.id.viewPager).currentItem = tab.position

                // With both kinds, tab 0 (spot) shows the two half buttons. Tab 1 (custom) hides
                // btn_zxgt while keeping its space and shows a full-width reservation button.
                if (getState() == SUPPORT_ALL) {
                    if (tab.position == 0) {
                        findViewById<WTextView>(R.id.btn_zxgt).visible()
                        setBtn_jrjhdText()
                        setBtnBg(2)
                    } else {
                        findViewById<WTextView>(R.id.btn_zxgt).invisible()
                        findViewById<WTextView>(R.id.btn_jrjhd).text = "预约下单"
                        setBtnBg(1)
                    }
                }
                val frag = fragments.get(tab.position)
                // The header scroll layout tracks only pages that are GoodsDetailFrag; otherwise
                // it gets null.
                findViewById<HeaderViewPager>(R.id.scrollableLayout).setCurrentScrollableContainer(if (frag is GoodsDetailFrag) frag else null)
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab) {
            }
        })
        // With one kind, page 0 is the only page. With both, page 1 is the custom page because
        // spot is added first.
        if(defaultDz == true){
            val state = getState()
            if(state == SUPPORT_SPOT || state == SUPPORT_CUSTOM){
                val frag = fragments.get(0)
                findViewById<HeaderViewPager>(R.id.scrollableLayout).setCurrentScrollableContainer(if (frag is GoodsDetailFrag) frag else null)
            }else if(state == SUPPORT_ALL){
                findViewById<ViewPager>(R.id.viewPager).currentItem = 1
                val frag = fragments.get(1)
                findViewById<HeaderViewPager>(R.id.scrollableLayout).setCurrentScrollableContainer(if (frag is GoodsDetailFrag) frag else null)
            }
        }else{
            val frag = fragments.getOrNull(0)
            findViewById<HeaderViewPager>(R.id.scrollableLayout).setCurrentScrollableContainer(if (frag is GoodsDetailFrag) frag else null)
        }

        // Sets the final button layout for each state. For both kinds only the corner style is set
        // here, and onTabSelected sets the texts when the tab changes.
        val state = getState()
        if (state == SUPPORT_SPOT) {
            findViewById<XTabLayout>(R.id.tab_layout).gone()
            findViewById<WTextView>(R.id.btn_zxgt).visible()
            setBtn_jrjhdText()
            setBtnBg(2)
        } else if (state == SUPPORT_CUSTOM) {
            findViewById<XTabLayout>(R.id.tab_layout).gone()
            findViewById<WTextView>(R.id.btn_zxgt).invisible()
            findViewById<WTextView>(R.id.btn_jrjhd).text = "预约下单"
            setBtnBg(1)
        } else if (state == SUPPORT_ALL) {
            setBtnBg(2)
        }

    }

    /**
     * A contract value other than 0, including null, shows the plain order text. With a coupon,
     * the text shows the price after the coupon. For example, instock_min_price 100 and
     * discount_price 30 give a discount of 70.0, passed to formatDecimal with 2 places. A result
     * of 0 or less shows 0.0.
     */
    private fun setBtn_jrjhdText() {
        if (contract_available != 0) {
            findViewById<WTextView>(R.id.btn_jrjhd).text = "立即订购"
        } else if (bean?.coupon_of_goods?.id != null) {
            // Missing prices count as 0.0.
            val price = bean?.instock_min_price?.toDouble() ?: 0.0
            val coupon = bean?.coupon_of_goods?.discount_price?.toDouble() ?: 0.0
            val discount: Double = price - coupon
            val text = "领券购买\n券后" + (if (discount > 0) formatDecimal(discount, 2) else 0.0) + '起'
            val ssb = SpannableStringBuilder(text)
            // Index 4 is the line break after the four-character first line, so the second line is
            // drawn at 10 dp.
            ssb.setSpan(AbsoluteSizeSpan(10, true), text.indices.elementAt(4), text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            findViewById<WTextView>(R.id.btn_jrjhd).movementMethod = LinkMovementMethod.getInstance()
            findViewById<WTextView>(R.id.btn_jrjhd).text = ssb
        } else {
            findViewById<WTextView>(R.id.btn_jrjhd).text = "立即订购"
        }
    }

    /**
     * Called after the coupon is drawn. The goods are refetched, but the toast and the order
     * confirmation still use the current bean and orderList.
     */
    override fun couponDraw() {
        presenter.goodsGet(goods_id ?: 0, false)
        toastShortCenter("已为您成功领取${bean?.coupon_of_goods?.discount_price?.toDouble() ?: 0.0}元优惠券")
        toOrderConfirmActivity()

    }

    /**
     * Order type 0 marks a spot order. Contract orders pass the contract flag; other orders pass
     * is_coupon_of_goods as 1 when the coupon has any id, else 0.
     */
    private fun toOrderConfirmActivity() {
        val list: List<OrderConfirmFactory> = presenter.formatOrderConfirmXh(this.contract_available ?: 0, bean, orderList)
        if (contract_available == 1)
            OrderConfirmActivity.start(myContext, 0, list, contract_available = contract_available)
        else
            OrderConfirmActivity.start(myContext, 0, list, is_coupon_of_goods = if (bean?.coupon_of_goods?.id != null) 1 else 0)
    }

    /**
     * @param style 1全角 2左半右半
     */
    private fun setBtnBg(style: Int) {
        // Style 1 rounds btn_jrjhd alone as one full-width button. Style 2 splits the corner radii
        // between btn_zxgt and btn_jrjhd so they read as one pill; other values change nothing.
        when (style) {
            1 -> {
                findViewById<WTextView>(R.id.btn_jrjhd).setRadius(17f)
            }
            2 -> {
                findViewById<WTextView>(R.id.btn_zxgt).setRadius(17f, 0f, 0f, 17f)
                findViewById<WTextView>(R.id.btn_jrjhd).setRadius(0f, 17f, 17f, 0f)
            }
        }

    }

    /**
     * @return 1只有现货 2只有定制 3都有
     */
    private fun getState(): Int {
        // Both flags are checked first, so goods supporting both kinds always return 3, and goods
        // supporting neither return 0.
        return if (bean?.is_instock == 1 && bean?.is_made == 1) {
            SUPPORT_ALL
        } else if (bean?.is_instock == 1) {
            SUPPORT_SPOT
        } else if (bean?.is_made == 1) {
            SUPPORT_CUSTOM
        } else {
            0
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the banner together with the activity.
        findViewById<WBanner>(R.id.banner)?.onPause()
    }

    override fun setLayout(): Int = R.layout.goods_activity_goods_detail
}
