/*
 * Follows the same pattern as the first header holder, but for a second header layout whose eight
 * child views are all TextViews found by id at construction. setData only calls the base
 * implementation. Creator returns the header2 layout and the optional OnClick it was given.
 */
package com.dalleza.haochang.app.user.vovh

import android.view.View
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.myrecyclerview.vovh.BaseVH

class UserHomeHeader2VH(view: View, var onClick:OnClick? = null): BaseVH<UserHomeHeader2VO,UserHomeHeader2VH.OnClick>(view) {
    /**
     * A missing id makes this non-null field throw when the holder is created.
     */
    val btn_wddd: TextView = view.findViewById(R.id.btn_wddd)
    val btn_kq: TextView = view.findViewById(R.id.btn_kq)
    val btn_xqd: TextView = view.findViewById(R.id.btn_xqd)
    val btn_ksbh: TextView = view.findViewById(R.id.btn_ksbh)
    val btn_shdz: TextView = view.findViewById(R.id.btn_shdz)
    val btn_kfzx: TextView = view.findViewById(R.id.btn_kfzx)
    val btn_sz: TextView = view.findViewById(R.id.btn_sz)
    val btn_qyrz: TextView = view.findViewById(R.id.btn_qyrz)
    override fun setData(data: UserHomeHeader2VO?) {
        super.setData(data)
    }

    class Creator(private val mItemInteract: OnClick? = null) : BaseVH.BaseCreator<UserHomeHeader2VO,OnClick>() {
        override fun setLayout(): Int =com.dalleza.haochang.R.layout.vh_user_home_header2

        override fun setOnClick(): OnClick? =mItemInteract
    }

    interface OnClick : BaseOnClick {
    }
}
