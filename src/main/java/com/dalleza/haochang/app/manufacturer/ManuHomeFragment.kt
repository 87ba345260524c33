/*
 * Shows a paged, pull-to-refresh list of factories that the user narrows with four dropdown popups
 * above it. getIntentData reads the fragment arguments: the search keyword, the visual style and
 * the entry point. The entry point picks the analytics event names and decides whether the
 * floating button is shown. Filter state lives in trade_id, area_id, order and sxMap; each popup
 * choice writes there, resets page to 1 and calls factoryList, which sends either a plain or a
 * fully filtered request through the presenter. Results come back in the factoryList(BaseBean)
 * callback, which replaces or appends rows in mDataSet, while setSelectBtn repaints the filter
 * buttons from that same state.
 */
package com.dalleza.haochang.app.manufacturer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.general.vovh.EmptyVH
import com.dalleza.haochang.app.general.vovh.EmptyVO
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.main.MainHomeFragment
import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.main.dialog.MainKfDialog
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.adapter.ManuLeftAdapter
import com.dalleza.haochang.app.manufacturer.manu.adapter.ManuRightAdapter
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FilterDiaBean
import com.dalleza.haochang.app.manufacturer.manu.present.ManuHomePresenter
import com.dalleza.haochang.app.manufacturer.manu.view.ManuHomeView
import com.dalleza.haochang.app.manufacturer.vovh.ManuHomeVH
import com.dalleza.haochang.app.manufacturer.vovh.ManuHomeVO
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.haochang.base.wedgit.MyRadioGroup
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.NotifyTextView
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.haochang.base.wedgit.WEditText
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.dalleza.myrecyclerview.XRecyclerView
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter
import com.orhanobut.hawk.Hawk

/**
 * 工厂列表
 */
class ManuHomeFragment : BaseFragment(), ManuHomeView {

    /**
     * Position codes passed to setSelectBtn and createPopu to pick which filter button and popup
     * is meant; POS_SX is built by createSxPopu instead of createPopu.
     */
    companion object {
        //筛选
        const val POS_ZYLM = 1
        const val POS_SYDQ = 2
        const val POS_ZHPX = 3
        const val POS_SX = 4
    }


    //工厂列表展示样式
    private var uiType: String? = null
    /**
     * Created lazily by showKfDialog and then reused, so later calls show the same dialog
     * instance.
     */
    private var dialogKf: MainKfDialog? = null

    /**
     * MainHomeFragment 首页入口
     * SearchResultActivity 搜索结果页面入口
     */
    private var from: String? = null

    //搜索
    private var keyword: String? = null

    //主营类目
    var trade_id: Int? = null

    //所有地区
    var area_id: Int? = null

    //综合排序
    var order: Int? = null

    /**
     * Each popup is built on the first tap of its button and then kept, so its lists and chosen
     * state survive between openings; each button handler dismisses the other three before showing
     * its own.
     */
    private var popuZylm: PopupWindow? = null
    private var popuSydq: PopupWindow? = null
    private var popuZhpx: PopupWindow? = null
    private var popuSx: PopupWindow? = null

    /**
     * A missing key, or no arguments at all, leaves the field null; factoryList then treats the
     * keyword as unset, and the entry-point checks match neither known caller.
     */
    override fun getIntentData() {
        keyword = arguments?.getString("keyWord")
        uiType = arguments?.getString("uiType")
        from = arguments?.getString("from")
    }

    /**
     * Receives this fragment as its view, so its results arrive in broadcastList(List),
     * factoryList(BaseBean) and onRefreshOrLoadMoreErr.
     */
    private val presenter = ManuHomePresenter(this)
    /**
     * Holds every row the list shows, including the EmptyVO placeholder; rows are matched to view
     * holders by the registrations made in initView.
     */
    private val mDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
    private var adapter: RvAdapter<DataSet.ListDataSet<DataSet.Data<*, *>>> = RvAdapter(mDataSet)

    /**
     * Current page, starting at 1. Load-more raises it, while refresh and every filter change
     * reset it to 1; a failed request lowers it again. size stays 10 for every request.
     */
    private var page = 1
    private var size = 10

    override fun setLayout(): Int {
        return R.layout.manu_fragment_home
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        // Tapping the empty placeholder acts as a retry from page 1 through initData, so the retry
        // still needs a stored token.
        mDataSet.registerDVRelation(
            EmptyVO::class.java, EmptyVH.Creator(object : EmptyVH.OnClick {
                override fun onClick() {
                    page = 1
                    initData()
                }
            })
        )
        mDataSet.registerDVRelation(
            ManuHomeVO::class.java,
            ManuHomeVH.Creator(object : ManuHomeVH.OnClick {
                // While any filter popup is open, a row tap only closes the popups; the analytics
                // event below is sent in both cases.
                override fun onItemClick(factory: FactoryListBean) {
                    if (isPopuShow()) {
                        dissmissAll()
                    } else {
                        ManuDetailActivity.start(getMyContext(), factory.factory_id)
                    }

                    // Only the two known entry points log an event; any other value of from,
                    // including null, logs nothing.
                    when (from) {
                        "MainHomeFragment" -> {
                            UMEventUtil.onEvent(
                                getMyContext(),
                                "home_findFactoryTab_factoryL",
                                "首页-找工厂工厂列表",
                                factory.company_name
                            )
                        }
                        "SearchResultActivity" -> {
                            UMEventUtil.onEvent(
                                getMyContext(),
                                "sRst_factoryTab_factoryL",
                                "搜索结果页-工厂Tab-工厂列表",
                                factory.company_name
                            )
                        }
                    }
                }
            })
        )
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(getMyContext())
        // The divider is added only when none exists, so running initView again on the same
        // RecyclerView does not stack a second divider.
        val itemDecorationCount =
            requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).itemDecorationCount
        if (itemDecorationCount == 0) {
            requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).addItemDecoration(
                RecycleViewDivider(
                    getMyContext(), LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA
                )
            )
        }
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)
            .setLoadingListener(object : XRecyclerView.LoadingListener {
                // Pull-to-refresh restarts at page 1, and the callback then replaces the whole
                // data set.
                override fun onRefresh() {
                    page = 1
                    initData()
                }

                // The page is raised before the request; if the request fails,
                // onRefreshOrLoadMoreErr steps it back so the same page is asked for again.
                override fun onLoadMore() {
                    page++
                    initData()
                }
            })
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    LogUtil.e("newState = $newState")
                    // The floating button is hidden while the list is dragged and shown again when
                    // idle, but only for the entry point where initView shows it.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            val animation =
                                AnimationUtils.loadAnimation(getMyContext(), R.anim.right_2_left)
                            requireView().findViewById<View>(R.id.floating)
                                .startAnimation(animation)
                            // Hidden for every entry point, but the idle branch below brings it
                            // back only for MainHomeFragment; for other callers it stays gone, as
                            // set at the end of initView.
                            requireView().findViewById<View>(R.id.floating).gone()
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            if (from == "MainHomeFragment") {
                                val animation =
                                    AnimationUtils.loadAnimation(getMyContext(), R.anim.left_2_right)
                                requireView().findViewById<View>(R.id.floating)
                                    .startAnimation(animation)
                                requireView().findViewById<View>(R.id.floating).visible()
                            }
                        }
                    }
                }
            })
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).adapter = adapter

        // The category data for the popups is fetched only when a non-blank value is stored under
        // "token"; initData applies the same check to the factory list.
        if (!Hawk.get<String>("token").isNullOrBlank()) {
            presenter.tradeList()
        }
        // A null position resets all four button labels and icons to the unselected look for the
        // current uiType.
        setSelectBtn(null)
        if (from == "MainHomeFragment") {
            requireView().findViewById<View>(R.id.floating).visible()
        } else {
            requireView().findViewById<View>(R.id.floating).gone()
        }
    }

    /**
     * Asks the presenter for broadcast items; the result arrives in the override below.
     */
    fun broadcastList() {
        presenter.broadcastList(2)
    }

    /**
     * Wraps each item's content in a ScrollNotify and hands the list to the MainHomeFragment held
     * as the first fragment of MainActivity. If the context is not a MainActivity, or that first
     * fragment is another type, the list is dropped without error.
     */
    override fun broadcastList(it: List<BroadcastListBean>) {
        val list = arrayListOf<NotifyTextView.ScrollNotify>()
        it.forEach {
            list.add(NotifyTextView.ScrollNotify().apply {
                text = it.content
            })
        }
        val mainHomeFragment =
            ((getMyContext() as? MainActivity)?.fragments?.get(0) as? MainHomeFragment)
        mainHomeFragment?.setNotifyTextView(list)
    }

    /**
     * Reload entry used by refresh, load-more, the empty-row retry and reSearch. It does nothing
     * unless a non-blank token is stored; the popup callbacks call factoryList directly and skip
     * this check.
     */
    override fun initData() {
        if (!Hawk.get<String>("token").isNullOrBlank()) {
            factoryList()
        }
    }

    fun factoryList() {
        // The short request is used only when no filter of any kind is set: sxMap is empty, the
        // keyword is null or empty, and all three dropdown ids are null. Any one of them switches
        // to the full request, which passes every filter and sends null where a filter is unset.
        if (sxMap.isEmpty() && (keyword.isNullOrEmpty() && trade_id == null && area_id == null && order == null)) {
            presenter.factoryList(page, size)
        } else {
            //筛选
            val custom_production = sxMap["custom_production"]?.toInt()
            val foreign_order = sxMap["foreign_order"]?.toInt()
            val founded_10_year = sxMap["founded_10_year"]?.toInt()
            val fast_answer = sxMap["fast_answer"]?.toInt()
            val processing_method = sxMap["processing_method"]?.toInt()
            val foundry_model = sxMap["foundry_model"]?.toInt()
            // Unlike the flag fields above, which become Int, these stay as range strings such as
            // "0,1000", or as a single lower bound such as "5000".
            val area = sxMap["area"]
            val employee = sxMap["employee"]
            val moq = sxMap["moq"]//0,10

            presenter.factoryList(
                page,
                size,
                keyword,
                trade_id,
                area_id,
                order,
                custom_production,
                foreign_order,
                founded_10_year,
                fast_answer,
                processing_method,
                foundry_model,
                area,
                employee,
                moq
            )
        }


    }

    override fun factoryList(it: BaseBean<List<FactoryListBean>>) {
        // The presenter turns the raw beans into row objects, and it is given the entry point as
        // well.
        val formatData = presenter.formatData(it.data, from)
        // Page 1 replaces all rows; later pages append to the existing rows.
        if (page == 1) {
            mDataSet.clear()
            // When results are present, load-more is switched back on, because an earlier empty
            // page may have turned it off.
            if (formatData.data.isNotNullOrEmpty()) {
                mDataSet.data.firstOrNull {
                    it is EmptyVO
                }?.let {
                    mDataSet.data.remove(it)
                }
                mDataSet.appendData(formatData.data)
                requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)
                    .setLoadingMoreEnabled(true)
            } else {
                // No results on the first page show a single EmptyVO row and stop load-more;
                // tapping that row retries from page 1.
                val vo = EmptyVO()
                vo.drawableId = R.drawable.icon_nodata_zwsj
                vo.msg = "暂无数据"
                mDataSet.appendData(vo)
                requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)
                    .setLoadingMoreEnabled(false)
            }
            requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)
                .refreshComplete()
            // The whole set is redrawn for page 1 because the rows were cleared, not just appended
            // to.
            mDataSet.onDataSetChanged()
        } else {
            if (formatData.data.isNotNullOrEmpty()) {
                mDataSet.appendData(formatData.data)
                // Only the new rows are announced. The start index is the row count before
                // appending plus one: with 10 rows shown and 10 new ones, size becomes 20 and the
                // range starts at 20 - 10 + 1 = 11, covering 10 items.
                mDataSet.onDataSetRangeInserted(
                    mDataSet.data.size - formatData.data.size + 1,
                    formatData.data.size
                )
            } else {
                // An empty later page means the end is reached, so load-more stays off until page
                // 1 comes back with results.
                requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)
                    .setLoadingMoreEnabled(false)
            }
            requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)
                .loadMoreComplete()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Undoes the increment made in onLoadMore so the next attempt requests the same page; page
        // never drops below 1. Both indicators are stopped, since the failing request could be
        // either a refresh or a load-more.
        if (page > 1) {
            page--
        }
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)?.refreshComplete()
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
    }

    override fun initListener() {
        // Each filter button works the same way. It repaints itself from the current state, builds
        // its popup on first use, then toggles it, closing the other three before showing its own.
        // The analytics event is sent only when the popup opens, and only for the MainHomeFragment
        // entry.
        requireView().findViewById<LinearLayout>(R.id.btn_zylm).setOnClickListener {
            setSelectBtn(POS_ZYLM)
            if (popuZylm == null) {
                popuZylm = createPopu(POS_ZYLM)
            }
            if (popuZylm?.isShowing == true) {
                popuZylm?.dismiss()
            } else {
                popuSydq?.dismiss()
                popuZhpx?.dismiss()
                popuSx?.dismiss()
                popuZylm?.showAsDropDown(requireView().findViewById(R.id.btn_zylm))
                if (from == "MainHomeFragment") {
                    UMEventUtil.onEvent(
                        getMyContext(),
                        "home_findFactoryTab_mainTrade",
                        "首页-找工厂主营类目"
                    )
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.btn_sydq).setOnClickListener {
            setSelectBtn(POS_SYDQ)
            if (popuSydq == null) {
                popuSydq = createPopu(POS_SYDQ)
            }
            if (popuSydq?.isShowing == true) {
                popuSydq?.dismiss()
            } else {
                popuZylm?.dismiss()
                popuZhpx?.dismiss()
                popuSx?.dismiss()
                popuSydq?.showAsDropDown(requireView().findViewById(R.id.btn_sydq))
                if (from == "MainHomeFragment") {
                    UMEventUtil.onEvent(
                        getMyContext(),
                        "home_findFactoryTab_area",
                        "首页-找工厂所有地区"
                    )
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.btn_zhpx).setOnClickListener {
            setSelectBtn(POS_ZHPX)
            if (popuZhpx == null) {
                popuZhpx = createPopu(POS_ZHPX)
            }
            if (popuZhpx?.isShowing == true) {
                popuZhpx?.dismiss()
            } else {
                popuZylm?.dismiss()
                popuSydq?.dismiss()
                popuSx?.dismiss()
                popuZhpx?.showAsDropDown(requireView().findViewById(R.id.btn_zhpx))
                if (from == "MainHomeFragment") {
                    UMEventUtil.onEvent(
                        getMyContext(),
                        "home_findFactoryTab_sort",
                        "首页-找工厂综合排序"
                    )
                }
            }
        }

        // Uses createSxPopu, whose popup is made focusable so its price fields can take keyboard
        // input; createPopu does not set this.
        requireView().findViewById<LinearLayout>(R.id.btn_sx).setOnClickListener {
            setSelectBtn(POS_SX)
            if (popuSx == null) {
                popuSx = createSxPopu()
            }
            if (popuSx?.isShowing == true) {
                popuSx?.dismiss()
            } else {
                popuZylm?.dismiss()
                popuSydq?.dismiss()
                popuZhpx?.dismiss()
                popuSx?.showAsDropDown(requireView().findViewById(R.id.btn_sx))
                if (from == "MainHomeFragment") {
                    UMEventUtil.onEvent(
                        getMyContext(),
                        "home_findFactoryTab_sift",
                        "首页-找工厂筛选"
                    )
                }
            }
        }

        requireView().findViewById<View>(R.id.floating).setOnClickListener {
            ImChatActivity.start(getMyContext(), 900)
        }
    }

    //店铺客服
    private fun showKfDialog() {
        // Builds the dialog once; the isAdded check prevents a second show while the same instance
        // is already attached.
        if (null == dialogKf) {
            dialogKf = MainKfDialog()
        }
        if (null != dialogKf && !dialogKf!!.isAdded) {
            dialogKf!!.show(childFragmentManager, "")
        }
    }

    /**
     * True when any of the four popups exists and is showing; a popup not yet created counts as
     * not showing.
     */
    fun isPopuShow(): Boolean {
        return popuZylm?.isShowing == true ||
                popuSydq?.isShowing == true ||
                popuZhpx?.isShowing == true ||
                popuSx?.isShowing == true
    }

    /**
     * Dismisses all four popups. Ones not yet created are skipped by the null checks, and
     * dismissing a popup that is already hidden has no effect.
     */
    fun dissmissAll() {
        popuZylm?.dismiss()
        popuSydq?.dismiss()
        popuZhpx?.dismiss()
        popuSx?.dismiss()
    }

    /**
     * Replaces only the keyword; trade_id, area_id, order and sxMap stay as they are, so the new
     * search still carries the current filters.
     */
    fun reSearch(keyWord: String) {
        keyword = keyWord
        page = 1
        initData()
    }

    /**
     * Popups are separate windows and would stay on screen over the next page, so they are closed
     * before the fragment pauses.
     */
    override fun onPause() {
        dissmissAll()
        super.onPause()
    }

    /**
     * When the fragment becomes invisible in a pager, its popups are closed too, since that need
     * not coincide with onPause.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser == false) {
            dissmissAll()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Repaints filter buttons from the current filter state, not from the tap itself. With a
     * position, only that button changes: it takes the selected colour and image when its filter
     * is set, and the unselected ones otherwise. A null position resets every button. isClick
     * picks between two selected images: the button handlers pass the default true when opening,
     * and the popup callbacks pass false after a choice.
     */
    fun setSelectBtn(pos: Int?, isClick: Boolean? = true) {
        var imgBtn1 = R.drawable.icon_xjt2
        var imgBtn2 = R.drawable.icon_sx1
        var imgSxSelected = R.drawable.icon_sx1
        var colorUnselect = R.color.c3a3c4b
        var colorSelected = R.color.c3a3c4b
        val imgSelected: Int
        // The dark-background style swaps the bar background, both colours and all images. In the
        // other style the selected and unselected colours are the same resource, so only the image
        // marks an active dropdown.
        if (uiType == "工厂列表样式-深色背景") {
            requireView().findViewById<LinearLayout>(R.id.ll_btns)
                ?.setBackgroundResource(R.drawable.shape_0f375a_0f575a)
            imgSelected = if (isClick == true) R.drawable.icon_sjt4 else R.drawable.icon_xjt5
            imgBtn1 = R.drawable.icon_xjt4
            imgSxSelected = R.drawable.icon_sx4
            imgBtn2 = R.drawable.icon_sx3
            colorUnselect = R.color.white
            colorSelected = R.color.cf9c03d

        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_btns)
                ?.setBackgroundResource(R.color.cffffff)
            imgSelected = if (isClick == true) R.drawable.icon_sjt else R.drawable.icon_xjt2
        }
        when (pos) {
            POS_ZYLM -> {
                if (trade_id != null) {
                    requireView().findViewById<TextView>(R.id.cb_zylm)
                        ?.setTextColor2(colorSelected)
                    requireView().findViewById<ImageView>(R.id.img_zylm)
                        ?.setImageResource(imgSelected)
                } else {
                    requireView().findViewById<TextView>(R.id.cb_zylm)
                        ?.setTextColor2(colorUnselect)
                    requireView().findViewById<ImageView>(R.id.img_zylm)
                        ?.setImageResource(imgBtn1)
                }
            }
            POS_SYDQ -> {
                if (area_id != null) {
                    requireView().findViewById<TextView>(R.id.cb_sydq)
                        ?.setTextColor2(colorSelected)
                    requireView().findViewById<ImageView>(R.id.img_sydq)
                        ?.setImageResource(imgSelected)
                } else {
                    requireView().findViewById<TextView>(R.id.cb_sydq)
                        ?.setTextColor2(colorUnselect)
                    requireView().findViewById<ImageView>(R.id.img_sydq)
                        ?.setImageResource(imgBtn1)
                }
            }
            POS_ZHPX -> {
                if (order != null) {
                    requireView().findViewById<TextView>(R.id.cb_zhpx)
                        ?.setTextColor2(colorSelected)
                    requireView().findViewById<ImageView>(R.id.img_zhpx)
                        ?.setImageResource(imgSelected)
                } else {
                    requireView().findViewById<TextView>(R.id.cb_zhpx)
                        ?.setTextColor2(colorUnselect)
                    requireView().findViewById<ImageView>(R.id.img_zhpx)
                        ?.setImageResource(imgBtn1)
                }
            }
            POS_SX -> {
                // The extra-filter button counts as active only when sxMap holds something other
                // than moq set to "0" alone. Example: confirming with both price fields empty
                // stores moq = "0" and nothing else, so the button stays unselected.
                if (sxMap.isNotEmpty() && !(sxMap.size == 1 && sxMap["moq"] == "0")) {
                    requireView().findViewById<TextView>(R.id.cb_sx)
                        ?.setTextColor2(colorSelected)
                    requireView().findViewById<ImageView>(R.id.img_sx)
                        ?.setImageResource(imgSxSelected)
                } else {
                    requireView().findViewById<TextView>(R.id.cb_sx)
                        ?.setTextColor2(colorUnselect)
                    requireView().findViewById<ImageView>(R.id.img_sx)
                        ?.setImageResource(imgBtn2)
                }
            }
        }

        // The when above matches no branch for null, so this reset is the only effect of a null
        // position.
        if (pos == null) {
            requireView().findViewById<TextView>(R.id.cb_zylm)?.setTextColor2(colorUnselect)
            requireView().findViewById<TextView>(R.id.cb_sydq)?.setTextColor2(colorUnselect)
            requireView().findViewById<TextView>(R.id.cb_zhpx)?.setTextColor2(colorUnselect)
            requireView().findViewById<TextView>(R.id.cb_sx)?.setTextColor2(colorUnselect)

            requireView().findViewById<ImageView>(R.id.img_zylm)?.setImageResource(imgBtn1)
            requireView().findViewById<ImageView>(R.id.img_sydq)?.setImageResource(imgBtn1)
            requireView().findViewById<ImageView>(R.id.img_zhpx)?.setImageResource(imgBtn1)
            requireView().findViewById<ImageView>(R.id.img_sx)?.setImageResource(imgBtn2)
        }
    }

    /**
     * Builds a two-column list popup from presenter.setPopuData(postion). Tapping a left entry
     * refills the right column. Tapping a right entry writes the filter, updates the button label,
     * closes all popups and reloads from page 1. The callbacks capture list, so labels are looked
     * up in the data the popup was built with.
     */
    private fun createPopu(postion: Int): PopupWindow {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.manu_fragment_filter_dialog, null)

        val popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val list = presenter.setPopuData(postion)

        val adapterRight = ManuRightAdapter(getMyContext())
        adapterRight.onClick = (object : ManuRightAdapter.OnClick {
            override fun onItemClick(bean: FilterDiaBean) {

                when (postion) {
                    POS_ZYLM -> {
                        // A bean with neither pid nor id clears the filter and restores the
                        // default label. pid without id selects the whole parent, labelled with
                        // the name of the parent found in list by id. pid and id together select
                        // the child itself. An id without a pid changes nothing, yet still
                        // repaints the button and reloads.
                        if (bean.pid == null && bean.id == null) {
                            trade_id = null
                            requireView().findViewById<TextView>(R.id.cb_zylm).text = "主营类目"
                        } else if (bean.pid != null && bean.id == null) {
                            // Example: a bean with pid 3 and no id sets trade_id to 3, and the
                            // label becomes the name of the list entry whose id is 3; if no entry
                            // matches, the label keeps its old text.
                            trade_id = bean.pid
                            val result = list.firstOrNull {
                                it.id == bean.pid
                            }
                            if (result != null) {
                                requireView().findViewById<TextView>(R.id.cb_zylm).text = result.name
                            }
                        } else if (bean.pid != null && bean.id != null) {
                            trade_id = bean.id
                            requireView().findViewById<TextView>(R.id.cb_zylm).text = bean.name
                        }
                        setSelectBtn(POS_ZYLM, false)
                    }
                    POS_SYDQ -> {
                        // The same three cases as the trade_id branch, applied to area_id.
                        if (bean.pid == null && bean.id == null) {
                            area_id = null
                            requireView().findViewById<TextView>(R.id.cb_sydq).text = "所有地区"
                        } else if (bean.pid != null && bean.id == null) {
                            area_id = bean.pid
                            val result = list.firstOrNull {
                                it.id == bean.pid
                            }
                            if (result != null) {
                                requireView().findViewById<TextView>(R.id.cb_sydq).text = result.name
                            }
                        } else if (bean.pid != null && bean.id != null) {
                            area_id = bean.id
                            requireView().findViewById<TextView>(R.id.cb_sydq).text = bean.name
                        }
                        setSelectBtn(POS_SYDQ, false)
                    }
                    POS_ZHPX -> {
                        // The sort choice takes the bean's id as it is, so an entry with a null id
                        // clears order.
                        order = bean.id
                        requireView().findViewById<TextView>(R.id.cb_zhpx).text = bean.name
                        setSelectBtn(POS_ZHPX, false)
                    }
                }
                // Calls factoryList directly rather than initData, so this reload skips the
                // stored-token check.
                dissmissAll()
                page = 1
                factoryList()
            }
        })

        val adapterLeft = ManuLeftAdapter(getMyContext())
        adapterLeft.onClick = (object : ManuLeftAdapter.OnClick {
            override fun onItemClick(bean: FilterDiaBean) {
                // Replaces the right column with the tapped entry's children rather than merging
                // them; an entry with null children empties the column.
                adapterRight.data.clear()
                adapterRight.data.addAll(bean.child ?: arrayListOf())
                adapterRight.notifyDataSetChanged()
            }
        })

        contentView.findViewById<MyXRecyclerView>(R.id.recy_left).let {
            val layoutManager = LinearLayoutManager(it.context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            it.layoutManager = layoutManager
            it.adapter = adapterLeft
        }

        contentView.findViewById<MyXRecyclerView>(R.id.recy_right).let {
            val layoutManager = LinearLayoutManager(it.context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            it.layoutManager = layoutManager
            it.adapter = adapterRight
        }

        // For these two positions the left column is hidden, so only the first entry's children,
        // loaded below, can be chosen.
        if (postion == POS_ZYLM || postion == POS_ZHPX) {
            contentView.findViewById<MyXRecyclerView>(R.id.recy_left).visibility = View.GONE
        }

        adapterLeft.data.clear()
        adapterLeft.data.addAll(list)
        adapterLeft.notifyDataSetChanged()
        adapterRight.data.clear()
        // The right column starts with the first entry's children, or stays empty when get2(0) or
        // its child list gives null.
        adapterRight.data.addAll(list.get2(0)?.child ?: arrayListOf())
        adapterRight.notifyDataSetChanged()

        return popupWindow
    }

    /**
     * Extra filters chosen in createSxPopu, keyed by request field name. Only that popup's
     * listeners write to it; factoryList reads it and setSelectBtn checks it.
     */
    private val sxMap = mutableMapOf<String, String>()
    /**
     * Builds the extra-filter popup. Radio groups write to sxMap as soon as a choice is made. The
     * confirm button adds the price range, closes the popup and reloads from page 1. The reset
     * button clears the controls and sxMap without reloading.
     */
    private fun createSxPopu(): PopupWindow {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.manu_fragment_filter_dialog2, null)

        val popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Focusable so the two price fields can take keyboard input.
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = true

        contentView.findViewById<WTextView>(R.id.btn_qd).setOnClickListener {
            // A blank minimum becomes "0", and the maximum is used only when it is non-empty.
            // Example: min "5" and max "20" give "5,20", min "5" alone gives "5", and max "20"
            // alone gives "0,20".
            var min = contentView.findViewById<WEditText>(R.id.ed_minPrice).text.toString()
            if (min.isNullOrBlank()) {
                min = "0"
            }
            val max = contentView.findViewById<WEditText>(R.id.ed_maxPrice).text.toString()
            if (max.isEmpty()) {
                sxMap.put("moq", "$min")
            } else {
                sxMap.put("moq", "$min,$max")
            }
            // popuSx refers to this same popup, because the button handler stores the returned
            // window there before the user can tap confirm.
            popuSx?.dismiss()
            setSelectBtn(POS_SX, false)
            page = 1
            factoryList()
        }
        contentView.findViewById<WTextView>(R.id.btn_cz).setOnClickListener {
            // For the plain RadioGroups, clearCheck reports -1 to the listeners below, which
            // matches no branch, so nothing is written back before sxMap is cleared.
            contentView.findViewById<RadioGroup>(R.id.group1).clearCheck()
            contentView.findViewById<RadioGroup>(R.id.group2).clearCheck()
            contentView.findViewById<RadioGroup>(R.id.group3).clearCheck()
            contentView.findViewById<RadioGroup>(R.id.group4).clearCheck()
            contentView.findViewById<MyRadioGroup>(R.id.group5).clearCheck()
            contentView.findViewById<RadioGroup>(R.id.group6).clearCheck()
            contentView.findViewById<WEditText>(R.id.ed_maxPrice).setText("")
            contentView.findViewById<WEditText>(R.id.ed_minPrice).setText("")

            sxMap.clear()

            // Only the button's look is reset; the list keeps its current results until confirm is
            // tapped.
            setSelectBtn(POS_SX, false)
        }


        // The first two groups each set a pair of opposite flags, one "1" and the other "0". Once
        // either option is picked, both keys stay in sxMap until reset.
        contentView.findViewById<RadioGroup>(R.id.group1).setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.radio1_1 -> {
                    sxMap.put("custom_production", "1")
                    sxMap.put("foreign_order", "0")
                }
                R.id.radio1_2 -> {
                    sxMap.put("custom_production", "0")
                    sxMap.put("foreign_order", "1")
                }
            }
        }

        contentView.findViewById<RadioGroup>(R.id.group2).setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.radio2_1 -> {
                    sxMap.put("founded_10_year", "1")
                    sxMap.put("fast_answer", "0")
                }
                R.id.radio2_2 -> {
                    sxMap.put("founded_10_year", "0")
                    sxMap.put("fast_answer", "1")
                }
            }
        }

        // Each option maps to a fixed code sent as processing_method, and the codes run in the
        // reverse order of the buttons.
        contentView.findViewById<RadioGroup>(R.id.group3).setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.radio3_1 -> {
                    sxMap.put("processing_method", "3")
                }
                R.id.radio3_2 -> {
                    sxMap.put("processing_method", "2")
                }
                R.id.radio3_3 -> {
                    sxMap.put("processing_method", "1")
                }
            }
        }

        contentView.findViewById<RadioGroup>(R.id.group4).setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.radio4_1 -> {
                    sxMap.put("foundry_model", "1")
                }
                R.id.radio4_2 -> {
                    sxMap.put("foundry_model", "2")
                }
                R.id.radio4_3 -> {
                    sxMap.put("foundry_model", "3")
                }
                R.id.radio4_4 -> {
                    sxMap.put("foundry_model", "4")
                }
            }
        }

        // Ranges are written as "low,high" strings, and the last option as a lower bound only.
        contentView.findViewById<MyRadioGroup>(R.id.group5).setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.radio5_1 -> {
                    sxMap.put("area", "0,1000")
                }
                R.id.radio5_2 -> {
                    sxMap.put("area", "1000,2000")
                }
                R.id.radio5_3 -> {
                    sxMap.put("area", "2000,5000")
                }
                R.id.radio5_4 -> {
                    sxMap.put("area", "5000")
                }
            }
        }

        contentView.findViewById<RadioGroup>(R.id.group6).setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.radio6_1 -> {
                    sxMap.put("employee", "0,10")
                }
                R.id.radio6_2 -> {
                    sxMap.put("employee", "10,50")
                }
                R.id.radio6_3 -> {
                    sxMap.put("employee", "50")
                }
            }
        }


        // Tapping either price field opens the keyboard for that field explicitly.
        contentView.findViewById<WEditText>(R.id.ed_minPrice).setOnClickListener {
            val ed_price: EditText = contentView.findViewById<WEditText>(R.id.ed_minPrice)
            SoftInputUtil.showKeyboard(ed_price)
        }
        contentView.findViewById<WEditText>(R.id.ed_maxPrice).setOnClickListener {
            val ed_price: EditText = contentView.findViewById<WEditText>(R.id.ed_maxPrice)
            SoftInputUtil.showKeyboard(ed_price)
        }
        return popupWindow
    }
}
