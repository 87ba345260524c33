/*
 * Shows a list of addresses and loads either the user list or the business list through the
 * presenter, depending on the type extra. The requestCode and type fields are read from the intent
 * and then steer the title, the loading call and how item taps behave. The presenter calls back
 * userAddressList, which either fills the adapter or switches to the empty-state panel. Callers
 * launch the screen through start for plain browsing, or through startForResult so that tapping an
 * address returns it as the selection.
 */
package com.dalleza.haochang.app.user.address.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.address.adapter.AddressListAdapter
import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.app.user.address.present.AddressListPresenter
import com.dalleza.haochang.app.user.address.view.AddressListView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider

import kotlinx.android.synthetic.main.user_activity_address_list.*

class AddressListActivity : BaseAppActivity() , AddressListView{
    // The presenter reports back through the AddressListView callbacks on this activity, mainly
    // userAddressList.
    private val presenter = AddressListPresenter(this)

    // -1 marks a launch through start, and any other value comes from startForResult; a value
    // other than -1 makes item taps return the address instead of editing it.
    private var requestCode = -1
    // Holds TYPE_SHDZ or TYPE_DZGL and picks both the title and which presenter list call initData
    // makes.
    private var type = TYPE_SHDZ
    private var adapter: AddressListAdapter? = null
    override fun getIntentData() {
        // If the intent or an extra is missing, the fields fall back to -1 and TYPE_SHDZ, so a
        // bare launch behaves like start with its defaults.
        requestCode = intent?.getIntExtra("requestCode", -1) ?: -1
        type = intent?.getIntExtra("type", TYPE_SHDZ) ?: TYPE_SHDZ
    }
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        if (type == TYPE_SHDZ) {
            setTitle("收货地址")
        } else {
            setTitle("地址管理")
        }
        setRefreshonResume(true)
        adapter = AddressListAdapter(myContext, object : AddressListAdapter.OnClick {
            override fun onItemClick(bean: AddressListBean) {
                // Without a request code the item opens for editing; otherwise it is returned as the selection
                if (requestCode == -1) {
                    EditAddressActivity.start(
                        myContext,
                        type,
                        bean
                    )
                } else {
                    // The caller of startForResult must read the address back under the key "bean"
                    // with RESULT_OK.
                    val intent = Intent()
                    intent.putExtra("bean", bean)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            // The edit action always opens the editor, even when the screen was started for a
            // result.
            override fun onEdit(bean: AddressListBean) {
                EditAddressActivity.start(
                    myContext,
                    type,
                    bean
                )

            }
        })
        recyclerView.layoutManager =
            LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(
            RecycleViewDivider(
                myContext,
                LinearLayoutManager.VERTICAL,
                10,
                R.color.cF7F8FA
            )
        )
        recyclerView.adapter = adapter
    }

    override fun initData() {
        if(type== TYPE_SHDZ){
            presenter.userAddressList()
        }else{
            presenter.businessAddressList()
        }
    }

    override fun initListener() {
        btn_add.setOnClickListener {
            // Opens the editor with the current type and no address bean.
            EditAddressActivity.start(myContext, type)
        }
    }

    override fun setLayout() = R.layout.user_activity_address_list
    override fun userAddressList(list: List<AddressListBean>?) {
        // Null and empty lists both show the empty-state panel, which hides the list.
        if (list.isNullOrEmpty()) {
            setNoDataUI(R.drawable.icon_nodata_zwdz, "暂无地址")
        } else {
            setNoDataUIVisibility(View.GONE)
            // Clearing before adding replaces the rows instead of appending them, so repeated
            // loads do not duplicate addresses.
            adapter?.data?.clear()
            adapter?.data?.addAll(list)
            adapter?.notifyDataSetChanged()

        }
    }

    override fun setNoDataUIVisibility(visibility: Int) {
        // Any value other than VISIBLE, including INVISIBLE, hides the panel and shows the list.
        if (visibility == View.VISIBLE) {
            (ll_nodata1).visible()
            recyclerView.gone()
        } else {
            (ll_nodata1).gone()
            recyclerView.visible()
        }
    }

    override fun setNoDataUI(resId: Int, noDataText: String) {
        setNoDataUIVisibility(View.VISIBLE)
        img_nodata1.setImageResource(resId)
        tv_nodata1.text = noDataText
    }

    override fun setNoDataClick() {
        // Tapping the empty-state panel runs the load again, so an empty result can be retried.
        ll_nodata1.setOnClickListener {
            initData()
        }
    }

    companion object {
        const val TYPE_SHDZ = 1
        const val TYPE_DZGL = 2

        @JvmStatic
        fun start(context: Context, type: Int? = TYPE_SHDZ) {
            context.startActivity(
                Intent(context, AddressListActivity::class.java).putExtra(
                    "type",
                    type
                )
            )
        }

        @JvmStatic
        fun startForResult(context: Context, requestCode: Int, type: Int? = TYPE_SHDZ) {
            (context as Activity).startActivityForResult(
                Intent(context, AddressListActivity::class.java).putExtra(
                    "requestCode",
                    requestCode
                ).putExtra("type", type), requestCode
            )
        }
    }
}
