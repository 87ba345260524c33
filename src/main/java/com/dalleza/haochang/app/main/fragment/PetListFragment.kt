/*
 * Shows a paged list of pet posts in a recycler view, fed by PetPresenter through the PetView
 * callbacks. Pull-to-refresh and tapping the empty placeholder reset page to 1 and reload, while
 * load-more increments page before reloading. petList then replaces the whole data set on page 1
 * or appends on later pages. The shared page counter ties these together: a failed load-more steps
 * it back so the next attempt asks for the same page. Whether user_id was passed decides between
 * showing the floating publish button and the ll layout.
 */
package com.dalleza.haochang.app.main.fragment

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.vovh.EmptyVH
import com.dalleza.haochang.app.general.vovh.EmptyVO
import com.dalleza.haochang.app.main.activity.PetCreateActivity
import com.dalleza.haochang.app.main.activity.PetPreIdeActivity
import com.dalleza.haochang.app.main.bean.PetBean
import com.dalleza.haochang.app.main.present.PetPresenter
import com.dalleza.haochang.app.main.view.PetView
import com.dalleza.haochang.app.main.vovh.PetImgVH1
import com.dalleza.haochang.app.main.vovh.PetImgVH2
import com.dalleza.haochang.app.main.vovh.PetImgVO1
import com.dalleza.haochang.app.main.vovh.PetImgVO2
import com.dalleza.haochang.app.main.vovh.PetVideoVH
import com.dalleza.haochang.app.main.vovh.PetVideoVO
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.dalleza.myrecyclerview.XRecyclerView
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter
import com.orhanobut.hawk.Hawk

class PetListFragment : BaseFragment(), PetView {

    private val presenter = PetPresenter(this)
    private val mDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
    private val adapter = RvAdapter(mDataSet)
    /**
     * 1-based page number, changed by refresh, load-more, the empty-view click and the error
     * rollback.
     */
    private var page = 1//默认第一页

    private var size = 10

    /**
     * Null only when the fragment has no arguments bundle; a bundle without the key makes
     * Bundle.getInt return 0, which still counts as non-null below.
     */
    private var user_id: Int? = null

    override fun getIntentData() {
        user_id = arguments?.getInt("user_id")
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        //是否强制在每次 onResume() 时都刷新数据
        setRefreshonResume(true)
        // Each VO class is registered with its VH creator so the adapter picks an item layout from
        // the data object's class.
        mDataSet.registerDVRelation(EmptyVO::class.java, EmptyVH.Creator(object : EmptyVH.OnClick {
            override fun onClick() {
                page = 1
                initData()
            }
        }))
        mDataSet.registerDVRelation(PetImgVO1::class.java, PetImgVH1.Creator())
        mDataSet.registerDVRelation(PetImgVO2::class.java, PetImgVH2.Creator())
        mDataSet.registerDVRelation(PetVideoVO::class.java, PetVideoVH.Creator())

        val recyclerView = requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        // 设置item的间距
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(RecycleViewDivider(getMyContext(), LinearLayoutManager.VERTICAL, 10,
                R.color.cffffff))
        }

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

        if (user_id != null) {
            //显示别人的
            requireView().findViewById<ImageView>(R.id.floating).gone()
            requireView().findViewById<LinearLayout>(R.id.ll).visible()

        } else {
            requireView().findViewById<ImageView>(R.id.floating).visible()
            requireView().findViewById<LinearLayout>(R.id.ll).gone()

        }
    }

    override fun initData() {
        // user_id goes to the presenter as it is, so null requests the unfiltered list.
        presenter.petList(page, size, user_id)
    }

    override fun onRefreshOrLoadMoreErr() {
        super.onRefreshOrLoadMoreErr()
        // Undoes the increment from onLoadMore so the failed page is requested again; page 1 is
        // never decremented. Both complete calls run because either indicator may be active.
        if (page > 1) page--
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).refreshComplete()
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).loadMoreComplete()
    }

    override fun petList(list: List<PetBean>) {

        // formatData turns the beans into view objects, exposed through its data list.
        val DVOList = presenter.formatData(list)

        if (page == 1) {
            //清空所有的数据
            mDataSet.clear()

            if (DVOList.data.isNullOrEmpty()) {
                val data = EmptyVO()
                data.drawableId = R.drawable.icon_nodata_zwsj
                data.msg = "暂无数据"
                mDataSet.appendData(data)
                //不能上啦加载
                requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).setLoadingMoreEnabled(false)

            } else {
                val noDataVo = mDataSet.data.find {
                    it is EmptyVO
                }
                if (noDataVo != null) {
                    mDataSet.data.remove(noDataVo)
                }
                mDataSet.appendData(DVOList.data)
                requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).setLoadingMoreEnabled(true)

            }
            requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).refreshComplete()
            mDataSet.onDataSetChanged()
        } else {
            if (DVOList.data.isNotNullOrEmpty()) {
                mDataSet.appendData(DVOList.data)
                // Start position worked through: with 10 items already shown and 10 appended, size
                // is 20, so the range starts at 11 and covers 10 items.
                mDataSet.onDataSetRangeInserted(mDataSet.data.size - DVOList.data.size + 1, DVOList.data.size)
            } else {
                // An empty later page means the end was reached; load-more stays off until a
                // page-1 result with data turns it back on.
                requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).setLoadingMoreEnabled(false)
            }
            requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.floating).setOnClickListener {
            // A missing stored user_type counts as 1 and a missing identity_verify as 0, so such a
            // user goes to the intro page. Type 1 reaches the create page only when verified,
            // types above 1 go straight there, and values below 1 do nothing.
            val user_type = Hawk.get<Int>("user_type") ?: 1
            if (user_type == 1) {
                val identity_verify = Hawk.get<Int>("identity_verify") ?: 0
                if (identity_verify == 1) {
                    //已经认证了
                    PetCreateActivity.start(getMyContext())
                } else {
                    //未认证，先进入简介页
                    PetPreIdeActivity.start(getMyContext())

                }
            } else if (user_type > 1) {
                //其他用户类型直接进入发布页
                PetCreateActivity.start(getMyContext())
            }
        }
    }


    /**
     * The layout must provide the recyclerView, floating and ll ids looked up above.
     */
    override fun setLayout(): Int {
        return R.layout.fragment_pet_list
    }
}
