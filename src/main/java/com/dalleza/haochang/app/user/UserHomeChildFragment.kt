/*
 * Shows one tab of a user's home page (goods, works or liked videos), chosen by the type argument,
 * and fills an XRecyclerView with pages loaded through UserHomePresent. initView builds a
 * two-column goods adapter or a three-column video adapter. initData picks the presenter call by
 * type, and the presenter answers through the UserHomeView callbacks, which replace the list on
 * page 1 and append to it on later pages. The page counter is shared state: refresh, the
 * empty-view click, delete and set-top reset it to 1, load-more raises it, and the error callback
 * rolls it back. After a first-page load, the item count is passed to a UserHomeFragment looked up
 * through MainActivity's fragments.
 */
package com.dalleza.haochang.app.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.general.activity.AudoPlayActivity
import com.dalleza.haochang.app.general.wedgit.PlacedTopDialog
import com.dalleza.haochang.app.main.adapter.SearchResultGoodsAdapter2
import com.dalleza.haochang.app.main.adapter.UserHomeFragAdapter
import com.dalleza.haochang.app.main.bean.ObjectFeedBackRequest
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.main.dialog.FeedBackDialog
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.user.user.present.UserHomePresent
import com.dalleza.haochang.app.user.user.view.UserHomeView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.headerviewpagerlibrary.HeaderScrollHelper
import com.dalleza.myrecyclerview.XRecyclerView
import com.orhanobut.hawk.Hawk

/**
 * 用户主页 - 商品/作品/喜欢 <br>
 */
class UserHomeChildFragment: BaseFragment(), UserHomeView, HeaderScrollHelper.ScrollableContainer {
    /**
     * The presenter receives this fragment as its view, so every request it makes is answered
     * through the override methods below.
     */
    val presenter = UserHomePresent(this)
    /**
     * Only one of the two adapters is ever created, depending on type; the other stays null, so
     * the null-safe calls on it do nothing.
     */
    private var adapter1: UserHomeFragAdapter? = null
    private var adapter2: SearchResultGoodsAdapter2 ?=null
    var type: Int? = null// 0商品，1作品，2喜欢
    var factory_id: Int? = null//工厂ID
    /**
     * The setter also runs when getIntentData assigns from the arguments, so setting user_id can
     * start a load by itself.
     */
    var user_id: Int? = null//用户ID
        set(value) {
            // Example: if the old value is 5 and the new value is 5, nothing happens; if the old
            // value is 5 and the new value is 7, the page resets to 1 and a new load starts. An
            // old value of null or 0 always reloads, but initData sends no request unless the id
            // is above 0.
            if (field == null || field == 0 || field != value) {//旧值为空或与新值不同时，重新请求数据
                field = value
                page = 1
                initData()
            }
        }
    private var page = 1
    /**
     * Page size sent with the goods and works requests; the liked-videos request does not use it.
     */
    private val size = 30


    override fun setLayout(): Int {
        return R.layout.user_fragment_user_home_child
    }

    override fun getIntentData() {
        // A missing key gives 0 here; null arguments leave all three fields null.
        type = arguments?.getInt("type")
        user_id = arguments?.getInt("user_id")
        factory_id = arguments?.getInt("factory_id")
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        if(type==TYPE_SP) {// 商品页
            adapter2 = SearchResultGoodsAdapter2(getMyContext(), ArrayList(), object :SearchResultGoodsAdapter2.OnClick{
                override fun onItemClick(bean: GoodsBean) {
                    // The goods is opened with defaultDz set whenever is_instock is anything other
                    // than 1.
                    GoodsDetailActivity.start2(myContext, bean.goods_id?:0, defaultDz = bean.is_instock != 1)
                    // Comparing with the logged-in user_id stored in Hawk decides which analytics
                    // event is sent: the own-list event or the other-user event.
                    if(user_id==Hawk.get("user_id")) {
                        UMEventUtil.onEvent(myContext, "user_productL", "我的-产品列表", bean.title)
                    }else {
                        UMEventUtil.onEvent(myContext, "userHome_itemL", "他的主页-商品列表", bean.title)
                    }
                }

                override fun onItemLongClick(bean: GoodsBean) {
                    // A long press does not open the goods; it builds a feedback request keyed by
                    // goods_id, and showDialog completes and sends it.
                    val drBean: ObjectFeedBackRequest = ObjectFeedBackRequest()
                    drBean.object_name = "video"
                    drBean.object_id = bean.goods_id
                    showDialog(drBean)
                }

            }).apply {
                uiType = "个人主页商品tab"
            }
        }else {
            adapter1 = UserHomeFragAdapter(getMyContext(), object : UserHomeFragAdapter.OnClick {
                override fun onItemClick(bean: VideoListBean) {
                    AudoPlayActivity.start(myContext, JsonUtil.toJson(bean))
                    val userType: Int? = Hawk.get("user_type")
                    // Users whose stored user_type is 1 only log an event for the liked tab. Other
                    // users log an event for the works tab, with an event name that depends on
                    // whether the page is their own.
                    if (userType == 1) {
                        if (type == TYPE_XH) {//喜欢
                            UMEventUtil.onEvent(myContext, "user_favoritesL", "我的-喜欢列表", bean.summary)
                        }
                    } else {
                        if (user_id == Hawk.get("user_id")) {
                            if (type == TYPE_ZP) // 作品
                                UMEventUtil.onEvent(myContext, "user_b_videoL", "我的-作品列表", bean.summary)
                        } else {
                            if (type == TYPE_ZP) // 作品
                                UMEventUtil.onEvent(myContext, "userHome_videoL", "他的主页-视频列表", bean.summary)
                        }
                    }
                }

                override fun onLongItemClick(bean: VideoListBean) {
                    // Pinning and deleting are offered only on the works tab of the logged-in
                    // user's own page. The dialog's callbacks send the request; the result comes
                    // back in videoSetTop or videDelete.
                    if (type == TYPE_ZP && user_id==Hawk.get("user_id")) {//我的主页-作品 长按操作
                        val dialog = PlacedTopDialog(myContext, bean.is_top?:0, object : PlacedTopDialog.OnClick {
                            override fun onZdClick(dialog: PlacedTopDialog) {
                                presenter.videoSetTop(bean.video_id ?: 0)
                                dialog.dismiss()
                            }

                            override fun onScClick(dialog: PlacedTopDialog) {
                                presenter.videDelete(bean.video_id ?: 0)
                                dialog.dismiss()
                            }

                        })
                        dialog.create()
                        dialog.show()
                    }
                }
            })
        }

        val recyclerView = requireView().findViewById<XRecyclerView>(R.id.recyclerView)
        // Goods use 2 columns and videos use 3, which matches the two adapter layouts.
        recyclerView.layoutManager = if(type== TYPE_SP) GridLayoutManager(myContext,2) else GridLayoutManager(myContext, 3)
        recyclerView.addItemDecoration(RecycleViewDivider(myContext, 0, 5, R.color.cffffff))
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Pull-to-refresh restarts from page 1, so handleList or userGoodsList clears the
                // old items before adding new ones.
                page = 1
                initData()
            }

            override fun onLoadMore() {
                page++
                initData()
            }

        })

        recyclerView.adapter = if(type== TYPE_SP) adapter2 else adapter1
    }

    /**
     * 反馈弹窗
     */
    private fun showDialog(bean: ObjectFeedBackRequest) {
        val dialog = FeedBackDialog(object : FeedBackDialog.OnClick {
            override fun onClick(type: Int) {
                // The reason chosen in the dialog is written onto the same request object before
                // it is sent.
                bean.reason = type
                presenter.objectFeedBackCreate(bean)
            }
        })
        if(!dialog.isAdded){
            dialog.show(this.childFragmentManager, "")
        }
    }

    /**
     * Public counterpart of the list's own load-more listener. It has the same effect: move to the
     * next page and request it.
     */
    fun loadMore() {
        page++
        initData()
    }

    override fun videoDigg(bean: BaseBean<List<VideoListBean>>?) { // 点赞视频列表
        handleList(bean)
    }

    override fun videoListOfUser(bean: BaseBean<List<VideoListBean>>?) { // 视频列表
        handleList(bean)
    }

    /**
     * 处理视频列表数据
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun handleList(response: BaseBean<List<VideoListBean>>?) {
        // A null response or null data is treated as an empty page, so page 1 shows the empty
        // view.
        val list = response?.data?: ArrayList()
        if (page == 1) {
            adapter1?.data?.clear()
            if (list.isEmpty()) {
                adapter1?.notifyDataSetChanged()
                setNoDataUI(R.drawable.icon_nodata_zwsp, "暂无视频")
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter1?.data?.addAll(list)
                adapter1?.notifyDataSetChanged()
            }
            // On page 1, both the refresh indicator and the tab count are updated. The count is
            // the adapter's size after replacement, and type falls back to 1 when it is null.
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
            ((myContext as? MainActivity)?.fragments.get2(3) as? UserHomeFragment)?.let {
                it.setTag2(type?:1, adapter1?.data?.size?:0)
            }
        } else {
            adapter1?.data?.addAll(list)
            adapter1?.notifyDataSetChanged()
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }

        // The list is marked as having no more pages only when the server reports next as 0. A
        // null response leaves load-more enabled.
        if(response?.next==0) requireView().findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
    }

    override fun userGoodsList(list: List<GoodsBean>) { // 商品列表
        if(page==1) {
            adapter2?.list?.clear()
            if(list.isEmpty()) {
                adapter2?.notifyDataSetChanged()
                setNoDataUI(R.drawable.icon_nodata_zwsj, "暂无数据")
            }else {
                setNoDataUIVisibility(View.GONE)
                adapter2?.list?.addAll(list)
                adapter2?.notifyDataSetChanged()
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
            ((myContext as? MainActivity)?.fragments.get2(3) as? UserHomeFragment)?.let {
                it.setTag2(type?:1, adapter2?.list?.size?:0)
            }
        }else {
            // On later pages, an empty result is the signal for no more data, because this
            // callback gets no next flag.
            if(list.isNotNullOrEmpty()) {
                adapter2?.list?.addAll(list)
                adapter2?.notifyItemRangeInserted((adapter2?.list?.size?:0)-list.size+1, list.size)
            }else requireView().findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
    }

    override fun videDelete(video_id: Int) { // 删除视频
        // After a delete, the list reloads from page 1. The UserHomeFragment is then told about a
        // change of -1 for this tab.
        page = 1
        initData()
        ((myContext as? MainActivity)?.fragments.get2(3) as? UserHomeFragment)?.let {
            it.setTag(type?:1,-1)
        }
    }


    override fun videoSetTop(video_id: Int) { // 置顶视频
        page = 1
        initData()
    }

    override fun initData() {
        // No request is sent until user_id is a positive number. A type outside 0 to 2 also sends
        // nothing.
        if ((user_id?:0)>0) {
            when(type) {
                TYPE_SP-> { // 商品页
                    presenter.userGoodsList(user_id?:0, page, size)
                }
                TYPE_ZP-> { // 视频列表
                    presenter.videoListOfUser(user_id?:0, page, size)
                }
                TYPE_XH-> { // 曾点赞的视频
                    // Liked videos are requested without page or size, yet the result still goes
                    // through handleList, which uses the current page.
                    presenter.videoDigg(user_id?:0)
                }
            }
        }
    }

    override fun initListener() {
        // Tapping the empty view retries from the first page.
        requireView().findViewById<LinearLayout>(R.id.ll_nodata2).setOnClickListener {
            page = 1
            initData()
        }
    }

    /**
     * Gives HeaderScrollHelper the list, so it can coordinate the header's scrolling with this
     * tab's scrolling.
     */
    override fun getScrollableView(): View {
        return requireView().findViewById<XRecyclerView>(R.id.recyclerView)
    }

    override fun onRefreshOrLoadMoreErr() {
        // Undoes the increment made by load-more. Example: if the request for page 3 fails, page
        // goes back to 2, and the next load-more asks for page 3 again. Both loading indicators
        // are then stopped, because the failed request could have been either a refresh or a
        // load-more.
        if (page > 1) page--
        requireView().findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
        requireView().findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
    }

    override fun setNoDataUI(resId: Int, noDataText: String) {
        setNoDataUIVisibility(View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.img_nodata2)?.setImageResource(resId)
        requireView().findViewById<TextView>(R.id.tv_nodata2)?.text = noDataText
    }

    override fun setNoDataUIVisibility(visibility: Int) {
        // The empty view and the list are always shown in opposite states: exactly one of them is
        // visible.
        if (visibility == View.GONE) {
            requireView().findViewById<LinearLayout>(R.id.ll_nodata2)?.visibility = View.GONE
            requireView().findViewById<XRecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE

        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_nodata2)?.visibility = View.VISIBLE
            requireView().findViewById<XRecyclerView>(R.id.recyclerView)?.visibility = View.GONE
        }
    }

    companion object{
        /**
         * 商品
         */
        const val TYPE_SP = 0
        /**
         * 作品
         */
        const val TYPE_ZP = 1
        /**
         * 喜欢
         */
        const val TYPE_XH = 2
        @JvmStatic
        fun createBundle(type:Int, user_id: Int, factory_id: Int? = 0): Bundle {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("user_id", user_id)
            factory_id?.let { bundle.putInt("factory_id",it) }
            return bundle
        }
    }

}
