/*
 * Shows the freight companies loaded by OrderFreightListPresenter and returns the checked one to
 * the calling screen. initData starts the load. The presenter hands the list to
 * freightCompanyList, which sets each entry's pinying before passing the list to the adapter. The
 * toolbar's "确定" action serializes the first checked entry with JsonUtil, puts it in the "bean"
 * extra of a RESULT_OK result and finishes.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderFreightListAdapter
import com.zalvolio.haochang.app.manufacturer.order.bean.FreightCompanyListBean
import com.zalvolio.haochang.app.manufacturer.order.present.OrderFreightListPresenter
import com.zalvolio.haochang.app.manufacturer.order.view.OrderFreightListView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.util.PinYinUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.myrecyclerview.XRecyclerView

class OrderFreightListActivity : BaseActivity(), OrderFreightListView {

    private val presenter = OrderFreightListPresenter(this)

    private var freight_company_id: Int = -1

    private var adapter: OrderFreightListAdapter? = null

    companion object {
        @JvmStatic
        fun start(context: Context, freight_company_id: Int, requestCode: Int) {
            val intent = Intent(context, OrderFreightListActivity::class.java)
            intent.putExtra("freight_company_id", freight_company_id)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }

    override fun getIntentData() {
        // If the extra is missing or the intent is null, the id falls back to -1.
        freight_company_id = intent?.getIntExtra("freight_company_id", -1)?:-1
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("选择快递公司")
        setToolbarRightTv("确定"){
            // Only the first entry whose isCheck is true is returned. If nothing is checked, bean
            // is null and that null is what gets serialized into the result.
            var bean = adapter?.data?.firstOrNull { it.isCheck == true }
            val intent = Intent()
            intent.putExtra("bean", JsonUtil.toJson(bean))
            setResult(Activity.RESULT_OK, intent)
            finishActivity()
        }

        adapter = OrderFreightListAdapter(myContext)
        findViewById<XRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
            // The qualified this is needed because, inside apply, a bare adapter would refer to
            // the RecyclerView's own adapter property.
            adapter = this@OrderFreightListActivity.adapter
        }
    }

    override fun initData() {
        presenter.freightCompanyList()
    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_order_freight_list
    }

    override fun freightCompanyList(list: List<FreightCompanyListBean>) {
        list?.forEach {
            // A null title is treated as an empty string. pinying gets the first element of the
            // pinyin result as a string, or null if the result is null.
            it.pinying = PinYinUtil.getStringPinYin(it.title ?: "")?.first()?.toString()
        }
        adapter?.data = list
    }
}
