/*
 * Shows a custom-production goods detail page built from the GoodsBean passed to the constructor.
 * In initView it fills the price, order, name and specification text fields and three grids
 * (processing methods, processing types, and a shipment cycle table), and loads the HTML content
 * into a WebView. It then builds one GoodsCustomDialog whose order callback is passed straight to
 * the constructor's OnClick. showSpecDialog and dismissSpecDialog act on that dialog, so they do
 * nothing until initView has run.
 */
package com.dalleza.haochang.app.manufacturer.goods.fragment

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.adapter.GoodsDetailCustomFragAdapter
import com.dalleza.haochang.app.manufacturer.goods.adapter.GoodsDetailCustomFragAdapter2
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.goods.dialog.GoodsCustomDialog
import com.dalleza.haochang.app.manufacturer.goods.dialog.GoodsCustomProcessDialog
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView

class GoodsDetailCustomFrag(val bean:GoodsBean? = null,val onClick: OnClick?=null) : GoodsDetailFrag() {
    interface OnClick{
        //jgfs:加工方式，jglx:加工类型
        fun order(jgfs:String,jglx:String,djjg:String,jgsl:String,qwjq:String,kind:Int,type:Int,produce_detail_id:Int)
    }

    /**
     * Gives the header scroll helper the NestedScrollView that this page scrolls in.
     */
    override fun getScrollableView(): View {
       return requireView().findViewById<NestedScrollView>(R.id.scrollView)
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        jgfsAdapter = GoodsDetailCustomFragAdapter(myContext)
        requireView().findViewById<XRecyclerView>(R.id.recy_jgfs).apply {
            // Three columns for the processing-method and type grids. The shipment grid below uses
            // two, so each row holds one cycle/quantity pair.
            layoutManager = GridLayoutManager(myContext, 3)
            adapter = jgfsAdapter
        }
        jglxAdapter = GoodsDetailCustomFragAdapter(myContext)
        requireView().findViewById<XRecyclerView>(R.id.recy_jglx).apply {
            layoutManager = GridLayoutManager(myContext, 3)
            adapter = jglxAdapter
        }
        chAdapter = GoodsDetailCustomFragAdapter2(myContext)
        requireView().findViewById<XRecyclerView>(R.id.recy_ch).apply {
            layoutManager = GridLayoutManager(myContext, 2)
            addItemDecoration(RecycleViewDivider(myContext,RecyclerView.HORIZONTAL
                , 1, R.color.cF7F8FA))
            addItemDecoration(RecycleViewDivider(myContext,RecyclerView.VERTICAL
                , 1, R.color.cF7F8FA))
            adapter = chAdapter
        }
        // A null bean makes both prices null, and they compare equal. Example: min 10 and max 20
        // gives "¥10~20", while 10 and 10 gives "¥10".
        if (bean?.produce_min_price==bean?.produce_max_price) {
            requireView().findViewById<TextView>(R.id.tv_goods_price).text = "¥${bean?.produce_min_price}"
        }else{
            requireView().findViewById<TextView>(R.id.tv_goods_price).text = "¥${bean?.produce_min_price}~${bean?.produce_max_price}"
        }
        requireView().findViewById<TextView>(R.id.tv_ys).text = "${bean?.sale_num?:0}件已订"
        requireView().findViewById<TextView>(R.id.tv_name).text = bean?.title
        // The minimum order comes only from the first produce_detail entry. An empty or null list
        // leaves the layout's text as it is.
        bean?.produce_detail?.takeIf { it.isNotEmpty() }?.let {
            requireView().findViewById<TextView>(R.id.tv_qp).text = "${it[0].moq?:0}件起订"
        }
        bean?.produce?.produce_type?.let { produceType ->
            jgfsAdapter?.data?.clear()
            jgfsAdapter?.data?.addAll(produceType)
            jgfsAdapter?.notifyDataSetChanged()
        }
        bean?.produce?.produce_kind?.let { produceKind ->
            jglxAdapter?.data?.clear()
            jglxAdapter?.data?.addAll(produceKind)
            jglxAdapter?.notifyDataSetChanged()
        }
        // Two header cells, then one cycle/quantity pair per shipment
        val list:MutableList<String> = mutableListOf()
        list.add("预计")
        list.add("数量")
        // Example: shipments (cycle 7, num 100) and (cycle 15, num null) give "预计", "数量", "7天",
        // "100及以上", "15天", "0及以上". The two-column grid lays these out as three rows.
        if (bean?.produce?.shipment!=null) {
            bean?.produce?.shipment?.map { list.add("${it.cycle}天");list.add("${it.num?:0}及以上") }
        }
        chAdapter?.data?.clear()
        chAdapter?.data?.addAll(list)
        chAdapter?.notifyDataSetChanged()
        // Commas in the stored value are shown as " | " separators.
        requireView().findViewById<TextView>(R.id.tv_scgy).text = bean?.produce?.technique?.replace(",", " | ")
        requireView().findViewById<TextView>(R.id.tv_czsj).text = bean?.produce?.material?.replace(",", " | ")
        requireView().findViewById<TextView>(R.id.tv_sccn).text = "${bean?.produce?.capacity}${bean?.produce?.unit}/天"
        requireView().findViewById<TextView>(R.id.tv_fh).text = bean?.freight?.send_from
        bean?.content?.let {
            requireView().findViewById<WebView>(R.id.webView_custon).loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }
        // Reads back the formatted price so the dialog shows the same single or ranged text. This
        // only works after the price TextView has been set above.
        val price = requireView().findViewById<TextView>(R.id.tv_goods_price).text.toString()
        customDialog = GoodsCustomDialog(
            price,
            bean?.title,
            bean?.images?: arrayListOf(),
            bean?.produce?.produce_type?: arrayListOf(),
            bean?.produce?.produce_kind?: arrayListOf(),
            bean?.produce_detail?: arrayListOf(),
            bean?.produce_detail?.getOrNull(0)?.moq?:1,
            object : GoodsCustomDialog.OnClick{
                override fun order(
                    jgfs: String,
                    jglx: String,
                    djjg: String,
                    jgsl: String,
                    qwjq: String,
                    kind: Int,
                    type: Int,
                    produce_detail_id: Int
                ) {
                    // Passes every argument on unchanged. Nothing happens if no OnClick was given.
                    onClick?.order(jgfs, jglx, djjg, jgsl, qwjq, kind, type, produce_detail_id)
                }
            }
        )
    }

    override fun initData() {
    }
    private var jgfsAdapter: GoodsDetailCustomFragAdapter? = null
    private var jglxAdapter: GoodsDetailCustomFragAdapter? = null
    private var chAdapter: GoodsDetailCustomFragAdapter2? = null
    private var customDialog:GoodsCustomDialog?=null
    override fun setLayout(): Int {
        return R.layout.goods_fragment_goods_detail_custom
    }

    override fun initListener() {
        requireView().findViewById<ConstraintLayout>(R.id.ll_lc).setOnClickListener {
            // Each click creates and shows a new process-explanation dialog.
            GoodsCustomProcessDialog().show(childFragmentManager,"流程说明弹框")
        }
    }



    override fun showSpecDialog(type: Int?) {
        // The isAdded check keeps the same dialog instance from being shown while it is already
        // attached.
        if (customDialog!=null&&!customDialog!!.isAdded) {customDialog?.show(childFragmentManager,"预定弹框")}
    }

    override fun dismissSpecDialog() {
        // Does nothing if initView has not created the dialog yet.
        customDialog?.dismiss()
    }
}
