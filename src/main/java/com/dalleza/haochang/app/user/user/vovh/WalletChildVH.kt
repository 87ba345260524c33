/*
 * Binds one wallet log row from the WalletLogBean inside a WalletChildVO. The row shows the time,
 * an icon, a signed and coloured amount, and a title made from the trade type and order number.
 * The nested Creator inflates the layout and returns a holder. setData then fills that holder, and
 * WalletVH registers this Creator for its inner list.
 */
package com.dalleza.haochang.app.user.user.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator

class WalletChildVH (view: View,var onClick: WalletChildVH.OnClick? = null): AbsViewHolder<WalletChildVO>(view){


    /**
     * Each view is looked up with findViewById on first access, then reused for every later bind
     * of this holder.
     */
    val img by lazy { view.findViewById<ImageView>(R.id.img) }
    val tv_price by lazy { view.findViewById<TextView>(R.id.tv_price) }
    val tv_title by lazy { view.findViewById<TextView>(R.id.tv_title) }
    val tv_time by lazy { view.findViewById<TextView>(R.id.tv_time) }

    interface OnClick

    /**
     * Calls super.setData first, then updates views only when both data and data.bean are
     * non-null; otherwise the views keep what they showed before.
     */
    override fun setData(data: WalletChildVO?) {
        super.setData(data)
        if(data != null){
            data.bean?.let { bean ->
                tv_time.text = bean.create_time
                // Only trade types 1 and 2 get their own icon; 3, 4, 5 and any other value share
                // the third drawable.
                img.setImageResource(when(bean.trade_type){
                    1 ->{
                        R.drawable.icon_ddzf
                    }

                    2 ->{
                        R.drawable.icon_xdfl
                    }
                    else ->{
                        R.drawable.icon_tkfhkc
                    }
                })

                // Types 2, 3 and 5 prefix the amount with + and use ceb5127, while types 1 and 4
                // show it as is in c000000; e.g. type 3 with amount 8.5 shows +8.5. Any other type
                // leaves price and title unset by this method.
                when(bean.trade_type){
                    1 ->{//订单支付
                        tv_price.text = "${bean.amount}"
                        tv_price.setTextColor2(R.color.c000000)
                        tv_title.text = "订单支付-${bean.order_no}"
                    }
                    2 ->{//订单返利
                        tv_price.text = "+${bean.amount}"
                        tv_price.setTextColor2(R.color.ceb5127)
                        tv_title.text = "订单返利-${bean.order_no}"
                    }
                    3 ->{//退款返还
                        tv_price.text = "+${bean.amount}"
                        tv_price.setTextColor2(R.color.ceb5127)
                        tv_title.text = "退款返还-${bean.order_no}"
                    }
                    4 ->{//退款扣除
                        tv_price.text = "${bean.amount}"
                        tv_price.setTextColor2(R.color.c000000)
                        tv_title.text = "退款扣除-${bean.order_no}"
                    }
                    5 ->{//订单取消
                        tv_price.text = "+${bean.amount}"
                        tv_price.setTextColor2(R.color.ceb5127)
                        tv_title.text = "订单取消-${bean.order_no}"
                    }
                }
            }
        }
    }

    class Creator(
            private val mItemInteract: OnClick? = null
    ) : ViewHolderCreator() {

        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            // attachToRoot is false, so the parent supplies layout params and the RecyclerView
            // attaches the view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.vh_wallet_child, parent, false)
            return WalletChildVH(view,mItemInteract)
        }

    }

}
