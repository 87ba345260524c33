/*
 * Shows one factory product by sending the id from the launching intent to the presenter; its
 * replies arrive through the GoodsDetailView callbacks below and fill the image banner, the
 * collect button and a tabbed pager of order fragments. The loaded GoodsBean is kept in a field
 * that the share action, chat button, collect toggle and getState all read, so those use defaults
 * until goodsGet has run. Which fragments exist depends on the bean's is_instock and is_made
 * flags, and the bottom buttons are relabelled to match the page shown. The two order buttons open
 * the spec dialog of the fragment on the current page, and cartAdd closes it again.
 */
package com.zalvolio.haochang.app.manufacturer.goods.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.androidkun.xtablayout.XTabLayout
import com.umeng.socialize.media.UMWeb
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.ViewPageAdapter
import com.zalvolio.haochang.app.general.activity.WBannerActivity
import com.zalvolio.haochang.app.general.wedgit.ShareDialog
import com.zalvolio.haochang.app.im.activity.ImChatActivity
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.goods.bean.SkuBodyListBean
import com.zalvolio.haochang.app.manufacturer.goods.fragment.GoodsDetailCustomFrag
import com.zalvolio.haochang.app.manufacturer.goods.fragment.GoodsDetailFrag
import com.zalvolio.haochang.app.manufacturer.goods.fragment.GoodsDetailSpotFrag
import com.zalvolio.haochang.app.manufacturer.goods.present.GoodsDetailPresenter
import com.zalvolio.haochang.app.manufacturer.goods.view.GoodsDetailView
import com.zalvolio.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.zalvolio.haochang.app.manufacturer.manu.dialog.ManuFactoryFollowDialog
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderConfirmActivity
import com.zalvolio.haochang.app.receipt.FastReplenishListActivity
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.invisible
import com.zalvolio.haochang.base.util.setDrawableTop
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.wbanner.WBanner
import com.zalvolio.haochang.base.wedgit.wbanner.WBannerBean
import com.zalvolio.haochang.base.wedgit.wbanner.WBannerViewPager
import com.zalvolio.headerviewpagerlibrary.HeaderViewPager

/**
 * 工厂商品详情
 */
class GoodsDetailActivity : BaseActivity(), GoodsDetailView {

    companion object {
        /**
         * Launches the screen with goods_id and defaultDz as intent extras, which getIntentData
         * reads back; defaultDz true asks for the custom page to be shown first when the goods
         * offers both pages.
         */
        @JvmStatic
        fun start(context: Context, goods_id: Int, defaultDz: Boolean? = false) {
            val intent = Intent(context, GoodsDetailActivity::class.java)
            intent.putExtra("goods_id", goods_id)
            intent.putExtra("defaultDz", defaultDz)
            context.startActivity(intent)
        }
    }

    override fun setLayout() = R.layout.goods_activity_goods_detail
    /**
     * Created with this activity as its view, so every presenter reply comes back through the
     * overridden GoodsDetailView methods of this class.
     */
    private val presenter = GoodsDetailPresenter(this)

    private var goods_id: Int? = null
    private var defaultDz: Boolean? = null
    override fun getIntentData() {
        // A missing extra yields 0, and later calls also fall back to 0 when goods_id is null.
        goods_id = intent?.getIntExtra("goods_id", 0)
        defaultDz = intent?.getBooleanExtra("defaultDz", false)
    }

    private var bean: GoodsBean? = null
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_IMG)
        setTitle("商品详情")
        setNeedShare(true)
        // The share link needs only goods_id, so it works before loading, but the title is null
        // and the description uses sale_num as 0 until goodsGet stores the bean.
        this.setToolbarRightImg(R.drawable.icon_share2) {
            val url = "http://share.example:99/index.html#/commodity?id=$goods_id"
            val web = UMWeb(url)
            web.setTitle(bean?.title)
            web.setDescription("已售" + (bean?.sale_num ?: 0))
            val dialog = ShareDialog(
                myContext,
                web,
                ShareDialog.BTNS_TYPE_GOODS
            )
            dialog.create()
            dialog.show()
        }
    }

    override fun initData() {
        // Both requests are sent together, and their answers arrive in goodsGet and
        // goodsCollectTagList.
        presenter.goodsGet(goods_id ?: 0)
        presenter.goodsCollectTagList()
    }

    override fun goodsGet(bean: GoodsBean) {
        // Stored first because getState, the share action, the chat button and goodsCollect all
        // read this field, and setViewPager below calls getState.
        this.bean = bean
        val list = presenter.formatWBannerBean(bean)
        this.findViewById<WBanner>(R.id.banner).setImageType(ImageView.ScaleType.FIT_CENTER)
        this.findViewById<WBanner>(R.id.banner).setData(list)
        this.findViewById<WBanner>(R.id.banner).setOnImageClick(object :
            WBannerViewPager.OnClick {
            override fun onImageClick(currentItem: Int) {
                // Without a video the viewer gets the full banner list and the clicked index
                // unchanged.
                if (bean.video.isNullOrBlank()) {
                    WBannerActivity.start(
                        myContext,
                        currentItem,
                        list
                    )
                } else {
                    // With a video the viewer gets only the entries without a videoUrl, and the
                    // index is lowered by one so it stays aligned when a single video entry comes
                    // before the images; for example [video, a, b] clicked at 2 becomes [a, b] at
                    // 1, which is b.
                    val datas = arrayListOf<WBannerBean>()
                    datas.addAll(list)
                    val resultDatas =
                        datas.filter { wBannerBean -> wBannerBean.videoUrl.isNullOrBlank() }
                    WBannerActivity.start(
                        myContext,
                        currentItem - 1,
                        resultDatas.toMutableList()
                    )
                }
            }
        })
        // A null has_collect is shown as not collected.
        setFollowBtn(bean.has_collect ?: 0)
        setViewPager(bean)
    }

    private val followTagList = arrayListOf<FollowTagBean>()
    override fun goodsCollectTagList(list: List<FollowTagBean>) {
        // The list is replaced rather than appended, so a repeated reply leaves no duplicate tags.
        followTagList.clear()
        followTagList.addAll(list)
    }

    private var dialogFollow: ManuFactoryFollowDialog? = null
    override fun goodsCollect() {
        // When the presenter reports back, the local flag is flipped rather than reloaded: 0
        // becomes 1 and any other value becomes 0, while a null flag stays null and the button
        // shows as not collected.
        bean?.has_collect?.let {
            bean?.has_collect = if (it == 0) 1 else 0
        }
        setFollowBtn(bean?.has_collect ?: 0)
        // Closes the follow dialog when one is held; when none is held nothing happens.
        dialogFollow?.dismiss()
    }

    override fun cartAdd() {
        // Reply to presenter.cartAdd, which the spot fragment's addCard triggers; the spec dialog
        // is closed only when the current page's fragment is a GoodsDetailFrag.
        val findViewById = findViewById<ViewPager>(R.id.viewPager)
        val page = findViewById.currentItem
        // Indexed directly, so at least one page must exist when this runs.
        val fragment = fragments[page]
        if (fragment is GoodsDetailFrag) {
            fragment.dismissSpecDialog()
        }

    }

    override fun initListener() {
        this.findViewById<TextView>(R.id.btn_collection).setOnClickListener {
            // This only sends the request; the button changes in goodsCollect when the reply
            // arrives.
            presenter.goodsCollect(goods_id ?: 0)
        }
        this.findViewById<TextView>(R.id.btn_consult).setOnClickListener {
            // Before the bean loads, or when it has no factory_id, the chat opens with id 0.
            ImChatActivity.start(myContext, bean?.factory_id?:0)
        }
        this.findViewById<TextView>(R.id.btn_xj).setOnClickListener {

            FastReplenishListActivity.start(myContext)

        }
        // Both order buttons open the same spec dialog; which of them is visible and what they say
        // depend on the page, as set in setViewPager and the tab listener.
        this.findViewById<TextView>(R.id.btn_jrjhd).setOnClickListener {
            showSpecDialog()
        }
        this.findViewById<TextView>(R.id.btn_zxgt).setOnClickListener {
            showSpecDialog()
        }
    }

    private fun showSpecDialog() {

        val findViewById = findViewById<ViewPager>(R.id.viewPager)

        val page = findViewById.currentItem
        // getOrNull turns this into a no-op when the pager has no pages, such as before goodsGet
        // or for goods with neither flag set.
        val fragment = fragments.getOrNull(page)
        if (fragment is GoodsDetailFrag) {
            fragment.showSpecDialog()
        }

    }

    private fun setFollowBtn(has_follow: Int) {
        // Only the value 1 counts as collected; every other value gets the uncollected icon and
        // text.
        if (has_follow == 1) {
            this.findViewById<TextView>(R.id.btn_collection).setDrawableTop(R.drawable.icon_gz4)
            this.findViewById<TextView>(R.id.btn_collection).text = "已收藏"
        } else {
            this.findViewById<TextView>(R.id.btn_collection).setDrawableTop(R.drawable.icon_gz3)
            this.findViewById<TextView>(R.id.btn_collection).text = "收藏"
        }
    }

    /**
     * Pages are kept in the order they are added: the spot fragment first when is_instock is 1,
     * then the custom fragment when is_made is 1. With both flags set, spot is index 0 and custom
     * is index 1, and the tabs are added in the same order, so tab.position equals the fragment
     * index.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private fun setViewPager(bean: GoodsBean) {
        // Each flag adds a tab and a fragment together, so the tabs and pages stay in step.
        if (bean.is_instock == 1) {
            this.findViewById<XTabLayout>(R.id.tab_layout)
                .addTab(findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("现货"))
            fragments.add(
                GoodsDetailSpotFrag(object : GoodsDetailSpotFrag.OnClick {
                    // Cart requests go through the presenter, and its reply arrives in cartAdd.
                    override fun addCard(str: String) {
                        presenter.cartAdd(str)
                    }

                    override fun order(xhList: List<SkuBodyListBean>) {
                        // The presenter builds the order list from the goods and the chosen SKU
                        // rows; OrderConfirmActivity receives 0 on this path and 1 on the custom
                        // path below.
                        val list = presenter.formatOrderConfirmXh(bean, xhList)
                        OrderConfirmActivity.start(
                            myContext,
                            0,
                            list
                        )
                    }
                })
            )
        }
        if (bean.is_made == 1) {
            this.findViewById<XTabLayout>(R.id.tab_layout)
                .addTab(findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("定制"))
            fragments.add(
                GoodsDetailCustomFrag(object : GoodsDetailCustomFrag.OnClick {
                    override fun order(
                        jgfs: String,
                        jglx: String,
                        djjg: String,
                        jgsl: String,
                        qwjq: String,
                        kind: Int,
                        type: Int,
                        produce_detail_id: Int
                    ) {
                        // All eight values from the custom fragment are passed unchanged to the
                        // presenter together with the goods.
                        val list = presenter.formatOrderConfirmDz(
                            bean,
                            jgfs,
                            jglx,
                            djjg,
                            jgsl,
                            qwjq, kind, type, produce_detail_id
                        )
                        OrderConfirmActivity.start(
                            myContext,
                            1,
                            list
                        )
                    }
                })
            )
        }
        // The adapter takes the list filled above, so every fragment must be added before this
        // line.
        findViewById<ViewPager>(R.id.viewPager).adapter =
            ViewPageAdapter(supportFragmentManager, fragments)
        // Swipes move the tab indicator through this listener, and taps move the pager through the
        // tab listener below; together they keep the two in sync.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(
            XTabLayout.TabLayoutOnPageChangeListener(findViewById<XTabLayout>(R.id.tab_layout))
        )
        this.findViewById<XTabLayout>(R.id.tab_layout)
            .setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: XTabLayout.Tab) {

                    this@GoodsDetailActivity.findViewById<ViewPager>(R.id.viewPager)
                        .setCurrentItem(
                            tab.position
                        )
                    // Button styles switch here only when both pages exist, where position 0 is
                    // the spot page and 1 the custom page; with a single page the styles are set
                    // once, further down.
                    if (this@GoodsDetailActivity.getState() == this@GoodsDetailActivity.SUPPORT_ALL) {
                        if (tab.position == 0) {
                            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_zxgt).visible()
                            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_zxgt)
                                .setBackgroundResource(
                                    R.drawable.shape_f9c03d_radius_l_19
                                )
                            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_jrjhd).text =
                                "立即订购"
                            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_jrjhd)
                                .setBackgroundResource(
                                    R.drawable.shape_0f375a_radius_r_19
                                )
                        } else {
                            // invisible rather than gone keeps the button's space in the row.
                            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_zxgt).invisible()

                            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_jrjhd).text =
                                "预约下单"
                            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_jrjhd)
                                .setBackgroundResource(R.drawable.shape_0f375a_r_19)
                        }
                    }

                    // The header scroll layout follows the selected tab's fragment; the cast gives
                    // null when that fragment is not a GoodsDetailFrag.
                    findViewById<HeaderViewPager>(R.id.scrollableLayout).setCurrentScrollableContainer(
                        fragments[tab.position] as? GoodsDetailFrag
                    )
                }

                override fun onTabUnselected(tab: XTabLayout.Tab) {}
                override fun onTabReselected(tab: XTabLayout.Tab) {}
            })
        // defaultDz picks which fragment the header scroll layout follows, and in SUPPORT_ALL the
        // pager is moved to it below. In SUPPORT_ALL the
        // custom fragment is index 1. In single mode, the only fragment is index 0.
        if (defaultDz == true) {
            // When getState is 0 no fragment exists, and this branch sets nothing.
            if (this@GoodsDetailActivity.getState() == this@GoodsDetailActivity.SUPPORT_SPOT || this@GoodsDetailActivity.getState() == this@GoodsDetailActivity.SUPPORT_CUSTOM) {
                findViewById<HeaderViewPager>(R.id.scrollableLayout).setCurrentScrollableContainer(
                    fragments[0] as? GoodsDetailFrag
                )
            } else if (this@GoodsDetailActivity.getState() == this@GoodsDetailActivity.SUPPORT_ALL) {

                findViewById<HeaderViewPager>(R.id.scrollableLayout).setCurrentScrollableContainer(
                    fragments[1] as? GoodsDetailFrag
                )
            }
        } else {
            // getOrNull passes null when there are no pages.
            findViewById<HeaderViewPager>(R.id.scrollableLayout).setCurrentScrollableContainer(
                fragments.getOrNull(0) as? GoodsDetailFrag
            )
        }
        // With a single page the tab bar is hidden, and the buttons are set once to match what the
        // tab listener shows for the spot page.
        if (this@GoodsDetailActivity.getState() == this@GoodsDetailActivity.SUPPORT_SPOT) {
            this@GoodsDetailActivity.findViewById<XTabLayout>(R.id.tab_layout).gone()
            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_zxgt).visible()
            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_zxgt).setBackgroundResource(
                R.drawable.shape_f9c03d_radius_l_19
            )
            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_jrjhd).text = "立即订购"
            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_jrjhd).setBackgroundResource(
                R.drawable.shape_0f375a_radius_r_19
            )
            val fragment = fragments[0]
            if (fragment is GoodsDetailFrag) {
                // setView hands the loaded goods to the fragment, and every branch does this for
                // each page it has.
                fragment.setView(bean)
            }
        } else if (this@GoodsDetailActivity.getState() == this@GoodsDetailActivity.SUPPORT_CUSTOM) {
            // This matches the tab listener's custom-page state: the first button is hidden but
            // keeps its space.
            this@GoodsDetailActivity.findViewById<XTabLayout>(R.id.tab_layout).gone()
            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_zxgt).invisible()

            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_jrjhd).text = "预约下单"
            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_jrjhd).setBackgroundResource(
                R.drawable.shape_0f375a_r_19
            )
            val fragment = fragments[0]
            if (fragment is GoodsDetailFrag) {
                fragment.setView(bean)
            }
        } else if (this@GoodsDetailActivity.getState() == this@GoodsDetailActivity.SUPPORT_ALL) {
            // Only backgrounds are set here; the labels stay as they are until a tab selection
            // runs the listener.
            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_zxgt)
                .setBackgroundResource(R.drawable.shape_f9c03d_radius_l_19)
            this@GoodsDetailActivity.findViewById<TextView>(R.id.btn_jrjhd)
                .setBackgroundResource(R.drawable.shape_0f375a_radius_r_19)
            val fragment = fragments[0]
            if (fragment is GoodsDetailFrag) {
                fragment.setView(bean)
            }
            val fragment1 = fragments[1]
            if (fragment1 is GoodsDetailFrag) {
                fragment1.setView(bean)
            }
            if (defaultDz == true) {
                // Moving the pager goes through the page-change listener registered above, which
                // selects tab 1 so that the tab listener applies the custom-page buttons and
                // scroll container.
                findViewById<ViewPager>(R.id.viewPager).currentItem = 1
            }
        }
    }

    /**
     * State codes returned by getState, where 0 means the goods offers neither page.
     */
    private val SUPPORT_SPOT = 1

    private val SUPPORT_CUSTOM = 2

    private val SUPPORT_ALL = 3

    //是否支持定制 和 现货
    private fun getState(): Int {
        // The state is worked out from the current bean on each call, so it is 0 until goodsGet
        // has stored one. For example, is_instock 1 with is_made 0 gives SUPPORT_SPOT, and both
        // set to 1 gives SUPPORT_ALL.
        if (bean?.is_instock == 1 && bean?.is_made == 1) {
            //两个都有
            return SUPPORT_ALL
        }
        return if (bean?.is_instock == 1) {
            SUPPORT_SPOT
        } else {
            if (bean?.is_made == 1) {
                SUPPORT_CUSTOM
            } else {
                0
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // Passes the pause on to the banner; the null check covers a layout that lacks that view.
        this.findViewById<WBanner>(R.id.banner)?.onPause()
    }


}
