/*
 * Shows one user's tab as a grid: a two-column goods list when type is TYPE_SP, otherwise a
 * three-column video list. Requests go through presenter from initData, and the results come back
 * through the UserHomeView callbacks (handleList for videos, userGoodsList for goods). Every path
 * shares the page counter: refresh, retry and reload reset it to 1 and load-more raises it. A
 * page-1 result replaces the list and an empty one shows the no-data view, while later pages
 * append. Assigning user_id triggers a load as soon as the id qualifies, so initData may run
 * before initView has built the adapters.
 */
package com.zalvolio.haochang.app.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.MainActivity
import com.zalvolio.haochang.app.general.activity.AudoPlayActivity
import com.zalvolio.haochang.app.general.wedgit.PlacedTopDialog
import com.zalvolio.haochang.app.main.adapter.SearchResultGoodsAdapter2
import com.zalvolio.haochang.app.main.adapter.UserHomeFragAdapter
import com.zalvolio.haochang.app.main.bean.HomeIndexBean
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.zalvolio.haochang.app.user.user.present.UserHomePresent
import com.zalvolio.haochang.app.user.user.view.UserHomeView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.get2
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.haochang.base.wedgit.WLinearLayout
import com.zalvolio.headerviewpagerlibrary.HeaderScrollHelper
import com.zalvolio.myrecyclerview.XRecyclerView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class UserHomeChildFragment : BaseFragment(), UserHomeView, HeaderScrollHelper.ScrollableContainer {
    val presenter = UserHomePresent(this)
    private var adapter1: UserHomeFragAdapter? = null
    private var adapter2: SearchResultGoodsAdapter2? = null
    /**
     * The getter inside the setter reads the stored field, so the first assignment (null) and any
     * while the stored id is 0 always reload, and otherwise only a different id does: stored 5
     * then set 5 skips, set 7 reloads.
     */
    var user_id: Int? = null
        set(value) {
            // Reload from the first page when the user changes or was not set yet
            if (user_id == null || user_id != null && user_id == 0 || field != value) {
                field = value
                page = 1
                initData()
            }
        }
    var factory_id: Int? = null
    /**
     * Next page to request, starting at 1; shared by refresh, load-more, the error rollback and
     * reloads after pin or delete.
     */
    private var page = 1
    private val size = 30
    var type: Int? = null
    companion object {
        const val TYPE_SP: Int = 0
        const val TYPE_ZP: Int = 1
        const val TYPE_XH: Int = 2
        /**
         * factory_id is written only when non-null, so passing null leaves the key out and
         * getIntentData then reads 0 for it.
         */
        @JvmStatic
        fun createBundle(type:Int, user_id:Int, factory_id:Int? = 0):Bundle{
            return Bundle().apply {
                putInt("type", type)
                putInt("user_id", user_id)
                factory_id?.let { putInt("factory_id",it) }
            }
        }
    }
    /**
     * Bundle.getInt gives 0 for a missing key, so a missing type reads as TYPE_SP; user_id goes
     * through its setter and can start a load here.
     */
    override fun getIntentData() {
        type = arguments?.getInt("type")
        user_id = arguments?.getInt("user_id")
        factory_id = arguments?.getInt("factory_id")
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        if (type == null || type != TYPE_SP) {
            adapter1 = UserHomeFragAdapter(myContext,
                    object : UserHomeFragAdapter.OnClick {
                        override fun onItemClick(bean: VideoLisdBean) {
                            AudoPlayActivity.start(myContext, JsonUtil.toJson(bean))
                        }

                        override fun onLongItemClick(bean: VideoLisdBean) {
                            // The dialog opens only on the TYPE_ZP tab and only when the page
                            // belongs to the stored login.
                            if (type != null && type == TYPE_ZP) {// only the works tab can pin or delete
                                // Hawk's value must equal the id's string form, e.g. id 42 matches
                                // only a stored "42"; a null id compares as "null".
                                if (user_id.toString() == Hawk.get<Any>("user_id")) {// only for the owner's own page
                                    val isTichUpShow = PlacedTopDialog(
                                            myContext,
                                            bean.is_top ?: 0,
                                            object :
                                                    PlacedTopDialog.OnClick {
                                                override fun onZdClick( dialog:PlacedTopDialog) {
                                                    // A null video_id is sent as 0; the presenter's
                                                    // success callbacks reload page 1.
                                                    presenter.videoSetTop(bean.video_id ?: 0)
                                                    dialog.dismiss()
                                                }

                                                override fun onScClick(dialog:PlacedTopDialog) {
                                                    presenter.videDelete(bean.video_id ?: 0)
                                                    dialog.dismiss()
                                                }
                                            })
                                    isTichUpShow.create()
                                    isTichUpShow.show()



                                }
                            }
                        }
                    })
        } else {// goods tab
            // The tag adapter starts empty and is filled later by setFactoryInfo.
            requireView().findViewById<TagFlowLayout>(R.id.tag_flow_layout).adapter = object : TagAdapter<String>(ArrayList()) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val itemView = LayoutInflater.from(myContext).inflate(R.layout.item_bq, this@UserHomeChildFragment.view?.findViewById<TagFlowLayout>(R.id.tag_flow_layout), false)
                    itemView.findViewById<TextView>(R.id.tv_bq)?.text = s
                    return itemView
                }
            }
            adapter2 = SearchResultGoodsAdapter2(myContext, ArrayList(), object : SearchResultGoodsAdapter2.OnClick {
            })
            adapter2?.setUiType("\u4e2a\u4eba\u4e3b\u9875\u5546\u54c1tab")
        }
        val recyclerView = requireView().findViewById<XRecyclerView>(R.id.recyclerView)
        // Three columns for video tabs and two for goods, matching the adapter picked below.
        val gridLayoutManager = if (type == null || type != TYPE_SP) {
            GridLayoutManager(myContext, 3)
        } else {
            GridLayoutManager(myContext, 2)
        }
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.HORIZONTAL, 5, R.color.cffffff))
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Raised before the request; onRefreshOrLoadMoreErr lowers it again if the request
                // fails.
                page++
                initData()
            }

            override fun onRefresh() {
                page = 1
                initData()
            }
        })
        // A null or unknown type gets the video adapter, though initData requests nothing for it.
        recyclerView.setAdapter(if (type == null || type != TYPE_SP) adapter1 else adapter2)
    }

    override fun videoDigg(bean: BaseBean<List<VideoLisdBean>>?) {
        handleList(bean)

    }

    override fun videoListOfUser(bean: BaseBean<List<VideoLisdBean>>?) {
        handleList(bean)
    }

    /**
     * A null response or null data counts as an empty page, so page 1 then shows the no-data view.
     */
    private fun handleList(response: BaseBean<List<VideoLisdBean>>?) {
        val list:List<VideoLisdBean> = response?.data ?: ArrayList()
        if (page == 1) {
            adapter1?.data?.clear()
            if (list.isEmpty()) {
                adapter1?.notifyDataSetChanged()
                setNoDataUI(R.drawable.icon_nodata_zwsp, "\u6682\u65e0\u89c6\u9891")
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter1?.data?.addAll(list)
                adapter1?.notifyDataSetChanged()
            }
            // The host page is told this tab's type (1 when null) and its item count, if
            // MainActivity's fragment at 3 is a UserHomeFragment.
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
            ((myContext as? MainActivity)?.fragments.get2(3) as? UserHomeFragment)?.setTag2(type ?: 1, adapter1?.data?.size ?: 0)
        } else {
            adapter1?.data?.addAll(list)
            adapter1?.notifyDataSetChanged()
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }

        // Elvis binds before ==, so a null response or null next becomes -1 and never ends
        // loading; only next equal to 0 stops load-more.
        if (response?.next ?: -1 == 0) {
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
        }
    }


    /**
     * On page 1 an empty list shows the no-data view but never sets no-more; on later pages an
     * empty list is what stops load-more.
     */
    override fun userGoodsList(list:List<GoodsBean>) {
        if (page == 1) {
            adapter2?.list?.clear()
            if (list.isEmpty()) {
                adapter2?.notifyDataSetChanged()
                setNoDataUI(R.drawable.icon_nodata_zwsj, "\u6682\u65e0\u6570\u636e")
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter2?.list?.addAll(list)
                adapter2?.notifyDataSetChanged()
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
            ((myContext as? MainActivity)?.fragments.get2(3) as? UserHomeFragment)?.setTag2(this.type ?: 1, adapter2?.list?.size ?: 0)
        } else {
            if (isNotNullOrEmpty(list)) {
                adapter2?.list?.addAll(list)
                // With 30 old items and 30 new, size is 60 and the range starts at 60 - 30 + 1 =
                // 31 with count 30.
                adapter2?.notifyItemRangeInserted(
                        (adapter2?.list?.size ?: 0) - list.size + 1, list.size)
            } else {
                requireView().findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
    }

    /**
     * Reloads from page 1 and passes -1 with the tab type to the host's setTag.
     */
    override fun videDelete(video_id: Int) {
        page = 1
        initData()
        ((myContext as? MainActivity)?.fragments.get2(3) as? UserHomeFragment)?.setTag(this.type ?: 1, -1)


    }

    override fun videoSetTop(video_id: Int) {
        page = 1
        initData()
    }

    /**
     * Lets the header-scroll container use this tab's list as its scrollable view.
     */
    override fun getScrollableView(): View {
        return requireView().findViewById(R.id.recyclerView)
    }


    override fun initData() {
        // Nothing loads until user_id is above 0; a TYPE_XH tab calls videoDigg with only the id,
        // so page and size do not reach it.
        if ((user_id ?: 0) > 0) {
            if (type == null || type != TYPE_SP) {
                if (type == null || type != TYPE_ZP) {
                    if (type != null && type == TYPE_XH) {
                        presenter.videoDigg(user_id ?: 0)
                    }
                } else {
                    presenter.videoListOfUser(user_id ?: 0, page, size)

                }
            } else {
                presenter.userGoodsList(user_id ?: 0, page, size)
            }
        }
    }

    /**
     * Same as the list's own load-more listener, for callers outside the fragment.
     */
    fun loadMore() {
        page++
        initData()
    }

    fun setFactoryInfo(bean: HomeIndexBean?) {
        bean?.let {
            requireView().findViewById<TextView>(R.id.tvFactoryName).text = it.factory?.company_name
            requireView().findViewById<TextView>(R.id.tv_zy).text = "\u4e3b\u8425:${it.factory?.main_trade}"
            val mainTrade:CharSequence? = it.factory?.main_trade
            // The factory row shows only on the goods tab and only when main_trade is non-empty,
            // though its text is set either way.
            if (type == null || type != TYPE_SP || mainTrade == null || mainTrade.isEmpty()) {
                requireView().findViewById<View>(R.id.ll_factory).gone()
            } else {
                requireView().findViewById<View>(R.id.ll_factory).visible()
            }
            val tagList = it.factory?.tag
            if (tagList == null || tagList.isEmpty()) {
                requireView().findViewById<View>(R.id.tag_flow_layout).gone()
            } else {
                // Fills the TagAdapter that initView attaches on the goods tab; other tabs have none.
                requireView().findViewById<View>(R.id.tag_flow_layout).visible()
                (requireView().findViewById<TagFlowLayout>(R.id.tag_flow_layout).adapter as? TagAdapter<String?>)?.setmTagDatas(it.factory?.tag)
            }
        }
    }

    override fun setLayout(): Int = R.layout.user_fragment_user_home_child


    override fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_nodata2).setOnClickListener {
            page = 1
            initData()
        }
        // Opens the factory detail page with factory_id, or 0 when it is unset.
        requireView().findViewById<WLinearLayout>(R.id.ll_factory).setOnClickListener {
            ManuDetailActivity.start(myContext, factory_id ?: 0)
        }
    }

    /**
     * Steps the page back so the failed page is asked for again: page 3 fails, page becomes 2, the
     * next load-more requests 3. Both completions run because the failure does not say which kind
     * of load it was.
     */
    override fun onRefreshOrLoadMoreErr() {
        if (page > 1) page--
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
    }

    override fun setNoDataUI(resId: Int, noDataText: String?) {
        setNoDataUIVisibility(View.VISIBLE)
        view?.findViewById<ImageView>(R.id.img_nodata2)?.setImageResource(resId)
        view?.findViewById<TextView>(R.id.tv_nodata2)?.text = noDataText
    }


    /**
     * The placeholder and the list are always opposite; GONE shows the list, and any other value
     * shows the placeholder.
     */
    override fun setNoDataUIVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            view?.findViewById<LinearLayout>(R.id.ll_nodata2)?.visibility = View.GONE
            view?.findViewById<XRecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_nodata2)?.visibility = View.VISIBLE
            view?.findViewById<XRecyclerView>(R.id.recyclerView)?.visibility = View.GONE
        }

    }
}
