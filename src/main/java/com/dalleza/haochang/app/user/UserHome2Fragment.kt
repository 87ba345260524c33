/*
 * Shows a user's home page as a list of rows built from one HomeIndexBean, with a top bar whose
 * background fades in as the list scrolls. getIntentData reads the target id, initView wires the
 * list and registers which holder builds each row type, and initData asks UserHomePresent for the
 * page. The presenter answers through userHomeIndex, which stores the bean, rebuilds the rows and
 * creates the menu dialog once. The logged-in user's token and id come from Hawk storage, and
 * comparing that id with the page owner's decides between the own-profile menu and the block
 * dialog. EventBus messages keep the block state in the bean current.
 */
package com.dalleza.haochang.app.user

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.general.wedgit.UserBlackDialog
import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.app.user.user.present.UserHomePresent
import com.dalleza.haochang.app.user.user.view.UserHomeView
import com.dalleza.haochang.app.user.vovh.UserHomeHeader1VH
import com.dalleza.haochang.app.user.vovh.UserHomeHeader1VO
import com.dalleza.haochang.app.user.vovh.UserHomeHeader2VH
import com.dalleza.haochang.app.user.vovh.UserHomeHeader2VO
import com.dalleza.haochang.app.user.vovh.UserHomeVH
import com.dalleza.haochang.app.user.vovh.UserHomeVO
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.AppUtils
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.dalleza.myrecyclerview.XRecyclerView
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter

import org.greenrobot.eventbus.Subscribe

class UserHome2Fragment : BaseFragment(), UserHomeView {

    /**
     * 0 means no id was passed, and initData then replaces it with the stored logged-in id.
     */
    private var user_id: Int = 0
    /**
     * Last page data received; it stays null until the first non-null response, and while null the
     * share button does nothing.
     */
    private var bean: HomeIndexBean? = null

    /**
     * Built once from the first response and reused afterwards, so later responses do not update
     * its bean.
     */
    private var dialog: UserHomeDialog? = null

    private val mDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
    private var adapter = RvAdapter<DataSet.ListDataSet<DataSet.Data<*, *>>>(mDataSet)
    private val presenter = UserHomePresent(this)

    override fun getIntentData() {
        // A missing bundle and a missing key both yield 0.
        user_id = arguments?.getInt("user_id", 0) ?: 0
    }

    override fun setLayout(): Int = R.layout.fragment_user_home2

    override fun initView() {
        setRefreshonResume(true)
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        // Each row class is paired with the holder creator that binds it, so all three row types
        // appended in userHomeIndex have a registered view.
        mDataSet.registerDVRelation(UserHomeHeader1VO::class.java, UserHomeHeader1VH.Creator())
        mDataSet.registerDVRelation(UserHomeHeader2VO::class.java, UserHomeHeader2VH.Creator())
        mDataSet.registerDVRelation(UserHomeVO::class.java, UserHomeVH.Creator())

        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(myContext)

            // Keeps a second divider from stacking when initView runs again on a list that already
            // has one.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cffffff))
            }

            setPullRefreshEnabled(false)
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {}

                override fun onLoadMore() {
                    val vo = mDataSet.data.find { it is UserHomeVO }
                }
            })
            adapter = this@UserHome2Fragment.adapter
        }

        // The full screen height in pixels is the scroll distance at which the fade reaches alpha
        // 1.
        val height = AppUtils.getPhoneHeightPixels(myContext)
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //title透明度
                val a = recyclerView.computeVerticalScrollOffset() * 1.0f / height
                requireView().findViewById<RelativeLayout>(R.id.bg).alpha = a
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    override fun initData() {
        val token = Hawk.get<String>("token")
        // Without a stored token no request is made and the page stays empty.
        if (token.isNullOrBlank()) {
            return
        }

        if (user_id == 0) {
            // Falls back to the logged-in user's stored id, or to 0 if none is stored.
            this.user_id = Hawk.get<Int>("user_id") ?: 0
        }
        presenter.userHomeIndex(user_id)
    }

    override fun userHomeIndex(bean: HomeIndexBean?) {
        // A null response is ignored, which leaves the current rows and bean in place.
        bean ?: return
        this.bean = bean

        // A missing type is stored as 1, the same value as the branch below that adds the second
        // header. Only the logged-in user's own profile updates the stored type.
        val user_type = bean.user?.user_type ?: 1
        // If no id is stored, the right side is null and the comparison is false.
        if (user_id == Hawk.get<Int?>("user_id")) {
            Hawk.put("user_type", user_type)
        }

        if (dialog == null) {
            dialog = UserHomeDialog(myContext, bean)
            // create() builds the dialog's views now, so its btn_tx visibility is fixed by this
            // first bean.
            dialog?.create()
        }


        requireView().findViewById<TextView>(R.id.tv_company_name).run {
            text = bean.user?.nickname
        }

        // Existing rows are replaced, in this order: header 1, header 2 (type 1
        // only), then the body row.
        mDataSet.data.clear()
        mDataSet.appendData(UserHomeHeader1VO().apply {
            this.bean = bean
        })

        when (bean.user?.user_type) {
            1 -> {
                mDataSet.appendData(UserHomeHeader2VO().apply {
                    this.bean = bean
                })
            }
        }

        mDataSet.appendData(UserHomeVO().apply {
            this.bean = bean
            user_id = this@UserHome2Fragment.user_id
        })
        // Notifies the list only after all rows are in place.
        mDataSet.onDataSetChanged()
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.btn_back_user_home).setOnClickListener {
            finishActivity()
        }
        requireView().findViewById<ImageView>(R.id.btn_share).setOnClickListener {
            shareBtnClick()
        }
    }

    private fun shareBtnClick() {
        // A user_type other than 1, 10 or 11, or a null bean or user, leaves the button with no
        // action.
        when (bean?.user?.user_type) {
            1 -> {
                // For type 1, only another user's page opens the block dialog.
                if (bean?.user?.user_id != Hawk.get<Int?>("user_id")) {
                    userBlack()
                }
            }
            10, 11 -> {
                if (bean?.user?.user_id == Hawk.get<Int?>("user_id")) {
                    // On the page owner's own profile of type 10 or 11, the menu opens only if it
                    // exists and is hidden; a null dialog gives null rather than false, so nothing
                    // happens.
                    if (dialog?.isShowing == false) {
                        dialog?.show()
                    }
                } else {
                    userBlack()
                }
            }
        }
    }

    private fun userBlack() {
        // A new dialog is built on each call. A missing bean sends id 0, and has_black passes the
        // block state that onCommonEvent keeps current.
        val dialog = UserBlackDialog(myContext, bean?.user?.user_id ?: 0, UserBlackDialog.TYPE_LH, bean?.has_black)
        dialog.create()
        dialog.show()
    }

    @Subscribe
    fun onCommonEvent(event: CommenEvent) {
        // One message marks the user as blocked (1) and the other as unblocked (0); any other
        // message, or a null bean, leaves has_black unchanged.
        if (event.msg == "拉黑成功") {
            bean?.has_black = 1
        } else if (event.msg == "取消拉黑") {
            bean?.has_black = 0
        }
    }

}
