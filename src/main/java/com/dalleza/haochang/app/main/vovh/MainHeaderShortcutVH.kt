/*
 * Binds one quick-menu entry to a recycler row. The icon loads as a GIF or a still image depending
 * on its file ending, and the title is shown. A tap does three things in order: it builds the URL
 * from the link and the stored token, adding notification and sign-in settings for sign-in links.
 * It then opens the URL in MyWebViewActivity. Finally it records a custom statistics event named
 * after the link's last path segment.
 */
package com.dalleza.haochang.app.main.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.base.util.AppUtils
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator
import com.orhanobut.hawk.Hawk

class MainHeaderShortcutVH(view: View, var onClick: OnClick? = null) :
    AbsViewHolder<MainHeaderShortcutVO>(view) {

    val ll_item: LinearLayout? by lazy { itemView.findViewById(R.id.ll_item) }

    val img_1: ImageView? by lazy { itemView.findViewById(R.id.img_1) }

    val tv_title: TextView? by lazy { itemView.findViewById(R.id.tv_title) }
    override fun setData(data: MainHeaderShortcutVO?) {
        if (data != null) {
            val bean = data?.bean
            if (bean != null) {
                // endsWith is case-sensitive, so only a lowercase .gif ending counts, and a null
                // source_value is treated as a still image.
                val isGif: Boolean = bean?.source_value?.endsWith(".gif") ?: false
                if (isGif){
                    GlideCornerUtil.setHttpGif(
                        context,
                        bean?.source_value ?: "",
                        img_1
                    )
                }else{
                    GlideCornerUtil.setHttpImage(
                        context,
                        bean?.source_value ?: "",
                        img_1
                    )
                }
                tv_title?.text = bean.title
                ll_item?.setOnClickListener {
                    // token= is appended straight after link_detail with no separator added here;
                    // for example, a link ending in ? gives …?token=abc.
                    var url = bean.link_detail + "token=" + Hawk.get<String>("token")
                    if (url.contains("signIn")){
                        // isClose is 1 when the app's notifications are disabled and 0 when they
                        // are enabled. sign_alter falls back to 0 when nothing is stored under
                        // that key.
                        val isOpen = if (!AppUtils.isNotificationEnabled(context)) 1 else 0
                        url = url + "&isClose=" + isOpen + "&sign_alter=" +
                                (if (Hawk.get<Int>("sign_alter") == null) 0 else Hawk.get<Int>("sign_alter"))
                    }
                    MyWebViewActivity.start(
                        context,
                        url,
                        "",
                        "标题与webView重合"
                    )
                    // The event id takes the last path segment without its query. For
                    // …/h5/signIn?a=1, the slash and ? positions give signIn, so the event is
                    // home_h5_signIn. With no ? in the link, everything after the last slash is
                    // used. A link with no slash (index -1) is taken whole.
                    val lastSlash =
                        bean?.link_detail?.lastIndexOf('/') ?: 0
                    val queryStart =
                        bean?.link_detail?.lastIndexOf('?') ?: 0
                    val substring: String? = if (queryStart > 0) {
                        bean?.link_detail?.substring(lastSlash + 1, queryStart)
                    } else {
                        bean?.link_detail?.substring(lastSlash + 1)
                    }
                    //自定义事件统计
                    UMEventUtil.onEvent(
                        context,
                        "home_h5_" + substring,
                        "首页-找货源-快捷菜单-" + bean!!.title + "",
                        bean.title,
                    )
                }
            }
        }
    }

    interface OnClick

    class Creator(private val mItemInteract: OnClick? = null) : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            return MainHeaderShortcutVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.main_item_main_video_header_shortcut, parent, false),
                mItemInteract
            )
        }
    }

}
