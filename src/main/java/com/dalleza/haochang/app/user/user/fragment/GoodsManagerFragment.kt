/*
 * Shows goods of one status as a paged list with pull-to-refresh and load-more, and lets the user
 * put each item on or off sale. The status is either on sale or off sale and comes from the "type"
 * argument. initView wires the adapter, whose callbacks open a confirm dialog or the shelf and
 * stock activities. initData asks GoodsManagerPresenter for the page held in page, and the results
 * come back through businessGoodsList, businessAction or onRefreshOrLoadMoreErr. The page counter
 * is shared by the scroll listeners, the response handler and the error handler, so a failed
 * load-more steps it back and the same page is requested again.
 */
package com.dalleza.haochang.app.user.user.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.wedgit.RemindDialog
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.user.user.activity.GoodsManagerKcActivity
import com.dalleza.haochang.app.user.user.activity.GoodsManagerSjActivity
import com.dalleza.haochang.app.user.user.adapter.GoodsManagerAdapter
import com.dalleza.haochang.app.user.user.present.GoodsManagerPresenter
import com.dalleza.haochang.app.user.user.view.GoodsManagerView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.user_fragment_goods_manager.*

class GoodsManagerFragment : BaseFragment(), GoodsManagerView {

    companion object {
        const val TYPE_YXJ = 0
        const val TYPE_XSZ = 1

        //类型：0：已下架 1 销售中
        @JvmStatic
        fun createBundle(type: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("type", type)
            return bundle
        }
    }

    private var adapter: GoodsManagerAdapter? = null

    // The status this list shows; it is also passed to the adapter and to every list request.
    private var type = TYPE_XSZ
    val presenter = GoodsManagerPresenter(this)
    // 1-based number of the last requested page; a refresh resets it to 1.
    private var page = 1
    private val size = 50
    override fun getIntentData() {
        // Falls back to TYPE_XSZ when there are no arguments or the key is missing.
        type = arguments?.getInt("type", TYPE_XSZ) ?: TYPE_XSZ
    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.user_fragment_goods_manager
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        adapter = GoodsManagerAdapter(myContext, type, object : GoodsManagerAdapter.OnClick {
            override fun onSjxj(bean: GoodsBean) {
                val dialog1 = RemindDialog(
                    myContext,
                    msg = if (bean.status == TYPE_YXJ) "确定上架吗？" else "确定下架吗？",
                    onClick = object : RemindDialog.OnClick {
                        override fun onOkClick() {
                            // Toggles the status: off sale (0) requests on sale (1), and on sale
                            // requests off sale. Any other status sends nothing. A missing
                            // goods_id is sent as 0.
                            if (bean.status == TYPE_YXJ) {
                                presenter.businessAction(bean.goods_id ?: 0, TYPE_XSZ)
                            } else if (bean.status == TYPE_XSZ) {
                                presenter.businessAction(bean.goods_id ?: 0, TYPE_YXJ)
                            }
                        }
                    })
                dialog1.create()
                dialog1.show()
            }

            override fun onCksj(bean: GoodsBean) {
                GoodsManagerSjActivity.start(myContext, bean.goods_id ?: 0)
            }

            override fun onCkkc(bean: GoodsBean) {
                GoodsManagerKcActivity.start(myContext, bean)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)

        // Adds the divider only when none exists, so running initView again on the same
        // RecyclerView doesn't stack dividers.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(RecycleViewDivider(myContext, LinearLayout.VERTICAL, 1, R.color.cF7F8FA))
        }

        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Advances before loading; onRefreshOrLoadMoreErr steps it back if the request
                // fails.
                page++
                initData()
            }

            override fun onRefresh() {
                page = 1
                initData()
            }
        })

        recyclerView.adapter = adapter
    }

    override fun initData() {
        presenter.businessGoodsList(type, page, size)
    }

    override fun businessGoodsList(response: BaseBean<List<GoodsBean>>) {
        val list = response.data
        // Page 1 replaces the whole list and shows or hides the empty view. Later pages append,
        // and an empty later page marks the list as having no more items.
        if (page == 1) {
            adapter?.data?.clear()
            if (list.isNullOrEmpty()) {
                setNoDataUIVisibility(View.VISIBLE)
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            recyclerView.refreshComplete()
        } else {
            if (list.isNotNullOrEmpty()) {
                adapter?.data?.addAll(list)
                adapter?.notifyItemRangeInserted((adapter?.data?.size ?: 0) - list.size + 1, list.size)
            } else {
                recyclerView.setNoMore(true)
            }
            recyclerView.loadMoreComplete()
        }
    }

    override fun businessAction(goods_id: Int) {
        // Called with the goods_id whose status was just changed. That goods no longer matches
        // this list's status, so its first match is removed; an unknown id leaves the list
        // unchanged.
        val findById = adapter?.data?.firstOrNull { it.goods_id == goods_id }
        if (findById != null) {
            adapter?.data?.remove(findById)
            adapter?.notifyDataSetChanged()
        }
    }


    override fun onRefreshOrLoadMoreErr() {
        // Undoes the page++ from onLoadMore so the next load-more asks for the same page; page 1
        // stays as it is. Both the refresh and the load-more state are ended, because either one
        // may have started the failed request.
        if (page > 1) {
            page--
        }
        recyclerView?.refreshComplete()
        recyclerView?.loadMoreComplete()
    }

}
