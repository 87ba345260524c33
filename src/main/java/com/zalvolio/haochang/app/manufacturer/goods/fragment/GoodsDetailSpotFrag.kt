/*
 * Shows the in-stock goods detail: setView fills the price, sales count, title, tags, shipping
 * origin, HTML description, parameter summary and spec summary from a GoodsBean, and builds the
 * parameter and spec dialogs. initView must run before setView, because setView hands the tags to
 * the adapter that initView installs. The spec dialog's callbacks are forwarded to the OnClick
 * given to the constructor.
 */
package com.zalvolio.haochang.app.manufacturer.goods.fragment

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.goods.bean.SkuBodyListBean
import com.zalvolio.haochang.app.manufacturer.goods.dialog.GoodsSpecDialog
import com.zalvolio.haochang.app.manufacturer.goods.dialog.ManuProductParaDialog
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

//现货商品详情

class GoodsDetailSpotFrag (val onClick: OnClick? = null) : GoodsDetailFrag() {



  /**
   * Created only when the bean has sku data, so it stays null otherwise and the spec actions then
   * do nothing.
   */
  var specDialog: GoodsSpecDialog? = null
  var paraDialog:ManuProductParaDialog?=null

  override fun setLayout(): Int {
    return R.layout.goods_fragment_goods_detail_spot
  }

  override fun getScrollableView(): View {
    return view?.findViewById<View>(R.id.scrollView)!!
  }

  override fun initView() {
    setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
    val flowLayout=view?.findViewById<TagFlowLayout>(R.id.tag_flow_layout)
  val list= arrayListOf<String>()
    flowLayout!!.setAdapter(object : TagAdapter<String>(list){
      override fun getView(parent: FlowLayout?, position: Int, s: String): View {
        val tv = LayoutInflater.from(myContext).inflate(R.layout.item_bq,view?.findViewById(R.id.tag_flow_layout), false)
        tv.findViewById<TextView>(R.id.tv_bq)?.text = s

        return tv
      }

    })

  }

  override fun setView(bean: GoodsBean) {
    // Equal bounds show one price, e.g. min 10 and max 10 give "¥10", while min 10 and max 20 give
    // "¥10~20".
    if (bean.instock_min_price==bean.instock_max_price){
      view?.findViewById<TextView>(R.id.tv_goods_price)!!.text = "¥" + bean.instock_min_price
    }else {
      view?.findViewById<TextView>(R.id.tv_goods_price)!!.text =
              "¥" + bean.instock_min_price+"~"+bean.instock_max_price
    }
    view?.findViewById<TextView>(R.id.tv_ys)!!.text = "${bean.sale_num}件已售"
    view?.findViewById<TextView>(R.id.tv_name)!!.text = bean.title

    bean.tag_text?.let {
      // Relies on the adapter set in initView being present.
      view?.findViewById<TagFlowLayout>(R.id.tag_flow_layout)!!.adapter.setmTagDatas(it)
    }
    view?.findViewById<TextView>(R.id.tv_fh)!!.text=bean.freight?.send_from
    bean.content?.let {
      view?.findViewById<WebView>(R.id.webView)!!.loadDataWithBaseURL(
          null, it, "text/html", "UTF-8", null
      )
    }
    var bq=""
    // Takes at most the first three attribute keys, each prefixed with "·". Keys A, B, C, D give
    // "·A·B·C".
    if (bean.attribute?.size?:0>3){
    bean.attribute?.subList(0,3)?.forEach {
      bq += "·${it.attribute_key}"
    }
  }else{
     bean.attribute?.forEach {
        bq += "·${it.attribute_key}"
      }

    }

    // Drops the leading dot, so "·A·B·C" becomes "A·B·C". With no attributes the text is set to
    // null.
    view?.findViewById<TextView>(R.id.tv_cs)!!.text = if (bq.isNotEmpty()) bq.substring(1, bq.length) else null
    // The dialog gets the full attribute list, not just the three shown, or an empty list when
    // there are none.
    paraDialog= ManuProductParaDialog(bean.attribute?:arrayListOf())
    bean.sku?.let { data ->
      val x=data.header?.size?:0
      // Counts every entry across all body lists. For example, 2 headers and bodies of 3 and 4
      // entries give "2种口味·7种规格·可选".
      val y=data.body?.sumBy { bodyListBean ->
        bodyListBean.list?.size?:0
      }?:0
      view?.findViewById<TextView>(R.id.tv_gg)!!.text = "${x}种口味·${y}种规格·可选"
      // Reads the price text set above, so it must follow those lines.
      specDialog = GoodsSpecDialog(view?.findViewById<TextView>(R.id.tv_goods_price)!!.text.toString(), bean.title ?:"",data ,object :
          GoodsSpecDialog.OnClick {
        override fun addCard(str: String) {
          onClick?.addCard(str)
        }

        override fun order(list: List<SkuBodyListBean>) {
          // An empty selection shows a toast instead of reaching the callback.
          if (list.isEmpty()){
            toastShortCenter("请选择商品")
          }else{
            onClick?.order(list)
          }
        }
      })
    }
  }

  override fun showSpecDialog() {
    // Skips the dialog if it is already added. It also skips when specDialog is null, because null
    // == false is false.
    if (specDialog?.isAdded==false) {
      specDialog?.show(childFragmentManager, "规格弹框")
    }
  }

  override fun dismissSpecDialog() {
    specDialog?.dismiss()
  }

  override fun initListener() {
    view?.findViewById<TextView>(R.id.tv_cs)!!.setOnClickListener {
      paraDialog?.show(childFragmentManager,"参数弹框")
    }
    view?.findViewById<TextView>(R.id.tv_gg)!!.setOnClickListener {
      showSpecDialog()
    }
  }

  override fun getIntentData() {
  }

  override fun initData() {
  }
  interface OnClick{
    fun addCard(str:String)
    fun order(xhList: List<SkuBodyListBean>)
  }


}
