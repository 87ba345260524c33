/*
 * Loads images, GIFs and video frames into views with Glide, and fetches drawables or bitmaps off
 * the main thread with RxJava. The set methods hand a request to Glide, which loads asynchronously
 * into the given ImageView; most of them keep the memory cache and store only the decoded resource
 * on disk. setLocalImage reuses setHttpCornerImage with a zero corner, and setHttpAutoImage
 * resizes the view to the screen width once the image is ready. The get methods block on Glide's
 * future inside an Observable on the io scheduler, deliver the result on the main thread and log
 * any error.
 */
package com.dalleza.haochang.base.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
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

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object GlideCornerUtil {
    /**
     * A null url returns before any request, so the view keeps whatever it already shows. The
     * chosen frame is center-cropped to the view.
     */
    fun setFrame(
        context: Context,
        url: Any?,
        frame: Int,
        imageView: ImageView
    ) {
        if (url == null) return
        // frame() takes microseconds, so frame is in seconds: 3 becomes 3,000,000.
        Glide.with(context).load(url).apply(
            RequestOptions().frame(frame.toLong() * 1000 * 1000).centerCrop()
        )

            .into(imageView)
    }

    /**
     * Forces GIF decoding, so the view gets an animated drawable. A null view ends the call with
     * no request made.
     */
    fun setHttpGif(
        context: Context,
        url: Any?,
        imageView: ImageView?
    ) {
        if (imageView == null) return
        Glide.with(context).asGif().load(url)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(
                imageView!!
            )
    }

    /**
     * The two branches differ only in error(defaultImg), which supplies the drawable shown when
     * the load fails. A null view makes no request.
     */
    fun setHttpImage(
        context: Context,
        url: Any?,
        imageView: ImageView?,
        defaultImg: Int? = null
    ) {
        if (imageView == null) return
        if (defaultImg == null) {
            Glide.with(context).asBitmap().load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(
                    imageView!!
                )
        } else {
            Glide.with(context).asBitmap().load(url)
                .error(defaultImg)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(
                    imageView!!
                )
        }
    }

    fun setHttpCornerImage(
        context: Context,
        url: Any?,
        imageView: ImageView,
        corner: Float? = 0F,
        defaultImg: Int? = null
    ) {
        // A null corner counts as 0. The value is taken as dp and converted by dp2px before
        // CornerTransform gets it.
        val cornerTransform = CornerTransform(context, dp2px(context, corner ?: 0F))
        // All four flags are passed as false.
        cornerTransform.setExceptCorner(false, false, false, false)
        if (defaultImg == null) {
            Glide.with(context).asBitmap().load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(cornerTransform)
                .into(
                    imageView!!
                )
        } else {
            Glide.with(context).asBitmap().load(url)
                .error(defaultImg)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(cornerTransform)
                .into(
                    imageView!!
                )
        }
    }

    /**
     * uri is a file-system path, wrapped in a File for Glide. A null path does nothing, and the
     * corner is fixed at 0.
     */
    fun setLocalImage(
        context: Context,
        uri: String?,
        imageView: ImageView,
        defaultImg: Int?
    ) {
        if (uri != null) {
            val file = File(uri)
            setHttpCornerImage(context, file, imageView, 0F, defaultImg)
        }
    }

    fun setHttpAutoImage(
        context: Context,
        url: Any?,
        imageView: ImageView
    ) {
        Glide.with(context)
            .load(url)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Scales the image so its width equals the screen width, keeping the aspect
                    // ratio. Example: a 540x960 image on a 1080-wide screen gives scale 0.5, so
                    // the view is set to 1080x1920.
                    val wwin: Int =
                        AppUtils.getWindowWidth(context) //屏幕宽度
                    var w = resource?.intrinsicWidth ?: 0
                    var h = resource?.intrinsicHeight ?: 0
                    // If the width is 0, for example with a null resource, scale is 0 and both
                    // divisions give NaN. toInt turns that into 0, so the view falls back to
                    // WRAP_CONTENT.
                    val scale = w / wwin.toFloat()
                    w = (w / scale).toInt()
                    h = (h / scale).toInt()

                    val layoutParams = imageView.layoutParams
                    layoutParams.width = if (w > 0) w else ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.height = if (h > 0) h else ViewGroup.LayoutParams.WRAP_CONTENT
                    //设置新的布局参数
                    imageView.layoutParams = layoutParams
                    // Returning false here, and in onLoadFailed, lets Glide go on and handle the
                    // target itself, so the drawable is still set into the view.
                    return false
                }
            })
            .into(imageView)
    }

    @SuppressLint("CheckResult")
    fun getHttpCornerBitmap(
        context: Context,
        url: String,
        view: View?,
        corner: Int = 0
    ) {
        // submit().get() blocks until the drawable is loaded, so it runs on the io scheduler. An
        // empty url only logs: nothing is emitted and the stream never completes.
        Observable.create<Drawable> {
            if (url.isEmpty()) {
                LogUtil.e("getHttpCornerBitmap url = 空")
            } else {
                it.onNext(Glide.with(context).load(url).submit().get())
                it.onCompleted()
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // All four bounds get the same corner value. An ImageView receives the drawable as
                // its image, and any other view gets it as its background; a null view is skipped.
                it.setBounds(corner, corner, corner, corner);
                if (view is ImageView) {
                    view.setImageDrawable(it)
                } else {
                    view?.background = (it)
                }
            }, {
                // A load that throws inside create reaches this handler, which only logs the
                // message.
                LogUtil.e(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun getHttpBitmap(
        context: Context,
        url: String,
        next: (bitmap: Bitmap) -> Unit
    ) {
        // Same flow as getHttpCornerBitmap, but it decodes to a Bitmap and hands it to next on the
        // main thread.
        Observable.create<Bitmap> {
            if (url.isEmpty()) {
                LogUtil.e("getHttpCornerBitmap url = 空")
            } else {
                it.onNext(Glide.with(context).asBitmap().load(url).submit().get())
                it.onCompleted()
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                next(it)
            }, {
                LogUtil.e(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun getHttpBitmap(
        context: Context,
        normalUrl: String?,
        selectedUrl: String?,
        view: View?
    ) {
        // Emits the normal drawable first and the selected one second, each loaded with a blocking
        // get on the io thread. An empty URL signals an error in place of its drawable, and
        // onCompleted is never called.
        Observable.create<Drawable> {
            if (normalUrl.isNullOrEmpty()) {
                it.onError(Throwable("url 为空"))
            } else {
                it.onNext(Glide.with(context).load(normalUrl).submit().get())
            }
            if (selectedUrl.isNullOrEmpty()) {
                it.onError(Throwable("url 为空"))
            } else {
                it.onNext(Glide.with(context).load(selectedUrl).submit().get())
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Drawable>() {
                override fun onError(e: Throwable?) {
                    LogUtil.e(e?.message)

                }

                // Only logs; the drawable is not applied to the view.
                override fun onNext(t: Drawable?) {
                    LogUtil.e("123456789")
                }

                override fun onCompleted() {
                }
            })
    }
}
