/*
 * View holder for a header row in a recycler list. The constructor looks up each child view once
 * by id in the inflated view and keeps it as a public field. setData only calls the BaseVH
 * implementation, so nothing in this class writes to those views. Creator gives the layout
 * resource to build the holder from and passes on the optional OnClick it was given. OnClick
 * declares nothing beyond BaseOnClick.
 */
package com.dalleza.haochang.app.user.vovh

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalleza.haochang.R
import com.hyphenate.easeui.widget.EaseImageView
import com.dalleza.myrecyclerview.vovh.BaseVH

class UserHomeHeader1VH(view: View, var onClick:OnClick? = null): BaseVH<UserHomeHeader1VO,UserHomeHeader1VH.OnClick>(view) {
    /**
     * Each lookup runs once, when the holder is built. If the layout lacks an id, assigning null
     * to these non-null fields throws at construction.
     */
    val btn_back1: ImageView = view.findViewById(R.id.btn_back1)
    val btn_share1: ImageView = view.findViewById(R.id.btn_share1)
    val img_avatar: EaseImageView = view.findViewById(R.id.img_avatar)
    val ll_counts1: RelativeLayout = view.findViewById(R.id.ll_counts1)
    val tv_xsl: TextView = view.findViewById(R.id.tv_xsl)
    val tv_xyl: TextView = view.findViewById(R.id.tv_xyl)
    val tv_htk: TextView = view.findViewById(R.id.tv_htk)
    val ll_counts2: RelativeLayout = view.findViewById(R.id.ll_counts2)
    val btn_gz2: LinearLayout = view.findViewById(R.id.btn_gz2)
    val tv_gz2: TextView = view.findViewById(R.id.tv_gz2)
    val btn_scj: LinearLayout = view.findViewById(R.id.btn_scj)
    val tv_scj: TextView = view.findViewById(R.id.tv_scj)
    val btn_zj: LinearLayout = view.findViewById(R.id.btn_zj)
    val tv_zj: TextView = view.findViewById(R.id.tv_zj)
    val btn_qxgz: TextView = view.findViewById(R.id.btn_qxgz)
    val btn_jgc: TextView = view.findViewById(R.id.btn_jgc)
    val tv_user_name: TextView = view.findViewById(R.id.tv_user_name)
    val tv_content: TextView = view.findViewById(R.id.tv_content)

    /**
     * Only calls the base implementation; the bean in UserHomeHeader1VO is not read here.
     */
    override fun setData(data: UserHomeHeader1VO?) {
        super.setData(data)
    }

    /**
     * The handler is stored at creation and returned by setOnClick; null means no handler is
     * supplied.
     */
    class Creator(private val mItemInteract: OnClick? = null) : BaseVH.BaseCreator<UserHomeHeader1VO,OnClick>() {
        override fun setLayout(): Int =com.dalleza.haochang.R.layout.vh_user_home_header1

        override fun setOnClick(): OnClick? =mItemInteract
    }

    interface OnClick : BaseOnClick {
    }
}
