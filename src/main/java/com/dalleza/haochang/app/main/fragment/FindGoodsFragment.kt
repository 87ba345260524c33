/*
 * A category browsing screen shows a left list of top-level categories, a right grid of
 * subcategories and a paged goods list in recy_manu with a brand header on top. initView wires the
 * three lists and asks the presenter for search history and categories. The categoryList callback
 * selects the first category and calls initData. initData requests brands on page 1 and requests
 * goods on every page, and the brandList and goodsList callbacks then rebuild the shared mDataSet.
 * The fields page, category_id and category_name are state shared by all clicks, refreshes and
 * callbacks, which set them before calling initData.
 */
package com.dalleza.haochang.app.main.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.general.vovh.EmptyVH
import com.dalleza.haochang.app.general.vovh.EmptyVO
import com.dalleza.haochang.app.im.activity.ImHomeActivity
import com.dalleza.haochang.app.main.activity.SearchActivity
import com.dalleza.haochang.app.main.adapter.FindGoodsRightAdapter
import com.dalleza.haochang.app.main.bean.BrandListBean
import com.dalleza.haochang.app.main.bean.UserSearchHistoryBean
import com.dalleza.haochang.app.main.present.FindGoodsPresenter
import com.dalleza.haochang.app.main.view.FindGoodsView
import com.dalleza.haochang.app.main.vovh.FindGoodsHeaderVH
import com.dalleza.haochang.app.main.vovh.FindGoodsHeaderVO
import com.dalleza.haochang.app.main.vovh.FindGoodsVH
import com.dalleza.haochang.app.main.vovh.FindGoodsVO
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.adapter.ManuLeftAdapter
import com.dalleza.haochang.app.manufacturer.manu.bean.FilterDiaBean
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.dalleza.myrecyclerview.XRecyclerView
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter

class FindGoodsFragment : BaseFragment(), FindGoodsView {

    /**
     * The presenter gets this fragment as its view, so each request's result comes back through
     * one of the FindGoodsView overrides below.
     */
    private val presenter: FindGoodsPresenter = FindGoodsPresenter(this)

    /**
     * Null until categoryList runs; initData sends 0 to brandList in that case but passes the null
     * through to goodsList.
     */
    private var category_id: Int? = null
    /**
     * Becomes the title of the brand header each time addFindGoodsHeaderVO rebuilds it.
     */
    private var category_name: String? = null

    private var leftAdapter: ManuLeftAdapter? = null
    private var rightAdapter: FindGoodsRightAdapter? = null

    override fun setLayout(): Int {
        return R.layout.fragment_find_goods
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        // A top-level click refills the right grid with the clicked item's children and marks the
        // first child checked. It then filters by the parent's category_id while the header takes
        // the first child's title.
        leftAdapter =
            ManuLeftAdapter(myContext, object : ManuLeftAdapter.OnClick {
                override fun onItemClick(bean: FilterDiaBean) {
                    rightAdapter?.data?.clear()
                    bean.child?.first()?.isChecked = true
                    rightAdapter?.data?.addAll(bean.child ?: ArrayList())
                    rightAdapter?.notifyDataSetChanged()
                    page = 1
                    category_id = bean.category_id
                    category_name = bean.child?.first()?.title
                    // Page was reset to 1 first, so this reload fetches brands and replaces the
                    // goods list instead of appending.
                    initData()
                    UMEventUtil.onEvent(myContext, "category_topLevelL", "分类-一级分类列表",bean.title)
                }

            })
        (requireView().findViewById<MyXRecyclerView>(R.id.recy_left)).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = leftAdapter
        }


        // A subcategory click narrows the goods and brands to that child's category_id and uses
        // its own title as the header title.
        rightAdapter =
            FindGoodsRightAdapter(myContext, ArrayList(), object : FindGoodsRightAdapter.OnClick {
                override fun onItemClick(bean: FilterDiaBean) {
                    page = 1
                    category_id = bean.category_id
                    category_name = bean.title
                    initData()
                }

            })
        (requireView().findViewById<MyXRecyclerView>(R.id.recy_right)).apply {
            layoutManager = GridLayoutManager(myContext, 3)
            // The divider is added only when none is present, so running this setup again on the
            // same view does not stack spacing.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(myContext, 0, 10, R.color.cffffff))
            }
            adapter = rightAdapter
        }

        // Each value-object class placed in mDataSet is paired with the view-holder creator that
        // renders it in recy_manu.
        mDataSet.registerDVRelation(
            EmptyVO::class.java,
            EmptyVH.Creator(object : EmptyVH.OnClick {
                // Tapping the empty placeholder retries page 1 with the current category
                // unchanged.
                override fun onClick() {
                    page = 1
                    initData()
                }
            })
        )

        mDataSet.registerDVRelation(
            FindGoodsHeaderVO::class.java, FindGoodsHeaderVH.Creator()
        )
        mDataSet.registerDVRelation(
            FindGoodsVO::class.java, FindGoodsVH.Creator()
        )
        (requireView().findViewById<MyXRecyclerView>(R.id.recy_manu)).apply {
            layoutManager = LinearLayoutManager(myContext)
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(myContext, 1, 10, R.color.cffffff))
            }
            // Refresh sets page to 1 and load-more increments it, and goodsList later uses page to
            // choose between replacing and appending.
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    page = 1
                    initData()
                }

                override fun onLoadMore() {
                    page += 1
                    initData()
                }

            })
            // The qualified name is needed because a plain adapter inside apply would resolve to
            // the RecyclerView's own property.
            adapter = this@FindGoodsFragment.adapter
        }

        // These two requests are independent, and the first goods load only starts once the
        // categoryList callback calls initData.
        presenter.userSearchHistory()

        presenter.categoryList()
    }


    /**
     * The header image loads only when every link from home_2 to url is non-null; otherwise the
     * current image stays.
     */
    fun setDesign(bean: DesignBean) {
        bean.home_2?.header?.element?.image?.url?.let {
            GlideCornerUtil.getHttpCornerBitmap(
                myContext,
                it,
                requireView().findViewById<ImageView>(R.id.img)
            )
        }
    }

    /**
     * A value of 1 means the list is replaced; a higher value means the response is appended. Page
     * size is fixed at 10 in initData.
     */
    private var page = 1

    /**
     * Brands are fetched only on page 1 because the header depends on the category, not on the
     * page.
     */
    override fun initData() {
        if (page == 1) {
            presenter.brandList(category_id ?: 0)
        }
        presenter.goodsList(page, 10, category_id = category_id)
    }

    /**
     * The search box shows the recommend entry at index 0, read through get2.
     */
    override fun userSearchHistory(bean: UserSearchHistoryBean) {
        (requireView().findViewById<TextView>(R.id.tv_search)).text =
            bean.recommend.get2(0)
    }

    /**
     * The formatted list feeds both adapters, and the right grid starts with the first category's
     * children. With an empty list, category_id becomes null and goods are requested with no
     * category.
     */
    override fun categoryList(list: List<FilterDiaBean>) {
        val categories = presenter.formatData(list)

        leftAdapter?.data?.clear()
        leftAdapter?.data?.addAll(categories)
        leftAdapter?.notifyDataSetChanged()

        rightAdapter?.data?.clear()
        rightAdapter?.data?.addAll(categories.get2(0)?.child ?: ArrayList())
        rightAdapter?.notifyDataSetChanged()

        category_id = categories.firstOrNull()?.category_id
        category_name = categories.firstOrNull()?.child?.first()?.title

        initData()
    }

    /**
     * Brands are kept in a field so that goodsList can rebuild the header too, whichever response
     * arrives first.
     */
    private val brandList: MutableList<BrandListBean> = ArrayList()
    override fun brandList(list: List<BrandListBean>) {
        // The stored brands always follow the latest response. A null or empty response adds no
        // header, but an existing header is rebuilt without brands.
        brandList.clear()
        if (list.isNotNullOrEmpty()) {
            brandList.addAll(list)
            addFindGoodsHeaderVO()
        } else if (mDataSet.data.any { it is FindGoodsHeaderVO }) {
            addFindGoodsHeaderVO()
        }
    }

    /**
     * A new header is built each time, so its title and brands reflect the current fields.
     * Removing every existing header first keeps at most one in the list.
     */
    private fun addFindGoodsHeaderVO() {
        val findGoodsHeaderVO: FindGoodsHeaderVO = FindGoodsHeaderVO()
        findGoodsHeaderVO.title = category_name
        findGoodsHeaderVO.list.clear()
        findGoodsHeaderVO.list.addAll(brandList)

        mDataSet.data.filterIsInstance<FindGoodsHeaderVO>()
            .forEach { mDataSet.data.remove(it) }
        // 头部插到第一位

        mDataSet.appendData(0, findGoodsHeaderVO)

        // The whole list is redrawn because the header insertion shifts every following position.
        mDataSet.onDataSetChanged()
    }

    /**
     * Goods are wrapped in FindGoodsVO in a temporary list so that page 1 and later pages can
     * treat the result differently.
     */
    override fun goodsList(response: BaseBean<List<GoodsBean>>) {
        val data = DataSet.ListDataSet<DataSet.Data<*, *>>()

        response.data?.forEach {
            val findGoodsVO = FindGoodsVO()
            findGoodsVO.bean = it
            data.appendData(findGoodsVO)
        }

        // On page 1 everything is cleared, including the header. An empty result leaves only the
        // placeholder and stops load-more; otherwise the header and goods are added.
        if (page == 1) {
            mDataSet.clear()

            if (data.data.isNullOrEmpty()) {

                val emptyVO =
                    EmptyVO()
                emptyVO.drawableId = R.drawable.icon_nodata_zwsj
                emptyVO.msg = "暂无数据"
                mDataSet.appendData(emptyVO)

                (requireView().findViewById<MyXRecyclerView>(R.id.recy_manu)).setLoadingMoreEnabled(
                    false
                )
            } else {
                mDataSet.data.find { it is EmptyVO }?.let {
                    mDataSet.data.remove(it)
                }

                // The header is re-added because the clear removed it; its brands are whatever the
                // last brandList response stored, which may be none.
                addFindGoodsHeaderVO()

                mDataSet.appendData(data.data!!)

                (requireView().findViewById<MyXRecyclerView>(R.id.recy_manu)).setLoadingMoreEnabled(
                    true
                )
            }
            (requireView().findViewById<MyXRecyclerView>(R.id.recy_manu)).refreshComplete()
            mDataSet.onDataSetChanged()
        } else {
            // On later pages an empty response means there is nothing more, so load-more is
            // switched off until a page-1 load turns it back on.
            if (data.data.isNotNullOrEmpty()) {
                mDataSet.appendData(data.data!!)
                // New items start at the old size plus an offset of 1. The header, if present, is
                // already counted in the size. E.g. 12 items after appending 10 gives 12 - 10 + 1 = 3.
                var offset = 1
                mDataSet.onDataSetRangeInserted(
                    mDataSet.data.size - data.data!!.size + offset,
                    data.data!!.size
                )
            } else {
                (requireView().findViewById<MyXRecyclerView>(R.id.recy_manu)).setLoadingMoreEnabled(
                    false
                )
            }
            (requireView().findViewById<MyXRecyclerView>(R.id.recy_manu)).loadMoreComplete()
        }
    }

    /**
     * A null or non-positive count hides the badge, and 1 to 99 show the number itself. For
     * example, 150 fails the 99 check and shows "99+".
     */
    fun setRedNum(num: Int?) {
        if ((num ?: 0) <= 0) {
            requireView().findViewById<TextView>(R.id.tv_unReadNum)?.let {
                it.gone()
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_unReadNum)?.let {
                it.visible()
            }
            requireView().findViewById<TextView>(R.id.tv_unReadNum)?.text =
                if ((num ?: 0) <= 99) num.toString() else "99+"
        }
    }

    /**
     * The placeholder is made visible and the goods list hidden through setNoDataUIVisibility,
     * then its image and text are filled in.
     */
    override fun setNoDataUI(resId: Int, noDataText: String) {
        setNoDataUIVisibility(View.VISIBLE)

        requireView().findViewById<ImageView>(R.id.img_nodata2).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.img_nodata2).setImageResource(resId)
        requireView().findViewById<TextView>(R.id.tv_nodata2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_nodata2).text = noDataText
    }

    /**
     * Only GONE restores the list; any other value, INVISIBLE included, shows the placeholder and
     * hides recy_manu.
     */
    override fun setNoDataUIVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            requireView().findViewById<LinearLayout>(R.id.ll_nodata2).gone()
            requireView().findViewById<MyXRecyclerView>(R.id.recy_manu).visible()
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_nodata2).visible()
            requireView().findViewById<MyXRecyclerView>(R.id.recy_manu).gone()
        }
    }

    /**
     * Each entry point opens its activity and records one analytics event with its own key.
     */
    override fun initListener() {
        requireView().findViewById<WLinearLayout>(R.id.ll_search5).setOnClickListener {
            SearchActivity.start(myContext)
            UMEventUtil.onEvent(myContext, "category_search", "分类-搜索")
        }

        requireView().findViewById<RelativeLayout>(R.id.btn_xx).setOnClickListener {
            ImHomeActivity.start(myContext)
            UMEventUtil.onEvent(myContext, "category_message", "分类-消息")
        }
    }


    /**
     * This list is owned by the fragment and shared by all callbacks. Changes show in recy_manu
     * only after one of the onDataSet notifications.
     */
    private val mDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
    /**
     * The adapter wraps mDataSet directly, so recy_manu reads the same list that the callbacks
     * change.
     */
    private var adapter = RvAdapter<DataSet.ListDataSet<DataSet.Data<*, *>>>(mDataSet)

}
