/*
 * Binds the shared part of a pet listing item: poster avatar, name and view count, review status,
 * summary, price, city and time, plus a button that opens a chat with the poster. Subclasses call
 * super.setData first and then bind their own views.
 */
package com.dalleza.haochang.app.main.vovh

import android.view.View
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.haochang.base.util.visible
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk

/**
 * desc : 宠物家信息基类
 */
open class PetBaseVH<VO : PetBaseVO>(view: View) : AbsViewHolder<VO>(view) {

    /**
     * Each lookup runs once, on first access, and the result is cached for this holder's lifetime.
     */
    val avatar: EaseImageView by lazy { view.findViewById<EaseImageView>(R.id.avatar) }  //头像
    val tv_name: TextView by lazy { view.findViewById<TextView>(R.id.tv_name) }   //昵称
    val tv_lll: TextView by lazy { view.findViewById<TextView>(R.id.tv_lll) }  //浏览量
    val btn_lyx: TextView by lazy { view.findViewById<TextView>(R.id.btn_lyx) }  //我想领养
    val tv_status: TextView by lazy { view.findViewById<TextView>(R.id.tv_status) }  //审核状态
    val tv_content: TextView by lazy { view.findViewById<TextView>(R.id.tv_content) }   //描述
    val tv_price: TextView by lazy { view.findViewById<TextView>(R.id.tv_price) }   //价格
    val tv_location: TextView by lazy { view.findViewById<TextView>(R.id.tv_location) }  //地区
    val tv_time: TextView by lazy { view.findViewById<TextView>(R.id.tv_time) }  //发布时间


    override fun setData(data: VO) {
        super.setData(data)
        GlideCornerUtil.setHttpImage(context, data.avatar, avatar)
        tv_name.text = data.nickname
        // A null view count shows as 0, giving "0 浏览量".
        tv_lll.text = "${data.view_num ?: 0} 浏览量"

        // 0 审核中，1 审核通过，2 审核拒绝
        when(data.status){
            // A status outside 0 to 2, or null, matches no branch and leaves both tv_status and
            // btn_lyx as the previous bind set them.
            0 -> {
                visible(tv_status)
                gone(btn_lyx)
                tv_status.text = "审核中"
                tv_status.setTextColor2(R.color.c3a3c4b)
            }
            1 -> {
                gone(tv_status)
                // Only approved items show the adopt button, and only when the logged-in id stored
                // in Hawk differs from the poster's id; if both are null they count as equal and
                // the button stays hidden.
                if (Hawk.get<Int>("user_id") == data.user_id) {
                    gone(btn_lyx)
                } else {
                    visible(btn_lyx)
                }
            }

            2 -> {
                visible(tv_status)
                gone(btn_lyx)
                tv_status.text = "审核不通过"
                tv_status.setTextColor2(R.color.cff8d1a)
            }
        }

        tv_content.text = data.summary
        // A null price hides the line; for example, a price of 120 shows "价格：¥120".
        if (data.price != null) {
            visible(tv_price)
            tv_price.text = "价格：¥${data.price}"
        } else {
            gone(tv_price)
        }
        tv_location.text = data.city  //地区
        tv_time.text = data.create_time  //发布时间

        btn_lyx.setOnClickListener {
            // A null poster id is sent as 0.
            ImChatActivity.start(context, data.user_id ?: 0)
        }
    }


}
