/*
 * Shows a list of coupons in a RecyclerView, in one of two modes picked by the style string. In
 * the mode matching the confirm-order string, each row gets a checkbox, and the rows act as a
 * single-choice group whose selection lives in each bean's isCheck flag. In any other mode,
 * including the default, each row gets a button that posts an event and closes the hosting
 * activity. When isUse is false, every row is dimmed and its checkbox disabled.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.dalleza.haochang.base.wedgit.WTextView
import org.greenrobot.eventbus.EventBus

class CouponsAdapter(val context: Context, val isUse: Boolean = true, val onClick: OnClick? = null) : RecyclerView.Adapter<CouponsAdapter.ViewHolder>() {
    /**
     * Callers fill this list directly. The adapter reads it by position and changes isCheck flags
     * in place on checkbox clicks, notifying itself only then.
     */
    val data = mutableListOf<CouponBean>()
    /**
     * Only the exact confirm-order string compared in onBindViewHolder switches to checkbox mode.
     * This default value and any other value show the go-use button.
     */
    var style = "从个人主页进优惠券页面"
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ll_item: WLinearLayout = view.findViewById(R.id.ll_item)
        var img: ImageView = view.findViewById(R.id.img)
        var tv_name: TextView = view.findViewById(R.id.tv_name)
        var tv_time: TextView = view.findViewById(R.id.tv_time)
        var tv_coupon: TextView = view.findViewById(R.id.tv_coupon)
        var tv_mj: TextView = view.findViewById(R.id.tv_mj)
        var cb: CheckBox = view.findViewById(R.id.cb)
        var btn_qsy: WTextView = view.findViewById(R.id.btn_qsy)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupons, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var bean = data[position]
        if (isUse) {
            holder.ll_item.alpha = 1F
            holder.cb.isEnabled = true
        } else {
            // Unusable coupons render at half opacity with the checkbox disabled.
            holder.ll_item.alpha = 0.5F
            holder.cb.isEnabled = false
        }

        GlideCornerUtil.setHttpCornerImage(context, bean.coupon_img, holder.img, null, R.drawable.icon_coupons)
        holder.tv_name.text = bean.title
        holder.tv_time.text = "有效期至${bean.end_time_str}"
        holder.tv_coupon.text = bean.discount_price.toString()
        holder.tv_mj.text = "满${bean.condition_price}可用"
        if(style=="从确认订单进优惠券页面") {
            holder.btn_qsy.gone()
            holder.cb.visible()
            holder.cb.isChecked = bean.isCheck == 1
            holder.cb.setOnClickListener {
                // Toggles this coupon: isCheck 0 becomes 1, and a checked coupon becomes 0, so a
                // second click can leave nothing selected.
                if (bean.isCheck == 0) {
                    bean.isCheck = 1
                } else {
                    bean.isCheck = 0
                }
                // single selection: clear every other coupon
                data.map {
                    // Clears every other coupon by id. For example, clicking B while A is checked
                    // leaves A at 0 and B at 1. Coupons sharing B's id keep their flag.
                    if (bean.id != it.id) {
                        it.isCheck = 0
                    }
                }
                // A full rebind refreshes every checkbox from the updated flags.
                notifyDataSetChanged()
            }
        }else{
            holder.btn_qsy.visible()
            holder.cb.gone()
            holder.btn_qsy.setOnClickListener {
                (context as BaseAppActivity).apply {
                    EventBus.getDefault().post(CommenEvent("去首页"))
                    finish()
                }
            }

        }
    }


    override fun getItemCount(): Int {
        return data.size
    }

    interface OnClick {}

}
