/*
 * Shows one paged list of users, either the accounts being followed or the fans, chosen by the
 * "type" value that createBundle puts in the arguments. initView wires the adapter and the
 * XRecyclerView: pull-to-refresh resets page to 1 and load-more increments it, and both call
 * initData, which asks the presenter for 20 rows of the matching list. The presenter answers
 * through followList or fansList, which both go to setData, or through onRefreshOrLoadMoreErr,
 * which rolls page back. Page 1 replaces the rows and reports the total to the hosting
 * FollowFansListActivity, while later pages append. Confirming an unfollow calls presenter.follow,
 * and the follow callback then removes that row and updates the host.
 */
package com.zalvolio.haochang.app.user.user.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.wedgit.RemindDialog
import com.zalvolio.haochang.app.user.user.activity.FollowFansListActivity
import com.zalvolio.haochang.app.user.user.adapter.FollowFansListAdapter
import com.zalvolio.haochang.app.user.user.bean.FollowFansBean
import com.zalvolio.haochang.app.user.user.bean.FollowFansListBean
import com.zalvolio.haochang.app.user.user.present.FollowFansListPresenter
import com.zalvolio.haochang.app.user.user.view.FollowFansListView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.myrecyclerview.XRecyclerView

class FollowFansListFragment:BaseFragment(),FollowFansListView {
    override fun initListener() {

    }
    companion object {
        /**
         * These are the only values that initData and setData act on; any other stored type
         * requests nothing and updates no total.
         */
        const val TYPE_FOLLOW = 0//关注
        const val TYPE_FANS = 1//粉丝
        @JvmStatic
        fun createBundle(type:Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("type",type)
            return bundle
        }
    }

    override fun setLayout(): Int {
        return R.layout.fragment_follow_fans_list
    }
    private var adapter:FollowFansListAdapter?=null
    private var type:Int=0
    override fun getIntentData() {
        // A missing arguments bundle or key falls back to TYPE_FOLLOW; type must be read here
        // before initView and initData use it.
        type = arguments?.getInt("type", TYPE_FOLLOW)?:TYPE_FOLLOW
    }
    private val presenter = FollowFansListPresenter(this)
    /**
     * 1-based page shared by refresh, load-more, setData and the error handler.
     */
    private var page = 1
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        adapter = FollowFansListAdapter(myContext, object :FollowFansListAdapter.OnClick{
            override fun onFollowClick(bean: FollowFansBean) {
                RemindDialog(myContext, "确定取消关注吗？",object : RemindDialog.OnClick{
                    override fun onOkClick() {
                        // A null followed_user_id is sent as 0.
                        presenter.follow(bean.followed_user_id?:0)
                    }
                }).apply {
                    create()
                    show()
                }
            }
        })
        // The adapter gets one of two style strings, chosen only by whether type is TYPE_FOLLOW,
        // so any other type gets the fans style.
        adapter?.setUiType(if(type== FollowFansListFragment.TYPE_FOLLOW) "关注列表样式" else "粉丝列表样式")
        view!!.findViewById<XRecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(myContext)
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    page=1
                    initData()
                }
                override fun onLoadMore() {
                    page++
                    initData()
                }
            })
            adapter = this@FollowFansListFragment.adapter
        }
    }

    override fun initData() {
        when(type){
            TYPE_FOLLOW->{
                presenter.followList(page, 20)
            }
            TYPE_FANS->{
                presenter.fansList(page,20)
            }
        }

    }

    override fun fansList(bean: FollowFansListBean) {
        setData(bean)
    }

    override fun followList(bean: FollowFansListBean) {
        setData(bean)
    }
    private fun setData(bean:FollowFansListBean){
        // A null list is treated as empty, so page 1 shows the empty state and a later page sets
        // no-more.
        val list = bean.list?: arrayListOf()
        // Page 1 comes from the first load or a pull-to-refresh, so existing rows are cleared
        // rather than appended to.
        if(page==1){
            when(type){
                // The host is cast to FollowFansListActivity, so hosting this fragment in any
                // other activity throws ClassCastException; a null total is reported as 0.
                TYPE_FOLLOW->{
                    (myContext as FollowFansListActivity).setTag0(bean.total?.toInt()?:0)
                }
                TYPE_FANS->{
                    (myContext as FollowFansListActivity).setTag1(bean.total?.toInt()?:0)
                }
            }
            adapter?.data?.clear()
            if(list.isNullOrEmpty()){
                adapter?.notifyDataSetChanged()
                if(type== TYPE_FANS){
                    setNoDataUI(R.drawable.icon_nodata_zwgz,"暂无粉丝")
                }else{
                    setNoDataUI(R.drawable.icon_nodata_zwgz,"暂无关注")
                }
            }else{
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            view!!.findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        }else{
            if(list.isNotNullOrEmpty()){
                adapter?.data?.addAll(list)
                adapter?.notifyItemRangeInserted((adapter?.data?.size?:0)-list.size+1,list.size)
            }else{
                // An empty later page tells XRecyclerView there is nothing more to load, which
                // stops further onLoadMore calls.
                view!!.findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
            }
            view!!.findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // page 1 is never lowered.
        if (page > 1) {
            page--
        }
        // Both loading states are ended because the failed request could have been either kind.
        view!!.findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        view!!.findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
    }

    override fun follow(followed_user_id: Int) {
        // Finds the first row whose followed_user_id matches; when none matches, nothing changes
        // and the host count is left alone.
        val bean = adapter?.data?.firstOrNull { it.followed_user_id==followed_user_id }
        if((adapter?.data?.indexOf(bean)?:-1)>=0){
            adapter?.data?.remove(bean)
            adapter?.notifyDataSetChanged()
            (myContext as FollowFansListActivity).unFollowTag0()
        }

    }
}
