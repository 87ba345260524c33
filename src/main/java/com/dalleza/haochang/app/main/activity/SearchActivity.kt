/*
 * Drives a search landing screen with three lists: recent local search history, suggested keywords
 * from the server, and horizontally scrolling ranking cards. SearchPresent supplies the data, with
 * local history read synchronously and server results arriving through the SearchView callbacks
 * userSearchHistory and searchTop. Picking a keyword anywhere saves it to history, refreshes the
 * history list and opens SearchResultActivity. The isShowAll flag is shared between setHisData and
 * the delete-all button listener, so the button's label and action follow whether the history list
 * is collapsed or expanded.
 */
package com.dalleza.haochang.app.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.main.adapter.SearchHisAdapter
import com.dalleza.haochang.app.main.adapter.SearchWillAdapter
import com.dalleza.haochang.app.main.bean.SearchTopBean
import com.dalleza.haochang.app.main.bean.SearchTopFactory
import com.dalleza.haochang.app.main.bean.SearchTopGoods
import com.dalleza.haochang.app.main.bean.UserSearchHistoryBean
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.main.present.SearchPresent
import com.dalleza.haochang.app.main.view.SearchView
import com.dalleza.haochang.app.main.vovh.SearchPhbVH
import com.dalleza.haochang.app.main.vovh.SearchPhbVO
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter

import org.greenrobot.eventbus.Subscribe

class SearchActivity : BaseAppActivity(), SearchView {
    private val present = SearchPresent(this)
    private var hisAdapter: SearchHisAdapter? = null
    private var willAdapter: SearchWillAdapter? = null
    /**
     * Backs adapterPhb, so the ranking list is redrawn by changing this data set and calling
     * onDataSetChanged rather than through the adapter.
     */
    private val mDataSet: DataSet.ListDataSet<DataSet.Data<*, *>> = DataSet.ListDataSet<DataSet.Data<*, *>>()
    private var adapterPhb: RvAdapter<DataSet.ListDataSet<DataSet.Data<*, *>>> =
            RvAdapter<DataSet.ListDataSet<DataSet.Data<*, *>>>(mDataSet)
    /**
     * True while history is collapsed to three rows, meaning the next button click expands it;
     * false while expanded, meaning the next click deletes everything.
     */
    private var isShowAll = true

    override fun getIntentData() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_SEARCH_TV)
        setToolbarRightTv("取消", myContext.resources.getColor(R.color.ca0a2ad), View.OnClickListener {
            UMEventUtil.onEvent(myContext, "sRemd_cancel",
                    "搜索推荐页-取消")
            finish()
        })
        // Both callbacks re-read local history through setHisData, so the list shows the new order
        // or removal at once.
        hisAdapter = SearchHisAdapter(myContext, object : SearchHisAdapter.OnClick {
            override fun onItemClick(key: String) {
                present.saveHis(key)
                setHisData()
                SearchResultActivity.start(myContext, key)
                UMEventUtil.onEvent(myContext, "sRemd_history",
                        "搜索推荐页-历史搜索列表", key)
            }

            override fun deleteHistroy(key: String) {
                present.deleteHistroy(key)
                setHisData()
            }
        })
        val recyHis: XRecyclerView = findViewById(R.id.recy_his)
        recyHis.layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
        recyHis.adapter = hisAdapter
        willAdapter = SearchWillAdapter(myContext, object : SearchWillAdapter.OnClick {
            override fun onItemClick(key: String) {
                present.saveHis(key)
                setHisData()
                SearchResultActivity.start(myContext, key)
                UMEventUtil.onEvent(myContext, "sRemd_keywordL",
                        "搜索推荐页-猜你想搜列表", key)
            }
        })
        val recy_will: XRecyclerView = findViewById(R.id.recy_will)
        // Suggested keywords are laid out two per row.
        val layoutManager = GridLayoutManager(myContext, 2)
        recy_will.layoutManager = layoutManager
        recy_will.adapter = willAdapter
        // Each SearchPhbVO in mDataSet is drawn by a SearchPhbVH; the click callback has no
        // members here.
        mDataSet.registerDVRelation(SearchPhbVO::class.java,
                SearchPhbVH.Creator(object : SearchPhbVH.OnClick {

                }))
        val recyPhb: RecyclerView = findViewById(R.id.recy_phb)
        val phbLayoutManager =
                LinearLayoutManager(myContext, RecyclerView.HORIZONTAL, false)
        recyPhb.layoutManager = phbLayoutManager
        // Guards against stacking a second divider if this setup runs again on the same view.
        if (findViewById<RecyclerView>(R.id.recy_phb).itemDecorationCount == 0) {
            recyPhb.addItemDecoration(
                    RecycleViewDivider(myContext, LinearLayoutManager.HORIZONTAL,
                            10, R.color.cF7F8FA))
        }
        recyPhb.adapter = adapterPhb
    }

    override fun initData() {
        setHisData()
        present.userSearchHistory()
        present.searchTop()
    }

    // Shows at most the first three local history entries
    private fun setHisData() {
        val list = present.getLocalHistroy()
        val showList: MutableList<String> = ArrayList()
        if (list != null && !list.isEmpty()) {
            if (list.size > 3) {
                showList.addAll(list.subList(0, 3))
            } else {
                showList.addAll(list)
            }
        }
        hisAdapter?.data?.clear()
        hisAdapter?.data?.addAll(showList)
        hisAdapter?.notifyDataSetChanged()
        isShowAll = true
        setDeleteAllBtn(list)
    }

    /**
     * The button is visible only when more than three entries exist, since otherwise collapsing
     * hides nothing; a null or empty list hides it.
     */
    private fun setDeleteAllBtn(list: List<String>?) {
        if (list != null && !list.isEmpty()) {
            if (list.size > 3) {
                findViewById<TextView>(R.id.tv_deleteAll).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_deleteAll).text =
                        if (isShowAll) "全部搜索记录" else "清除搜索记录"
            } else {
                findViewById<TextView>(R.id.tv_deleteAll).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tv_deleteAll).visibility = View.GONE
        }
    }

    /**
     * A null or empty recommendation list leaves the field and grid unchanged. Otherwise the first
     * recommendation is written into the search field and the whole list fills the grid.
     */
    override fun userSearchHistory(bean: UserSearchHistoryBean) {
        val recommend = bean.recommend
        if (recommend != null && recommend.isNotEmpty()) {
            getSearchEd().setText(bean.recommend[0])
            willAdapter?.data?.clear()
            willAdapter?.data?.addAll(bean.recommend)
            willAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Clears first so a repeated response replaces the cards instead of appending to them. Builds
     * at most three cards, in the order goods, video, factory, each holding only its own list; a
     * null category is skipped, so two non-null categories give two cards.
     */
    override fun searchTop(bean: SearchTopBean) {
        mDataSet.clear()
        val goods = bean.goods
        if (goods != null) {
            val phbVO = SearchPhbVO()
            phbVO.goods = ArrayList<SearchTopGoods>()
            phbVO.goods?.addAll(goods)
            mDataSet.appendData(phbVO)
        }
        val video = bean.video
        if (video != null) {
            val phbVO = SearchPhbVO()
            phbVO.video = ArrayList<VideoListBean>()
            phbVO.video?.addAll(video)
            mDataSet.appendData(phbVO)
        }
        val factory = bean.factory
        if (factory != null) {
            val phbVO = SearchPhbVO()
            phbVO.factory = ArrayList<SearchTopFactory>()
            phbVO.factory?.addAll(factory)
            mDataSet.appendData(phbVO)
        }
        mDataSet.onDataSetChanged()
    }

    override fun initListener() {
        // First click expands the full history, the next one clears it
        findViewById<TextView>(R.id.tv_deleteAll).setOnClickListener {
            hisAdapter?.data?.clear()
            if (isShowAll) {
                hisAdapter?.data?.addAll(present.getLocalHistroy())
            } else {
                present.deleteAllHistroy()
                findViewById<TextView>(R.id.tv_deleteAll).gone()
            }
            hisAdapter?.notifyDataSetChanged()
            isShowAll = !isShowAll
            findViewById<TextView>(R.id.tv_deleteAll).text =
                    if (isShowAll) "全部搜索记录" else "清除搜索记录"
        }
    }

    /**
     * A null keyword still reaches the base implementation but is otherwise ignored. A non-null
     * keyword clears the field's hint and follows the same save, refresh and open path as a list
     * tap.
     */
    override fun searchByKeyWord(keyWord: String?) {
        super.searchByKeyWord(keyWord)
        if (keyWord != null) {
            getSearchEd().setHint("")
            present.saveHis(keyWord)
            setHisData()
            SearchResultActivity.start(myContext, keyWord)
        }
    }

    override fun setLayout(): Int {
        return R.layout.main_activity_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate so it is already in place while the base class's
        // onCreate runs; onCommenEvent depends on this screen being subscribed.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onCommenEvent(commenEvent: CommenEvent) {
        // Only this exact message text closes the screen; any other CommenEvent is ignored.
        if (commenEvent.msg == "去首页-需求大厅") {
            finishActivity()
        }
    }

    companion object {
        @JvmStatic
        fun start(
                context: Context,
                key: String? = null
        ) {
            // Opens the screen with no extras.
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
