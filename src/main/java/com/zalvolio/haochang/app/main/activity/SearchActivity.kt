/*
 * Runs a search entry screen with three parts: recent keywords from the presenter's local history,
 * a two-column grid of recommended keywords loaded through the presenter, and a toolbar search
 * field. Whether a keyword comes from history, the grid or the field, it is saved to history, the
 * history list is redrawn, and SearchResultActivity opens with that keyword. One button under the
 * history first expands it to the full list and, on a second press, clears all history. setHisData
 * collapses the list back to three entries and resets that button to its expand state.
 */
package com.zalvolio.haochang.app.main.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.main.adapter.SearchHisAdapter
import com.zalvolio.haochang.app.main.adapter.SearchWillAdapter
import com.zalvolio.haochang.app.main.bean.UserSearchHistoryBean
import com.zalvolio.haochang.app.main.present.SearchPresent
import com.zalvolio.haochang.app.main.view.SearchView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.main_activity_search.*
import kotlin.jvm.JvmStatic

/**
 * 搜索
 */
class SearchActivity : BaseActivity(), SearchView {
    private var willAdapter: SearchWillAdapter? = null
    private var hisAdapter: SearchHisAdapter? = null
    /**
     * The presenter receives this activity as its SearchView and holds the local history read by
     * setHisData.
     */
    private val present = SearchPresent(this)

    override fun setLayout(): Int = R.layout.main_activity_search

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_SEARCH_TV)
        setToolbarRightTv("取消", myContext.resources.getColor(R.color.ca0a2ad)) {
            finish()
        }

        //搜索历史
        hisAdapter = SearchHisAdapter(myContext, object : SearchHisAdapter.OnClick {
            override fun onItemClick(key: String) {
                present.saveHis(key)
                // The history is rebuilt after every save or delete, which also collapses it to
                // three entries and resets the toggle.
                setHisData()
                SearchResultActivity.start(myContext, key)
            }

            override fun deleteHistroy(key: String) {
                present.deleteHistroy(key)
                setHisData()
            }
        })
        recy_his.layoutManager = LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
        recy_his.adapter = hisAdapter

        //将要搜索
        willAdapter = SearchWillAdapter(myContext, object : SearchWillAdapter.OnClick {
            override fun onItemClick(key: String) {
                present.saveHis(key)
                setHisData()
                SearchResultActivity.start(myContext, key)
            }
        })
        // Recommended keywords are laid out two per row.
        recy_will.layoutManager = GridLayoutManager(myContext, 2)
        recy_will.adapter = willAdapter

    }

    override fun getIntentData() {

    }

    override fun initData() {
        setHisData()
        // Local history is drawn at once, while the presenter's fetch reports back through
        // userSearchHistory.
        present.userSearchHistory()
    }

    private fun setHisData() {
        val localHistroy = present.localHistroy
        val list: ArrayList<String> = ArrayList()
        // At most three entries are shown: five saved keywords show the first three via subList(0,
        // 3), while two show both.
        if (!localHistroy.isNullOrEmpty() && localHistroy.size > 3) {
            list.addAll(localHistroy.subList(0, 3))
        } else {
            list.addAll(localHistroy)
        }
        hisAdapter?.data?.clear()
        hisAdapter?.data?.addAll(list)
        hisAdapter?.notifyDataSetChanged()
        // Each refresh returns the toggle to expand mode, so a collapsed list always offers the
        // full history before offering to clear it.
        isShowAll = true
        setDeleteAllBtn(localHistroy)
    }

    /**
     * 设置清空按钮
     */
    private fun setDeleteAllBtn(list: List<String>) {
        // The button appears only when more than three entries exist, that is, when some are
        // hidden; with three or fewer it is gone.
        if (!list.isNullOrEmpty() && list.size > 3) {
            tv_deleteAll.visibility = View.VISIBLE
            tv_deleteAll.text = if (isShowAll) "全部搜索记录" else "清除搜索记录"
        } else {
            tv_deleteAll.visibility = View.GONE
        }
    }

    /**
     * 将要搜索
     * 搜索历史
     */
    override fun userSearchHistory(bean: UserSearchHistoryBean) {
        bean.recommend?.let {
            if (!it.isNullOrEmpty()) {
                // The first recommendation is prefilled into the search field; a null or empty
                // list leaves the field and the grid unchanged.
                searchEd.setText(it[0])
                willAdapter?.data?.clear()
                willAdapter?.data?.addAll(it)
                willAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun searchByKeyWord(keyWord: String?) {
        super.searchByKeyWord(keyWord)
        // A null keyword does nothing; otherwise the field is cleared before the keyword is saved
        // and the results open.
        keyWord?.let {
            searchEd.setText("")
            present.saveHis(it)
            setHisData()
            SearchResultActivity.start(myContext, it)
        }
    }


    /**
     * True means the next press expands to the full history, and false means it deletes all
     * history; setHisData and setDeleteAllBtn read this flag too.
     */
    private var isShowAll = true
    override fun initListener() {
        tv_deleteAll.setOnClickListener {
            hisAdapter?.data?.clear()
            // The adapter was just emptied, so expand mode refills it with every stored keyword,
            // while clear mode deletes the stored history, hides the button and leaves the list
            // empty.
            if (isShowAll) {
                hisAdapter?.data?.addAll(present.localHistroy)
            } else {
                present.deleteAllHistroy()
                tv_deleteAll.gone()
            }
            hisAdapter?.notifyDataSetChanged()
            // After clearing, the flag flips back to true, so a later refresh starts again in
            // expand mode.
            isShowAll = !isShowAll
            tv_deleteAll.text = if (isShowAll) "全部搜索记录" else "清除搜索记录"
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Opens with no extras.
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }
}
