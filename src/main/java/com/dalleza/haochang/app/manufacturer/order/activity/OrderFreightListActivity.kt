/*
 * Shows a searchable list of freight companies and returns the one the user checks to the calling
 * activity. The presenter loads the companies in initData and calls back freightCompanyList, which
 * fills the shared data list. The search box filters that list into the adapter, and the toolbar's
 * right button sends the first checked item back as JSON with RESULT_OK.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderFreightListAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.FreightCompanyListBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderFreightListPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderFreightListView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.PinYinUtil
import com.dalleza.haochang.base.wedgit.MyToolBar

/**
 * @desc 选择快递公司
 */
class OrderFreightListActivity : BaseAppActivity(),OrderFreightListView {
    private var freight_company_id:Int = -1
    private var adapter: OrderFreightListAdapter?=null
    private val presenter= OrderFreightListPresenter(this)
    /**
     * Full, unfiltered company list. Search results are always derived from it, never from what
     * the adapter currently shows.
     */
    private val data= mutableListOf<FreightCompanyListBean>()
    companion object {
        @JvmStatic
        fun start(context: Context, requestCode: Int,
                  freight_company_id: Int?=null) {
            // The context must be an Activity, because the launch casts it before calling
            // startActivityForResult; any other context throws ClassCastException.
            val intent = Intent(context, OrderFreightListActivity::class.java)
            // The extra is only added when an id is given; otherwise getIntentData falls back to
            // -1.
            freight_company_id?.let {
                intent.putExtra("freight_company_id", it)
            }
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }
    override fun getIntentData() {
        freight_company_id = intent?.getIntExtra("freight_company_id", -1) ?: -1
    }

    override fun setLayout(): Int {
        return   R.layout.order_activity_order_freight_list
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("选择快递公司")
        setToolbarRightTv("确定"){
            // Picks the first checked item of the adapter's current data, so while a search is
            // active only the filtered items are considered.
            val select = this.adapter?.data?.firstOrNull { it.isCheck == true }
            val intent = Intent()
             intent.putExtra("bean", JsonUtil.toJson(select))
            setResult(Activity.RESULT_OK,intent)
            finishActivity()
        }
        adapter= OrderFreightListAdapter(myContext)
        val recyclerView=  findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager= LinearLayoutManager(myContext,RecyclerView.VERTICAL,false)
        recyclerView.adapter=adapter
        findViewById<EditText>(R.id.ed_search4).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                LogUtil.e("str = ${s}")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogUtil.e("str = ${s}")
            }

            override fun afterTextChanged(s: Editable?) {
                val str=  s.toString()
                LogUtil.e("str = ${str}")
                if (str.isEmpty()){
                    adapter?.setData(data)
                }else{
                  // Case-sensitive substring match on title, and a null title never matches. For
                  // example, typing 顺 keeps only titles containing that character, and clearing
                  // the box shows the full list again.
                  val data2=  data.filter {
                        it.title?.contains(str) ?:false
                    }.toMutableList()
                    adapter?.setData(data2)
                }
            }
        })
    }
    override fun initData() {
        presenter.freightCompanyList()
    }

    override fun initListener() {

    }

    override fun freightCompanyList(list: List<FreightCompanyListBean>) {
        list.forEach {
            // Keeps only the first character of the title's pinyin, and uses an empty string when
            // the title is null.
            it.pinying = PinYinUtil.getStringPinYin(it.title?:"")?.first()?.toString()
        }
        // Clearing first makes a repeated load replace the list rather than append duplicates.
        data.clear()
        data.addAll(list)

        adapter?.setData(data)
    }
}
