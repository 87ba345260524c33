/*
 * Shows the detail page for a custom-production goods item and builds the order dialog from the
 * same data. initView creates three grid adapters, and setView fills the text views, replaces each
 * adapter's data, loads HTML into a WebView and builds a new GoodsCustomDialog. initView must run
 * before setView, because every adapter update is a null-safe call that is skipped while its
 * adapter is null. setView must run before showSpecDialog, or there is no dialog to show. The
 * dialog's order choices go, unchanged, to the OnClick passed into the constructor.
 */
package com.zalvolio.haochang.app.manufacturer.goods.fragment

import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.adapter.GoodsDetailCustomFragAdapter
import com.zalvolio.haochang.app.manufacturer.goods.adapter.GoodsDetailCustomFragAdapter2
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.goods.dialog.GoodsCustomDialog
import com.zalvolio.haochang.app.manufacturer.goods.dialog.GoodsCustomProcessDialog
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView

/**
 * When onClick is null, orders confirmed in the dialog go nowhere.
 */
class GoodsDetailCustomFrag(val onClick: OnClick? = null) : GoodsDetailFrag() {

    private var jgfsAdapter: GoodsDetailCustomFragAdapter? = null
    private var jglxAdapter: GoodsDetailCustomFragAdapter? = null
    private var chAdapter: GoodsDetailCustomFragAdapter2? = null
    private var customDialog: GoodsCustomDialog? = null

    override fun getScrollableView(): View {
        return requireView().findViewById(R.id.scrollView)
    }

    override fun initData() {
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        jgfsAdapter = GoodsDetailCustomFragAdapter(myContext)
        requireView().findViewById<XRecyclerView>(R.id.recy_jgfs).apply {
            // Processing-method options sit in a three-column grid, as do the processing-type
            // options below.
            setLayoutManager(GridLayoutManager(myContext, 3))
            adapter = jgfsAdapter
        }
        jglxAdapter = GoodsDetailCustomFragAdapter(myContext)
        requireView().findViewById<XRecyclerView>(R.id.recy_jglx).apply {
            setLayoutManager(GridLayoutManager(myContext, 3))
            adapter = jglxAdapter
        }
        chAdapter = GoodsDetailCustomFragAdapter2(myContext)
        requireView().findViewById<XRecyclerView>(R.id.recy_ch).apply {
            // Two columns make each pair of shipment strings one row, with dividers drawn in both
            // directions.
            setLayoutManager(GridLayoutManager(myContext, 2))
            addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.HORIZONTAL, 1, R.color.cF7F8FA))
            addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 1, R.color.cF7F8FA))
            adapter = chAdapter
        }
    }

    override fun initListener() {
        requireView().findViewById<ConstraintLayout>(R.id.ll_lc).setOnClickListener {
            GoodsCustomProcessDialog().show(childFragmentManager, "流程说明弹框")
        }
    }

    override fun setView(bean: GoodsBean) {
        // Equal bounds show one price. For example, 10 and 20 give "¥10~20".
        if (bean.produce_min_price == bean.produce_max_price) {
            requireView().findViewById<TextView>(R.id.tv_goods_price).text = "¥${bean.produce_min_price}"
        } else {
            requireView().findViewById<TextView>(R.id.tv_goods_price).text = "¥${bean.produce_min_price}~${bean.produce_max_price}"
        }
        // A null sale_num shows as 0.
        requireView().findViewById<TextView>(R.id.tv_ys).text = "${bean.sale_num ?: 0}件已订"
        requireView().findViewById<TextView>(R.id.tv_name).text = bean.title
        // An empty or null produce_detail list is turned into null, which leaves tv_qp unchanged.
        // Otherwise only the first entry's moq is shown.
        bean.produce_detail?.run { if (isEmpty()) null else this }
            ?.run { requireView().findViewById<TextView>(R.id.tv_qp).text = "${this[0].moq ?: 0}件起订" }
        // The data is cleared and refilled, so each call replaces the list. A null produce_type
        // leaves the previous items in place.
        bean.produce?.produce_type?.run {
            jgfsAdapter?.data?.clear()
            jgfsAdapter?.data?.addAll(this)
            jgfsAdapter?.notifyDataSetChanged()
        }
        bean.produce?.produce_kind?.run {
            jglxAdapter?.data?.clear()
            jglxAdapter?.data?.addAll(this)
            jglxAdapter?.notifyDataSetChanged()
        }
        // The header pair is always added, even when there are no shipments. For example, a
        // shipment with cycle 7 and num null adds "7天" and "0及以上".
        ArrayList<String>().apply {
            add("预计")
            add("数量")
            bean.produce?.shipment?.forEach {
                add("${it.cycle}天")
                add("${it.num ?: 0}及以上")
            }
        }.let {
            chAdapter?.data?.clear()
            chAdapter?.data?.addAll(it)
            chAdapter?.notifyDataSetChanged()
        }
        // Commas become " | ", so "a,b" shows as "a | b". A null produce sets null text.
        requireView().findViewById<TextView>(R.id.tv_scgy).text = bean.produce?.technique?.replace(",", " | ")
        requireView().findViewById<TextView>(R.id.tv_czsj).text = bean.produce?.material?.replace(",", " | ")
        requireView().findViewById<TextView>(R.id.tv_sccn).text = "${bean.produce?.capacity}${bean.produce?.unit}/天"
        requireView().findViewById<TextView>(R.id.tv_fh).text = bean.freight?.send_from
        // Null content leaves the WebView as it was. The HTML is loaded with no base URL.
        bean.content.let {
            if (it != null) {
                requireView().findViewById<WebView>(R.id.webView_custon).loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
            }
        }
        // A new dialog is built on every setView call. Its price is read back from tv_goods_price,
        // so it matches the displayed text, and the default quantity is the first detail's moq, or
        // 1 if there is none.
        customDialog = GoodsCustomDialog(
            selectPrice = requireView().findViewById<TextView>(R.id.tv_goods_price).text.toString(),
            title = bean.title,
            images = bean.images ?: ArrayList(),
            jgfsItems = bean.produce?.produce_type ?: ArrayList(),
            jglxItems = bean.produce?.produce_kind ?: ArrayList(),
            djjgItems = bean.produce_detail ?: ArrayList(),
            jgslDefault = bean.produce_detail?.firstOrNull()?.moq ?: 1,
            onClick = object :GoodsCustomDialog.OnClick{
                override fun order(
                    jgfs: String,
                    jglx: String,
                    djjg: String,
                    jgsl: String,
                    qwjq: String,
                    kind :Int,
                    type :Int,
                    produce_detail_id :Int
                ) {
                    onClick?.order(jgfs, jglx, djjg, jgsl, qwjq,kind,type,produce_detail_id)
                }
            }
        )
    }


    interface OnClick {
        fun order(jgfs: String, jglx: String, djjg: String, jgsl: String, qwjq: String,kind:Int,type:Int,produce_detail_id:Int)
    }

    override fun showSpecDialog() {
        customDialog?.run {
            // The isAdded check keeps an already attached dialog from being shown a second time.
            if (!isAdded) {
                show(childFragmentManager, "预定弹框")
            }
        }
    }

    override fun dismissSpecDialog() {
        // Before the first setView call there is no dialog, so this does nothing.
        customDialog?.dismiss()
    }

    override fun setLayout(): Int {
        return R.layout.goods_fragment_goods_detail_custom
    }

}
