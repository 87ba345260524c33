/*
 * Shows a list of short videos as rows, each with a looping video player and its poster, like,
 * comment and share counts, the author's avatar and follow button, and an optional card for linked
 * goods. Taps on the avatar, comments, share, goods card and author name go to the optional
 * OnClick callback. Follow and like first check for a stored login token, then send a request
 * through ApiModel and change local state when it succeeds. Each holder records the item it last
 * showed, so the like callback can tell whether the row still shows that item.
 */
package com.zalvolio.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.main.bean.DiggBean
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.app.user.login.activity.LoginActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.util.ToastUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.setDrawableTop
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.jz.JzvdStdTikTok

class MainVideoAdapter : RecyclerView.Adapter<MainVideoAdapter.ViewHolder> {

    val context: Context
    val data: MutableList<VideoLisdBean>

    /**
     * Read only inside onBindViewHolder, so setting it later affects only rows bound after that.
     */
    var onClick: OnClick? = null

    /**
     * The list is held by reference, so when the caller changes it, the adapter must be notified
     * before rows reflect the change.
     */
    constructor(context: Context, data: MutableList<VideoLisdBean>, onClick: OnClick? = null) : super() {
        this.context = context
        this.data = data
        this.onClick = onClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.main_item_main_video, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every field of a recycled row is reset here, because a holder may still show values from
        // the item it showed before.
        val bean = data!!.get(position)
        holder.bean = bean
        holder.praise.text = bean.digg_num.toString()
        holder.comments.text = bean.comment_num.toString()
        holder.share.text = bean.share_num.toString()

        holder.factoryName.text = bean.company_name
        holder.content.text = bean.summary
        GlideCornerUtil.setHttpCornerImage(context, bean.avatar, holder.avatar)
        // The Int id is turned into text so it can be compared with the stored "user_id"; the
        // follow button is hidden on the viewer's own videos.
        if (bean.user_id.toString() == Hawk.get<String>("user_id")) {
            holder.btn_gz.gone()
        } else {
            holder.btn_gz.visible()
            // A has_follow of 0 shows icon_gz1; any other value, null included, shows icon_gz2.
            holder.btn_gz.setImageResource(if (bean.has_follow == 0) R.drawable.icon_gz1 else R.drawable.icon_gz2)
        }
        // Same rule as the follow icon: only a has_digg of 0 shows the unliked drawable.
        holder.praise.setDrawableTop(if (bean.has_digg == 0) R.drawable.icon_priase1 else R.drawable.icon_priase2)


        val source = JZDataSource(bean.url)
        source.looping = true
        // Each bind gives the player a new looping source, so a recycled player always loads this
        // item's url.
        holder.jzVideo.setUp(source, 0)
        holder.jzVideo.posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Called on the Jzvd class rather than on this holder's player, so it is a shared setting.
        Jzvd.setVideoImageDisplayType(0)
        GlideCornerUtil.setHttpImage(context, bean.thumb, holder.jzVideo.posterImageView)


        // A null relation_goods_id counts as 0, which hides the goods card; only positive ids show
        // it.
        if ((bean.relation_goods_id ?: 0) > 0) {
            holder.ll_goods.visible()
            holder.tv_goods_name.setText(bean.title)
            holder.tv_goods_price.setText("¥${bean.min_price}")
            var images = bean.images;
            // Only the first image is shown; otherwise the image is cleared so a recycled row does
            // not keep the previous item's goods picture.
            if (null !=images && images.isNotEmpty()) {
                GlideCornerUtil.setHttpCornerImage(context, images!!.get(0), holder.img_goods);
            } else {
                holder.img_goods.setImageDrawable(null)
            }
        } else {
            holder.ll_goods.gone()
        }

        // Listeners are set only when a callback exists, and each bind replaces them with new ones
        // that capture this row's bean.
        onClick?.apply {
            holder.avatar.setOnClickListener {
                onAvatarClick(bean.user_id ?: 0, bean.has_follow ?: 0)
            }
            holder.btn_gz.setOnClickListener {
                // A missing or blank token sends the user to login instead of changing follow
                // state; the like button below uses the same check.
                if (null == Hawk.get<String>("token") || Hawk.get<String>("token").isBlank()) {
                    LoginActivity.start(context);
                } else {
                    follow(holder, bean)
                }
            }
            holder.praise.setOnClickListener {
                if (null == Hawk.get<String>("token") || Hawk.get<String>("token").isBlank()) {
                    LoginActivity.start(context);
                } else {
                    digg(holder, bean)
                }
            }
            holder.comments.setOnClickListener {
                // Null values in the bean are passed to the callback as 0.
                onCommentsClick(bean.comment_num ?: 0, bean.video_id ?: 0, bean.user_id ?: 0)
            }
            holder.share.setOnClickListener {
                onShareClick(bean!!)
            }
            holder.ll_goods.setOnClickListener() {
                onGoodsClick(bean.relation_goods_id ?: 0)
            }

            holder.factoryName.setOnClickListener {
                onFactoryClick(bean.factory_id ?: 0)
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolder : RecyclerView.ViewHolder {

        // the item this holder was last bound to
        var bean: VideoLisdBean? = null
        var jzVideo: JzvdStdTikTok
        var avatar: EaseImageView
        var btn_gz: ImageView
        var praise: TextView
        var comments: TextView
        var share: TextView
        var content: TextView
        var factoryName: TextView
        var ll_goods: androidx.constraintlayout.widget.ConstraintLayout
        var img_goods: EaseImageView
        var tv_goods_name: TextView
        var tv_goods_price: TextView

        constructor(view: View) : super(view) {
            jzVideo = view.findViewById(R.id.jzVideo)
            avatar = view.findViewById(R.id.avatar)
            btn_gz = view.findViewById(R.id.btn_gz)
            praise = view.findViewById(R.id.praise)
            comments = view.findViewById(R.id.comments)
            share = view.findViewById(R.id.share)
            content = view.findViewById(R.id.content)
            factoryName = view.findViewById(R.id.factoryName)
            ll_goods = view.findViewById(R.id.ll_goods)
            img_goods = view.findViewById(R.id.img_goods)
            tv_goods_name = view.findViewById(R.id.tv_goods_name)
            tv_goods_price = view.findViewById(R.id.tv_goods_price)
        }
    }

    interface OnClick {
        // 点击头像
        fun onAvatarClick(user_id: Int, has_follow: Int);

        // 点击评论数
        fun onCommentsClick(comment_num: Int, video_id: Int, writeUid: Int);

        // 点击分享
        fun onShareClick(bean: VideoLisdBean);

        // 点击商品
        fun onGoodsClick(goods_id: Int);

        // 点击工厂
        fun onFactoryClick(factory_id: Int)
    }

    // 关注/取消关注
    fun follow(holder: ViewHolder, bean: VideoLisdBean) {
        // Sends the author's id (0 if null). On success it flips the state the bean had before the
        // request: for example, has_follow 1 becomes 0 with icon_gz1. Every item in data by the
        // same user is updated, so other rows by that author match once they are bound again,
        // since no notify call is made.
        var model = ApiModel()
        model.follow(bean.user_id ?: 0, object : BaseListener<BaseBean<Int>> {
            override fun onRequestSuccess(response: BaseBean<Int>) {
                if (bean.has_follow != 0) {
                    holder.btn_gz.setImageResource(R.drawable.icon_gz1);
                    data!!.map {
                        if (it.user_id == bean.user_id) {
                            it.has_follow = 0
                        }
                    }
                } else {
                    holder.btn_gz.setImageResource(R.drawable.icon_gz2);
                    data!!.map {
                        if (it.user_id == bean.user_id) {
                            it.has_follow = 1
                        }
                    }
                }
            }

            // On failure the follow state stays as it was; the error message is logged and shown
            // as a short centered toast.
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                ToastUtil.toastShortCenter(context, t.message)
            }
        })
    }

    // 点赞/取消点赞
    fun digg(holder: ViewHolder, bean: VideoLisdBean) {
        var model = ApiModel()
        // Sends the video's id (0 if null); the like count and icon change only in the success
        // callback.
        model.digg(bean.video_id ?: 0, object : BaseListener<BaseBean<DiggBean>> {
            override fun onRequestSuccess(response: BaseBean<DiggBean>) {
                // Toggles the local like state and count without reading the response; a null
                // has_digg counts as liked. Example: liked with digg_num 5 becomes unliked with 4.
                // The holder may show another item by now; the bean is updated either way.
                val bound = holder.bean === bean
                if (bean.has_digg != 0) {
                    if (bound) holder.praise.setDrawableTop(R.drawable.icon_priase1)
                    bean.has_digg = 0
                    bean.digg_num = (bean.digg_num ?: 0) - 1
                    if (bound) holder.praise.text = bean.digg_num.toString()
                } else {
                    if (bound) holder.praise.setDrawableTop(R.drawable.icon_priase2)
                    bean.has_digg = 1
                    bean.digg_num = (bean.digg_num ?: 0) + 1
                    if (bound) holder.praise.text = bean.digg_num.toString()
                }
            }

            // A failed like leaves has_digg and digg_num as they were and shows the error message.
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                ToastUtil.toastShortCenter(context, t.message)
            }
        })
    }
}
