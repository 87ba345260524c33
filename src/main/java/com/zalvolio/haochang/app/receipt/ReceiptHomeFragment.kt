/*
 * Shows the cart as a list with two modes. In checkout mode, checked items are totalled and passed
 * to order confirmation. In edit mode, checked items can be deleted or moved to a collection. The
 * presenter loads the cart and calls back cartList or cartRemove here, and it reads and changes
 * the adapter's item list, which is the state both sides share. Row checkbox and quantity changes
 * reach updateView, which asks the presenter for totals and redraws the bottom bar. Each call to
 * setStatus unchecks select-all and passes false to presenter.setQx before applying the new mode.
 */
package com.zalvolio.haochang.app.receipt

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderConfirmActivity
import com.zalvolio.haochang.app.receipt.adapter.ReceiptHomeAdapter
import com.zalvolio.haochang.app.receipt.bean.CartListBean
import com.zalvolio.haochang.app.receipt.presenter.ReceiptHomePresenter
import com.zalvolio.haochang.app.receipt.view.ReceiptHomeView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider

class ReceiptHomeFragment : BaseFragment(), ReceiptHomeView {

    /**
     * Built with this fragment as its view, so results such as the loaded list or a finished
     * removal come back through the ReceiptHomeView overrides below.
     */
    private val presenter = ReceiptHomePresenter(this)
    private var adapter: ReceiptHomeAdapter? = null
    // 0: checkout mode, 1: edit mode
    private var status = 0

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_TITLE_TV)
        setTitle("进货单")
        setRefreshonResume(true)
        // Flips between the two values of status. setStatus then relabels this button and rebuilds
        // the bottom bar.
        setToolbarRightTv("编辑"){
            if(status==0){
                setStatus(1)
            }else{
                setStatus(0)
            }
        }
        // Each row change reaches calculate, which recomputes the totals. The cart id and quantity
        // are passed on so updateView can save the new quantity.
        adapter = ReceiptHomeAdapter(myContext,object:ReceiptHomeAdapter.OnClick{
            override fun calculate(cart_id: Int?,quantity: Int?) {
                LogUtil.e("updateView")
                updateView(cart_id,quantity)
            }

        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(myContext,
                LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                RecycleViewDivider(
                    myContext,
                    LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA
                ))
            // The qualifier is needed because inside apply, a bare adapter refers to the
            // RecyclerView's own property, so the fragment's adapter would never be attached.
            adapter = this@ReceiptHomeFragment.adapter
        }
    }
    override fun initData() {
        // Without a non-blank token nothing is requested, and the list keeps whatever it showed
        // before.
        if(!Hawk.get<String>("token").isNullOrBlank()){
            presenter.cartList()
        }
    }

    override fun cartList(list: MutableList<CartListBean>) {
        // Runs before the data is replaced, so the mode reset and cleared selection are applied to
        // the old rows, and the new rows arrive with checkout labels showing.
        setStatus(0)
        if(list.isEmpty()){
            gone(requireView().findViewById(R.id.ll_btns))

            setNoDataUI(R.drawable.icon_nodata_gwc,"购物车空空如也")
            adapter?.data?.clear()
            adapter?.notifyDataSetChanged()
        }else{
            visible(requireView().findViewById(R.id.ll_btns))
            setNoDataUIVisibility(View.GONE)
            // The presenter turns the raw list into the rows the adapter shows. The result
            // replaces the adapter data in place rather than swapping in a new list.
            val next_request_page_size=  presenter.initData(list)
            adapter?.data?.clear()
            adapter?.data?.addAll(next_request_page_size)
            adapter?.notifyDataSetChanged()
        }

    }
    override fun onResume() {
        super.onResume()
        // Each time the page reappears, the select-all box, the checkout button style and both
        // summary texts drop back to zero without recalculating.
        requireView().findViewById<CheckBox>(R.id.btn_qx).isChecked=false
        setJsbtn(false)
        requireView().findViewById<TextView>(R.id.tv_total).text = "¥0.00"
        requireView().findViewById<TextView>(R.id.tv_js).text = "共0种0件(不含运费)"

    }

    override fun cartRemove() {
        // Reloads the cart after a removal. Because cartList also calls setStatus(0), the page
        // ends in checkout mode.
        initData()
        setStatus(0)
    }

    override fun initListener() {
        requireView().findViewById<CheckBox>(R.id.btn_qx).setOnClickListener {
           // The CheckBox has already toggled by the time the click fires, so this is the new
           // state. That state is applied to every row and the totals are then recomputed.
           val bool=  requireView().findViewById<CheckBox>(R.id.btn_qx).isChecked
            setJsbtn(bool)
            presenter.setQx(adapter?.data?: mutableListOf(),bool)
            updateView()
            adapter?.notifyDataSetChanged()
        }
        requireView().findViewById<TextView>(R.id.btn_js).setOnClickListener {
           if( (adapter?.data?.size?:0)>0){
               // The branch depends on the first row's type_bj, which setStatus sends to
               // presenter.setType together with status, and not on the status field. A value of 1
               // deletes the rows; any other value formats the checked rows for checkout. An empty
               // formatted list opens nothing.
               if(adapter?.data?.get(0)?.type_bj==1){
                   presenter.cartRemove(adapter?.data?: mutableListOf())
               }else{
                   val list=  presenter.formatXhList(adapter?.data?:mutableListOf())
                   if(list.isNotEmpty()){
                       OrderConfirmActivity.start(myContext, 0,list, 1)
                   }
               }
           }
        }
        requireView().findViewById<TextView>(R.id.btn_sc).setOnClickListener {
          // btn_sc is visible only in edit mode.
          presenter.moveToCollect(adapter?.data?: mutableListOf())
        }
    }
    fun setStatus(newStatus: Int) {
        status = newStatus

        if (status == 1) {
            setToolbarRightTv("完成", null)
            requireView().findViewById<TextView>(R.id.btn_js).text = "删除"
            requireView().findViewById<TextView>(R.id.btn_js).setBackgroundResource(R.drawable.shape_0f375a_radius_r_19)
            status = 1

            gone(requireView().findViewById(R.id.tv_total))
            gone(requireView().findViewById(R.id.tv_zj))
            gone(requireView().findViewById(R.id.tv_js))
            visible(requireView().findViewById(R.id.btn_sc))

            visible(requireView().findViewById(R.id.tv_qx))
            // Entering edit mode shows a selected count of zero, which updateView raises as rows
            // are checked.
            requireView().findViewById<TextView>(R.id.tv_qx).text = "（已选0）"
            requireView().findViewById<CheckBox>(R.id.btn_qx).isChecked=false
            presenter.setQx(adapter?.data?: mutableListOf(),false)


        } else {
            setToolbarRightTv("编辑", null)
            requireView().findViewById<TextView>(R.id.btn_js).text = "结算"
            // The selection is cleared on this switch, so the summary is reset to zero before it
            // is read here.
            requireView().findViewById<TextView>(R.id.tv_js).text="共0种0件(不含运费)"
            if(requireView().findViewById<TextView>(R.id.tv_js).text.toString()=="共0种0件(不含运费)"){
                requireView().findViewById<TextView>(R.id.btn_js).setBackgroundResource(R.drawable.shape_a0a2ad_r_19)
            }else{
                requireView().findViewById<TextView>(R.id.btn_js).setBackgroundResource(R.drawable.shape_0f375a_r_19)
            }

            status = 0
            visible(requireView().findViewById(R.id.tv_total))
            visible(requireView().findViewById(R.id.tv_zj))
            visible(requireView().findViewById(R.id.tv_js))
            gone(requireView().findViewById(R.id.btn_sc))
            requireView().findViewById<TextView>(R.id.tv_total).text="¥0.00"
            requireView().findViewById<TextView>(R.id.tv_js).text="共0种0件(不含运费)"
            gone(requireView().findViewById(R.id.tv_qx))
            requireView().findViewById<CheckBox>(R.id.btn_qx).isChecked=false
            presenter.setQx(adapter?.data?: mutableListOf(),false)
        }

        // Both branches end here, so the rows always learn the new status and are redrawn.
        presenter.setType(adapter?.data?: mutableListOf(),status)
        adapter?.notifyDataSetChanged()
    }
    private fun updateView(cart_id :Int?=null,quantity :Int?=null) {
        val map = presenter.calculate(adapter?.data?: mutableListOf())
        // For example, a p1 of 12.5 shows as ¥12.50. gg and num fill the kinds and pieces counts
        // in tv_js.
        requireView().findViewById<TextView>(R.id.tv_total).text = "¥" + String.format("%.2f",map["p1"])
        requireView().findViewById<TextView>(R.id.tv_js).text = "共" + map["gg"] + "种" + map["num"] + "件(不含运费)"

        if (status == 1) {
            requireView().findViewById<TextView>(R.id.tv_qx).text = "（已选" + map["gg"] + "）"
        }
        setJsbtn((map["p1"]?.toDouble() ?: 0.0)>0)
        // Select-all ends up checked only when no row is unchecked. With an empty list,
        // firstOrNull returns null, so it is checked.
        val select= adapter?.data?.firstOrNull { it.isCheck==false }
        requireView().findViewById<CheckBox>(R.id.btn_qx).isChecked=select==null
        // Quantities are saved only in checkout mode and only when a row supplied both values. A
        // select-all click passes neither, so it saves nothing.
        if (cart_id != null && quantity != null && status == 0) {
            presenter.cartUpdateQuantity(cart_id, quantity)
        }
    }
    /**
     * In edit mode the delete style is kept no matter what b says. In checkout mode, b chooses
     * between the active and the greyed style.
     */
    private fun setJsbtn(b:Boolean){
        if(status==0){
            if(b){
                requireView().findViewById<TextView>(R.id.btn_js).setBackgroundResource(R.drawable.shape_0f375a_r_19)
            }else{
                requireView().findViewById<TextView>(R.id.btn_js).setBackgroundResource(R.drawable.shape_a0a2ad_r_19)
            }
        }else{
            requireView().findViewById<TextView>(R.id.btn_js).setBackgroundResource(R.drawable.shape_0f375a_radius_r_19)
        }

    }
    override fun setLayout(): Int {
        return R.layout.receipt_fragment_home
    }
    override fun getIntentData() {

    }
}
