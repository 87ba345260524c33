/*
 * Binds a mutable list of VideoListBean items to RecyclerView rows that each play a looping video
 * and show the author's avatar, like, comment and share counts, a follow button and an optional
 * goods panel. onBindViewHolder fills a ViewHolder from one bean and, when an OnClick is set,
 * wires click listeners that require a non-blank "token" in Hawk and otherwise open LoginActivity.
 * The follow and like clicks call ApiModel; on success, follow and digg change the beans in the
 * shared list in place, update the row's views and post a CommenEvent over EventBus.
 */
package com.dalleza.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.DiggBean
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.user.login.activity.LoginActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.ToastUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.setDrawableTop
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.jz.JzvdStdTikTok
import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk

import org.greenrobot.eventbus.EventBus

/**
 * The list is held by reference, so changes made by follow and digg show up in the caller's list,
 * and rows render them on their next bind.
 */
class MainVideoAdapter(
    val context: Context,
    val data: MutableList<VideoListBean>,
    var onClick: OnClick? = null
) : RecyclerView.Adapter<MainVideoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.main_item_main_video, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Every bind resets the follow button and goods panel visibility, so a recycled holder never
     * keeps the previous item's state.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // The digg callback reads this to tell whether the holder still shows this bean when the
        // response arrives.
        holder.bean = bean
        // Calling toString on a nullable Int gives the text "null" when the count is null.
        holder.praise.text = bean.digg_num.toString()
        holder.comments.text = bean.comment_num.toString()
        holder.share.text = bean.share_num.toString()
        holder.factoryName.text = bean.company_name
        holder.content.text = bean.summary

        GlideCornerUtil.setHttpCornerImage(context, bean.avatar, holder.avatar)
        val has_follow = bean.has_follow

        //自己不显示
        if (bean.user_id != Hawk.get<Int>("user_id") && has_follow != null && has_follow == 0) {
            visible(holder.btn_gz)
            holder.btn_gz.setImageResource(R.drawable.icon_gz1)
        } else {
            gone(holder.btn_gz)
        }

        // A null has_digg is not 0, so it gets the liked icon here, just as digg treats it as
        // liked.
        holder.praise.setDrawableTop(
            if (bean.has_digg != 0) R.drawable.icon_priase2
            else R.drawable.icon_priase1
        )
        // The data source is rebuilt and set to loop on each bind, so a recycled player takes the
        // new item's URL.
        holder.jzVideo.setUp(
            JZDataSource(bean.url).apply { looping = true },
            0
        )
        holder.jzVideo.posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        Jzvd.setVideoImageDisplayType(0)
        GlideCornerUtil.setHttpImage(context, bean.thumb, holder.jzVideo.posterImageView)

        // The panel needs a positive relation_goods_id and goods.status of 1. For example, id 12
        // with status 0 stays hidden, and a null id counts as 0.
        if ((bean.relation_goods_id ?: 0) > 0) {
            val isCanVisible = bean.goods?.status == 1
            if (isCanVisible) {
                visible(holder.ll_goods)
                holder.tv_goods_name.text = bean.goods?.title
                holder.tv_goods_price.text = "¥${bean.goods?.min_price}"
                // Only the first image is shown. A null or empty list clears the picture.
                bean.goods?.images?.takeIf { it.isNotEmpty() }?.let {
                    GlideCornerUtil.setHttpCornerImage(context, it[0], holder.img_goods)
                } ?: holder.img_goods.setImageDrawable(null)
            } else {
                gone(holder.ll_goods)
            }
        } else {
            gone(holder.ll_goods)
        }
        // Listeners are attached only when onClick is non-null. Each one checks the Hawk token at
        // click time, so logging in or out after the bind takes effect without rebinding.
        onClick?.let { onClick ->
            holder.avatar.setOnClickListener {
                if (!Hawk.get<String>("token").isNullOrBlank()) {
                    onClick.onAvatarClick(
                        bean.user_id ?: 0,
                        bean.has_follow ?: 0
                    )
                } else {
                    LoginActivity.start(context)
                }
                // Recorded on every avatar tap, whether or not the user is logged in.
                UMEventUtil.onEvent(context, "video_avatar", "视频详情-头像")
            }
            holder.btn_gz.setOnClickListener {
                if (!Hawk.get<String>("token").isNullOrBlank()) {

                    //关注
                    follow(holder, bean)
                    UMEventUtil.onEvent(context, "video_follow", "视频详情-关注")
                } else {
                    LoginActivity.start(context)
                }
            }
            holder.praise.setOnClickListener {
                if (!Hawk.get<String>("token").isNullOrBlank()) {

                    //点赞
                    digg(holder, bean)
                    UMEventUtil.onEvent(
                        context,
                        "video_favorite",
                        "视频详情-喜欢"
                    )
                } else {
                    LoginActivity.start(context)
                }
            }

            //评论
            holder.comments.setOnClickListener {
                if (!Hawk.get<String>("token").isNullOrBlank()) {
                    onClick.onCommentsClick(
                        bean.comment_num ?: 0,
                        bean.video_id ?: 0,
                        bean.user_id ?: 0
                    )
                    UMEventUtil.onEvent(
                        context,
                        "video_comment",
                        "视频详情-评论"
                    )
                } else {
                    LoginActivity.start(context)
                }

            }
            holder.share.setOnClickListener {
                if (!Hawk.get<String>("token").isNullOrBlank()) {
                    onClick.onShareClick(bean)
                    UMEventUtil.onEvent(context, "video_share", "视频详情-分享")
                } else {
                    LoginActivity.start(context)
                }

            }
            // Unlike the other taps, a goods tap records no analytics event.
            holder.ll_goods.setOnClickListener {
                if (!Hawk.get<String>("token").isNullOrBlank()) {
                    onClick.onGoodsClick(
                        bean.relation_goods_id ?: 0
                    )
                } else {
                    LoginActivity.start(context)
                }
            }

            //点击工厂名称
            holder.factoryName.setOnClickListener {
                if (!Hawk.get<String>("token").isNullOrBlank()) {
                    onClick.onFactoryClick(
                        bean.goods?.factory_id ?: 0
                    )
                    UMEventUtil.onEvent(
                        context,
                        "video_factoryName",
                        "视频详情-工厂名称"
                    )
                } else {
                    LoginActivity.start(context)
                }
            }
        }
    }

    /**
     * 关注
     */
    fun follow(holder: ViewHolder, bean: VideoListBean) {
        ApiModel().follow(bean.user_id ?: 0,
            object : BaseListener<BaseBean<Int?>> {
                override fun onRequestSuccess(response: BaseBean<Int?>) {
                    // For example, has_follow 0 sets icon_gz2 and marks each video by that author
                    // as followed (1). Any other value, null included, sets icon_gz1 and marks
                    // them as 0.
                    if (bean.has_follow == 0) {
                        holder.btn_gz.setImageResource(R.drawable.icon_gz2)
                        // map is used only to mutate the items, and its returned list is ignored.
                        data.map {
                            if (it.user_id == bean.user_id) {
                                it.has_follow = 1
                            }
                        }
                    } else {
                        holder.btn_gz.setImageResource(R.drawable.icon_gz1)
                        data.map {
                            if (it.user_id == bean.user_id) {
                                it.has_follow = 0
                            }
                        }

                    }

                    //通知主页面同步关注状态
                    EventBus.getDefault().post(
                        CommenEvent(
                            "视频列表页面-跟新主页面的关注",
                            bean.user_id
                        )
                    )
                }

                // On failure no state changes; the message is logged and shown as a toast.
                override fun onRequestError(t: Throwable) {
                    LogUtil.e(t.message)
                    ToastUtil.toastShortCenter(context, t.message)
                }
            })
    }

    /**
     * Toggles the like on bean.video_id and keeps the count in step. The bean is always updated,
     * and the holder's views change only if it is still bound to this bean.
     */
    fun digg(holder: ViewHolder, bean: VideoListBean) {
        ApiModel().digg(bean.video_id ?: 0,
            object : BaseListener<BaseBean<DiggBean?>> {
                override fun onRequestSuccess(response: BaseBean<DiggBean?>) {
                    // The holder may show another item by now; the bean is updated either way.
                    val bound = holder.bean === bean
                    // For example, has_digg 0 with digg_num 4 becomes 1 and 5, and a null digg_num
                    // becomes 1. A null or nonzero has_digg takes the else branch, which sets it
                    // to 0 and subtracts one.
                    if (bean.has_digg == 0) {
                        if (bound) holder.praise.setDrawableTop(R.drawable.icon_priase2)
                        bean.has_digg = 1
                        bean.digg_num = (bean.digg_num ?: 0) + 1
                        if (bound) holder.praise.text = bean.digg_num.toString()
                    } else {
                        if (bound) holder.praise.setDrawableTop(R.drawable.icon_priase1)
                        bean.has_digg = 0
                        bean.digg_num = (bean.digg_num ?: 0) - 1
                        if (bound) holder.praise.text = bean.digg_num.toString()
                    }
                    //通知主页面更新点赞数量、状态
                    EventBus.getDefault().post(
                        CommenEvent(
                            "视频列表页面-跟新主页面的点赞",
                            bean.video_id
                        )
                    )
                }

                override fun onRequestError(t: Throwable) {
                    LogUtil.e(t.message)
                    ToastUtil.toastShortCenter(context, t.message)
                }
            })
    }

    /**
     * Looks up each child view once when created, so binds only assign values.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // the item this holder was last bound to
        var bean: VideoListBean? = null
        var jzVideo: JzvdStdTikTok = view.findViewById(R.id.jzVideo)
        var avatar: EaseImageView = view.findViewById(R.id.avatar)
        var btn_gz: ImageView = view.findViewById(R.id.btn_gz)
        var praise: TextView = view.findViewById(R.id.praise)
        var comments: TextView = view.findViewById(R.id.comments)
        var share: TextView = view.findViewById(R.id.share)
        var content: TextView = view.findViewById(R.id.content)
        var factoryName: TextView = view.findViewById(R.id.factoryName)

        var ll_goods: ConstraintLayout = view.findViewById(R.id.ll_goods)
        var img_goods: EaseImageView = view.findViewById(R.id.img_goods)
        var tv_goods_name: TextView = view.findViewById(R.id.tv_goods_name)
        var tv_goods_price: TextView = view.findViewById(R.id.tv_goods_price)
    }

    /**
     * Callbacks receive plain Ints, with 0 in place of null fields. onShareClick instead gets the
     * whole bean.
     */
    interface OnClick {
        fun onCommentsClick(comment_num: Int, video_id: Int, writeUid: Int)

        fun onAvatarClick(user_id: Int, has_follow: Int)

        fun onGoodsClick(goods_id: Int)

        fun onFactoryClick(factory_id: Int)

        fun onShareClick(bean: VideoListBean)
    }
}
