/*
 * Shows a merchant's goods in one status bucket, on sale by default or delisted, as chosen by the
 * "type" argument from createBundle. Loading follows a paged flow: refresh resets page to 1,
 * load-more increments it, and initData asks the presenter for 200 goods of that type. The
 * presenter answers through businessGoodsList, which replaces the rows on page 1 and appends them
 * later, or through onRefreshOrLoadMoreErr, which rolls page back. The list or delist row action
 * goes through a confirm dialog to presenter.businessAction, and its callback removes the affected
 * row. Two other row actions open the shelf and stock activities for the tapped goods.
 */
package com.zalvolio.haochang.app.user.user.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.wedgit.RemindDialog
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.user.user.activity.GoodsManagerKcActivity
import com.zalvolio.haochang.app.user.user.activity.GoodsManagerSjActivity
import com.zalvolio.haochang.app.user.user.adapter.GoodsManagerAdapter
import com.zalvolio.haochang.app.user.user.present.GoodsManagerPresenter
import com.zalvolio.haochang.app.user.user.view.GoodsManagerView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView

class GoodsManagerFragment:BaseFragment(),GoodsManagerView {
    companion object {
        const val TYPE_YXJ = 0//已下架
        const val TYPE_XSZ = 1//销售中
        @JvmStatic
        fun createBundle(type:Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("type",type)
            return bundle
        }
    }

    override fun setLayout(): Int {
        return R.layout.user_fragment_goods_manager
    }
    private var adapter:GoodsManagerAdapter?=null
    /**
     * Stays TYPE_XSZ when there are no arguments or no "type" key.
     */
    private var type:Int=TYPE_XSZ
    override fun getIntentData() {
        type = arguments?.getInt("type", TYPE_XSZ)?:TYPE_XSZ
    }
    override fun initListener() {

    }
    private val presenter = GoodsManagerPresenter(this)
    private var page = 1
    /**
     * Fixed page size sent with every request.
     */
    private val size = 200
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        adapter = GoodsManagerAdapter(myContext,type,object :GoodsManagerAdapter.OnClick{
            override fun onSjxj(bean: GoodsBean) {
                // Status 0 shows the list prompt and any other status shows the delist prompt.
                RemindDialog(myContext,if(bean.status==0) "确定上架吗？" else "确定下架吗？",object :RemindDialog.OnClick{
                    override fun onOkClick() {
                        // Status 0 sends 1 and status 1 sends 0, so the second argument is the
                        // flipped status; any other status sends nothing on confirm, and a null
                        // goods_id is sent as 0.
                        if(bean.status==0){
                            //上架
                            presenter.businessAction(bean.goods_id?:0,1)
                        }else if(bean.status==1){
                            //下架
                            presenter.businessAction(bean.goods_id?:0,0)
                        }
                    }
                }).apply {
                    create()
                    show()
                }
            }
            override fun onCksj(bean: GoodsBean) {
                GoodsManagerSjActivity.start(myContext, bean.goods_id?:0)
            }

            override fun onCkkc(bean: GoodsBean) {
                GoodsManagerKcActivity.start(myContext,bean)
            }
        })
        view!!.findViewById<XRecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(myContext,RecyclerView.VERTICAL,false)
            // Keeps repeated initView calls on the same RecyclerView from stacking several
            // dividers.
            if(itemDecorationCount==0){
                addItemDecoration(RecycleViewDivider(myContext, LinearLayout.VERTICAL,1,R.color.cF7F8FA))
            }
            setLoadingListener(object :XRecyclerView.LoadingListener{
                override fun onLoadMore() {
                    page++
                    initData()
                }
                override fun onRefresh() {
                    page = 1
                    initData()
                }
            })
            adapter = this@GoodsManagerFragment.adapter
        }
    }

    override fun initData() {
        presenter.businessGoodsList(type, page, size)
    }

    override fun businessGoodsList(response: BaseBean<List<GoodsBean>>) {
        val data = response.data
        if(page==1){
            adapter?.data?.clear()
            // A null or empty first page clears the rows and only makes the no-data view visible,
            // with no custom icon or text.
            if(data.isNullOrEmpty()){
                setNoDataUIVisibility(View.VISIBLE)
                adapter?.notifyDataSetChanged()
            }else{
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            view!!.findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        }else{
            if(data.isNotNullOrEmpty()){
                adapter?.data?.addAll(data)
                adapter?.notifyItemRangeInserted((adapter?.data?.size?:0)-data.size+1,data.size)
            }else{
                // An empty later page ends load-more so XRecyclerView stops asking for more pages.
                view!!.findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
            }
            view!!.findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
    }

    override fun businessAction(goods_id: Int) {
        // Returns early when no row has this goods_id; otherwise it removes the first match and
        // redraws the whole list.
        val bean = adapter?.data?.firstOrNull { it.goods_id==goods_id }?:return
        adapter?.data?.remove(bean)
        adapter?.notifyDataSetChanged()
    }

    override fun onRefreshOrLoadMoreErr() {
        // Reverts the load-more increment so a retry requests the same page; page 1 stays as it
        // is.
        if (page > 1) {
            page--
        }
        // Uses safe calls, so this does nothing once the fragment has no view.
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
    }

}
