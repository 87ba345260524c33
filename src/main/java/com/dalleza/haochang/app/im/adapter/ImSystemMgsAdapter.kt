/*
 * Shows a list of system messages in a RecyclerView and turns each row into a shortcut to the
 * screen the message refers to. The caller fills `data`. On every bind, the row's `message` JSON
 * is parsed into `Message`, its fields are copied into one of three holder layouts, and a click
 * action is attached based on the row's `service` string. The layout is chosen once for the whole
 * adapter from the constructor's `type`, so every row in one adapter uses the same holder class.
 * Clicks open activities directly, call the authentication API first, or post an EventBus event.
 */
package com.dalleza.haochang.app.im.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.im.activity.ImSystemMgsListActivity
import com.dalleza.haochang.app.im.bean.ChatMessageBean
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuInquiryDetailActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderDetailActivity
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetDeliveryBean
import com.dalleza.haochang.app.user.user.activity.AuthenticateActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticatePreActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticateResultActivity
import com.dalleza.haochang.app.user.user.activity.CouponsActivity
import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.ToastUtil
import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk

import org.greenrobot.eventbus.EventBus

class ImSystemMgsAdapter(
    val context: Context,
    val type: Int? = 0,
    val onClick: OnClick? = null
) :
    RecyclerView.Adapter<ImSystemMgsAdapter.MyViewHolder>() {

    /**
     * Rows backing the list. `getItemCount` and `onBindViewHolder` read this list directly.
     * RecyclerView redraws only after a notify call, so edits appear once the adapter is notified.
     */
    val data = mutableListOf<ChatMessageBean>()

    // The adapter type picks the layout: 996 event, 998 order, anything else the plain item
    override fun getItemViewType(position: Int): Int {
        // The result ignores `position`, so every row in one adapter shares one view type. The
        // numbers 0, 1 and 2 must match the branches in `onCreateViewHolder`.
        return if (type == ImSystemMgsListActivity.TYPE_EVENT) 0
        else if (type == ImSystemMgsListActivity.TYPE_ORDER) 1
        else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Each view type inflates its own layout. The paired holder looks up ids in that layout
        // with `findViewById`, so the holder class and the layout have to stay in step.
        return when (viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.im_item_system_msg_event, parent, false)
                ViewHolderEvent(view)
            }
            1 -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.im_item_system_msg_order, parent, false)
                ViewHolderOrder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.im_item_system_msg, parent, false)
                ViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // The message is parsed again on each bind. The click lambdas below capture this local
        // `message`, so a click uses the values from the most recent bind of that holder.
        var message = JsonUtil.json2Bean(data[position].message, Message::class.java)
        if (holder is ViewHolderEvent) {
            setEventData(holder, message, position)
        } else if (holder is ViewHolderOrder) {
            setOrderData(holder, message, position)
        } else if (holder is ViewHolder) {
            setData(holder, message, position)
        }

        // Holders are recycled. Clearing the listener first stops a "notice" row, or a row with an
        // unknown `service`, from keeping the click action of the row the holder showed before.
        holder.ll_item.setOnClickListener(null)
        when (data[position].service) {
            "order" -> {
                // The user type is read from Hawk at bind time, not at click time. A cached 1
                // passes an empty string as the third argument, and any other value, including
                // null, passes "工厂". A missing order number becomes "".
                val cacheUserType = Hawk.get<Int?>("user_type")
                holder.ll_item.setOnClickListener {
                    OrderDetailActivity.start(
                        context,
                        message?.order?.order_no ?: "",
                        if (cacheUserType == 1) "" else "工厂"
                    )
                }
            }
            "delivery" -> {
                // Same routing as "order": a delivery message also opens the order detail by
                // `order.order_no`.
                val cacheUserType = Hawk.get<Int?>("user_type")
                holder.ll_item.setOnClickListener {
                    OrderDetailActivity.start(
                        context,
                        message?.order?.order_no ?: "",
                        if (cacheUserType == 1) "" else "工厂"
                    )
                }
            }
            "notice" -> {

            }
            "enquiry" -> {
                holder.ll_item.setOnClickListener {
                    // A missing enquiry id is sent as 0.
                    ManuInquiryDetailActivity.start(context, message?.enquiry?.enquiry_id ?: 0)
                }
            }
            "coupon" -> {
                holder.ll_item.setOnClickListener {
                    CouponsActivity.start(context)
                }
            }
            //认证申请
            "authentication" -> {
                holder.ll_item.setOnClickListener {
                    // The target screen is known only after `authenticationGet` answers. With no
                    // `user_id`, the pre-authentication screen opens. With `is_pay` 0,
                    // `AuthenticateActivity` opens with the data. Otherwise `status` picks the
                    // result screen. For example, `user_id` set, `is_pay` 1 and `status` 3 opens
                    // the result screen with code 3 and the data.
                    ApiModel().authenticationGet(object :
                        BaseListener<BaseBean<AuthenticationBean>> {
                        // On failure the user only sees a short toast with the exception message,
                        // and nothing opens.
                        override fun onRequestError(throwable: Throwable) {
                            LogUtil.e(throwable.message)
                            ToastUtil.toastShortCenter(context, throwable.message)
                        }

                        override fun onRequestSuccess(response: BaseBean<AuthenticationBean>) {
                            if (response.data?.user_id == null) {
                                AuthenticatePreActivity.start(context)
                            } else {
                                if (response.data.is_pay == 0) {
                                    AuthenticateActivity.start(
                                        context,
                                        response.data
                                    )
                                } else {
                                    // Only statuses 0, 1 and 3 navigate. Status 2 and any other
                                    // value leave the click with no visible effect.
                                    when (response.data.status) {
                                        0 -> {
                                            AuthenticateResultActivity.start(
                                                context,
                                                0
                                            )
                                        }
                                        1 -> {
                                            AuthenticateResultActivity.start(
                                                context,
                                                1
                                            )
                                        }
                                        2 -> {

                                        }
                                        3 -> {
                                            AuthenticateResultActivity.start(
                                                context,
                                                3,
                                                response.data
                                            )
                                        }
                                    }

                                }
                            }
                        }
                    })
                }
            }
            "event" -> {
                holder.ll_item.setOnClickListener {
                    // `scene` chooses how `page_to` is used. "h5" appends the text token= and the
                    // stored token with no separator added, so `page_to` has to end with "?" or
                    // "&" already. For example, a `page_to` ending in ?a=1& ends up as ?a=1&token=
                    // followed by the token.
                    if (message?.scene == "h5") {
                        MyWebViewActivity.start(
                            context,
                            message?.page_to + "token=" + Hawk.get<String?>("token")
                        )
                    } else if (message?.scene == "h5_inner_link") {
                        // An inner link opens `page_to` unchanged in the in-app web view.
                        MyWebViewActivity.start(context, message?.page_to ?: "")
                    } else if (message?.scene == "h5_outer_link") {
                        // An outer link is handed to whichever app handles `ACTION_VIEW` for that
                        // URI.
                        val intent = Intent()
                        intent.setAction(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse(message?.page_to ?: ""))
                        context.startActivity(intent);
                    } else if (message?.scene == "app") {
                        if (message?.page_to == "home") {
                            // Nothing opens here. Switching to the home page is left to whatever
                            // subscriber handles `CommenEvent` on the default bus.
                            val data = CommenEvent("去首页")
                            EventBus.getDefault().post(data)
                        } else if (message?.page_to == "enquiry") {
                            // Any `page_to` other than "home" or "enquiry", and any unrecognised
                            // `scene`, gives a click that does nothing.
                            ManuInquiryDetailActivity.start(
                                context,
                                message?.enquiry?.enquiry_id ?: 0
                            )
                        }
                    }

                }
            }
        }
    }

    /**
     * Fills the order layout. A null `bean` leaves the texts empty and passes "" as the image
     * URLs. The message `content` goes into `tv_company_name`.
     */
    private fun setOrderData(holder: ViewHolderOrder, bean: Message?, position: Int) {
        GlideCornerUtil.setHttpImage(context, bean?.service_icon ?: "", holder.img_service)
        holder.tv_service_title.text = bean?.service_title
        holder.tv_state.text = bean?.title
        GlideCornerUtil.setHttpImage(context, bean?.image ?: "", holder.img)
        holder.tv_company_name.text = bean?.content
        holder.tv_time.text = bean?.create_time
    }

    /**
     * The event layout has no main image, so only the service icon is loaded and `content` goes
     * into `tv_content`.
     */
    private fun setEventData(holder: ViewHolderEvent, bean: Message?, position: Int) {
        GlideCornerUtil.setHttpImage(context, bean?.service_icon ?: "", holder.img_service)
        holder.tv_service_title.text = bean?.service_title
        holder.tv_state.text = bean?.title
        holder.tv_content.text = bean?.content
        holder.tv_time.text = bean?.create_time
    }

    /**
     * Same field mapping as `setOrderData`, but on the plain layout, which has no `tv_content`.
     */
    private fun setData(holder: ViewHolder, bean: Message?, position: Int) {
        GlideCornerUtil.setHttpImage(context, bean?.service_icon ?: "", holder.img_service)
        holder.tv_service_title.text = bean?.service_title
        holder.tv_state.text = bean?.title
        GlideCornerUtil.setHttpImage(context, bean?.image ?: "", holder.img)
        holder.tv_company_name.text = bean?.content
        holder.tv_time.text = bean?.create_time

    }

    /**
     * Base holder shared by all three layouts. `ll_item` is the row's click target in
     * `onBindViewHolder`, so every layout must contain an `ll_item` view.
     */
    open class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var ll_item: LinearLayout

        init {
            ll_item = view.findViewById(R.id.ll_item)
        }
    }

    /**
     * Holder for the event layout. Every view is looked up once in the constructor and reused
     * across rebinds.
     */
    class ViewHolderEvent : MyViewHolder {
        constructor (view: View) : super(view) {
            img_service = view.findViewById(R.id.img_service)
            tv_service_title = view.findViewById(R.id.tv_service_title)
            tv_state = view.findViewById(R.id.tv_state)
            tv_content = view.findViewById(R.id.tv_content)
            tv_time = view.findViewById(R.id.tv_time)
        }

        var img_service: EaseImageView
        var tv_service_title: TextView
        var tv_state: TextView
        var tv_content: TextView
        var tv_time: TextView
    }

    /**
     * Holder for the order layout. It needs every id listed here, including `tv_content`, to exist
     * in that layout.
     */
    class ViewHolderOrder : MyViewHolder {
        constructor(view: View) : super(view) {
            img_service = view.findViewById(R.id.img_service)
            tv_service_title = view.findViewById(R.id.tv_service_title)
            tv_state = view.findViewById(R.id.tv_state)
            tv_time = view.findViewById(R.id.tv_time)
            img = view.findViewById(R.id.img)
            tv_company_name = view.findViewById(R.id.tv_company_name)
            tv_content = view.findViewById(R.id.tv_content)
        }

        var img_service: EaseImageView
        var tv_service_title: TextView
        var tv_state: TextView
        var tv_time: TextView
        var img: EaseImageView
        var tv_company_name: TextView
        var tv_content: TextView
    }

    /**
     * Holder for the plain layout. It has the same views as the order holder except `tv_content`.
     */
    class ViewHolder : MyViewHolder {
        constructor(view: View) : super(view) {
            img_service = view.findViewById(R.id.img_service)
            tv_service_title = view.findViewById(R.id.tv_service_title)
            tv_state = view.findViewById(R.id.tv_state)
            tv_time = view.findViewById(R.id.tv_time)
            img = view.findViewById(R.id.img)
            tv_company_name = view.findViewById(R.id.tv_company_name)
        }

        var img_service: EaseImageView
        var tv_service_title: TextView
        var tv_state: TextView
        var tv_time: TextView
        var img: EaseImageView
        var tv_company_name: TextView
    }

    interface OnClick {
        fun onItemClick(order_no: String)
    }

    /**
     * Shape of the JSON in `ChatMessageBean.message`. Every field is nullable with a null default,
     * so keys missing from the JSON stay null, and the bind and click code reads each one through
     * `?.` with a fallback.
     */
    data class Message(
        var factory: Messagefactory? = null,
        var order: Messageorder? = null,
        var goods: Messagegoods? = null,
        var delivery: OrderGetDeliveryBean? = null,
        var enquiry: Messageenquiry? = null,
        var service_icon: String? = null,
        var service_title: String? = null,
        var title: String? = null,
        var image: String? = null,
        var content: String? = null,
        var page_to: String? = null,
        var scene: String? = null,
        var page_to_text: String? = null,
        var create_time: String? = null
    )

    data class Messagefactory(
        var company_name: String? = null,
        var factory_id: Int? = null
    )

    /**
     * The click handlers for "order" and "delivery" read `order_no` here to open the order detail.
     */
    data class Messageorder(
        var order_no: String? = null,
        var user_id: String? = null,
        var factory_id: String? = null,
        var nickname: String? = null,
        var avatar: String? = null,
        var order_status: Int? = null
    )

    data class Messagegoods(
        var title: String? = null,
        var image: String? = null
    )

    /**
     * `enquiry_id` is read both by the "enquiry" service click and by the "app" scene when
     * `page_to` is "enquiry".
     */
    data class Messageenquiry(
        var enquiry_id: Int? = null,
        var image: String? = null,
    )

}
