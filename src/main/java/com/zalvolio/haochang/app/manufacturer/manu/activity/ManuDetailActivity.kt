/*
 * Shows one factory's detail page. The activity reads a factory id from its Intent and asks
 * ManuDetailPresenter for the detail, and the presenter answers through the ManuDetailView
 * callbacks factoryDetail and factoryFollow. initView wires empty adapters and click handlers
 * once; factoryDetail then fills the banner, header text, tags, tab panels, products and
 * recommended factories from the FactoryDetailBean, and keeps that bean for later taps. Tabs are
 * added only for sections that have data, and selecting a tab shows its panel by matching the
 * tab's title text, so the titles passed to addTab and the strings in onTabSelected must stay
 * identical.
 */
package com.zalvolio.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.androidkun.xtablayout.XTabLayout
import com.umeng.socialize.media.UMWeb
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.activity.WBannerActivity
import com.zalvolio.haochang.app.general.adapter.ImgsAdapter
import com.zalvolio.haochang.app.general.event.CommonEvent
import com.zalvolio.haochang.app.general.wedgit.ShareDialog
import com.zalvolio.haochang.app.im.activity.ImChatActivity
import com.zalvolio.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.zalvolio.haochang.app.manufacturer.manu.adapter.ManuDetailJgsbAdapter
import com.zalvolio.haochang.app.manufacturer.manu.adapter.ManuHomeAdapter
import com.zalvolio.haochang.app.manufacturer.manu.adapter.ManuProductAdapter
import com.zalvolio.haochang.app.manufacturer.manu.bean.Equipment
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.zalvolio.haochang.app.manufacturer.manu.dialog.ManuDetailBettomDialog
import com.zalvolio.haochang.app.manufacturer.manu.present.ManuDetailPresenter
import com.zalvolio.haochang.app.manufacturer.manu.view.ManuDetailView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.util.setDrawableTop
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.haochang.base.wedgit.WLinearLayout
import com.zalvolio.haochang.base.wedgit.wbanner.WBanner
import com.zalvolio.haochang.base.wedgit.wbanner.WBannerBean
import com.zalvolio.haochang.base.wedgit.wbanner.WBannerViewPager
import com.zalvolio.myrecyclerview.XRecyclerView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import org.greenrobot.eventbus.EventBus

class ManuDetailActivity : BaseActivity(), ManuDetailView {
    /**
     * The presenter is given this activity as its view, so requests made through it come back as
     * calls to factoryDetail and factoryFollow below.
     */
    private val presenter = ManuDetailPresenter(this)
    /**
     * Stays null until getIntentData runs, so initData depends on that having happened first;
     * every use falls back to 0 when it is null.
     */
    private var factory_id: Int? = null
    private var sclsxAdapter: ImgsAdapter? = null
    private var jgsbAdapter: ManuDetailJgsbAdapter? = null
    private var zzzsAdapter: ImgsAdapter? = null
    private var tjcpAdapter: ManuProductAdapter? = null
    private var xsgcAdapter: ManuHomeAdapter? = null
    /**
     * Latest detail from the presenter. It is null before the first load, so click handlers read
     * it with safe calls and get null fields if tapped before data arrives.
     */
    private var bean: FactoryDetailBean? = null
    /**
     * Cached phone dialog; factoryDetail clears it on every load so the next tap rebuilds it with
     * the current number.
     */
    private var dialogDhgt: ManuDetailBettomDialog? = null
    private var dialogZxgt: ManuDetailBettomDialog? = null

    companion object {
        @JvmStatic
        fun start(context: Context, factory_id: Int) {
            val intent = Intent(context, ManuDetailActivity::class.java)
            intent.putExtra("factory_id", factory_id)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        // A missing extra gives the default 0, which then goes to the presenter as the factory id.
        factory_id = intent?.getIntExtra("factory_id", 0)
    }

    override fun setLayout(): Int {
        return R.layout.manu_activity_detail
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_IMG)
        setNeedShare(true)
        // The share link carries factory_id, and its title and description come from the loaded
        // bean, so sharing before the detail arrives sends null title and description.
        setToolbarRightImg(R.drawable.icon_share2, View.OnClickListener {
            val url = "http://share.example:99/index.html#/business?id=${factory_id}"
            val web = UMWeb(url)
            web.title = bean?.base?.company_name
            web.description = bean?.base?.trade_text
            val dialog = ShareDialog(myContext, web, ShareDialog.BTNS_TYPE_FACTORY)
            dialog.create()
            dialog.show()
        })

        val flowLayout = findViewById<TagFlowLayout>(R.id.tag_flow_layout)
        // The tag adapter starts with an empty list; factoryDetail later replaces its data with
        // the factory's tag_text.
        flowLayout.adapter = object : TagAdapter<String>(ArrayList<String>()) {
            override fun getView(parent: FlowLayout?, position: Int, s: String): View {
                // The flow layout is passed only for layout parameters, with attachToRoot false,
                // because TagFlowLayout adds the returned view itself.
                val view = LayoutInflater.from(myContext)
                    .inflate(R.layout.item_bq, findViewById<TagFlowLayout>(R.id.tag_flow_layout), false)
                val tv_bq = view.findViewById<TextView>(R.id.tv_bq)
                tv_bq?.text = s
                return view
            }
        }

        sclsxAdapter =
            ImgsAdapter(myContext, object : ImgsAdapter.OnClick {
                override fun onItemClick(position: Int) {
                    // Opens the full-screen viewer on the adapter's current image list at the
                    // tapped index, with an empty list as the fallback if the adapter is gone.
                    WBannerActivity.start(myContext, sclsxAdapter?.data ?: ArrayList(), position)
                }
            })
        findViewById<XRecyclerView>(R.id.recy_sclsx).apply {
            layoutManager = GridLayoutManager(myContext, 3)
            // Three-column image grid with a 10-unit white divider; the certificate grid below
            // uses the same settings.
            addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.HORIZONTAL, 10, R.color.cffffff))
            adapter = sclsxAdapter
        }

        jgsbAdapter =
            ManuDetailJgsbAdapter(myContext, object : ManuDetailJgsbAdapter.OnClick {
                override fun onItemClick(bean: Equipment, position: Int) {
                    // Opens that equipment item's own image list, not the whole equipment list,
                    // using the tapped row's position as the start index.
                    WBannerActivity.start(myContext, bean.equipment_image?.toMutableList() ?: ArrayList(), position)
                }
            })
        findViewById<XRecyclerView>(R.id.recy_jgsb).apply {
            layoutManager = LinearLayoutManager(myContext)
            adapter = jgsbAdapter
        }

        zzzsAdapter =
            ImgsAdapter(myContext, object : ImgsAdapter.OnClick {
                override fun onItemClick(position: Int) {
                    WBannerActivity.start(myContext, zzzsAdapter?.data ?: ArrayList(), position)
                }
            })
        findViewById<XRecyclerView>(R.id.recy_zzzs).apply {
            layoutManager = GridLayoutManager(myContext, 3)
            addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.HORIZONTAL, 10, R.color.cffffff))
            adapter = zzzsAdapter
        }

        tjcpAdapter =
            ManuProductAdapter(myContext).apply {
                setOnClick(object : ManuProductAdapter.OnClick {
                    override fun onItemClick(goods_id: Int?) {
                        // Products without an id are ignored instead of opening a detail page.
                        if (goods_id != null) GoodsDetailActivity.start(myContext, goods_id)
                    }
                })
            }
        findViewById<XRecyclerView>(R.id.recy_tjcp).apply {
            layoutManager = GridLayoutManager(myContext, 3)
            adapter = tjcpAdapter
        }

        xsgcAdapter =
            ManuHomeAdapter(myContext, onClick = object : ManuHomeAdapter.OnClick {
                override fun onItemClick(factory_id: Int) {
                    // Calls the companion start, which opens a new detail page for the recommended
                    // factory.
                    start(myContext, factory_id)
                }
            })
        findViewById<XRecyclerView>(R.id.recy_xsgc).apply {
            layoutManager = LinearLayoutManager(myContext)
            addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
            adapter = xsgcAdapter
        }

    }

    override fun initData() {
        // A null id is sent as 0, the same value a missing Intent extra produces.
        presenter.factoryDetail(factory_id ?: 0)
    }

    /**
     * Presenter callback with the loaded detail. It overwrites every view from the new bean, and
     * it also runs setTab, which appends tabs to the tab layout.
     */
    override fun factoryDetail(bean: FactoryDetailBean) {
        this.bean = bean
        dialogDhgt = null
        title = bean.base?.company_name ?: ""

        // The presenter turns the bean into banner items, and the same list is reused for the
        // full-screen viewer when an image is tapped.
        val list = presenter.formatWBannerBean(bean)
        findViewById<WBanner>(R.id.banner).setData(list)
        findViewById<WBanner>(R.id.banner).setOnImageClick(object : WBannerViewPager.OnClick {
            override fun onImageClick(currentItem: Int) {
                // With no main video the banner and viewer lists match, so the tapped index is
                // passed unchanged.
                if (bean.base?.main_video.isNullOrBlank()) WBannerActivity.start(myContext, currentItem, list)
                else {
                    // Video entries are dropped so the viewer only gets images, and the index is
                    // lowered by one. For example, with [video, a, b], tapping b at index 2 opens
                    // b at index 1 of [a, b].
                    val temp = ArrayList<WBannerBean>()
                    temp.addAll(list)
                    val temp2 = ArrayList<WBannerBean>()
                    temp.forEach {
                        if (it.videoUrl.isNullOrBlank()) temp2.add(it)
                    }
                    WBannerActivity.start(myContext, currentItem - 1, temp2)
                }
            }
        })

        findViewById<TextView>(R.id.tvFactoryName).text = bean.base?.company_name
        findViewById<TextView>(R.id.tv_zy).text = "主营:${bean.base?.trade_text}"

        // Formats the ratio to two decimals, so 97.5 shows as 97.50 followed by the percent sign;
        // the current default locale decides the decimal mark.
        findViewById<TextView>(R.id.tv_xyl).text =
            "服务响应率 ${String.format("%.2f", bean.property?.consult_ratio)}%"
        findViewById<TextView>(R.id.tv_yxkh).text =
            "意向客户 ${bean.property?.consult_num}"
        findViewById<TextView>(R.id.tv_htl).text =
            "回头率 ${String.format("%.2f", bean.property?.second_order_ratio)}%"

        // Hands the tag texts to the adapter set up in initView, which redraws the flow layout.
        findViewById<TagFlowLayout>(R.id.tag_flow_layout).adapter.setmTagDatas(bean.base?.tag_text)

        findViewById<TextView>(R.id.tv_scdq).text =
            "生产档期 ${bean.base?.product_schedule_start}~${bean.base?.product_schedule_end}"
        findViewById<TextView>(R.id.tv_qd).text =
            "${bean.cooperation?.custom_product_moq}件起订"
        // Both badges are shown only when their flag is exactly 1; null or any other value hides
        // them.
        findViewById<LinearLayout>(R.id.tv_zctp).visibility =
            if (bean.cooperation?.custom_production == 1) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.tv_kjwmd).visibility =
            if (bean.cooperation?.foreign_order == 1) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.tvLocation).text = bean.base?.address

        setTab(bean)

        // The products section is hidden when the goods list is null or empty. Otherwise the
        // adapter data is cleared before adding, so a reload replaces the items instead of
        // appending them.
        if (bean.goods.isNotNullOrEmpty()) {
            findViewById<WLinearLayout>(R.id.ll_goods).visible()
            tjcpAdapter?.data?.clear()
            tjcpAdapter?.data?.addAll(bean.goods ?: ArrayList())
            tjcpAdapter?.notifyDataSetChanged()
        } else {
            findViewById<WLinearLayout>(R.id.ll_goods).gone()
        }

        // Recommended factories are always refreshed, and a null list becomes an empty one.
        xsgcAdapter?.data?.clear()
        xsgcAdapter?.data?.addAll(bean.recommend_factory ?: ArrayList())
        xsgcAdapter?.notifyDataSetChanged()

        // A null follow flag is treated as not followed.
        setFollowBtn(bean.has_follow ?: 0)
    }

    override fun factoryFollowTagList(list: List<FollowTagBean>) {
    }

    override fun factoryFollow() {
        // The flag is flipped only when the presenter reports success. 0 or null becomes 1, and any
        // other value becomes 0.
        bean?.has_follow = if ((bean?.has_follow ?: 0) == 0) 1 else 0
        setFollowBtn(bean?.has_follow ?: 0)
    }

    override fun initListener() {
        // Only sends the request; the button changes when the presenter calls factoryFollow.
        findViewById<TextView>(R.id.btn_gz).setOnClickListener {
            presenter.factoryFollow(factory_id ?: 0)
        }
        findViewById<TextView>(R.id.btn_jhd).setOnClickListener {
            // Posts a common event on the default EventBus; what it does depends on the
            // subscribers registered elsewhere in the app.
            EventBus.getDefault().post(CommonEvent("去进货单"))
        }
        findViewById<TextView>(R.id.btn_ckgd).setOnClickListener {
            ManuMoreProduceActivity.start(myContext, factory_id ?: 0)
        }
        findViewById<TextView>(R.id.btn_dh).setOnClickListener {
            // Passes the stored name, address and coordinates to the map screen, and they are null
            // if the detail has not loaded.
            ManuMapActivity.start(myContext, bean?.base?.company_name, bean?.base?.address, bean?.base?.longitude, bean?.base?.latitude)
        }
        findViewById<TextView>(R.id.btn_dhgt).setOnClickListener {
            // The dialog is built once and then reused. The phone number is read on the first tap
            // after each load of the detail.
            if (dialogDhgt == null) {
                dialogDhgt = ManuDetailBettomDialog.createDialog(1, bean?.base?.telephone ?: "")
            }
            dialogDhgt?.show(supportFragmentManager, "dialogDhgt")
        }
        findViewById<TextView>(R.id.btn_zxgt).setOnClickListener {
            // Chat is keyed on the factory id alone and does not need the loaded detail.
            ImChatActivity.start(myContext, factory_id ?: 0)
        }
    }

    /**
     * Adds tabs in the order they are shown and fills each tab's panel text. The overview and
     * production tabs are always added; cooperation, workshop and certificate tabs depend on the
     * data.
     */
    private fun setTab(bean: FactoryDetailBean) {
        findViewById<XTabLayout>(R.id.tab_layout).addTab(
            findViewById<XTabLayout>(R.id.tab_layout).newTab()
                .setText("综合概览")
        )

        // Ability counts fall back to 0 when null, so an absent value shows as zero with its unit.
        findViewById<TextView>(R.id.tv_njye).text = "${bean.ability?.annual_value ?: 0}万以上"
        findViewById<TextView>(R.id.tv_ygrs).text = "${bean.ability?.employee ?: 0}人"
        findViewById<TextView>(R.id.tv_jgsb).text = "${bean.ability?.equipment ?: 0}台"
        findViewById<TextView>(R.id.tv_zzzs).text = "${bean.ability?.certification ?: 0}个"
        findViewById<TextView>(R.id.tv_wzzz).text =
            if (bean.ability?.foreign_capital_qualification == 1) "有" else "无"
        findViewById<TextView>(R.id.tv_cfmj).text = "${bean.ability?.area ?: 0}平方"
        findViewById<TextView>(R.id.tv_zcdy).text =
            if (bean.ability?.support_proofing == 1) "是" else "否"
        findViewById<TextView>(R.id.tv_sbpp).text = "${bean.ability?.brand ?: 0}个"
        findViewById<TextView>(R.id.tv_sclsx).text = "${bean.ability?.pipeline ?: 0}条"

        //企业介绍
        val text = "企业介绍：${bean.base?.company_about ?: ""}"
        val ssb = SpannableStringBuilder(text)
        ssb.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.ca0a2ad)),
            0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod makes any clickable spans in the company text respond to taps.
        findViewById<TextView>(R.id.tv_qyjs).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_qyjs).text = ssb

        findViewById<XTabLayout>(R.id.tab_layout).addTab(
            findViewById<XTabLayout>(R.id.tab_layout).newTab()
                .setText("生产实力")
        )

        // These productivity values have no fallback, so a null value appears as the word null
        // followed by the unit.
        findViewById<TextView>(R.id.tv_scrs).text = "${bean.productivity?.product_employee}人"
        findViewById<TextView>(R.id.tv_dyrs).text = "${bean.productivity?.proofing_employee}人"
        findViewById<TextView>(R.id.tv_jyrs).text = "${bean.productivity?.qc_employee}人"
        findViewById<TextView>(R.id.tv_sjyfrs).text = "${bean.productivity?.design_employee}人"
        findViewById<TextView>(R.id.tv_zddysj).text = "${bean.productivity?.proofing_day}天"
        findViewById<TextView>(R.id.tv_zjxz).text = bean.productivity?.qc_group
        findViewById<TextView>(R.id.tv_yscz).text = "${bean.productivity?.annual_month_value}万以上"
        findViewById<TextView>(R.id.tv_tsgy).text = bean.productivity?.special_tech
        findViewById<TextView>(R.id.tv_dgms).text = bean.productivity?.foundry_model_text
        findViewById<TextView>(R.id.tv_cpzlrz).text = bean.productivity?.quality_certification
        findViewById<TextView>(R.id.tv_gltxrz).text = bean.productivity?.management_system_certification

        // The cooperation tab and its texts are set only when custom production is exactly 1.
        if (bean.cooperation?.custom_production == 1) {
            findViewById<XTabLayout>(R.id.tab_layout).addTab(
                findViewById<XTabLayout>(R.id.tab_layout).newTab()
                    .setText("合作方式")
            )

            findViewById<TextView>(R.id.tv_jgdz).text =
                if (bean.cooperation?.custom_production == 1) "支持" else "不支持"
            findViewById<TextView>(R.id.tv_dzqdl).text = "${bean.cooperation?.custom_product_moq}件"
            findViewById<TextView>(R.id.tv_tpqdl).text = "${bean.cooperation?.oem_product_moq}件"
            findViewById<TextView>(R.id.tv_jwmdd).text =
                if (bean.cooperation?.foreign_order == 1) "支持" else "不支持"
            findViewById<TextView>(R.id.tv_zzsfp).text =
                if (bean.cooperation?.invoice == 1) "有" else "无"
            findViewById<TextView>(R.id.tv_kpds).text = "${bean.cooperation?.invoice_ratio}%"
            findViewById<TextView>(R.id.tv_jgfs).text = bean.cooperation?.processing_method_text
        }

        // The workshop tab needs both pipeline images and an equipment list to be non-empty. A
        // factory with only one of them gets no tab, and its lists keep their previous contents.
        if ((bean.ability?.pipeline_image).isNotNullOrEmpty() && bean.equipment.isNotNullOrEmpty()) {
            findViewById<XTabLayout>(R.id.tab_layout).addTab(
                findViewById<XTabLayout>(R.id.tab_layout).newTab()
                    .setText("车间设备")
            )

            findViewById<TextView>(R.id.tv_sclsx2).text = "${bean.ability?.pipeline}条"
            if (bean.ability?.pipeline_image.isNullOrEmpty()) findViewById<XRecyclerView>(R.id.recy_sclsx).gone()
            else {
                sclsxAdapter?.data?.clear()
                sclsxAdapter?.data?.addAll(bean.ability?.pipeline_image!!)
                sclsxAdapter?.notifyDataSetChanged()
            }

            findViewById<TextView>(R.id.tv_jgsb2).text = "${bean.ability?.equipment}台"
            if (bean.equipment.isNullOrEmpty()) findViewById<XRecyclerView>(R.id.recy_jgsb).gone()
            else {
                jgsbAdapter?.data?.clear()
                jgsbAdapter?.data?.addAll(bean.equipment!!)
                jgsbAdapter?.notifyDataSetChanged()
            }
        }

        // The certificate tab appears only when there are certificate images, and its grid is
        // cleared and refilled from them.
        if ((bean.ability?.certification_image).isNotNullOrEmpty()) {
            findViewById<XTabLayout>(R.id.tab_layout).addTab(
                findViewById<XTabLayout>(R.id.tab_layout).newTab()
                    .setText("专利资质")
            )
            findViewById<TextView>(R.id.tv_zzzs2).text = "${bean.ability?.certification}个"
            zzzsAdapter?.data?.clear()
            zzzsAdapter?.data?.addAll(bean.ability?.certification_image ?: ArrayList<String>())
            zzzsAdapter?.notifyDataSetChanged()
        }

        // setOnTabSelectedListener replaces any earlier listener, so each call of setTab leaves a
        // single listener on the tab layout.
        findViewById<XTabLayout>(R.id.tab_layout).setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // Each handled tab title shows exactly one of the five panels and hides the other
                // four. Any other title, or a null tab, changes nothing.
                when (tab?.text?.toString()) {
                    "综合概览" -> {
                        findViewById<LinearLayout>(R.id.ll_zhsl).visible()
                        findViewById<LinearLayout>(R.id.ll_scsl).gone()
                        findViewById<LinearLayout>(R.id.ll_hzfs).gone()
                        findViewById<LinearLayout>(R.id.ll_cjsb).gone()
                        findViewById<LinearLayout>(R.id.ll_zlzz).gone()
                    }
                    "生产实力" -> {
                        findViewById<LinearLayout>(R.id.ll_zhsl).gone()
                        findViewById<LinearLayout>(R.id.ll_scsl).visible()
                        findViewById<LinearLayout>(R.id.ll_hzfs).gone()
                        findViewById<LinearLayout>(R.id.ll_cjsb).gone()
                        findViewById<LinearLayout>(R.id.ll_zlzz).gone()
                    }
                    "合作方式" -> {
                        findViewById<LinearLayout>(R.id.ll_zhsl).gone()
                        findViewById<LinearLayout>(R.id.ll_scsl).gone()
                        findViewById<LinearLayout>(R.id.ll_hzfs).visible()
                        findViewById<LinearLayout>(R.id.ll_cjsb).gone()
                        findViewById<LinearLayout>(R.id.ll_zlzz).gone()
                    }
                    "车间设备" -> {
                        findViewById<LinearLayout>(R.id.ll_zhsl).gone()
                        findViewById<LinearLayout>(R.id.ll_scsl).gone()
                        findViewById<LinearLayout>(R.id.ll_hzfs).gone()
                        findViewById<LinearLayout>(R.id.ll_cjsb).visible()
                        findViewById<LinearLayout>(R.id.ll_zlzz).gone()
                    }
                    "专利资质" -> {
                        findViewById<LinearLayout>(R.id.ll_zhsl).gone()
                        findViewById<LinearLayout>(R.id.ll_scsl).gone()
                        findViewById<LinearLayout>(R.id.ll_hzfs).gone()
                        findViewById<LinearLayout>(R.id.ll_cjsb).gone()
                        findViewById<LinearLayout>(R.id.ll_zlzz).visible()
                    }
                }
            }
        })
    }

    /**
     * Only a flag of exactly 1 shows the followed icon and label; every other value shows the
     * unfollowed state.
     */
    private fun setFollowBtn(has_follow: Int) {
        if (has_follow == 1) {
            findViewById<TextView>(R.id.btn_gz).apply {
                setDrawableTop(R.drawable.icon_gz4)
            }
            findViewById<TextView>(R.id.btn_gz).text = "已收藏"
        } else {
            findViewById<TextView>(R.id.btn_gz).apply {
                setDrawableTop(R.drawable.icon_gz3)
            }
            findViewById<TextView>(R.id.btn_gz).text = "收藏"
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the banner along with the activity, with a safe call on the looked-up view.
        findViewById<WBanner>(R.id.banner)?.onPause()
    }

}
