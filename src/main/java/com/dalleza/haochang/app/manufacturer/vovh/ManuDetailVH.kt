/*
 * Binds one factory detail record into a scrolling detail layout: an image and video banner,
 * headline stats, tags, a recommended product grid, and tabbed sections for overview, production,
 * cooperation, workshop equipment and certificates. setData first calls initView, which installs
 * new adapters for the tag layout and the four lists, and only then writes the bean's values into
 * views and adapters, so that order must hold. formatWBannerBean puts the video ahead of the
 * images, and the banner click handler depends on that order when it converts a banner position
 * into an image index. setTab rebuilds the tabs on every bind and fills every section. Most
 * numeric fields show 未公开 when they are null or 0, and otherwise show the value with a unit, so
 * annual_value 500 becomes "500万以上". The tab listener shows exactly one of the five ll_ panels.
 */
package com.dalleza.haochang.app.manufacturer.vovh

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.WBannerActivity
import com.dalleza.haochang.app.general.adapter.ImgsAdapter
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuMapActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuMoreProduceActivity
import com.dalleza.haochang.app.manufacturer.manu.adapter.ManuDetailJgsbAdapter
import com.dalleza.haochang.app.manufacturer.manu.adapter.ManuProductAdapter
import com.dalleza.haochang.app.manufacturer.manu.bean.Equipment
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.haochang.base.wedgit.wbanner.WBanner
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBean
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBeanType
import com.dalleza.haochang.base.wedgit.wbanner.WBannerViewPager
import com.dalleza.myrecyclerview.XRecyclerView
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator
import com.androidkun.xtablayout.XTabLayout
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * Recycler row holder for the factory detail page. Its views are looked up lazily and are all
 * nullable, so a layout that lacks an id only makes the matching ?. calls do nothing.
 */
class ManuDetailVH(
    view: View, var onClick: OnClick? = null
) : AbsViewHolder<ManuDetailVO?>(view) {

    /*************** 控件 ***********************************/
    val tag_flow_layout: TagFlowLayout? by lazy { view.findViewById(R.id.tag_flow_layout) }//标签布局
    val recy_sclsx: XRecyclerView? by lazy { view.findViewById(R.id.recy_sclsx) }//生产流水线
    val recy_jgsb: XRecyclerView? by lazy { view.findViewById(R.id.recy_jgsb) }//加工设备
    val recy_zzzs: XRecyclerView? by lazy { view.findViewById(R.id.recy_zzzs) }//专利证书
    val recy_tjcp: XRecyclerView? by lazy { view.findViewById(R.id.recy_tjcp) }//推荐产品
    val banner: WBanner? by lazy { view.findViewById(R.id.banner) }//轮播图
    val tvFactoryName: TextView? by lazy { view.findViewById(R.id.tvFactoryName) }//工厂名
    val tv_zy: TextView? by lazy { view.findViewById(R.id.tv_zy) }//主营
    val tv_xyl: TextView? by lazy { view.findViewById(R.id.tv_xyl) }//响应率
    val tv_yxkh: TextView? by lazy { view.findViewById(R.id.tv_yxkh) }//意向客户
    val tv_htl: TextView? by lazy { view.findViewById(R.id.tv_htl) }//回头率
    val tv_scdq: TextView? by lazy { view.findViewById(R.id.tv_scdq) }//生产地区
    val tv_qd: TextView? by lazy { view.findViewById(R.id.tv_qd) }//起订数量
    val tv_zctp: TextView? by lazy { view.findViewById(R.id.tv_zctp) }//定制生产标识
    val tv_kjwmd: LinearLayout? by lazy { view.findViewById(R.id.tv_kjwmd) }//跨境外贸单
    val tvLocation: TextView? by lazy { view.findViewById(R.id.tvLocation) }//地址
    val btn_ckgd: TextView? by lazy { view.findViewById(R.id.btn_ckgd) }//查看更多
    val btn_dh: TextView? by lazy { view.findViewById(R.id.btn_dh) }//导航

    val tv_njye: TextView? by lazy { view.findViewById(R.id.tv_njye) }//年均金额
    val tv_ygrs: TextView? by lazy { view.findViewById(R.id.tv_ygrs) }//员工人数
    val tv_jgsb: TextView? by lazy { view.findViewById(R.id.tv_jgsb) }//加工设备
    val tv_zzzs: TextView? by lazy { view.findViewById(R.id.tv_zzzs) }//证照证书
    val tv_wzzz: TextView? by lazy { view.findViewById(R.id.tv_wzzz) }//外资资质
    val tv_cfmj: TextView? by lazy { view.findViewById(R.id.tv_cfmj) }//厂房面积
    val tv_zcdy: TextView? by lazy { view.findViewById(R.id.tv_zcdy) }//支持打样
    val tv_sbpp: TextView? by lazy { view.findViewById(R.id.tv_sbpp) }//设备品牌
    val tv_sclsx: TextView? by lazy { view.findViewById(R.id.tv_sclsx) }//生产流水线
    val tv_qyjs: TextView? by lazy { view.findViewById(R.id.tv_qyjs) }//企业介绍
    val tab_layout: XTabLayout? by lazy { view.findViewById(R.id.tab_layout) }

    val tv_scrs: TextView? by lazy { view.findViewById(R.id.tv_scrs) }//生产人数
    val tv_dyrs: TextView? by lazy { view.findViewById(R.id.tv_dyrs) }//打样人数
    val tv_jyrs: TextView? by lazy { view.findViewById(R.id.tv_jyrs) }//检验人数
    val tv_sjyfrs: TextView? by lazy { view.findViewById(R.id.tv_sjyfrs) }//设计人数
    val tv_zddysj: TextView? by lazy { view.findViewById(R.id.tv_zddysj) }//最短打样时间
    val tv_zjxz: TextView? by lazy { view.findViewById(R.id.tv_zjxz) }//质检小组
    val tv_yscz: TextView? by lazy { view.findViewById(R.id.tv_yscz) }//年生产值
    val tv_tsgy: TextView? by lazy { view.findViewById(R.id.tv_tsgy) }//特殊工艺
    val tv_dgms: TextView? by lazy { view.findViewById(R.id.tv_dgms) }//代工模式
    val tv_cpzlrz: TextView? by lazy { view.findViewById(R.id.tv_cpzlrz) }//产品质量认证
    val tv_gltxrz: TextView? by lazy { view.findViewById(R.id.tv_gltxrz) }//管理体系认证

    val tv_jgdz: TextView? by lazy { view.findViewById(R.id.tv_jgdz) }//加工定制
    val tv_dzqdl: TextView? by lazy { view.findViewById(R.id.tv_dzqdl) }//定制起订量
    val tv_tpqdl: TextView? by lazy { view.findViewById(R.id.tv_tpqdl) }//贴牌起订量
    val tv_jwmdd: TextView? by lazy { view.findViewById(R.id.tv_jwmdd) }//境外贸单单
    val tv_zzsfp: TextView? by lazy { view.findViewById(R.id.tv_zzsfp) }//增值税发票
    val tv_kpds: TextView? by lazy { view.findViewById(R.id.tv_kpds) }//开票点数
    val tv_jgfs: TextView? by lazy { view.findViewById(R.id.tv_jgfs) }//加工方式

    val tv_sclsx2: TextView? by lazy { view.findViewById(R.id.tv_sclsx2) }//生产流水线：数量
    val tv_jgsb2: TextView? by lazy { view.findViewById(R.id.tv_jgsb2) }//加工设备：数量
    val tv_zzzs2: TextView? by lazy { view.findViewById(R.id.tv_zzzs2) }//证照证书：数量

    /**
     * These five panels are the tab bodies, in tab order: overview, production, cooperation,
     * workshop and certificates. The tab listener in setTab shows one of them and hides the other
     * four.
     */
    val ll_zhsl: LinearLayout? by lazy { view.findViewById(R.id.ll_zhsl) }
    val ll_scsl: LinearLayout? by lazy { view.findViewById(R.id.ll_scsl) }
    val ll_hzfs: LinearLayout? by lazy { view.findViewById(R.id.ll_hzfs) }
    val ll_cjsb: LinearLayout? by lazy { view.findViewById(R.id.ll_cjsb) }
    val ll_zlzz: LinearLayout? by lazy { view.findViewById(R.id.ll_zlzz) }

    /*************** 变量 ***********************************/
    private var sclsxAdapter: ImgsAdapter? = null//生产流水线
    /**
     * All four adapters are replaced by initView on every bind, so these fields always point at
     * the adapters of the latest bind.
     */
    private var jgsbAdapter: ManuDetailJgsbAdapter? = null//加工设备
    private var zzzsAdapter: ImgsAdapter? = null//证书证照
    private var tjcpAdapter: ManuProductAdapter? = null//推荐产品

    /***************方法  ***********************************/
    override fun setData(data: ManuDetailVO?) {
        // The base holder records the data before the views are filled.
        super.setData(data)
        // Must run before the bean is applied, because the tag adapter and list adapters it
        // creates are the targets of setmTagDatas and addAll below. Without it those ?. calls
        // would be skipped.
        initView()

        // When data or its bean is null, nothing below runs and the views keep whatever they
        // showed before. initView has still replaced the adapters.
        data?.bean?.also { bean ->

            //图片
            val bannerList = formatWBannerBean(bean)
            // The list holds the video first, if there is one, and then each image URL, as built
            // by formatWBannerBean.
            banner?.setData(bannerList)
            // Tapping the video opens nothing. Tapping an image opens the full-screen viewer on
            // the image list only. For a video and 3 images, bannerList has size 4, so offset is 1
            // and tapping position 2 opens image index 1.
            banner?.setOnImageClick(object : WBannerViewPager.OnClick {
                override fun onImageClick(position: Int, bannerBean: WBannerBean) {
                    //视频不参与图片预览
                    val images = bean.base.main_image ?: ArrayList()
                    // Without a video the offset is 0 and positions map straight onto images. When
                    // main_image is null the images list is empty, the offset equals the banner
                    // size, and no position opens the viewer.
                    val offset = bannerList.size - images.size
                    if (position >= offset) {
                        WBannerActivity.start(context, images.toMutableList(), position - offset)
                    }
                }
            })
            //工厂名
            tvFactoryName?.text = bean.base.company_name

            //主营
            tv_zy?.text = "主营:" + bean.base.trade_text
            //响应率
            tv_xyl?.text =
                "服务响应率 ${String.format("%.2f", bean.property.consult_ratio)}%"
            //意向客户
            tv_yxkh?.text = "意向客户 ${bean.property.consult_num}"
            //回头率
            tv_htl?.text = "回头率 ${String.format("%.2f", bean.property.second_order_ratio)}%"
            //标签
            tag_flow_layout?.adapter?.setmTagDatas(bean.base.tag_text)
            //定制生产标识
            tv_zctp?.visibility = if (bean.cooperation.custom_production == 1) {
                // The flag 1 shows the custom production badge. 0, null or any other value hides
                // it. The next block treats foreign_order the same way.
                View.VISIBLE
            } else {
                View.GONE
            }
            //跨境外贸单
            tv_kjwmd?.visibility = if (bean.cooperation.foreign_order == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            //地址
            tvLocation?.text = bean.base.address
            //推荐产品
            tjcpAdapter?.data?.addAll(bean.goods)
            // Redraws the product grid after bean.goods was appended to the adapter that initView
            // has just created.
            tjcpAdapter?.notifyDataSetChanged()
            //切换tab
            setTab(bean)

            //查看更多
            btn_ckgd?.setOnClickListener {
                // Passes 0 as the factory id when bean.factory is null. The click also logs a
                // statistics event.
                ManuMoreProduceActivity.start(context, bean.factory?.factory_id ?: 0)
                UMEventUtil.onEvent(context, "factory_moreProduct", "工厂详情-更多产品")
            }

            //导航
            btn_dh?.setOnClickListener {
                // Passes the company name, address and coordinates to the map screen as they are.
                // Each one may be null when base is null.
                ManuMapActivity.start(
                    context, bean.base?.company_name,
                    bean.base?.address,
                    bean.base?.longitude,
                    bean.base?.latitude
                )
                // The event id and label identify the navigation tap on the factory detail page.
                UMEventUtil.onEvent(context, "factory_navigation", "工厂详情-导航")
            }
        }
    }

    /**
     * 切换tab
     */
    private fun setTab(bean: FactoryDetailBean) {
        // Tabs are rebuilt on every bind. The old tabs are removed first, so duplicate tabs are
        // never added.
        tab_layout?.removeAllTabs()
        //综合概览
        tab_layout?.addTab(tab_layout!!.newTab().setText("综合概览"))
        //年均金额
        tv_njye?.text = if ((bean.ability.annual_value ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.ability.annual_value ?: 0}万以上"
        }
        //员工人数
        tv_ygrs?.text = if ((bean.ability.employee ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.ability.employee ?: 0}人"
        }
        //加工设备
        tv_jgsb?.text = if ((bean.ability.equipment ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.ability.equipment ?: 0}台"
        }
        //证照证书
        tv_zzzs?.text = if ((bean.ability.certification ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.ability.certification ?: 0}个"
        }
        //外资资质
        tv_wzzz?.text = when (bean.ability.foreign_capital_qualification) {
            // Tri-state flag: 1 shows 有, 0 shows 无, and null or any other value shows 未公开.
            // support_proofing, custom_production, foreign_order and invoice use the same 1, 0,
            // else pattern with their own wording.
            1 -> {
                "有"
            }
            0 -> {
                "无"
            }
            else -> {
                "未公开"
            }
        }
        //厂房面积
        tv_cfmj?.text = if ((bean.ability.area ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.ability.area ?: 0}平方"
        }
        //支持打样
        tv_zcdy?.text = when (bean.ability.support_proofing) {
            1 -> {
                "是"
            }
            0 -> {
                "否"
            }
            else -> {
                "未公开"
            }
        }
        //设备品牌
        tv_sbpp?.text = if ((bean.ability.brand ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.ability.brand ?: 0}个"
        }
        //生产流水线
        tv_sclsx?.text = if ((bean.ability.pipeline ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.ability.pipeline ?: 0}条"
        }
        //企业介绍
        val company_about = if (bean.base.company_about.isNullOrEmpty()) {
            "企业介绍：未公开"
        } else {
            "企业介绍：${bean.base.company_about}"
        }
        // Both branches start with the five-character label 企业介绍 plus a full-width colon, so the
        // span over 0 to 5 always fits the text and colours just that label with ca0a2ad.
        val builder = SpannableStringBuilder(company_about)
        builder.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.ca0a2ad)),
            0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The movement method lets clickable spans in the text respond to touch. It is set on
        // tv_qyjs together with the styled text.
        tv_qyjs?.movementMethod = LinkMovementMethod.getInstance()
        tv_qyjs?.text = builder

        //生产实力
        tab_layout?.addTab(tab_layout!!.newTab().setText("生产实力"))
        //生产人数
        tv_scrs?.text = if ((bean.productivity.product_employee ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.productivity.product_employee}人"
        }
        //打样人数
        tv_dyrs?.text = if ((bean.productivity.proofing_employee ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.productivity.proofing_employee}人"
        }
        //检验人数
        tv_jyrs?.text = if ((bean.productivity.qc_employee ?: "0") == "0") {
            "未公开"
        } else {
            "${bean.productivity.qc_employee}人"
        }
        //设计人数
        tv_sjyfrs?.text = if ((bean.productivity.design_employee ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.productivity.design_employee}人"
        }
        //最短打样时间
        tv_zddysj?.text = if ((bean.productivity.proofing_day ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.productivity.proofing_day}天"
        }
        //质检小组
        tv_zjxz?.text = if (bean.productivity.qc_group.isNullOrEmpty()) {
            "未公开"
        } else {
            "${bean.productivity.qc_group}"
        }
        //年生产值
        tv_yscz?.text = if ((bean.productivity.annual_month_value ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.productivity.annual_month_value}万以上"
        }
        //特殊工艺
        tv_tsgy?.text = if (bean.productivity.special_tech.isNullOrEmpty()) {
            "未公开"
        } else {
            "${bean.productivity.special_tech}"
        }
        //代工模式
        tv_dgms?.text = if (bean.productivity.foundry_model_text.isNullOrEmpty()) {
            "未公开"
        } else {
            "${bean.productivity.foundry_model_text}"
        }
        //产品质量认证
        tv_cpzlrz?.text = if (bean.productivity.quality_certification.isNullOrEmpty()) {
            "未公开"
        } else {
            "${bean.productivity.quality_certification}"
        }
        //管理体系认证
        tv_gltxrz?.text = if (bean.productivity.management_system_certification.isNullOrEmpty()) {
            "未公开"
        } else {
            "${bean.productivity.management_system_certification}"
        }

        //合作方式
        tab_layout?.addTab(tab_layout!!.newTab().setText("合作方式"))
        //加工定制
        tv_jgdz?.text = when (bean.cooperation.custom_production) {
            // Same flag as the badge in setData: 1 shows 支持, 0 shows 不支持, and anything else shows
            // 未公开.
            1 -> {
                "支持"
            }
            0 -> {
                "不支持"
            }
            else -> {
                "未公开"
            }
        }
        //定制起订量
        tv_dzqdl?.text = if ((bean.cooperation.custom_product_moq ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.cooperation.custom_product_moq}件"
        }
        //贴牌起订量
        tv_tpqdl?.text = if ((bean.cooperation.oem_product_moq ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.cooperation.oem_product_moq}件"
        }
        //境外贸单单
        tv_jwmdd?.text = when (bean.cooperation.foreign_order) {
            1 -> {
                "支持"
            }
            0 -> {
                "不支持"
            }
            else -> {
                "未公开"
            }
        }
        //增值税发票
        tv_zzsfp?.text = when (bean.cooperation.invoice) {
            1 -> {
                "有"
            }
            0 -> {
                "无"
            }
            else -> {
                "未公开"
            }
        }
        //开票点数
        tv_kpds?.text = if ((bean.cooperation.invoice_ratio ?: 0) == 0) {
            "未公开"
        } else {
            "${bean.cooperation.invoice_ratio}%"
        }
        //加工方式
        tv_jgfs?.text = if (bean.cooperation.processing_method_text.isNullOrEmpty()) {
            "未公开"
        } else {
            "${bean.cooperation.processing_method_text}"
        }

        //车间设备
        if (bean.ability.pipeline_image.isNotNullOrEmpty() && bean.equipment.isNotNullOrEmpty()) {
            // The workshop tab is added only when the pipeline images and the equipment list are
            // both non-empty. Its counts are printed without the 未公开 fallback that the overview
            // uses.
            tab_layout?.addTab(tab_layout!!.newTab().setText("车间设备"))
            //生产流水线：数量
            tv_sclsx2?.text = "${bean.ability.pipeline}条"
            //生产流水线：图片
            val pipeline_image = bean.ability.pipeline_image
            // This check and the one for equipment below fall under the outer condition, so they
            // only run when both lists are non-empty.
            if (pipeline_image.isNullOrEmpty()) {
                recy_sclsx?.visibility = View.GONE
            } else {
                // Clearing first makes the grid hold only this bind's images, whatever the adapter
                // already held.
                sclsxAdapter?.data?.clear()
                sclsxAdapter?.data?.addAll(pipeline_image)
                sclsxAdapter?.notifyDataSetChanged()
            }
            //加工设备：数量
            tv_jgsb2?.text = "${bean.ability.equipment}台"
            //加工设备：图片
            val equipment = bean.equipment
            // A null or empty equipment list hides the equipment list instead of filling it.
            if (equipment.isNullOrEmpty()) {
                recy_jgsb?.visibility = View.GONE
            } else {
                jgsbAdapter?.data?.clear()
                jgsbAdapter?.data?.addAll(equipment)
                jgsbAdapter?.notifyDataSetChanged()
            }
        }
        //专利资质
        if (bean.ability.certification_image.isNotNullOrEmpty()) {
            // When the workshop tab is skipped, this tab takes the next free position, so the
            // listener maps it by its label.
            tab_layout?.addTab(tab_layout!!.newTab().setText("专利资质"))
            //证照证书：数量
            tv_zzzs2?.text = "${bean.ability.certification}个"
            //证照证书：图片
            zzzsAdapter?.data?.clear()
            // The empty fallback keeps addAll from receiving null.
            zzzsAdapter?.data?.addAll(bean.ability.certification_image ?: ArrayList())
            zzzsAdapter?.notifyDataSetChanged()
        }

        //设置监听
        tab_layout?.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            // Reselecting or leaving a tab does nothing. Panels change only in onTabSelected.
            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }

            // Example: without the workshop tab the tabs are 综合概览 at 0, 生产实力 at 1, 合作方式 at 2 and
            // 专利资质 at 3. Selecting 专利资质 goes to branch 4, not 3, so ll_cjsb stays hidden.
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // Positions are indices in the order addTab was called above, except that the
                // 专利资质 tab always maps to 4. Each position shows exactly one of the five panels
                // and hides the rest. A position not listed changes nothing.
                when (if (tab?.text == "专利资质") 4 else tab?.position) {
                    // Position 0, the overview tab, shows ll_zhsl.
                    0 -> {
                        ll_zhsl?.visible()
                        ll_scsl?.gone()
                        ll_hzfs?.gone()
                        ll_cjsb?.gone()
                        ll_zlzz?.gone()
                    }
                    1 -> {
                        ll_zhsl?.gone()
                        ll_scsl?.visible()
                        ll_hzfs?.gone()
                        ll_cjsb?.gone()
                        ll_zlzz?.gone()
                    }
                    2 -> {
                        ll_zhsl?.gone()
                        ll_scsl?.gone()
                        ll_hzfs?.visible()
                        ll_cjsb?.gone()
                        ll_zlzz?.gone()
                    }
                    3 -> {
                        ll_zhsl?.gone()
                        ll_scsl?.gone()
                        ll_hzfs?.gone()
                        ll_cjsb?.visible()
                        ll_zlzz?.gone()
                    }
                    // Reached only through the 专利资质 label mapping. It shows the certificate panel.
                    4 -> {
                        ll_zhsl?.gone()
                        ll_scsl?.gone()
                        ll_hzfs?.gone()
                        ll_cjsb?.gone()
                        ll_zlzz?.visible()
                    }
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }
        })
    }

    /**
     * 转换
     * */
    private fun formatWBannerBean(bean: FactoryDetailBean): ArrayList<WBannerBean> {
        // Output order is the video first, then the images in their given order. A video with two
        // images gives VIDEO, IMAGE, IMAGE. With neither, the list is empty.
        val list = ArrayList<WBannerBean>()
        //视频
        val mainVideo = bean.base.main_video
        // A null, empty or whitespace-only video URL adds no video entry, so the click offset
        // counts only real images.
        if (!mainVideo.isNullOrBlank()) {
            val bannerVideo = WBannerBean().apply {
                type = WBannerBeanType.VIDEO
                videoUrl = mainVideo
                videoThumb = bean.base.main_video_thumb
            }
            list.add(bannerVideo)
        }
        //图片
        bean.base.main_image?.takeIf { it.isNotEmpty() }?.forEach {
            // Each image URL becomes its own IMAGE entry.
            val banner = WBannerBean().apply {
                type = WBannerBeanType.IMAGE
                imgUrl = it
            }
            list.add(banner)
        }
        return list
    }

    /**
     * 初始化View
     */
    private fun initView() {
        //标签
        val tagAdapter = object : TagAdapter<String>(java.util.ArrayList()) {
            // Inflates one item_bq view per tag string and sets its text. The view is not attached
            // here, because the flow layout adds it itself.
            override fun getView(parent: FlowLayout?, position: Int, item: String): View {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_bq, tag_flow_layout, false)
                val tv = view.findViewById<TextView>(R.id.tv_bq)
                tv?.text = item
                return view
            }
        }
        // A new adapter starting from an empty list is installed on each bind. setData fills it
        // through setmTagDatas.
        tag_flow_layout?.adapter = tagAdapter

        //生产流水线
        sclsxAdapter = ImgsAdapter(context, object : ImgsAdapter.OnClick {
            // Reads sclsxAdapter at tap time, so the viewer gets the current adapter's full image
            // list, opened at the tapped position.
            override fun onItemClick(position: Int) {
                WBannerActivity.start(
                    context,
                    sclsxAdapter?.data ?: ArrayList(),
                    position
                )
            }
        })
        // The grid has three columns. A divider of size 10 in colour cffffff is added only once,
        // although initView runs on every bind.
        recy_sclsx?.layoutManager = GridLayoutManager(recy_sclsx?.context, 3)
        if (recy_sclsx?.itemDecorationCount == 0) recy_sclsx?.addItemDecoration(
            RecycleViewDivider(
                context,
                LinearLayoutManager.HORIZONTAL,
                10,
                R.color.cffffff
            )
        )
        recy_sclsx?.adapter = sclsxAdapter

        //加工设备
        jgsbAdapter = ManuDetailJgsbAdapter(context, object : ManuDetailJgsbAdapter.OnClick {
            // Opens the viewer on the tapped equipment's own image list, starting at indiex. A
            // null image list opens an empty list.
            override fun onItemClick(
                equipment: Equipment,
                indiex: Int
            ) {
                WBannerActivity.start(
                    context,
                    equipment.equipment_image?.toMutableList() ?: ArrayList(),
                    indiex
                )
            }

        })
        // Equipment is shown as a vertical list with no divider.
        recy_jgsb?.layoutManager =
            LinearLayoutManager(recy_jgsb?.context)
        recy_jgsb?.adapter = jgsbAdapter

        //专利证书
        zzzsAdapter = ImgsAdapter(context, object : ImgsAdapter.OnClick {
            // Same as the pipeline grid: it opens all current certificate images at the tapped
            // position.
            override fun onItemClick(position: Int) {
                WBannerActivity.start(
                    context,
                    zzzsAdapter?.data ?: ArrayList(),
                    position
                )
            }
        })
        recy_zzzs?.layoutManager = GridLayoutManager(recy_zzzs?.context, 3)
        // Same once-only divider guard as the pipeline grid, because this code runs on every bind.
        if (recy_zzzs?.itemDecorationCount == 0) recy_zzzs?.addItemDecoration(
            RecycleViewDivider(
                context,
                LinearLayoutManager.HORIZONTAL,
                10,
                R.color.cffffff
            )
        )
        recy_zzzs?.adapter = zzzsAdapter

        //推荐产品
        tjcpAdapter = ManuProductAdapter(context).also { adapter ->
            adapter.onClick = ManuDetailVHProductClick(adapter)
        }
        // Products are shown in a three-column grid with no divider.
        recy_tjcp?.layoutManager = GridLayoutManager(recy_tjcp?.context, 3)
        recy_tjcp?.adapter = tjcpAdapter
    }

    /**
     * Inflates manu_item_manu_detail for each new row and passes the given callback to the holder.
     */
    class Creator(private val mItemInteract: OnClick? = null) : ViewHolderCreator() {
        /**
         * Holds the most recently created holder. It is null until createViewHolder first runs,
         * and each later call overwrites it.
         */
        var vh: ManuDetailVH? = null
        override fun createViewHolder(parent: ViewGroup): ManuDetailVH {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.manu_item_manu_detail, parent, false)
            vh = ManuDetailVH(view, mItemInteract)
            return vh!!
        }
    }

    /**
     * Callback that the holder keeps in onClick. It receives a FactoryListBean for an item tap.
     */
    interface OnClick {
        fun onItemClick(factory: FactoryListBean)
    }
}
