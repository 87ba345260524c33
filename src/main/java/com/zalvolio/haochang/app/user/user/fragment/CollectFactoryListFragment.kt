/*
 * Shows a paged list of followed factories that the presenter loads, reporting back through
 * factoryFollowList or onRefreshOrLoadMoreErr. Pull-to-refresh resets the shared page counter to
 * 1, load-more increments it, and an error undoes the increment. The host can toggle edit mode and
 * select-all on the adapter items. canelCollect sends the checked ids for removal, and
 * factoryRemoveCollect then reloads from page 1.
 */
package com.zalvolio.haochang.app.user.user.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.app.user.user.adapter.CollectFactoryListAdapter
import com.zalvolio.haochang.app.user.user.present.CollectFactoryListPresenter
import com.zalvolio.haochang.app.user.user.view.CollectFactoryListView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView

class CollectFactoryListFragment:BaseFragment(),CollectFactoryListView {


    private var adapter: CollectFactoryListAdapter? = null
    private val presenter = CollectFactoryListPresenter(this )
    /**
     * Page number sent with each request; the loading callbacks, the response handler and the
     * error handler all change it.
     */
    private var page = 1
    private var size = 10

    override fun getIntentData() {

    }

    override fun setLayout(): Int {
        return R.layout.user_fragment_collect_factory_list
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        adapter = CollectFactoryListAdapter(myContext, object : CollectFactoryListAdapter.OnClick {
            override fun onItemClick(factory_id: Int) {
                ManuDetailActivity.start(myContext,factory_id)
            }
        })

        requireView().findViewById<XRecyclerView>(R.id.recyclerView1).run {
            this.layoutManager = LinearLayoutManager(myContext)
            // Keeps a repeated initView from stacking a second divider on the same list.
            if (itemDecorationCount == 0) {
               addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
            }


            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onLoadMore() {
                    page += 1
                    initData()
                }

                override fun onRefresh() {
                    page = 1
                    initData()
                }

            })
            adapter = this@CollectFactoryListFragment.adapter
        }

    }

    override fun initData() {
        presenter.factoryFollowList(page,size)
    }


    override fun factoryFollowList(response: BaseBean<List<FactoryListBean>>) {
        val data = response.data
        // The first page replaces the list contents and ends the refresh spinner, while later
        // pages append and end the load-more spinner.
        if (page == 1) {

            adapter?.data?.clear()
            if (data.isNullOrEmpty()) {
                setNoDataUI(R.drawable.icon_nodata_zwgz,"暂无关注")
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }

            requireView().findViewById<XRecyclerView>(R.id.recyclerView1).refreshComplete()
        } else {
            data?.toList().let {
                if (it.isNotNullOrEmpty()) {
                    adapter?.data?.addAll(it)
                    // The start index is the new size minus the page length plus one. For example,
                    // 10 existing rows plus 10 loaded gives 20 - 10 + 1 = 11.
                    adapter?.notifyItemRangeInserted((adapter?.data?.size ?: 0) - data.size + 1, data.size)
                }else {
                    // When the next page has no items, the list is told there is nothing more to
                    // load.
                    requireView().findViewById<XRecyclerView>(R.id.recyclerView1).setNoMore(true)
                }
            }

            requireView().findViewById<XRecyclerView>(R.id.recyclerView1).loadMoreComplete()
        }
    }

    override fun initListener() {

    }

    override fun onRefreshOrLoadMoreErr() {
        // Rolls back the load-more increment so the same page is requested on the next try. Page 1
        // is left unchanged.
        if (page > 1) {
            page -= 1
        }
        view?.findViewById<XRecyclerView>(R.id.recyclerView1)?.loadMoreComplete()
        view?.findViewById<XRecyclerView>(R.id.recyclerView1)?.refreshComplete()
    }


    fun setEditState(isEdit :Boolean){
        adapter?.data?.forEach {
            it.show = isEdit
        }
        adapter?.notifyDataSetChanged()
    }

    public fun setSelectAll(isSelect:Boolean){
        adapter?.data?.forEach {
            it.isCheck = isSelect
        }
        adapter?.notifyDataSetChanged()
    }

   public fun canelCollect(){
        // Joins the checked factory ids, each prefixed with a comma. For example, ids 3 and 7 give
        // ",3,7", and substring(1) turns that into "3,7".
        var ids = ""

        adapter?.data?.forEach {
           if (it.isCheck){
               ids += ","+it.factory_id
           }
        }

       // Sends a request only when at least one item is checked.
       if (ids.length > 1){
           presenter.factoryRemoveCollect(ids.substring(1))
       }
    }


    override fun factoryRemoveCollect() {
        // Reloads from the first page so that removed factories leave the list.
        page = 1
        initData()
    }
}
