/*
 * Shows one factory's detail screen. The factory id comes from the intent extra that start puts
 * in, and initData asks the presenter for the factory detail. The factoryDetail callback stores
 * the bean, appends a header item and then asks for page 1 of that factory's goods. Each non-empty
 * goods page becomes one shell item appended to the same recycler list. The page counter is shared
 * by the load-more listener, the goods callback and the error callback. The stored bean feeds the
 * share content, the phone dialog and the follow toggle.
 */
package com.dalleza.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.general.vovh.EmptyVH
import com.dalleza.haochang.app.general.vovh.EmptyVO
import com.dalleza.haochang.app.general.wedgit.ShareDialog
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.main.vovh.MainGoodsSupplyShellVH
import com.dalleza.haochang.app.main.vovh.MainGoodsSupplyShellVO
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.app.manufacturer.manu.dialog.ManuDetailBettomDialog
import com.dalleza.haochang.app.manufacturer.manu.present.ManuDetailPresenter
import com.dalleza.haochang.app.manufacturer.manu.view.ManuDetailView
import com.dalleza.haochang.app.manufacturer.vovh.ManuDetailVH
import com.dalleza.haochang.app.manufacturer.vovh.ManuDetailVO
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.setDrawableTop
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.manu_activity_detail.*
import org.greenrobot.eventbus.EventBus

class ManuDetailActivity :BaseAppActivity(),ManuDetailView{

    private var bean :FactoryDetailBean ?= null
    private val presenter = ManuDetailPresenter(this)
    /**
     * Single backing list for the adapter. It holds the detail header item, then one goods shell
     * item per loaded page, plus an empty-state item when one is present.
     */
    private val mDataSet = DataSet.ListDataSet<DataSet.Data<*,*>>()
    private val xsgcAdapter = RvAdapter(mDataSet)
    /**
     * One-based page of goods last requested. Load-more raises it before the request, and the
     * error callback lowers it again.
     */
    private var page = 1
    private var size = 10
    private var factoryId :Int ?= null
    companion object {

        /**
         * 工场id
         */
        @JvmStatic
        fun start(context: Context, factoryId :Int) {
            val intent = Intent(context, ManuDetailActivity::class.java)
            intent.putExtra("factory_id", factoryId)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        // A missing extra gives 0. A null intent leaves the id null, and later calls then fall
        // back to 0 or pass null to the goods request.
        factoryId = intent?.getIntExtra("factory_id",0)
    }

    override fun setLayout(): Int {
        return R.layout.manu_activity_detail
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_IMG)
        setNeedShare(true)
        setToolbarRightImg(R.drawable.icon_share2) {
            val qrUrl = "https://app.example/h5/#/oldbusiness?id="+factoryId
            val web = UMWeb(qrUrl)
            // The first main image is the thumbnail, with an empty string used when the bean or
            // its image list is null or empty.
            web.setThumb(UMImage(getMyContext(), bean?.base?.main_image?.getOrNull(0) ?:""))
            web.setTitle(bean?.base?.company_name)
            web.setDescription("主营：" +bean?.base?.trade_text)

            ShareDialog(getMyContext(), web, ShareDialog.BTNS_TYPE_FACTORY).apply {
                create()
                show()
            }
            UMEventUtil.onEvent(getMyContext(), "factory_share", "工厂详情-分享")
        }

        // Tapping the empty-state item resets paging and asks again for the first goods page.
        mDataSet.registerDVRelation(EmptyVO::class.java, EmptyVH.Creator(object : EmptyVH.OnClick{
            override fun onClick() {
                page = 1
                presenter.goodsList(page,size,null,null,null,factoryId,null)
            }

        }))
        // The creator is kept in a field so onPause can reach the banner of the header view holder
        // it built.
        vh = ManuDetailVH.Creator()
        mDataSet.registerDVRelation(ManuDetailVO::class.java, vh!!)
        mDataSet.registerDVRelation(MainGoodsSupplyShellVO::class.java, MainGoodsSupplyShellVH.Creator())
        recy_xsgc.layoutManager = LinearLayoutManager(getMyContext())
        // Guard so that a second run of initView does not stack a second divider on the list.
        if (recy_xsgc.itemDecorationCount==0){
            recy_xsgc.addItemDecoration(RecycleViewDivider(getMyContext(),RecyclerView.VERTICAL,10,R.color.cF7F8FA))
        }
        recy_xsgc.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Pull-to-refresh only ends the refresh indicator. No data is reloaded.
                recy_xsgc.refreshComplete()
            }

            override fun onLoadMore() {
                page++
                presenter.goodsList(page,size,null,null,null,factoryId,null)
            }

        })

        recy_xsgc.adapter = xsgcAdapter
    }

    override fun initData() {
        presenter.factoryDetail(factoryId?:0)
    }

    /**
     * Detail arrived. Dropping the cached phone dialog makes the next click rebuild it with this
     * bean's telephone.
     */
    override fun factoryDetail(bean: FactoryDetailBean) {
        this.bean = bean
        dialogDhgt = null
        title = bean.base.company_name?:""
        setFollowBtn(bean.has_follow)
        var valuse = ManuDetailVO()
        valuse.setBean(bean)
        mDataSet.appendData(valuse)
        mDataSet.onDataSetChanged()

        // Goods are requested only after the header is appended, so the header stays first in the
        // list.
        presenter.goodsList(page,size,null,null,null,factoryId,null)
    }

    override fun goodsList(response: BaseBean<List<GoodsBean>>) {
        val appendData = DataSet.ListDataSet<DataSet.Data<*, *>>()

        // A whole page of goods is wrapped in one shell item, so appendData holds at most one
        // entry.
        if (isNotNullOrEmpty(response.data)){
            var msgs = MainGoodsSupplyShellVO()
            msgs.list.addAll(response.data)
            appendData.appendData(msgs)
        }

        // On the first page, an empty result turns load-more off and leaves the list as it is.
        // Otherwise any empty-state item is removed before the goods are appended.
        if (page == 1){
            if (appendData.data.isNullOrEmpty()){
                recy_xsgc.isLoadingMoreEnabled = false
            }else{
                //移除空页面bean
                mDataSet.data.firstOrNull { it is EmptyVO }?.let {
                    mDataSet.data.remove(it)
                }
                mDataSet.appendData(appendData.data)
                recy_xsgc.isLoadingMoreEnabled = true
            }
            recy_xsgc.refreshComplete()
            mDataSet.onDataSetChanged()

        }else{
            if (isNotNullOrEmpty(appendData.data)){
                mDataSet.appendData(appendData.data)
                //刷新列表数据
                mDataSet.onDataSetRangeInserted(mDataSet.data.size-appendData.data.size+1, appendData.data.size)
            }else{
                // An empty later page means no more goods, so load-more stops.
                recy_xsgc.isLoadingMoreEnabled = false
            }
            recy_xsgc.loadMoreComplete()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        recy_xsgc?.refreshComplete()
        recy_xsgc?.loadMoreComplete()
        // Rolls back the page raised by onLoadMore, so the next load-more asks for the same page
        // again. The guard keeps the page from going below 1.
        if (page > 1) page--
    }

    override fun factoryFollow() {
        bean?.let {
            // Runs after the presenter reports a successful follow call. It flips the local flag 0
            // to 1, and any other value to 0.
            it.has_follow = if (it.has_follow == 0) 1 else 0
        }
        // With no bean loaded, the button shows the not-followed state.
        setFollowBtn(bean?.has_follow ?: 0)
    }

    override fun factoryFollowTagList(list: List<FollowTagBean>) {
    }

    override fun initListener() {
        // The presenter's result comes back through factoryFollow, which updates the button state.
        btn_gz.setOnClickListener {
            presenter.factoryFollow(factoryId?:0)
            UMEventUtil.onEvent(getMyContext(), "factory_favorite", "工厂详情-收藏")

        }

        btn_jhd.setOnClickListener {
            // Posts a plain event for any EventBus subscriber to act on.
            EventBus.getDefault().post(CommenEvent("去进货单"))
            UMEventUtil.onEvent(getMyContext(), "factory_cart", "工厂详情-进货单")

        }

        btn_dhgt.setOnClickListener{
            // The dialog is built once, so the phone number comes from the bean at the first
            // click. If the detail has not loaded yet, that number is an empty string until the
            // detail arrives and the dialog is built again.
            if (null == dialogDhgt){
                dialogDhgt = ManuDetailBettomDialog.createDialog(1,bean?.base?.telephone?:"",
                    object : ManuDetailBettomDialog.onUMEventClick{
                        override fun onUMEventOkClick() {
                            UMEventUtil.onEvent(getMyContext(), "factory_sendCall", "工厂详情-拨打电话")

                        }

                    })
            }
            // The dialog is shown again on each click, whether it was just built or reused.
            dialogDhgt?.show(supportFragmentManager,"dialogDhgt")
            UMEventUtil.onEvent(getMyContext(), "factory_call", "工厂详情-电话沟通")

        }

        btn_zxgt.setOnClickListener {
            UMEventUtil.onEvent(getMyContext(), "factory_chat", "工厂详情-在线沟通")
            // Opens chat keyed by the factory id, using 0 when the id is null.
            ImChatActivity.start(getMyContext(),factoryId?:0)
        }
    }

    private var dialogDhgt : ManuDetailBettomDialog ?= null
    private var dialogZxgt : ManuDetailBettomDialog ?= null
    /**
     * A value of 1 shows icon_gz4 and any other value shows icon_gz3. The label text is the same
     * in both branches.
     */
    private fun setFollowBtn(has_follow: Int) {
        if (has_follow == 1){
            btn_gz.setDrawableTop(R.drawable.icon_gz4)
            btn_gz.text = "收藏"
        }else{
            btn_gz.setDrawableTop(R.drawable.icon_gz3)
            btn_gz.text = "收藏"
        }
    }


    private var vh: ManuDetailVH.Creator? = null
    override fun onPause() {
        // Safe-call chain, so nothing is paused if the header view holder or its banner was never
        // created.
        vh?.vh?.banner?.onPause()
        super.onPause()
    }

    override fun onBackClick() {
        super.onBackClick()
        // The analytics event is sent after the base class handles the back action.
        UMEventUtil.onEvent(getMyContext(), "factory_back", "工厂详情-返回")

    }
}
