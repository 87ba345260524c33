/*
 * Shows one keyword's combined search results in three sections: goods in a two-column grid,
 * videos in a staggered grid, and factories in a list. Each section has its own adapter.
 * getIntentData reads the keyword, initView wires the adapters and click handlers, and initData
 * asks the presenter to search. The presenter answers through searchAll, which shows or hides each
 * section and refills it. Long presses and close clicks open a feedback dialog whose chosen reason
 * goes back through the presenter, while section headers and "more" rows forward to the host
 * activity's tabs.
 */
package com.dalleza.haochang.app.main.fragment

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.main.activity.MainVideoActivity
import com.dalleza.haochang.app.main.activity.SearchResultActivity
import com.dalleza.haochang.app.main.adapter.MainVideoListAdapter
import com.dalleza.haochang.app.main.adapter.SearchResultGoodsAdapter2
import com.dalleza.haochang.app.main.bean.ObjectFeedBackRequest
import com.dalleza.haochang.app.main.bean.SearchAllBean
import com.dalleza.haochang.app.main.dialog.FeedBackDialog
import com.dalleza.haochang.app.main.present.SearchResultAllPresenter
import com.dalleza.haochang.app.main.view.SearchResultAllView
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.app.manufacturer.vovh.ManuHomeVH
import com.dalleza.haochang.app.manufacturer.vovh.ManuHomeVO
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter

import org.greenrobot.eventbus.EventBus

/**
 * Implementing SearchResultAllView lets the presenter built below deliver its result to searchAll
 * on this fragment.
 */
class SearchResultAllFragment : BaseFragment(), SearchResultAllView {
    /**
     * Stays empty until arguments or reSearch set it. It feeds the section labels, the "view all"
     * text and the video player launch.
     */
    private var keyWord = ""
    private var adapterVideo: MainVideoListAdapter? = null
    private var adapterGoods: SearchResultGoodsAdapter2? = null
    val presenter = SearchResultAllPresenter(this)
    /**
     * Factory rows live here rather than in a list adapter. adapterManu renders them through the
     * holder registered with registerDVRelation in initView.
     */
    private val mDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
    private var adapterManu = RvAdapter<DataSet.ListDataSet<DataSet.Data<*, *>>>(mDataSet)

    override fun getIntentData() {
        // A missing arguments bundle or key falls back to an empty keyword.
        keyWord = arguments?.getString("keyWord") ?: ""
    }

    override fun initListener() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        // Starts with an empty list; searchAll later clears and refills adapterGoods.list.
        adapterGoods = SearchResultGoodsAdapter2(
            myContext,
            ArrayList(),
            object : SearchResultGoodsAdapter2.OnClick {
                override fun onItemClick(bean: GoodsBean) {
                    // A null goods_id is passed on as 0.
                    GoodsDetailActivity.start2(myContext, bean.goods_id ?: 0)
                }

                // The feedback request carries only the object type and id here; its reason is
                // filled in later inside showDialog.
                override fun onItemLongClick(bean: GoodsBean) {
                    val requestBean = ObjectFeedBackRequest()
                    requestBean.object_name = "goods"
                    requestBean.object_id = bean.goods_id
                    showDialog(requestBean)
                }
            },
        )

        requireView().findViewById<MyXRecyclerView>(R.id.recy_goods).apply {
            this.layoutManager = GridLayoutManager(myContext, 2)
            // The count check adds the divider only once, so rerunning initView on the same
            // RecyclerView does not stack extra spacing.
            if (itemDecorationCount == 0) {
                this.addItemDecoration(
                    RecycleViewDivider(
                        myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA
                    )
                )
            }
            adapter = adapterGoods

        }

        adapterVideo = MainVideoListAdapter(
            myContext, ArrayList(),
            object : MainVideoListAdapter.OnClick {
                // Passes the position together with the whole current video list and the keyword,
                // so the player gets the full result set, not just one item.
                override fun onItemClick(position: Int) {
                    MainVideoActivity.start(
                        myContext,
                        position,
                        1,
                        adapterVideo?.data,
                        keyWord
                    )
                }

                override fun onLongClick(position: Int) {
                    // video is nullable here, so object_id can be sent as null.
                    val video = adapterVideo?.data?.get2(position)
                    val requestBean = ObjectFeedBackRequest()
                    requestBean.object_name = "video"
                    requestBean.object_id = video?.video_id
                    showDialog(requestBean)

                }

                // The close button follows exactly the same feedback path as a long press.
                override fun onCloseClick(position: Int) {
                    val video = adapterVideo?.data?.get2(position)
                    val requestBean = ObjectFeedBackRequest()
                    requestBean.object_name = "video"
                    requestBean.object_id = video?.video_id
                    showDialog(requestBean)
                }
            },
        )
        requireView().findViewById<MyXRecyclerView>(R.id.recy_video).apply {
            this.layoutManager = StaggeredGridLayoutManager(
                2,
                LinearLayoutManager.VERTICAL
            )
            if (itemDecorationCount == 0) {
                this.addItemDecoration(
                    RecycleViewDivider(
                        myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA
                    )
                )
            }
            adapter = adapterVideo

        }

        // Binds ManuHomeVO rows in mDataSet to ManuHomeVH. A tap on a factory opens its detail
        // page by factory_id.
        mDataSet.registerDVRelation(ManuHomeVO::class.java, ManuHomeVH.Creator(object : ManuHomeVH.OnClick {
            override fun onItemClick(factory: FactoryListBean) {
                ManuDetailActivity.start(
                    myContext,
                    factory.factory_id
                )
            }
        }))
        requireView().findViewById<MyXRecyclerView>(R.id.recy_manu).apply {
            this.layoutManager =
                LinearLayoutManager(myContext)
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    RecycleViewDivider(
                        myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA
                    )
                )
            }
            adapter = adapterManu
        }


    }

    /**
     * A new dialog is created on each call. The shared request object gets its reason only when
     * the user picks one, and only then does the presenter send it.
     */
    private fun showDialog(bean: ObjectFeedBackRequest) {
        val dialog = FeedBackDialog(object : FeedBackDialog.OnClick {
            override fun onClick(type: Int) {
                bean.reason = type
                presenter.objectFeedBackCreate(bean)
            }
        })
        if (!dialog.isAdded)
            dialog.show(childFragmentManager, "")
    }

    override fun initData() {
        // Starts the search. The result comes back asynchronously to searchAll, not as a return
        // value.
        presenter.searchAll(keyWord)
    }

    /**
     * Handles the three sections independently with the same pattern: hide the section if its data
     * is null or empty; otherwise hide the no-data UI, show the section, label it, decide on the
     * "more" row, and replace the adapter's contents. Example: 3 goods with next 0, no videos and
     * a null factory block shows only the goods section, without a "more" row.
     */
    override fun searchAll(bean: SearchAllBean) {
        //商品
        val noGoods = bean.goods?.data == null || bean.goods?.data?.isEmpty() == true
        if (noGoods) {
            // Hiding the section here also clears goods left over from an earlier search when
            // reSearch returns none.
            requireView().findViewById<LinearLayout>(R.id.ll_goods).gone()
        } else {
            setNoDataUIVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.ll_goods).visible()
            // The header text doubles as a shortcut to tab 1, the goods tab in the host activity.
            requireView().findViewById<TextView>(R.id.tv_goods_name)?.text = "商品-$keyWord"
            requireView().findViewById<TextView>(R.id.tv_goods_name)?.setOnClickListener {
                changeTab(1)

            }
            //判断显示更多

            bean.goods?.apply {
                // next equal to 0 hides the "more" row. Any other value shows it and points it at
                // the same tab as the header.
                if (next == 0) {
                    requireView().findViewById<LinearLayout>(R.id.ll_goods_more)?.gone()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_goods_more)?.visible()
                    requireView().findViewById<LinearLayout>(R.id.ll_goods_more)
                        ?.setOnClickListener {
                            changeTab(1)
                        }
                    val strings = "查看全部${keyWord}商品"
                    // The prefix has four characters and the suffix two, which is what setText
                    // relies on to colour only the keyword.
                    setText(strings, requireView().findViewById(R.id.tv_goods))
                }
            }
            // Clear before addAll makes a new search replace old results instead of appending to
            // them.
            adapterGoods?.list?.clear()
            adapterGoods?.list?.addAll(bean.goods?.data ?: ArrayList())
            adapterGoods?.notifyDataSetChanged()
        }
        //视频
        val noVideo = bean.video?.data == null || bean.video?.data?.isEmpty() == true
        if (noVideo) {
            requireView().findViewById<LinearLayout>(R.id.ll_video).gone()
        } else {
            setNoDataUIVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.ll_video).visible()
            requireView().findViewById<TextView>(R.id.tv_video_name)?.text = "视频-$keyWord"
            requireView().findViewById<TextView>(R.id.tv_video_name)?.setOnClickListener {
                changeTab(2)
            }
            //判断显示更多

            bean.video?.apply {
                // Same "more" rule as goods, routed to tab 2.
                if (next == 0) {
                    requireView().findViewById<LinearLayout>(R.id.ll_video_more)?.gone()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_video_more)?.visible()
                    requireView().findViewById<LinearLayout>(R.id.ll_video_more)
                        ?.setOnClickListener {
                            changeTab(2)
                        }
                    val strings = "查看全部${keyWord}视频"
                    setText(strings, requireView().findViewById(R.id.tv_video))
                }
            }
            // The video list is replaced in place. The click handlers read adapterVideo.data, so
            // they always see the latest results.
            adapterVideo?.data?.clear()
            adapterVideo?.data?.addAll(bean.video?.data ?: ArrayList())
            adapterVideo?.notifyDataSetChanged()
        }

        //工厂
        val noFactory = bean.factory?.data == null || bean.factory?.data?.isEmpty() == true
        if (noFactory) {
            requireView().findViewById<LinearLayout>(R.id.ll_manu).gone()
        } else {
            setNoDataUIVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.ll_manu).visible()
            requireView().findViewById<TextView>(R.id.tv_manu_name)?.text = "厂家-$keyWord"
            requireView().findViewById<TextView>(R.id.tv_manu_name)?.setOnClickListener {
                changeTab(3)
            }
            //判断显示更多

            bean.factory?.apply {
                // Same "more" rule, routed to tab 3.
                if (next == 0) {
                    requireView().findViewById<LinearLayout>(R.id.ll_manu_more)?.gone()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_manu_more)?.visible()
                    requireView().findViewById<LinearLayout>(R.id.ll_manu_more)
                        ?.setOnClickListener {
                            changeTab(3)
                        }
                    val strings = "查看全部${keyWord}厂家"
                    setText(strings, requireView().findViewById(R.id.tv_manu))
                }
            }

            // Factories go through presenter.formatData before reaching mDataSet, so the rows are
            // built by the presenter. They are then cleared, appended and announced with
            // onDataSetChanged.
            val factoryData =
                presenter.formatData(bean.factory?.data ?: ArrayList())
            mDataSet.clear()
            mDataSet.appendData(factoryData.data)
            mDataSet.onDataSetChanged()
        }

        // The placeholder appears only when all three sections are empty. Its button posts a
        // CommenEvent and closes the activity.
        if (noGoods && noVideo && noFactory) {
            setNoDataUI(R.drawable.icon_nodata_zwsj, "暂无搜索结果", "去发需求") {
                EventBus.getDefault().post(CommenEvent("去首页-需求大厅"))
                finishActivity()
            }

        }

    }


    /**
     * Replaces the keyword and runs the search again. searchAll then overwrites every section, so
     * nothing from the previous keyword stays visible.
     */
    fun reSearch(keyWord: String) {
        this.keyWord = keyWord
        initData()
    }

    override fun setLayout(): Int {
        return  R.layout.fragment_search_result_all
    }

    /**
     * Colours characters from index 4 up to length minus 2. For "查看全部abc商品" (length 9), the span
     * covers indices 4 to 7, which is just "abc".
     */
    private fun setText(str: String, tv: TextView) {
        val spannableString = SpannableStringBuilder(str)
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.c0f375a)),
            4,
            str.length - 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.text = spannableString
    }

    /**
     * Tab indexes used here are 1 for goods, 2 for videos and 3 for factories. Nothing happens if
     * myContext is not a SearchResultActivity.
     */
    private fun changeTab(position: Int) {
        (myContext as? SearchResultActivity)?.changeTab(position)
    }

}
