/*
 * Shows a list of withdrawal records in a RecyclerView, one item_withdraw_cash row per WalletLog.
 * The caller fills data, getItemCount reports its size, and onBindViewHolder fills each recycled
 * ViewHolder, choosing which time and remark sections to show from the record's status.
 */
package com.dalleza.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.bean.WalletLog
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import java.text.DecimalFormat

class WithdrawCashAdapter(
    val context: Context,
    val onClick: OnClick? = null
) :
    RecyclerView.Adapter<WithdrawCashAdapter.ViewHolder>() {

    /**
     * Null entries still count as rows but bind nothing, so such a row keeps whatever text its
     * recycled holder last showed.
     */
    var data: MutableList<WalletLog?> = ArrayList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_price: TextView = view.findViewById(R.id.tv_price)

        var tv_status: TextView = view.findViewById(R.id.tv_status)

        var tv_account: TextView = view.findViewById(R.id.tv_account)

        var tv_time_create: TextView = view.findViewById(R.id.tv_time_create)

        var ll_time_receive: LinearLayout = view.findViewById(R.id.ll_time_receive)

        var tv_time_receive: TextView = view.findViewById(R.id.tv_time_receive)

        var ll_remark: LinearLayout = view.findViewById(R.id.ll_remark)

        var tv_remark: TextView = view.findViewById(R.id.tv_remark)
        var ll_time_pass: LinearLayout = view.findViewById(R.id.ll_time_pass)

        var tv_time_pass: TextView = view.findViewById(R.id.tv_time_pass)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view: View =
            LayoutInflater.from(context).inflate(R.layout.item_withdraw_cash, parent, false);
        return ViewHolder(view);
    }

    override fun getItemCount(): Int {
        return data.size;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        data[position]?.let {
            // A null amount becomes "0.0" and the value is printed with two decimals, e.g. "12.5"
            // gives "12.50"; a non-numeric string throws NumberFormatException.
            holder.tv_price?.text = DecimalFormat("0.00").format((it.amount ?: "0.0").toDouble())
            holder.tv_status.text = it.status_text
            // Null fields print as the text "null" in this concatenation.
            holder.tv_account.text = it.alipay_account + "（" + it.root_text + "）"
            holder.tv_time_create.text = it.create_time

            // A status other than 0, 1 or 2 leaves all three sections as the recycled holder last
            // set them.
            when (it.status) {
                // 申请中
                0 -> {
                    // Every section is reset here because holders are reused across rows of other
                    // statuses.
                    holder.ll_time_receive.gone()
                    holder.ll_remark.gone()
                    holder.ll_time_pass.gone()
                }
                // 已到账
                1 -> {
                    holder.ll_time_receive.visible()
                    holder.ll_remark.gone()
                    holder.ll_time_pass.visible()

                    // Both times are set together with their sections being shown, so a shown
                    // section never keeps another row's time.
                    holder.tv_time_receive.text = it.receive_time
                    holder.tv_time_pass.text = it.pass_time
                }
                // 审核失败
                2 -> {
                    holder.ll_time_receive.gone()
                    holder.ll_remark.visible()
                    holder.ll_time_pass.visible()

                    holder.tv_time_pass.text = it.pass_time
                    holder.tv_remark.text = it.remark
                }
            }
        }
    }

    interface OnClick {
        fun onItemClick(goods_id: Int)

    }


}
