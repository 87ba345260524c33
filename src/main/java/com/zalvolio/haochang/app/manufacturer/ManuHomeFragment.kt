/*
 * Shows a paged list of factories that loads only when a non-blank token is stored, with four
 * dropdown filter popups above the list. Pull-to-refresh and load-more change `page`, then go
 * through initData to factoryList(). factoryList() calls the short presenter request when no
 * filter is set and the long one otherwise. The presenter answers through factoryList(response) or
 * onRefreshOrLoadMoreErr, which replace or append adapter data. Popups are built on first tap and
 * at most one is shown at a time; setSelectBtn keeps the button colours and icons in step, and
 * picking a filter resets `page` to 1 and reloads.
 */
package com.zalvolio.haochang.app.manufacturer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.zalvolio.haochang.app.manufacturer.manu.adapter.ManuHomeAdapter
import com.zalvolio.haochang.app.manufacturer.manu.adapter.ManuLeftAdapter
import com.zalvolio.haochang.app.manufacturer.manu.adapter.ManuRightAdapter
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.FilterDiaBean
import com.zalvolio.haochang.app.manufacturer.manu.present.ManuHomePresenter
import com.zalvolio.haochang.app.manufacturer.manu.view.ManuHomeView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.SoftInputUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.setTextColor2
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.manu_fragment_home.*
import kotlinx.android.synthetic.main.manu_fragment_filter_dialog.view.*
import kotlinx.android.synthetic.main.manu_fragment_filter_dialog2.view.*

class ManuHomeFragment : BaseFragment(),ManuHomeView{

    // Built with this fragment as its view, so request results come back through
    // factoryList(response) and onRefreshOrLoadMoreErr.
    private val presenter = ManuHomePresenter(this)
    // Comes from the "keyWord" argument and is replaced by reSearch; null or empty counts as no
    // keyword when factoryList() picks which request to send.
    private var keyword:String? = null
    // One-based page index: 1 makes the response replace the list, and any higher value appends to
    // it.
    private var page = 1
    // Fixed page size sent with every request.
    private var size = 10
    // Passed to the adapter and compared with a literal in setSelectBtn to choose the dark or
    // light button palette; null gives the light palette.
    private var uiType: String? = null
    private var from: String? = null
    private var adapter : ManuHomeAdapter?  = null
    private  var popuZylm : PopupWindow? = null
    private  var popuSydq : PopupWindow? = null
    private  var popuZhpx : PopupWindow? = null
    private  var popuSx : PopupWindow? = null
    // Filter values from the sx popup, all kept as strings. Six keys are turned into Int when a
    // request is sent; "area", "employee" and "moq" are sent as range strings such as "0,1000".
    // Only the reset button empties it.
    private val sxMap= mutableMapOf<String,String>()
    // Set from the POS_ZYLM popup's right list; null means no filter. Like area_id and order, it
    // is only ever assigned a picked child's id and is never set back to null here.
    var trade_id:Int? = null
    var area_id:Int? = null
    var order:Int? = null
    // Identify the four buttons and their popups; passed to setSelectBtn, createPopu and
    // presenter.setPopuData.
    companion object{
        const val POS_ZYLM = 1
        const val POS_SYDQ = 2
        const val POS_ZHPX = 3
        const val POS_SX = 4
    }
    override fun setLayout(): Int {
        return R.layout.manu_fragment_home
    }
    // Any missing argument leaves its field null.
    override fun getIntentData() {
        keyword = arguments?.getString("keyWord")
        uiType = arguments?.getString("uiType")
        from = arguments?.getString("from")
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        setRefreshonResume(true)
        // While any popup is open, tapping a row only closes the popups; the detail screen opens
        // only when none is showing.
        adapter = ManuHomeAdapter(getMyContext(),uiType,object : ManuHomeAdapter.OnClick{
            override fun onItemClick(factory_id: Int) {
                if(isPopuShow()){//若弹窗显示 消除弹窗
                    dissmissAll()
                }else{
                    ManuDetailActivity.start(getMyContext(),factory_id)
                }
            }

        })
        recyclerView.layoutManager = LinearLayoutManager(getMyContext(), LinearLayoutManager.VERTICAL, false)
        //添加间距
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(RecycleViewDivider(getMyContext(), LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
        }

        // Refresh goes back to page 1, and load-more raises `page` before fetching;
        // onRefreshOrLoadMoreErr undoes that raise if the request fails.
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                page = 1
                initData()
            }
            override fun onLoadMore() {
                page++
                initData()
            }
        })
        recyclerView.adapter = adapter

        // The trade list that feeds the popups is requested only when a non-blank token is stored
        // in Hawk.
        var token = Hawk.get<String>("token")
        if(!token.isNullOrBlank()){
            presenter.tradeList()//请求行业列表
        }

        // Paints all four buttons unselected and sets the bar background for the current uiType.
        setSelectBtn(null)
    }
    // Applies the same token check, so with no stored token neither refresh nor reSearch sends a
    // request.
    override fun initData() {
        var token = Hawk.get<String>("token")
        if(!token.isNullOrBlank()){
            factoryList()
        }

    }

     // With no keyword, ids or sxMap entries it sends factoryList(1, 10) on the first page; any
     // single filter switches to the long form with the unset ones passed as null. The popups call
     // this directly, so those reloads skip the token check in initData.
     fun factoryList(){
        if(sxMap.isEmpty() && keyword.isNullOrEmpty() && trade_id ==null && area_id==null && order==null){
            presenter.factoryList(page,size)
        }else{
            presenter.factoryList(page,size,
                    keyword,
                    trade_id,
                    area_id,
                    order,
                    sxMap["custom_production"]?.toInt(),
                    sxMap["foreign_order"]?.toInt(),
                    sxMap["founded_10_year"]?.toInt(),
                    sxMap["fast_answer"]?.toInt(),
                    sxMap["processing_method"]?.toInt(),
                    sxMap["foundry_model"]?.toInt(),
                    sxMap["area"],
                    sxMap["employee"],
                    sxMap["moq"])
        }
    }

    // On page 1 the adapter is cleared first and an empty or null result shows the no-data view.
    // Later pages are appended without that empty check.
    override fun factoryList(response: BaseBean<List<FactoryListBean>>) {
        val  data = response?.data
        if(page==1){
            adapter?.data?.clear()
            if (data == null || data.isEmpty()) {
                setNoDataUIVisibility(View.VISIBLE)
            }else{
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            // Stops the indicator that belongs to the current action: refreshComplete for page 1,
            // loadMoreComplete for later pages.
            recyclerView.refreshComplete()
        }else{
            adapter?.data?.addAll(data!!)
            adapter?.notifyDataSetChanged()
            recyclerView.loadMoreComplete()
        }
        // next == 0 marks the last page, so load-more stops asking for more.
        if(response.next==0){//到最后一页
            recyclerView.setNoMore(true)
        }
    }

    // Example: a load-more from page 2 to 3 fails, so `page` returns to 2 and the next load-more
    // asks for 3 again. Both indicators are stopped because either action may have failed, and the
    // safe calls cope with the view being gone.
    override fun onRefreshOrLoadMoreErr() {
        if (page > 1) {
            page--
        }
        recyclerView?.refreshComplete()
        recyclerView?.loadMoreComplete()
    }

    // Each button follows the same steps. It highlights itself and builds its popup on first use.
    // If that popup is already showing, it clears the highlight and closes it. Otherwise it closes
    // the other three and drops its own popup under the button. The highlight is set before the
    // toggle so the closing path can override it with null.
    override fun initListener() {
        btn_zylm.setOnClickListener {
            setSelectBtn(POS_ZYLM)
            if(popuZylm==null){
                popuZylm = createPopu(POS_ZYLM)
            }
            if(popuZylm?.isShowing == true){
                setSelectBtn(null)
                popuZylm?.dismiss()
            }else{
                popuSydq?.dismiss()
                popuZhpx?.dismiss()
                popuSx?.dismiss()
                popuZylm?.showAsDropDown(btn_zylm)
            }

        }
        btn_sydq.setOnClickListener {
            setSelectBtn(POS_SYDQ)
            if(popuSydq==null){
                popuSydq = createPopu(POS_SYDQ)
            }
            if(popuSydq?.isShowing == true){
                setSelectBtn(null)
                popuSydq?.dismiss()
            }else{
                popuZylm?.dismiss()
                popuZhpx?.dismiss()
                popuSx?.dismiss()
                popuSydq?.showAsDropDown(btn_sydq)
            }
        }
        btn_zhpx.setOnClickListener {
            setSelectBtn(POS_ZHPX)
            if(popuZhpx==null){
                popuZhpx = createPopu(POS_ZHPX)
            }
            if(popuZhpx?.isShowing == true){
                setSelectBtn(null)
                popuZhpx?.dismiss()
            }else{
                popuZylm?.dismiss()
                popuSydq?.dismiss()
                popuSx?.dismiss()
                popuZhpx?.showAsDropDown(btn_zhpx)
            }
        }
        btn_sx.setOnClickListener {
            setSelectBtn(POS_SX)
            if(popuSx==null){
                popuSx = createSxPopu()
            }

            if(popuSx?.isShowing == true){
                setSelectBtn(null)
                popuSx?.dismiss()
            }else{
                popuZylm?.dismiss()
                popuSydq?.dismiss()
                popuZhpx?.dismiss()
                popuSx?.showAsDropDown(btn_sx)
            }
        }

    }

    //弹窗是否显示
    fun isPopuShow():Boolean{
        // Used by the row click to decide between closing the popups and opening the detail
        // screen.
        return popuZylm?.isShowing == true || popuSydq?.isShowing == true || popuZhpx?.isShowing == true || popuSx?.isShowing == true
    }

    //消除所有弹窗
    fun dissmissAll(){
        // Clears the highlight before dismissing; popups not yet built are null and skipped by the
        // safe calls.
        setSelectBtn(null)
        popuZylm?.dismiss()
        popuSydq?.dismiss()
        popuZhpx?.dismiss()
        popuSx?.dismiss()
    }

    // Swaps the empty-state layout and the list, so exactly one of the two is visible.
    override fun setNoDataUIVisibility(visibility: Int) {
        if(visibility == View.VISIBLE){
            ll_nodata_manu.visible()
            recyclerView.gone()
        }else{
            ll_nodata_manu.gone()
            recyclerView.visible()
        }
    }
    //重新搜索
    fun reSearch(keyWord:String){
        // Changes only the keyword and the page; trade, area, order and sxMap filters stay in
        // effect for the new search.
        keyword = keyWord
        page = 1
        initData()
    }

    override fun onPause() {
        // Closes every popup so none stays showing once the fragment pauses.
        dissmissAll()
        super.onPause()
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Hidden pages in a pager also close their popups; becoming visible opens nothing.
        if(!isVisibleToUser){
            dissmissAll()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }
    /**
     * 设置btn选中状态
     */
    private fun setSelectBtn(pos: Int?) {
        var textColor= R.color.c3a3c4b
        var textColor2= R.color.c3a3c4b
        var imgRes= R.drawable.icon_xjt2
        var imgRes2= R.drawable.icon_sjt
        var imgRes3= R.drawable.icon_sx1
        var imgRes4= R.drawable.icon_sx1
        if(uiType.equals("工厂列表样式-深色背景")){
            textColor= R.color.cf9c03d
            textColor2= R.color.white
            imgRes= R.drawable.icon_xjt4
            imgRes2= R.drawable.icon_sjt4
            imgRes3= R.drawable.icon_sx4
            imgRes4= R.drawable.icon_sx3
            ll_btns?.setBackgroundResource(R.color.c0f375a)
        }else{
            ll_btns?.setBackgroundResource(R.color.cffffff)
        }
        when (pos) {
            POS_ZYLM -> {//资源列表
                cb_zylm?.setTextColor2(textColor)
                cb_sydq?.setTextColor2(textColor2)
                cb_zhpx?.setTextColor2(textColor2)
                cb_sx?.setTextColor2(textColor2)
                img_zylm?.setImageResource(imgRes2)
                img_sydq?.setImageResource(imgRes)
                img_zhpx?.setImageResource(imgRes)
                img_sx?.setImageResource(imgRes4)
            }
            POS_SYDQ -> {//所有地区
                cb_zylm?.setTextColor2(textColor2)
                cb_sydq?.setTextColor2(textColor)
                cb_zhpx?.setTextColor2(textColor2)
                cb_sx?.setTextColor2(textColor2)
                img_zylm?.setImageResource(imgRes)
                img_sydq?.setImageResource(imgRes2)
                img_zhpx?.setImageResource(imgRes)
                img_sx?.setImageResource(imgRes4)
            }
            POS_ZHPX -> {//综合排序
                cb_zylm?.setTextColor2(textColor2)
                cb_sydq?.setTextColor2(textColor2)
                cb_zhpx?.setTextColor2(textColor)
                cb_sx?.setTextColor2(textColor2)
                img_zylm?.setImageResource(imgRes)
                img_sydq?.setImageResource(imgRes)
                img_zhpx?.setImageResource(imgRes2)
                img_sx?.setImageResource(imgRes4)
            }
            POS_SX -> {//筛选
                cb_zylm?.setTextColor2(textColor2)
                cb_sydq?.setTextColor2(textColor2)
                cb_zhpx?.setTextColor2(textColor2)
                cb_sx?.setTextColor2(textColor)
                img_zylm?.setImageResource(imgRes)
                img_sydq?.setImageResource(imgRes)
                img_zhpx?.setImageResource(imgRes)
                img_sx?.setImageResource(imgRes3)
            }
            else -> {//选择任意一个之外的位置 等于pos==null
                cb_zylm?.setTextColor2(textColor2)
                cb_sydq?.setTextColor2(textColor2)
                cb_zhpx?.setTextColor2(textColor2)
                cb_sx?.setTextColor2(textColor2)
                img_zylm?.setImageResource(imgRes)
                img_sydq?.setImageResource(imgRes)
                img_zhpx?.setImageResource(imgRes)
                img_sx?.setImageResource(imgRes4)
            }
        }
    }

    /**
     * 创建三个popuwindow 资源列表/所有地区/综合排序
     */
    private fun createPopu(type:Int): PopupWindow {
        // Inflated without a parent, then shown full width with wrap-content height.
        val inflate = LayoutInflater.from(context).inflate(R.layout.manu_fragment_filter_dialog, null)

        val popu = PopupWindow(inflate,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        //右侧recyclerView
        val rightAdapter = ManuRightAdapter(getMyContext())
        rightAdapter.setOnClick(object : ManuRightAdapter.OnClick{
            // Stores the picked child's id in the field that matches this popup's type, closes
            // every popup and reloads from page 1.
            override fun onItemClick(child: FilterDiaBean) {

                when(type){
                    POS_ZYLM->{
                        trade_id = child.id
                    }

                    POS_SYDQ->{
                        area_id = child.id
                    }

                    POS_ZHPX->{
                        order = child.id
                    }
                }
                dissmissAll()
                page = 1
                factoryList()
            }
        })

        //左侧recyclerView
        val leftAdapter = ManuLeftAdapter(getMyContext())
        leftAdapter.setOnClick(object : ManuLeftAdapter.OnClick{
            // Choosing a left group replaces the right list with that group's children; a null
            // child list empties it.
            override fun onItemClick(bean: FilterDiaBean) {

                rightAdapter.data.clear()
                rightAdapter.data.addAll(bean.child?: mutableListOf())
                rightAdapter.notifyDataSetChanged()
            }
        })
        inflate.recy_left.layoutManager = LinearLayoutManager(inflate.recy_left.context).apply { this@apply.orientation = LinearLayoutManager.VERTICAL }
        inflate.recy_left.adapter = leftAdapter
        inflate.recy_right.layoutManager = LinearLayoutManager(inflate.recy_right.context).apply { this@apply.orientation = LinearLayoutManager.VERTICAL }
        inflate.recy_right.adapter = rightAdapter
        //加载工厂资源列表
        if(type == POS_ZHPX){
            inflate.recy_left.visibility = View.GONE//隐藏左侧recyclerview
        }
        // setPopuData must return at least one group, because list[0] is read to fill the right
        // list at first.
        var list = presenter.setPopuData(type)
        leftAdapter.data.clear()
        leftAdapter.data.addAll(list)
        leftAdapter.notifyDataSetChanged()
        rightAdapter.data.clear()
        rightAdapter.data.addAll(list[0].child?: mutableListOf())
        rightAdapter.notifyDataSetChanged()
        return popu
    }
    //筛选
    private fun createSxPopu(): PopupWindow {
        // Radio choices are written to sxMap as soon as they are checked; the confirm button only
        // adds "moq" and reloads.
        val inflate = LayoutInflater.from(context).inflate(R.layout.manu_fragment_filter_dialog2, null)

        val popu = PopupWindow(inflate,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate.btn_qd.setOnClickListener {//确定
            // Example: min "" and max "500" give "0,500"; min "100" and max "" give "100"; both
            // empty give "0".
            var min = inflate.ed_minPrice.text.toString()
            if(min.isNullOrBlank()){
                min = "0"
            }
            val max = inflate.ed_maxPrice.text.toString()
            val s = if (max.isNullOrEmpty()) min else "$min,$max"
            sxMap["moq"] = s
            popuSx?.dismiss()
            page = 1
            factoryList()
        }
        inflate.btn_cz.setOnClickListener {//重置
            // clearCheck reports checkedId -1 to the group listeners, which fall into their empty
            // else branches, so the map is emptied only by the clear below. The list is not
            // reloaded until the user confirms.
            inflate.group1.clearCheck()
            inflate.group2.clearCheck()
            inflate.group3.clearCheck()
            inflate.group4.clearCheck()
            inflate.group5.clearCheck()
            inflate.group6.clearCheck()
            inflate.ed_maxPrice.setText("")
            inflate.ed_minPrice.setText("")
            sxMap.clear()
        }
        // Each choice in this group sets both keys to opposite values, for example radio1_2 gives
        // custom_production "0" and foreign_order "1"; group2 works the same way.
        inflate.group1.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio1_1 -> {//来图定制生产
                    sxMap["custom_production"] = "1"
                    sxMap["foreign_order"] = "0"
                }
                R.id.radio1_2 -> {//外贸订单
                    sxMap["custom_production"] = "0"
                    sxMap["foreign_order"] = "1"
                }else->{}
            }
        }
        inflate.group2.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio2_1 -> {//创建时间10年
                    sxMap["founded_10_year"] = "1"
                    sxMap["fast_answer"] = "0"
                }
                R.id.radio2_2 -> {//快速回复
                    sxMap["founded_10_year"] = "0"
                    sxMap["fast_answer"] = "1"
                }else->{}
            }
        }
        // The codes run in reverse of the button order: radio3_1 sends 3 and radio3_3 sends 1.
        inflate.group3.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio3_1 -> {//自有全部生产加工
                    sxMap["processing_method"] = "3"
                }
                R.id.radio3_2 -> {//手工开发
                    sxMap["processing_method"] = "2"
                }
                R.id.radio3_3 -> {//来料加工
                    sxMap["processing_method"] = "1"
                }
                else->{}
            }
        }
        inflate.group4.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio4_1 -> {//个人定制
                    sxMap["foundry_model"] = "1"
                }
                R.id.radio4_2 -> {//中小批量
                    sxMap["foundry_model"] = "2"
                }
                R.id.radio4_3 -> {//大中批量
                    sxMap["foundry_model"] = "3"
                }
                R.id.radio4_4 -> {//超大量
                    sxMap["foundry_model"] = "4"
                }else->{}
            }
        }
        // Closed ranges are sent as "min,max" and the open top range as its lower bound alone, as
        // in "5000"; group6 uses the same form.
        inflate.group5.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio5_1 -> {//0-1000平方米
                    sxMap["area"] = "0,1000"
                }
                R.id.radio5_2 -> {//1000-2000平方米
                    sxMap["area"] = "1000,2000"
                }
                R.id.radio5_3 -> {//2000-5000平方米
                    sxMap["area"] = "2000,5000"
                }
                R.id.radio5_4 -> {//5000平方米以上
                    sxMap["area"] = "5000"
                }else->{}
            }
        }
        inflate.group6.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio6_1 -> {//0-10人
                    sxMap["employee"] = "0,10"
                }
                R.id.radio6_2 -> {//10-50人
                    sxMap["employee"] = "10,50"
                }
                R.id.radio6_3 -> {//50人以上
                    sxMap["employee"] = "50"
                }else->{}
            }
        }
        // A tap on either price field forces the soft keyboard open through SoftInputUtil.
        inflate.ed_minPrice.setOnClickListener {
            SoftInputUtil.showKeyboard(inflate.ed_minPrice)
        }
        inflate.ed_maxPrice.setOnClickListener {
            SoftInputUtil.showKeyboard(inflate.ed_maxPrice)
        }
        return popu
    }
}
