/*
 * Binds one advert row. It loads the advert image and, on tap, opens the advert link in the in-app
 * web page with the stored token, or the login screen when there is no token. Views are looked up
 * lazily and may be null, so each use is guarded.
 */
package com.dalleza.haochang.app.main.vovh

import android.widget.ImageView
import android.widget.LinearLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.user.login.activity.LoginActivity
import com.dalleza.haochang.base.http.HttpUtil
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator
import com.orhanobut.hawk.Hawk

class MainAdvertListVH(view: View, var onClick: OnClick? = null) : AbsViewHolder<MainAdvertListVO>(view) {
    val item: LinearLayout? by lazy { itemView.findViewById(R.id.item) }
    val img: ImageView? by lazy { itemView.findViewById(com.chinapay.mobilepayment.R.id.img) }


    interface OnClick {}


    class Creator(private val mItemInteract: OnClick? = null) : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.main_item_main_video_advert, parent, false)
            return MainAdvertListVH(view, mItemInteract)
        }
    }


    /**
     * A null VO or bean returns at once and leaves the row as last bound.
     */
    override fun setData(data: MainAdvertListVO?) {
        if (data == null) return
        val bean = data.bean ?: return
        img?.let { GlideCornerUtil.setHttpImage(context, bean.advert?.source_value, it) }
        item?.setOnClickListener {
            // The token is read when the row is tapped, not when it is bound, so a login that
            // happens after binding is used on the next tap.
            val token = Hawk.get<String>("token")
            // A missing advert or link gives an empty URL.
            val url = bean.advert?.link_detail ?: ""
            val urlWithToken = HttpUtil.withToken(url, token)
            LogUtil.e("url=$url")
            // A missing or empty token sends the user to login instead of the web page.
            if (token.isNullOrEmpty()) {
                LoginActivity.start(context)
                return@setOnClickListener
            }
            MyWebViewActivity.start(context, urlWithToken, "拼好货")
        }
    }
}
