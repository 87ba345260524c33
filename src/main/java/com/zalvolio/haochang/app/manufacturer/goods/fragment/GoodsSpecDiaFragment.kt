/*
 * Lists the given SkuBodyListBean entries in a vertical XRecyclerView. A fresh adapter is filled
 * with the list before it is attached. The list arrives through the constructor and is only read
 * in initView.
 */
package com.zalvolio.haochang.app.manufacturer.goods.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.adapter.GoodsSpecDiaAdapter
import com.zalvolio.haochang.app.manufacturer.goods.bean.SkuBodyListBean
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView

//规格弹框

class GoodsSpecDiaFragment (val list: List<SkuBodyListBean>) : BaseFragment() {



  override fun setLayout(): Int {
    return R.layout.goods_fragment_spec_dia
  }
  var  adapter: GoodsSpecDiaAdapter?=null

  override fun initView() {
    setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

    adapter = GoodsSpecDiaAdapter(myContext)
    // Clearing first keeps the adapter's data to exactly the constructor list.
    adapter?.data?.clear()
    adapter?.data?.addAll(list)
    view?.findViewById<XRecyclerView>(R.id.recyclerView)!!.run {
      layoutManager =  LinearLayoutManager(myContext,LinearLayoutManager.VERTICAL,false)
      addItemDecoration(RecycleViewDivider(myContext,LinearLayoutManager.VERTICAL,10,
              R.color.cffffff))
      // Inside run, a plain adapter would mean the RecyclerView's own property, so the qualified
      // this picks up the fragment's field.
      adapter = this@GoodsSpecDiaFragment.adapter
    }
  }

  override fun initListener() {
  }

  override fun getIntentData() {
  }

  override fun initData() {
  }


}
