/*
 * Shows the user's saved addresses and either opens each one for editing or, when started for a
 * result, hands the tapped address back to the caller. The mode comes from the "requestCode"
 * extra, which only startForResult puts on the intent. initData asks the presenter to load the
 * list, and the presenter answers through userAddressList. An empty answer swaps the list for a
 * placeholder, and tapping that placeholder starts the load again.
 */
package com.zalvolio.haochang.app.user.address.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.address.adapter.AddressListAdapter
import com.zalvolio.haochang.app.user.address.bean.AddressListBean
import com.zalvolio.haochang.app.user.address.present.AddressListPresenter
import com.zalvolio.haochang.app.user.address.view.AddressListView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.haochang.base.wedgit.WTextView
import com.zalvolio.myrecyclerview.XRecyclerView

import java.io.Serializable

/**
 * @describe 地址列表
 */
class AddressListActivity : BaseActivity(), AddressListView {
    private val presenter = AddressListPresenter(this)
    private var adapter: AddressListAdapter? = null
    /**
     * -1 means browse mode, which is what start() gives because it adds no extra; any other value
     * switches item taps to picker mode.
     */
    private var requestCode = -1

    override fun getIntentData() {
        // A null intent and a missing extra both fall back to -1, so browse mode is the default.
        requestCode = intent?.getIntExtra("requestCode", -1) ?: -1
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("地址管理")
        setRefreshonResume(true)

        adapter = AddressListAdapter(myContext, object : AddressListAdapter.OnClick {
            override fun onEdit(bean: AddressListBean) {
                EditAddressActivity.start(myContext, bean)
            }

            override fun onItemClick(bean: AddressListBean) {
                // For example, startForResult(ctx, 100) makes requestCode 100, so a tap puts the
                // bean in the "bean" extra, sets RESULT_OK and finishes, and the caller receives
                // it with request code 100.
                if (requestCode == -1) {
                    EditAddressActivity.start(myContext, bean)
                } else {
                    val intent = Intent()
                    intent.putExtra("bean", bean as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })
        val recyclerView = findViewById<XRecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
        recyclerView.adapter = adapter
    }

    override fun initData() {
        presenter.userAddressList()
    }

    /**
     * A non-empty result replaces the adapter contents (clear, then addAll) and redraws every row,
     * so the list shows only the latest load; an empty result only shows the placeholder.
     */
    override fun userAddressList(list: List<AddressListBean>) {
        if (list.isEmpty()) {
            setNoDataUI(R.drawable.icon_nodata_zwdz, "暂无地址")
        } else {
            setNoDataUIVisibility(View.GONE)
            adapter?.data?.clear()
            adapter?.data?.addAll(list)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun initListener() {
        findViewById<WTextView>(R.id.btn_add).setOnClickListener {
            EditAddressActivity.start(myContext, null)
        }
    }

    /**
     * The placeholder and the list are never shown together: VISIBLE shows the placeholder and
     * hides the list, and any other value (GONE or INVISIBLE) does the reverse.
     */
    override fun setNoDataUIVisibility(visibility: Int) {
        val llNoData = findViewById<LinearLayout>(R.id.ll_nodata1)
        val rvLayoutCompanyAllList = findViewById<XRecyclerView>(R.id.recyclerView)
        if (visibility == View.VISIBLE) {
            llNoData.visible()
            rvLayoutCompanyAllList.gone()
        } else {
            llNoData.gone()
            rvLayoutCompanyAllList.visible()
        }
    }

    override fun setNoDataUI(resId: Int, noDataText: String) {
        setNoDataUIVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.img_nodata1).setImageResource(resId)
        findViewById<TextView>(R.id.tv_nodata1).text = noDataText
    }

    override fun setNoDataClick() {
        // Tapping the placeholder calls initData again, which sends a new list request to the
        // presenter.
        findViewById<LinearLayout>(R.id.ll_nodata1).setOnClickListener { initData() }
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_address_list
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AddressListActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The context must be an Activity, because the call casts it to one for
         * startActivityForResult and any other context throws ClassCastException.
         */
        @JvmStatic
        fun startForResult(context: Context, requestCode: Int) {
            val intent = Intent(context, AddressListActivity::class.java)
            intent.putExtra("requestCode", requestCode)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }
}
