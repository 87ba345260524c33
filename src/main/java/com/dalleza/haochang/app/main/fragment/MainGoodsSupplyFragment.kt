/*
 * Shows a paged two-column grid of goods below a header built from adverts and home events. A
 * presenter makes the requests and calls back through the MainGoodsSupplyView methods. initData
 * always asks for goods, and on page 1 also for adverts and events. The header is rebuilt only
 * when advert data and a non-empty event list are both held, so whichever of those two callbacks
 * arrives second draws it. A Handler ticks once a second to count down the third event's remaining
 * time in tv_model3_2; when it runs out, the page reloads as on pull-to-refresh.
 */
package com.dalleza.haochang.app.main.fragment

import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.vovh.EmptyVH
import com.dalleza.haochang.app.general.vovh.EmptyVO
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.main.MainHomeFragment
import com.dalleza.haochang.app.main.bean.AdvertListBean
import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.main.bean.EventHomeListBean
import com.dalleza.haochang.app.main.dialog.MainKfDialog
import com.dalleza.haochang.app.main.present.MainGoodsSupplyPresenter
import com.dalleza.haochang.app.main.view.MainGoodsSupplyView
import com.dalleza.haochang.app.main.vovh.MainGoodsSupplyVH
import com.dalleza.haochang.app.main.vovh.MainGoodsSupplyVO
import com.dalleza.haochang.app.main.vovh.MainHeaderShortcutVH
import com.dalleza.haochang.app.main.vovh.MainHeaderShortcutVO
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.DateUtil
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.NotifyTextView
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBean
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.dalleza.myrecyclerview.XRecyclerView
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter
import com.hyphenate.easeui.widget.EaseImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.orhanobut.hawk.Hawk
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

/**
 * 首页找货源
 */
class MainGoodsSupplyFragment : BaseFragment(), MainGoodsSupplyView {
    /**
     * Created on first use in showKfDialog and reused afterwards.
     */
    private var dialogKf: MainKfDialog? = null
    private val presenter = MainGoodsSupplyPresenter(this)
    /**
     * Backing list for the goods grid: MainGoodsSupplyVO rows, or a single EmptyVO when page 1
     * comes back empty.
     */
    private val mDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
    /**
     * The adapter reads mDataSet directly, so every change must be followed by onDataSetChanged or
     * a range notification.
     */
    private var adapter = RvAdapter<DataSet.ListDataSet<DataSet.Data<*, *>>>(mDataSet)
    /**
     * Page counter starting at 1. Page 1 makes initData request the header data and makes
     * goodsRandom replace the list instead of appending to it.
     */
    private var page = 1
    private var size = 10
    override fun getIntentData() {
    }

    override fun initView() {
        // This fragment shows no toolbar of its own.
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        // Each VO class is bound to the holder that draws it; this has to happen before any row of
        // that class is appended.
        mDataSet.registerDVRelation(
            EmptyVO::class.java,
            EmptyVH.Creator(object : EmptyVH.OnClick {
                override fun onClick() {

                    // Tapping the empty placeholder retries from page 1. Header data is kept, so
                    // the header is redrawn as soon as fresh adverts or events arrive.
                    page = 1

                    initData()
                }
            })
        )

        mDataSet.registerDVRelation(MainGoodsSupplyVO::class.java, MainGoodsSupplyVH.Creator())


        // Goods cells are laid out two per row.
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)
            .setLayoutManager(GridLayoutManager(myContext, 2))
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)
            .setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    page = 1
                    // Clearing both header inputs makes initHeader wait for fresh adverts and
                    // fresh events, so the header is never drawn from a mix of old and new data.
                    advertListBean = null
                    eventHomeList.clear()
                    initData()
                }

                override fun onLoadMore() {
                    // The page is advanced before the request, so goodsRandom sees a page above 1
                    // and appends the results.
                    page++
                    initData()
                }
            })
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).setAdapter(adapter)


    }

    fun broadcastList() {
        // The result comes back through broadcastList(list).
        presenter.broadcastList(1)

    }

    /**
     * Turns each broadcast's content into a ScrollNotify and hands the list to MainHomeFragment,
     * taken as fragment 0 of the hosting MainActivity. The safe casts make this a no-op when the
     * context or that fragment has another type.
     */
    override fun broadcastList(list: List<BroadcastListBean>) {
        val scrollNotifies: MutableList<NotifyTextView.ScrollNotify> = ArrayList()
        list.map {
            val notify = NotifyTextView.ScrollNotify()
            notify.text = it.content
            scrollNotifies.add(notify)
        }
        ((myContext as? MainActivity)?.fragments?.get(0) as? MainHomeFragment)
            ?.setNotifyTextView(scrollNotifies)
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever was running. The page counter
     * is left unchanged.
     */
    override fun onRefreshOrLoadMoreErr() {
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)?.refreshComplete()
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
    }

    /**
     * Goods are requested for every page, but adverts and events only for page 1. Results come
     * back through goodsRandom, advertList and eventHomeList.
     */
    override fun initData() {
        if (page == 1) {

            presenter.advertList()
            presenter.eventHomeList()

        }
        presenter.goodsRandom()
    }

    /**
     * Null until advert data arrives for the current load. This is one of the two conditions
     * initHeader checks.
     */
    private var advertListBean: AdvertListBean? = null
    override fun advertList(bean: AdvertListBean) {
        advertListBean = bean
        initHeader()
    }

    private val eventHomeList: MutableList<EventHomeListBean> = ArrayList()
    override fun eventHomeList(list: List<EventHomeListBean>) {
        // The list is replaced, not appended to, so a repeated callback does not duplicate event
        // cards.
        this.eventHomeList.clear()
        this.eventHomeList.addAll(list)
        initHeader()
    }


    /**
     * 头布局
     */
    private var headerView: View? = null
    private var banner: Banner<WBannerBean, BannerAdapter<WBannerBean, *>>? = null
    /**
     * Does nothing until advert data and at least one event are both held. It then removes header
     * 0, fills the single reused headerView and adds it again, so repeated calls leave exactly one
     * header. The header holds a shortcut grid, a banner and up to four event cards.
     */
    private fun initHeader() {
        if (advertListBean != null && eventHomeList.isNotNullOrEmpty()) {
            requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).removeHeader(0)
            if (headerView == null) {
                // Inflated only once. Later calls find the same child views and overwrite their
                // contents.
                headerView = LayoutInflater.from(myContext)
                    .inflate(R.layout.goods_supply_header, null)
            }
            banner = headerView?.findViewById(R.id.banner)
            val recyclerView = headerView?.findViewById<MyXRecyclerView>(R.id.recy_header)
            val ll_miaosha = headerView?.findViewById<WLinearLayout>(R.id.ll_miaosha)

            val ll_model1 = headerView?.findViewById<ConstraintLayout>(R.id.ll_model1)
            val ll_model2 = headerView?.findViewById<ConstraintLayout>(R.id.ll_model2)
            val ll_model3_1 = headerView?.findViewById<ConstraintLayout>(R.id.ll_model3_1)
            val ll_model3_2 = headerView?.findViewById<ConstraintLayout>(R.id.ll_model3_2)

            val bg_img1 = headerView?.findViewById<EaseImageView>(R.id.bg_img1)
            val bg_img2 = headerView?.findViewById<EaseImageView>(R.id.bg_img2)
            val bg_img3 = headerView?.findViewById<EaseImageView>(R.id.bg_img3)


            val tv_model1_1 = headerView?.findViewById<TextView>(R.id.tv_model1_1)
            val tv_model1_2 = headerView?.findViewById<TextView>(R.id.tv_model1_2)
            val img_model1_1 = headerView?.findViewById<EaseImageView>(R.id.img_model1_1)
            val img_model1_2 = headerView?.findViewById<EaseImageView>(R.id.img_model1_2)
            val tv_price_model1_1 = headerView?.findViewById<TextView>(R.id.tv_price_model1_1)
            val tv_price_model1_2 = headerView?.findViewById<TextView>(R.id.tv_price_model1_2)
            val tv_model2_1 = headerView?.findViewById<TextView>(R.id.tv_model2_1)
            val tv_model2_2 = headerView?.findViewById<TextView>(R.id.tv_model2_2)
            val img_model2_1 = headerView?.findViewById<EaseImageView>(R.id.img_model2_1)
            val img_model2_2 = headerView?.findViewById<EaseImageView>(R.id.img_model2_2)
            val tv_price_model2_1 = headerView?.findViewById<TextView>(R.id.tv_price_model2_1)
            val tv_price_model2_2 = headerView?.findViewById<TextView>(R.id.tv_price_model2_2)
            val tv_model3_1 = headerView?.findViewById<TextView>(R.id.tv_model3_1)
            // Kept in a field rather than a local, so the Handler can update the countdown text
            // between header rebuilds.
            tv_model3_2 = headerView?.findViewById<TextView>(R.id.tv_model3_2)
            val img_model3_1 = headerView?.findViewById<EaseImageView>(R.id.img_model3_1)
            val img_model3_2 = headerView?.findViewById<EaseImageView>(R.id.img_model3_2)
            val tv_price_model3_1 = headerView?.findViewById<TextView>(R.id.tv_price_model3_1)
            val tv_price_model3_2 = headerView?.findViewById<TextView>(R.id.tv_price_model3_2)
            val tv_model4_1 = headerView?.findViewById<TextView>(R.id.tv_model4_1)
            val tv_model4_2 = headerView?.findViewById<TextView>(R.id.tv_model4_2)
            val img_model4_1 = headerView?.findViewById<EaseImageView>(R.id.img_model4_1)
            val img_model4_2 = headerView?.findViewById<EaseImageView>(R.id.img_model4_2)
            val tv_price_model4_1 = headerView?.findViewById<TextView>(R.id.tv_price_model4_1)
            val tv_price_model4_2 = headerView?.findViewById<TextView>(R.id.tv_price_model4_2)



            // A new data set and adapter are made on each rebuild, so shortcuts from an earlier
            // call are not carried over.
            val mHeaderDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
            val headerAdapter = RvAdapter<DataSet.ListDataSet<DataSet.Data<*, *>>>(mHeaderDataSet)
            mHeaderDataSet.registerDVRelation(
                MainHeaderShortcutVO::class.java,
                MainHeaderShortcutVH.Creator()
            )

            mHeaderDataSet.clear()
            // Adds one shortcut cell per HOME_SHORTCUT entry. A null list leaves the grid empty.
            advertListBean?.HOME_SHORTCUT?.map {
                val vo = MainHeaderShortcutVO()
                vo.bean = it
                mHeaderDataSet.appendData(vo)
            }
            // Shortcuts are laid out five per row.
            recyclerView?.setLayoutManager(GridLayoutManager(recyclerView.context, 5))
            recyclerView?.setAdapter(headerAdapter)
            mHeaderDataSet.onDataSetChanged()

            //banner
            val bannerList = presenter.formatBanner(advertListBean)
            // Each banner image is loaded with Glide using 5-pixel rounded corners. A null imgUrl
            // loads an empty string.
            banner?.setAdapter(object : BannerImageAdapter<WBannerBean>(bannerList) {
                override fun onBindView(
                    holder: BannerImageHolder?,
                    data: WBannerBean?,
                    position: Int,
                    size: Int
                ) {
                    holder?.itemView?.let { itemView ->
                        Glide.with(itemView)
                            .load(data?.imgUrl ?: "")
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                            .into(itemView as ImageView)
                    }
                }
            })
            banner?.setIndicator(CircleIndicator(myContext))
            // The banner advances every 2000 ms.
            banner?.setLoopTime(2 * 1000)
            // A tap opens the banner's url in the web view (an empty string if null) and records
            // an analytics event carrying the banner title.
            banner?.setOnBannerListener { data, position ->
                MyWebViewActivity.start(myContext, data.url ?: "", "", "标题与webView重合")
                UMEventUtil.onEvent(
                    myContext,
                    "home_findProductTab_banner",
                    "首页-找货源-左侧轮播广告-${data.title}",
                    data.title
                )
            }
            banner?.setDatas(bannerList)

            // Event 0 fills the first card: background, title, subtitle, and the images and prices
            // of its first two goods. If get2 gives null for an index, that block is skipped or
            // those fields are left blank.
            eventHomeList.get2(0)?.let { event ->
                GlideCornerUtil.getHttpCornerBitmap(
                    myContext,
                    event.short_info?.background ?: "", bg_img1, 10
                )
                tv_model1_1?.text = event.short_info?.title
                tv_model1_2?.text = event.short_info?.sub_title
                GlideCornerUtil.setHttpImage(
                    myContext,
                    event.goods?.get2(0)?.image_str,
                    img_model1_1
                )
                GlideCornerUtil.setHttpImage(
                    myContext,
                    event.goods?.get2(1)?.image_str,
                    img_model1_2
                )

                // The elvis binds tighter than the comparison, so the test is (event_price ?: 0.0)
                // > 0.0. For example, 12.5 shows ¥12.5, while a null price or 0.0 shows empty
                // text.
                tv_price_model1_1?.text =
                    if (event.goods?.get2(0)?.event_price ?: 0.0 > 0.0) "¥" + event.goods?.get2(
                        0
                    )?.event_price else ""
                tv_price_model1_2?.text =
                    if (event.goods?.get2(1)?.event_price ?: 0.0 > 0.0) "¥" + event.goods?.get2(
                        1
                    )?.event_price else ""
                ll_model1?.setOnClickListener {
                    // token= is appended straight onto event.path, so the path must already end
                    // where a query parameter can follow. A path p? with id 7 gives
                    // p?token=<token>&event_id=7.
                    val url =
                        event.path + "token=" + Hawk.get<String>("token") + "&event_id=" + event.id
                    // The log writes *** in place of the stored token value.
                    LogUtil.e("url = ${event.path}token=***&event_id=${event.id}")
                    MyWebViewActivity.start(myContext, url, "", "标题与webView重合")
                    UMEventUtil.onEvent(
                        myContext,
                        "home_findProductTab_event",
                        "首页-找货源-活动栏-${event.short_info?.title}",
                        event.short_info?.title
                    )
                }
            }
            // Event 1 fills the second card in the same way as the first.
            eventHomeList.get2(1)?.let { event ->
                GlideCornerUtil.getHttpCornerBitmap(
                    myContext,
                    event.short_info?.background ?: "", bg_img2, 10
                )
                tv_model2_1?.text = event.short_info?.title
                tv_model2_2?.text = event.short_info?.sub_title
                val thirdGoods = event.goods?.get2(2)
                GlideCornerUtil.setHttpImage(
                    myContext,
                    event.goods?.get2(0)?.image_str,
                    img_model2_1
                )
                GlideCornerUtil.setHttpImage(
                    myContext,
                    event.goods?.get2(1)?.image_str,
                    img_model2_2
                )

                tv_price_model2_1?.text =
                    if (event.goods?.get2(0)?.event_price ?: 0.0 > 0.0) "¥" + event.goods?.get2(
                        0
                    )?.event_price else ""
                tv_price_model2_2?.text =
                    if (event.goods?.get2(1)?.event_price ?: 0.0 > 0.0) "¥" + event.goods?.get2(
                        1
                    )?.event_price else ""
                ll_model2?.setOnClickListener {
                    val url =
                        event.path + "token=" + Hawk.get<String>("token") + "&event_id=" + event.id
                    LogUtil.e("url = ${event.path}token=***&event_id=${event.id}")
                    MyWebViewActivity.start(myContext, url, "", "标题与webView重合")
                    UMEventUtil.onEvent(
                        myContext,
                        "home_findProductTab_event",
                        "首页-找货源-活动栏-${event.short_info?.title}",
                        event.short_info?.title
                    )
                }
            }
            // Event 2 fills the third card. Its flash-sale strip is visible only when event_code
            // is event_flash_sale, and its end time drives the countdown.
            eventHomeList.get2(2)?.let { event ->

                if (event.event_code == "event_flash_sale") {
                    ll_miaosha?.visible()

                } else {
                    ll_miaosha?.gone()
                }
                GlideCornerUtil.getHttpCornerBitmap(
                    myContext,
                    event.short_info?.background ?: "", bg_img3, 10
                )
                tv_model3_1?.text = event.short_info?.title
                // event_end_time is in seconds and is multiplied by 1000 to get milliseconds; a
                // null end time becomes 0.
                val endTime =
                    DateUtil.temp2Date((event.event_end_time ?: 0L) * 1000, "yyyy-MM-dd HH:mm:ss")
                // The remaining milliseconds are stored in the field that the Handler decrements.
                this@MainGoodsSupplyFragment.time = DateUtil.getTimeDifference(endTime)
                tv_model3_2?.text = DateUtil.timeCountdown(this@MainGoodsSupplyFragment.time, 2)

                // Any pending tick is dropped first; otherwise each header rebuild would start
                // another chain, and the countdown would run faster.
                handler?.removeCallbacksAndMessages(null)
                // Ticking starts only if time remains. Otherwise the text shows the current value
                // and no reload is scheduled from here.
                if (this@MainGoodsSupplyFragment.time > 0) {
                    handler?.sendEmptyMessageDelayed(0, 1000)
                }

                GlideCornerUtil.setHttpImage(
                    myContext,
                    event.goods?.get2(0)?.image_str,
                    img_model3_1
                )
                GlideCornerUtil.setHttpImage(
                    myContext,
                    event.goods?.get2(1)?.image_str,
                    img_model3_2
                )

                tv_price_model3_1?.text =
                    if (event.goods?.get2(0)?.event_price ?: 0.0 > 0.0) "¥" + event.goods?.get2(
                        0
                    )?.event_price else ""
                tv_price_model3_2?.text =
                    if (event.goods?.get2(1)?.event_price ?: 0.0 > 0.0) "¥" + event.goods?.get2(
                        1
                    )?.event_price else ""
                ll_model3_1?.setOnClickListener {
                    val url =
                        event.path + "token=" + Hawk.get<String>("token") + "&event_id=" + event.id
                    LogUtil.e("url = ${event.path}token=***&event_id=${event.id}")
                    MyWebViewActivity.start(myContext, url, "", "标题与webView重合")
                    UMEventUtil.onEvent(
                        myContext,
                        "home_findProductTab_event",
                        "首页-找货源-活动栏-${event.short_info?.title}",
                        event.short_info?.title
                    )
                }
            }
            // The fourth card is optional: its container ll_model3_2 is hidden when there is no
            // event at index 3, and shown and filled from the tv_model4_* views when there is one.
            if (eventHomeList.get2(3) == null) {
                ll_model3_2?.gone()
            } else {
                ll_model3_2?.visible()
                eventHomeList.get2(3)?.let { event ->
                    tv_model4_1?.text = event.short_info?.title
                    tv_model4_2?.text = event.short_info?.sub_title
                    GlideCornerUtil.setHttpImage(
                        myContext,
                        event.goods?.get2(0)?.image_str,
                        img_model4_1
                    )
                    GlideCornerUtil.setHttpImage(
                        myContext,
                        event.goods?.get2(1)?.image_str,
                        img_model4_2
                    )

                    tv_price_model4_1?.text =
                        if (event.goods?.get2(0)?.event_price ?: 0.0 > 0.0) "¥" + event.goods?.get2(
                            0
                        )?.event_price else ""
                    tv_price_model4_2?.text =
                        if (event.goods?.get2(1)?.event_price ?: 0.0 > 0.0) "¥" + event.goods?.get2(
                            1
                        )?.event_price else ""
                    // The click on the fourth card's container opens that event's page, built the
                    // same way as for the other cards.
                    ll_model3_2?.setOnClickListener {
                        val url =
                            event.path + "token=" + Hawk.get<String>("token") + "&event_id=" + event.id
                        LogUtil.e("url = ${event.path}token=***&event_id=${event.id}")
                        MyWebViewActivity.start(myContext, url, "", "标题与webView重合")
                        UMEventUtil.onEvent(
                            myContext,
                            "home_findProductTab_event",
                            "首页-找货源-活动栏-${event.short_info?.title}",
                            event.short_info?.title
                        )
                    }
                }
            }

            // Added back after removeHeader(0) above, so exactly one header remains.
            requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)
                .addHeaderView(headerView)
        }
    }

    /**
     * Its value at the time rows are built is copied onto every goods bean.
     */
    var img_stoke: String? = null
    /**
     * Page 1 replaces the whole list and ends the refresh; any later page appends rows and ends
     * load-more.
     */
    override fun goodsRandom(list: List<GoodsBean>) {
        if (page == 1) {
            mDataSet.clear()
            if (list.isNotEmpty()) {
                mDataSet.data.find { it is EmptyVO }
                    ?.let { mDataSet.data.remove(it) }


                list.map {
                    val vo = MainGoodsSupplyVO()
                    vo.bean = it
                    vo.bean?.img_stoke = img_stoke
                    mDataSet.appendData(vo)
                }

            } else {
                // An empty first page shows a placeholder row, and setNoMore stops further
                // load-more requests.
                val empty = EmptyVO()
                empty.drawableId = R.drawable.icon_nodata_zwsj
                empty.msg = "暂无数据"
                mDataSet.appendData(empty)
                requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)?.setNoMore(true)
            }

            // Only the page-1 path ends the refresh indicator; the other branch ends load-more
            // instead.
            requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)?.refreshComplete()
            mDataSet.onDataSetChanged()
        } else {
            if (list.isNotNullOrEmpty()) {
                list.map {
                    val vo = MainGoodsSupplyVO()
                    vo.bean = it
                    vo.bean?.img_stoke = img_stoke
                    mDataSet.appendData(vo)
                }
                // With 10 rows already present and 10 appended, size is 20, so the range notified
                // starts at 20 - 10 + 2 = 12 and covers 10 rows.
                mDataSet.onDataSetRangeInserted(
                    mDataSet.data.size - list.size + 2,
                    list.size
                )
            } else {
                // An empty later page marks the end of the list.
                requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)?.setNoMore(true)

            }
            requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
        }

    }

    override fun initListener() {
        // The floating button opens the chat screen.
        requireView().findViewById<ImageView>(R.id.floating).setOnClickListener {
            ImChatActivity.start(myContext, 900)
        }


    }

    /**
     * The dialog is built once and shown only while it is not already added, because showing an
     * added DialogFragment again throws.
     */
    private fun showKfDialog() {
        if (dialogKf == null) {
            dialogKf = MainKfDialog()
        }
        if (dialogKf?.isAdded == false) {

            dialogKf?.show(childFragmentManager, "")
        }
    }

    override fun setLayout(): Int = com.dalleza.haochang.R.layout.fragment_main_goods_supply


    /**
     * Assigned in initHeader, and read by the Handler on each tick.
     */
    private var tv_model3_2: TextView? = null

    //这里记录剩余多少毫秒
    private var time: Long = 0

    /**
     * Runs on each one-second tick: it decrements time and redraws the countdown while time is
     * positive, and reloads once it is not.
     */
    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Starting from 2500, the ticks show 1500, then 500, then -500. The next tick fails
            // this test and reloads the page.
            if (time > 0) {
                time -= 1000
                tv_model3_2?.text = DateUtil.timeCountdown(time, 2)
                //发送延迟时间1000ms==1s，是为了让该handler能一直执行下去循环执行
                this.sendEmptyMessageDelayed(0, 1000)
            } else {
                // Same reset as pull-to-refresh. The reload brings new event data, and initHeader
                // restarts the countdown from the new end time.
                page = 1
                advertListBean = null
                eventHomeList.clear()
                initData()
            }
        }
    }

    override fun onDestroy() {
        // Removing pending messages stops the tick loop. Setting handler to null makes the later
        // handler?. calls in initHeader do nothing.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()


    }

}
