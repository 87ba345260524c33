/*
 * Loads remote, local and video-frame images into ImageViews through Glide, one request per call
 * that ends with into(imageView), and the object holds no shared state. setLocalImage wraps a path
 * in a File and passes it to setHttpCornerImage with corner 0f. setHttpAutoImage resizes the view
 * from a request listener once the drawable is ready, before Glide shows it.
 */
package com.zalvolio.haochang.base.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File

object GlideCornerUtil {

    /**
     * 设置帧画面
     *
     * @param context   上下文
     * @param url       视频的链接
     * @param frame     设置第几帧，就填几
     * @param imageView 目标imageview
     */
    fun setFrame(context: Context, url: Any?, frame: Int, imageView: ImageView) {
        // A null url starts no request, so the view keeps whatever it showed before.
        url?.run {
            Glide.with(context).apply {
                // The value is passed as microseconds, so frame counts seconds, not frames: 3
                // gives 3,000,000. The options are set on this single request only.
                load(this@run).apply(RequestOptions().frame((frame * 1000000).toLong()).centerCrop()).into(imageView)
            }
        }
    }

    /**
     *
     *{设置网络图片显示}
     */
    fun setHttpImage(context: Context, url: Any?, imageView: ImageView, defaultImg: Int? = null) {
        // Both branches build the same bitmap request, keeping the memory cache on and caching the
        // decoded resource on disk; only the second adds defaultImg as the image shown when
        // loading fails.
        if (defaultImg == null)
            Glide.with(context).asBitmap().load(url)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView)
        else
            Glide.with(context).asBitmap().load(url)
                    .error(defaultImg)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView)
    }

    /**
     *
     *{设置网络图片显示（加圆角属性）}
     */
    fun setHttpCornerImage(context: Context, url: Any?, imageView: ImageView, corner: Float? = 0f, defaultImg: Int? = null) {
        // A null corner is treated as 0 dp, and the value goes through dp2px before it reaches
        // CornerTransform, so callers pass dp, not pixels.
        val transform = CornerTransform(context, dp2px(context, corner ?: 0f))
        transform.setExceptCorner(false, false, false, false)
        if (defaultImg == null)
            Glide.with(context).asBitmap().load(url)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(transform)
                    .into(imageView)
        else
            Glide.with(context).asBitmap().load(url)
                    .error(defaultImg)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(transform)
                    .into(imageView)
    }

    /**
     *
     *{设置本地图片显示（加圆角属性）}
     */
    fun setLocalImage(context: Context, uri: String?, imageView: ImageView, defaultImg: Int?) {
        // A null path loads nothing; any other string is used as a File model, so Glide reads it
        // from disk rather than as a URL.
        if (uri != null) {
            val file = File(uri)
            setHttpCornerImage(context, file, imageView, 0f, defaultImg)
        }
    }

    /**
     *
     *{设置网络图片显示,imageview的大小随着图片的大小自动变化}
     */
    fun setHttpAutoImage(context: Context, url: Any?, imageView: ImageView) {
        Glide.with(context).load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(object : RequestListener<Drawable> {
                    // Returning false leaves failure handling to Glide, so the target still gets
                    // its normal failed-load callback.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    // Runs before the drawable is put into the view; returning false below lets
                    // Glide still set it on imageView.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                                 dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        val width = AppUtils.getPhoneWidthPixels(context)
                        // A null resource counts as 0 by 0.
                        val bitmapWidth = resource?.intrinsicWidth ?: 0
                        val bitmapHeight = resource?.intrinsicHeight ?: 0
                        // scale is image width over screen width. For 540x300 on a 1080 screen,
                        // scale 0.5 gives 1080x600. For 2160x1000, scale 2 gives 1080x500.
                        var scale = bitmapWidth.toFloat() / width
                        val w = (bitmapWidth.toFloat() / scale).toInt()
                        val h = (bitmapHeight.toFloat() / scale).toInt()
                        val params = imageView.layoutParams
                        // A size that comes out zero or negative falls back to WRAP_CONTENT.
                        params.width = if (w > 0) w else ViewGroup.LayoutParams.WRAP_CONTENT
                        params.height = if (h > 0) h else ViewGroup.LayoutParams.WRAP_CONTENT
                        // Assigning the params back is what makes the view lay itself out again at
                        // the new size.
                        imageView.layoutParams = params
                        return false
                    }
                })
                .into(imageView)
    }

}
