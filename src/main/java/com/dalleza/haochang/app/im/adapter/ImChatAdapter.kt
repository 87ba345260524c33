/*
 * Renders a chat conversation in a RecyclerView, picking one of nine row layouts for each
 * ChatMessageBean from its chat_type, service, message_type and whether from_user_id equals the
 * "user_id" stored in Hawk. onBindViewHolder fills the time label and avatar for every row, then
 * fills type-specific content, mostly parsed from the message field as JSON. The shared `data`
 * list is read by index: addChatMessage inserts new rows at index 0, and each time label compares
 * a row with its neighbour at the next index. AI question rows send messages through
 * WebSocketHelper, and tapped FAQ questions are also added to this list.
 */
package com.dalleza.haochang.app.im.adapter

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.adapter.viewholder.ImChatAiQuestionViewHolder
import com.dalleza.haochang.app.im.adapter.viewholder.ImChatGoodsViewHolder
import com.dalleza.haochang.app.im.adapter.viewholder.ImChatImgViewHolder
import com.dalleza.haochang.app.im.adapter.viewholder.ImChatOrderViewHolder
import com.dalleza.haochang.app.im.adapter.viewholder.ImChatTextViewHolder
import com.dalleza.haochang.app.im.bean.ChatMessage
import com.dalleza.haochang.app.im.bean.ChatMessageBean
import com.dalleza.haochang.app.im.bean.ChatMessageMData
import com.dalleza.haochang.app.im.bean.ChatconversationBean
import com.dalleza.haochang.app.im.bean.ImFaqBean
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderDetailActivity
import com.dalleza.haochang.base.util.DateUtil
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.setDrawableRight
import com.dalleza.haochang.base.websocket.WebSocketHelper
import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

/**
 * conversationBean supplies both avatar URLs; it is a var, so a new value shows only on rows bound
 * after it is assigned.
 */
class ImChatAdapter(val context: Context, var conversationBean: ChatconversationBean? = null) : RecyclerView.Adapter<ImChatAdapter.ViewHolder>() {
    /**
     * View-type codes are distinct ints; any message that matches none of them gets
     * super.getItemViewType, which is 0 for RecyclerView.Adapter.
     */
    private val text_recive = 2457
    private val text_send = 2456
    private val img_recive = 2455
    private val img_send = 2454
    private val ai_question = 2453
    private val order_recive = 2452
    private val order_send = 2451
    private val goods_recive = 2450
    private val goods_send = 2449


    /**
     * addChatMessage inserts at index 0, and setTime reads neighbours by index, so callers that
     * change this list directly must keep that order and call a notify method themselves.
     */
    val data: MutableList<ChatMessageBean> = mutableListOf()
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Only chat_type 1 gets a specific type. The "qna" plus "json" check comes first, so such a
     * message is an AI question whoever sent it. Other types are split by sender, for example an
     * "image" message from another user gives img_recive. Hawk is read on every call.
     */
    override fun getItemViewType(position: Int): Int {
        val bean = data[position]
        if (bean?.chat_type == 1) {
            if (bean.service == "qna" && bean.message_type == "json") {
                return ai_question
            }
            if (bean.message_type == "text") {
                return if (bean.from_user_id == Hawk.get("user_id")) {
                    text_send
                } else {
                    text_recive
                }
            }
            if (bean.message_type == "image") {
                return if (bean.from_user_id == Hawk.get("user_id")) {
                    img_send
                } else {
                    img_recive
                }
            }
            if (bean.message_type == "order") {
                return if (bean.from_user_id == Hawk.get("user_id")) {
                    order_send
                } else {
                    order_recive
                }
            }
            if (bean.message_type == "goods") {
                return if (bean.from_user_id == Hawk.get("user_id")) {
                    goods_send
                } else {
                    goods_recive
                }
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * Send and receive variants share a holder class but use different layouts; type 0 and any
     * other unknown code fall through to the text send layout with a text holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == ai_question) {
            val view = LayoutInflater.from(context).inflate(R.layout.im_item_chat_ai_question, parent, false)
            return ImChatAiQuestionViewHolder(view)
        }
        if (viewType == text_send) {
            val view = LayoutInflater.from(context).inflate(R.layout.im_item_chat_text_send, parent, false)
            return ImChatTextViewHolder(view)
        }
        if (viewType == text_recive) {
            val view = LayoutInflater.from(context).inflate(R.layout.im_item_chat_text_recive, parent, false)
            return ImChatTextViewHolder(view)
        }
        if (viewType == img_send) {
            val view = LayoutInflater.from(context).inflate(R.layout.im_item_chat_img_send, parent, false)
            return ImChatImgViewHolder(view)
        }
        if (viewType == img_recive) {
            val view = LayoutInflater.from(context).inflate(R.layout.im_item_chat_img_recive, parent, false)
            return ImChatImgViewHolder(view)
        }
        if (viewType == order_recive) {
            val view = LayoutInflater.from(context).inflate(R.layout.im_item_chat_order_recive, parent, false)
            return ImChatOrderViewHolder(view)
        }
        if (viewType == order_send) {
            val view = LayoutInflater.from(context).inflate(R.layout.im_item_chat_order_send, parent, false)
            return ImChatOrderViewHolder(view)
        }
        if (viewType == goods_recive) {
            val view = LayoutInflater.from(context).inflate(R.layout.im_item_chat_goods_recive, parent, false)
            return ImChatGoodsViewHolder(view)
        }
        if (viewType == goods_send) {
            val view = LayoutInflater.from(context).inflate(R.layout.im_item_chat_goods_send, parent, false)
            return ImChatGoodsViewHolder(view)
        }

        val view = LayoutInflater.from(context).inflate(R.layout.im_item_chat_text_send, parent, false)
        return ImChatTextViewHolder(view)
    }

    /**
     * Time and avatar are set for every holder before the type checks; each `is` check below runs
     * independently.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val b2 = data[position]
        setTime(holder, position)
        setAvatar(holder, b2)
        if (holder is ImChatAiQuestionViewHolder) {
            setAiQuestion(holder, b2)
        }
        if (holder is ImChatTextViewHolder) {
            // Text rows show the raw message string; no JSON parsing happens here.
            holder.tv_message?.text = b2?.message
        }
        if (holder is ImChatImgViewHolder) {
            setImg(b2?.message, holder.img)
        }
        if (holder is ImChatOrderViewHolder) {
            setOrder(holder, b2)
        }
        if (holder is ImChatGoodsViewHolder) {
            setGoods(holder, b2)
        }
    }

    private fun setGoods(holder: ImChatGoodsViewHolder, b2: ChatMessageBean?) {
        // The message is parsed into ChatMessageMData; with a null message or null result, every
        // field below reads as null through the safe calls.
        val data = JsonUtil.json2Bean(b2?.message, ChatMessageMData::class.java)
        holder.img?.let {
            GlideCornerUtil.setHttpCornerImage(context, data?.image, it)
        }
        holder.tv_title?.text = data?.title
        holder.tv_price?.text = "¥${data?.price}"

        holder.ll_goods?.setOnClickListener {
            // A missing goods_id opens the goods detail with id 0.
            GoodsDetailActivity.start2(context, data?.goods_id?.toInt() ?: 0)
        }
    }


    private fun setOrder(holder: ImChatOrderViewHolder, b2: ChatMessageBean?) {
        val data = JsonUtil.json2Bean(b2?.message, ChatMessageMData::class.java)
        holder.tv_order_no?.text = "订单号：${data?.order_no}"
        holder.img?.let {
            GlideCornerUtil.setHttpCornerImage(context, data?.image, it)
        }
        holder.tv_title?.text = data?.title
        holder.tv_num?.text = "共${data?.count}件商品"
        holder.tv_hj?.text = "合计¥${data?.price}"
        holder.ll_order?.setOnClickListener {
            // Tapping an order opens it with an empty second argument for the sender. For the
            // receiver it passes "工厂", but only when user_type is not 1; any other viewer's tap
            // does nothing.
            val userId = Hawk.get<Int>("user_id")
            val userType = Hawk.get<Int>("user_type")
            if (b2?.from_user_id == userId) {
                OrderDetailActivity.start(context, data?.order_no ?: "", "")
            } else if (b2?.to_user_id == userId && userType != 1) {
                OrderDetailActivity.start(context, data?.order_no ?: "", "工厂")
            }
        }
    }

    private fun setAiQuestion(holder: ImChatAiQuestionViewHolder, bean: ChatMessageBean?) {
        // The button sends a fixed AI message with the last flag true; unlike FAQ taps below,
        // nothing is added to this adapter's list.
        holder.btn_rgkf?.let {
            it.setDrawableRight(R.drawable.icon_yjt6, 29, 29)
            it.setOnClickListener {
                //发送hello_chongxiaomi给我 最后一个true
                val json = WebSocketHelper.foramtAIMsg("hello_chongxiaomi", null, true)
                WebSocketHelper.sendMsg(json)
            }
        }

        // A fresh inner adapter and click listener are built on every bind. A tapped question is
        // sent over the socket and also inserted at the top of this list through addChatMessage.
        val adapter = ImAiQuestionAdapter(context, object : ImAiQuestionAdapter.OnClick {
            override fun onItemClick(bean: ImFaqBean) {
                val json = WebSocketHelper.foramtAIMsg(bean.question ?: "", bean.id)
                WebSocketHelper.sendMsg(json)
                addChatMessage(json)
            }
        })
        holder.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        // The message must be a JSON object with a "qna" string holding the FAQ list; org.json's
        // getString throws JSONException when the key is absent, including for the "{}" used for a
        // null message.
        val list = JsonUtil.json2List(JSONObject(bean?.message ?: "{}").getString("qna"), ImFaqBean::class.java)
        // Clearing before adding makes a recycled holder show only this message's questions.
        adapter.data.clear()
        adapter.data.addAll(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * Own messages take user_avatar and others take target_user_avatar; a null conversationBean
     * passes a null URL to the loader.
     */
    private fun setAvatar(holder: ViewHolder, b2: ChatMessageBean?) {
        if (b2?.from_user_id == Hawk.get("user_id")) {
            holder?.img_avatar?.let {
                GlideCornerUtil.setHttpCornerImage(context, conversationBean?.user_avatar, it)
            }
        } else {
            holder?.img_avatar?.let {
                GlideCornerUtil.setHttpCornerImage(context, conversationBean?.target_user_avatar, it)
            }
        }
    }

    /**
     * A single-message list always shows the full date. Otherwise each row is compared with the
     * next index, and only the last row, which has no next one, is compared with the previous
     * index. For example, with size 3, position 2 uses data[1].
     */
    private fun setTime(holder: ViewHolder, position: Int) {
        val b1 = data[position]
        if (data.size == 1) {
            holder.tv_time?.visibility = View.VISIBLE
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            // create_time is in seconds, so it is scaled to milliseconds; a null value becomes the
            // epoch.
            val date = Date((b1?.create_time ?: 0L) * 1000)
            holder.tv_time?.text = format.format(date)
        } else {
            if (position + 1 < data.size) {
                showTimeGap(holder, b1, data[position + 1])
            } else if (position == data.size - 1) {
                showTimeGap(holder, b1, data[position - 1])
            }
        }
    }

    /**
     * create_time is read as seconds; messageMillis and neighbourMillis are the same moments in
     * milliseconds.
     */
    private fun showTimeGap(holder: ViewHolder, b1: ChatMessageBean?, b2: ChatMessageBean?) {
        val messageMillis = (b1?.create_time?.toLong() ?: 0L) * 1000
        val neighbourMillis = (b2?.create_time?.toLong() ?: 0L) * 1000
        // gapSeconds is the gap in seconds from the older neighbour. Example: 1000 and 940 give 60,
        // so the label is hidden.
        val gapSeconds = (b1?.create_time?.toLong() ?: 0L) - (b2?.create_time?.toLong() ?: 0L)
        // A gap of zero or less, meaning the neighbour is at the same time or later, goes to the
        // else branch and shows the full date.
        if (gapSeconds > 0) {
            // Example: 1200 and 1000 give 200, which is over 180, so the label is shown in the
            // short or full format chosen below.
            if (gapSeconds <= 180) {
                holder.tv_time?.visibility = View.GONE
            } else {
                holder.tv_time?.visibility = View.VISIBLE
                // Only the time of day is shown when DateUtil.isSameDay returns true for the two
                // moments.
                if (DateUtil.isSameDay(messageMillis, neighbourMillis)) {
                    val format = SimpleDateFormat("HH:mm")
                    val date = Date(messageMillis)
                    holder.tv_time?.text = format.format(date)

                } else {
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    val date = Date(messageMillis)
                    holder.tv_time?.text = format.format(date)
                }
            }
        } else {
            // This branch also covers the last row, whose neighbour is normally the next-newer
            // message at the previous index.
            holder.tv_time?.visibility = View.VISIBLE
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val date = Date(messageMillis)
            holder.tv_time?.text = format.format(date)
        }
    }


    /**
     * The thumbnail is loaded at once, but the full bitmap is fetched only on click and then
     * handed to bigImageLoader; a null URL is passed to the fetch as an empty string.
     */
    private fun setImg(url: String?, view: EaseImageView?) {
        view?.let {
            GlideCornerUtil.setHttpCornerImage(context, url, view)
            it.setOnClickListener {
                //获取图片
                GlideCornerUtil.getHttpBitmap(context, url ?: "") {
                    //图片预览
                    bigImageLoader(it)
                }
            }
        }
    }

    /**
     * 图片预览
     */
    @SuppressLint("ResourceType")
    internal fun bigImageLoader(bitmap: Bitmap) {
        // Each call builds a new dialog holding only the bitmap on a transparent window
        // background.
        val dialog = Dialog(context)
        val imageView = ImageView(context)
        imageView.setImageBitmap(bitmap)
        dialog.setContentView(imageView)
        val window = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        //点击图片消失
        imageView.setOnClickListener {
            dialog.cancel()
        }
    }

    /**
     * Base holder for every row type; subclasses add their own views. lazy caches the first
     * findViewById result, which is null when a layout lacks that id, so callers use safe calls.
     */
    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_time: TextView? by lazy { itemView.findViewById(R.id.tv_time) }
        val img_avatar: EaseImageView? by lazy { itemView.findViewById(R.id.img_avatar) }

    }

    /**
     * Builds a list row from a socket message's data. is_read is forced to 1, and a missing
     * create_time falls back to the current time in seconds, matching the seconds used by setTime.
     */
    fun addChatMessage(m: ChatMessage) {
        val bean = ChatMessageBean()
        bean.chat_type = m.data?.chat_type
        bean.service = m.data?.service
        bean.message_type = m.data?.message_type
        bean.from_user_id = m.data?.from_user_id
        bean.to_user_id = m.data?.to_user_id
        bean.message = m.data?.message
        bean.is_read = 1
        bean.device_model = m.data?.device_model
        bean.create_time = m.data?.create_time ?: (System.currentTimeMillis() / 1000)
        // Inserting at 0 keeps the newest-first order, and notifyDataSetChanged rebinds every row
        // so the neighbouring time labels are recomputed.
        data.add(0, bean)
        notifyDataSetChanged()
    }
}
