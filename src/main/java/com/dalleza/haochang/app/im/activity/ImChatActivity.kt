/*
 * Runs a one-to-one chat screen with the user whose id arrives as factory_id, optionally with a
 * goods item or an order passed along as JSON extras. History is loaded in pages through
 * ImChatPresenter, and results come back through the ImChatView callbacks chatMessageGet,
 * twoSidesOrderList and onRefreshOrLoadMoreErr. Live messages arrive as EventBus ChatMessage
 * events. Outgoing text, images, goods and orders are formatted and sent by WebSocketHelper, then
 * appended to ImChatAdapter at once. MyApplication.toUserId holds the open partner's id from
 * initView until finish, and the report dialog reads it.
 */
package com.dalleza.haochang.app.im.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.MyApplication
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.app.general.wedgit.UserBlackDialog
import com.dalleza.haochang.app.im.adapter.ImChatAdapter
import com.dalleza.haochang.app.im.bean.ChatMessage
import com.dalleza.haochang.app.im.bean.ChatMessageListBean
import com.dalleza.haochang.app.im.dialog.SendOrderDialog
import com.dalleza.haochang.app.im.presenter.ImChatPresenter
import com.dalleza.haochang.app.im.view.ImChatView
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.dialog.ManuDetailBettomDialog
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.base.activity.BaseChooseImgActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.websocket.WebSocketHelper
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.dalleza.myrecyclerview.XRecyclerView
import com.hyphenate.easeui.modules.chat.EaseChatExtendMenu
import com.hyphenate.easeui.modules.chat.EaseChatInputMenu
import com.hyphenate.easeui.modules.chat.EaseInputMenuStyle
import com.hyphenate.easeui.modules.chat.interfaces.ChatInputMenuListener
import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk
import com.zhihu.matisse.MimeType

import org.greenrobot.eventbus.Subscribe

/**
 * 聊天界面
 */
class ImChatActivity : BaseChooseImgActivity(),ImChatView {
    companion object{
        /**
         * @param factory_id 目标用户id
         */
        @JvmStatic
        fun getBundle(factory_id:Int, good: GoodsBean?=null, order: OrderGetBean?=null): Bundle {
            val bundle = Bundle()
            bundle.putInt("factory_id",factory_id)
            if (good!=null){
                bundle.putString("good",JsonUtil.toJson(good))
            }
            if (order!=null){
                bundle.putString("order",JsonUtil.toJson(order))
            }
            return bundle
        }


        /**
         * @param factory_id 目标用户id
         */
        @JvmStatic
        fun start(context: Context,factory_id:Int, good: GoodsBean?=null,order: OrderGetBean?=null) {
            val intent = Intent(context, ImChatActivity::class.java)
            intent.putExtras(getBundle(factory_id,good,order))
            context.startActivity(intent)
        }
    }

    private val presenter = ImChatPresenter(this)
    /**
     * Set from the intent. getIntExtra falls back to 0, so it is null only when there is no
     * intent, and the many "?: 0" fallbacks then send 0.
     */
    private var factory_id:Int?=null
    private var adapter:ImChatAdapter?=null
    private var mobile:String?=null
    private var titles = ""
    /**
     * Page number of chat history, 1-based. It goes up on load-more, goes back down on a failed
     * load, and page 1 replaces the list instead of appending to it.
     */
    private var page = 1
    private var size = 30
    /**
     * 当前用户id
     */
    private var currentUserId = 0
    private var good: GoodsBean? = null //聊天带商品
    private var order: OrderGetBean? = null //聊天带订单
    /**
     * Popups and their delayed show tasks are kept so onDestroy can cancel tasks that have not run
     * yet and close popups that are already showing.
     */
    private val popupWindows = ArrayList<PopupWindow>()
    private val popupShowTasks = ArrayList<Runnable>()

    override fun getIntentData() {
        // A missing factory_id extra becomes 0 rather than null.
        factory_id = intent?.getIntExtra("factory_id",0)
        intent?.getStringExtra("good")?.let {
            good = JsonUtil.json2Bean(it,GoodsBean::class.java)
        }
        intent?.getStringExtra("order")?.let {
            order = JsonUtil.json2Bean(it,OrderGetBean::class.java)
        }
    }

    override fun initView() {
        setChooseType(MimeType.ofImage())
        setMaxImgs(1)
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_IMG)
        // The title is still empty here, and chatMessageGet sets it to the partner's nickname.
        setTitle(titles)

        // The report button is left out only when factory_id is 900.
        if (factory_id==null||factory_id!=900){
            setToolbarRightImg(R.drawable.manu_detail_more_2) {
                // The click handler reads MyApplication.toUserId, which is set to factory_id
                // below, so by the time the user taps it the dialog gets the current partner.
                val blackDialog = UserBlackDialog(
                    getMyContext(),
                    MyApplication.instance?.toUserId ?: 0,
                    UserBlackDialog.TYPE_JB
                )
                blackDialog.create()
                blackDialog.show()
                blackDialog.tv_title?.text = "举报当前用户"
            }
        }

        MyApplication.instance?.toUserId = factory_id ?: 0
        adapter = ImChatAdapter(getMyContext())
        val myXRecyclerView = findViewById<MyXRecyclerView>(R.id.recyclerView)
        // Uses reverseLayout, so index 0 sits at the bottom. Pages appended to the end of the list
        // show above the messages already loaded, which is why load-more grows the list upward.
        myXRecyclerView.layoutManager = LinearLayoutManager(getMyContext(), LinearLayoutManager.VERTICAL, true)
        myXRecyclerView.defaultFootView.noMoreHint = " "
        myXRecyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {

            }
            // Load-more only bumps the page and reloads. onRefreshOrLoadMoreErr undoes the bump if
            // the request fails.
            override fun onLoadMore() {
                page += 1
                initData()
            }
        })
        myXRecyclerView.adapter = adapter
        findViewById<EaseChatInputMenu>(R.id.inputMenu).primaryMenu.menuShowType = EaseInputMenuStyle.DISABLE_VOICE_EMOJICON

        val instance = findViewById<EaseChatInputMenu>(R.id.inputMenu).getChatExtendMenu()
        // Empties the extend menu and registers only entries 0 and 1. chatMessageGet may add
        // entries 5 and 6 later.
        if (instance is EaseChatExtendMenu){
            instance.clear()
            instance.registerMenuItem(
                instance.itemStrings[0],
                instance.itemdrawables[0],
                instance.itemIds[0],
                null)
            instance.registerMenuItem(
                instance.itemStrings[1],
                instance.itemdrawables[1],
                instance.itemIds[1],
                null)
        }

        // The logged-in user's id, compared with to_user_id in onChatMessageEvent.
        currentUserId = Hawk.get("user_id")
        // Each popup is set up only if its goods or order extra was given.
        setGoodsPopu()
        setOrderPopu()

        // For id 900 a fixed greeting is formatted and sent as soon as the screen opens.
        if (factory_id == 900){
            val chongxiaomi = WebSocketHelper.foramtAIMsg("hello_chongxiaomi")
            WebSocketHelper.sendMsg(chongxiaomi)
        }

    }

    override fun initData() {
        // Asks for the current page of size messages. The reply comes back in chatMessageGet or
        // onRefreshOrLoadMoreErr.
        presenter.chatMessageGet(factory_id?:0,page,size)
    }

    override fun initListener() {
        findViewById<EaseChatInputMenu>(R.id.inputMenu).setChatInputMenuListener(object :ChatInputMenuListener{
            override fun onSendMessage(content: String?) {
                // Formats, sends, and appends the message to the adapter straight away. The local
                // copy shows without waiting for the server.
                val formatText = WebSocketHelper.formatText(content!!, factory_id ?: 0)
                WebSocketHelper.sendMsg(formatText)
                adapter?.addChatMessage(formatText)
            }


            override fun onExpressionClicked(emojicon: Any?) {
            }

            override fun onPressToSpeakBtnTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }

            override fun onTyping(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun onChatExtendMenuItemClick(itemId: Int, view: View?) {
                // The ids here belong to items registered in initView and chatMessageGet.
                when(itemId){
                    R.id.extend_item_order->{
                        // Fetches orders between the two users. The reply opens the send-order
                        // dialog in twoSidesOrderList.
                        presenter.twoSidesOrderList(factory_id?:0)
                    }
                    R.id.extend_item_phone->{
                        // Passes the mobile number saved from the history reply, or an empty
                        // string if none has arrived yet.
                        val manuDetail = ManuDetailBettomDialog.createDialog(1,mobile?:"")
                        manuDetail.show(supportFragmentManager,"dialogDhgt")
                    }
                    R.id.extend_item_picture->{
                        chooseAlbum()
                    }
                    R.id.extend_item_take_picture->{
                        chooseCamera()
                    }
                }
            }

        })
    }

    override fun chatMessageGet(response: BaseBean<ChatMessageListBean>) {
        // The conversation info is refreshed on every page, so the title and mobile number follow
        // the latest reply.
        adapter?.conversationBean = response.data.info
        setTitle(response.data.info?.target_user_nickname)
        response.data?.info?.target_user_mobile?.let {
            mobile = it
        }
        // Entries 5 and 6 are registered only with the first page, so later pages do not add
        // them again.
        val flag = response.data.info?.target_user_type == 1
        if (!flag && page == 1){
            val instance = findViewById<EaseChatInputMenu>(R.id.inputMenu).getChatExtendMenu()
            if (instance is EaseChatExtendMenu){
                instance.registerMenuItem(
                    instance.itemStrings[5],
                    instance.itemdrawables[5],
                    instance.itemIds[5],
                    null)
                instance.registerMenuItem(
                    instance.itemStrings[6],
                    instance.itemdrawables[6],
                    instance.itemIds[6],
                    null)
            }
        }
        val result = response.data.result ?: ArrayList()
        // The first page replaces the list. Later pages are appended, and each branch ends its own
        // loading state (refresh or load-more).
        if (page==1){
            adapter?.data?.clear()
            if (isNotNullOrEmpty(result)){
                adapter?.data?.addAll(result)
                adapter?.notifyDataSetChanged()
            }
            findViewById<MyXRecyclerView>(R.id.recyclerView).refreshComplete()
        }else{
            adapter?.data?.addAll(result)
            adapter?.notifyDataSetChanged()
            findViewById<MyXRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
        // A next value of 0 means there are no more pages, so load-more is switched off.
        if (response.next==0){
            findViewById<MyXRecyclerView>(R.id.recyclerView).setNoMore(true)
        }
    }

    override fun twoSidesOrderList(list: MutableList<OrderListBean>) {
        val sendOrderDialog = SendOrderDialog(list, object : SendOrderDialog.OnClick {
            override fun send(bean: OrderListBean) {
                // Uses the first order goods for the picture and title. An order with no goods
                // sends nothing.
                val goodBean = get2(bean.order_goods, 0)
                if (goodBean!=null) {
                    var buyNum = 0
                    // Total quantity across all goods, with a null quantity counted as 0. For
                    // example, quantities 2, null and 3 give 5.
                    bean.order_goods?.forEach {
                        buyNum+=(it.quantity?:0)
                    }
                    // Total is order amount plus freight minus coupon. For example, 100 + 8 - 5 =
                    // 103.0, which is then formatted to 2 decimals.
                    val totalPrice =
                        ((bean.order_amount?.toDouble() ?: 0.0) + (bean.freight_amount?.toDouble() ?: 0.0))-(bean.coupon_amount?.toDouble() ?: 0.0)
                    val msg = WebSocketHelper.formatOrder(
                        factory_id ?: 0,
                        goodBean.thumb ?: "",
                        goodBean.goods_title ?: "",
                        bean.order_no ?: "",
                        formatDecimal(totalPrice,2),
                        buyNum.toString()
                    )
                    WebSocketHelper.sendMsg(msg)
                    adapter?.addChatMessage(msg)
                }
            }

        })
        // Shows the dialog only if it is not already attached.
        if (!sendOrderDialog.isAdded) {
            sendOrderDialog.show(supportFragmentManager, "")
        }
    }

    @Subscribe
    fun onChatMessageEvent(event: ChatMessage) {
        // Accepts only "message" events addressed to this user and sent by the open partner.
        // Messages from other conversations are ignored here.
        if (TextUtils.equals(event.type,"message") && event.data?.to_user_id==currentUserId) {
            if (event.data?.from_user_id==factory_id){
                // The adapter update and read receipt are moved to the UI thread, because the
                // event may be posted from another thread.
                runOnUiThread {
                    //已读回执
                    WebSocketHelper.sendReadedMsg(event.data?.to_user_id?:0,event.data?.from_user_id?:0)
                    adapter?.addChatMessage(event)
                }
            }
        }
    }

    override fun finish() {
        // Clears the shared partner id set in initView, so other screens no longer see this chat
        // as open.
        MyApplication.instance?.toUserId = 0
        super.finish()
    }

    override fun onDestroy() {
        // Removes show tasks still waiting on their 500 ms delay, so a popup is never shown after
        // the activity is gone.
        popupShowTasks.forEach { fr_content?.removeCallbacks(it) }
        popupWindows.forEach { it.dismiss() }
        super.onDestroy()
    }
    override fun setLayout(): Int {
        return R.layout.im_activity_im_chat
    }

    override fun updateUI(file: String, bean: ToolUpLoadBean) {
        // Nothing is sent if the upload result has no main value.
        bean.main?.let {
            val image = WebSocketHelper.formatImg(it, factory_id ?: 0)
            WebSocketHelper.sendMsg(image)
            adapter?.addChatMessage(image)
        }
    }

    override fun onRefreshOrLoadMoreErr() {
       // Ends both loading states, because the failure may come from either the first load or a
       // load-more.
       findViewById<MyXRecyclerView>(R.id.recyclerView)?.refreshComplete()
       findViewById<MyXRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
       // Undoes the increment from onLoadMore, so the next load-more asks for the same page again.
       if (page > 1) {
           page -= 1
       }
    }

    /**
     * 带商品的popu
     */
    private fun setGoodsPopu(){
        // The popup label shows min_price, but the message sent uses instock_min_price when it is
        // non-empty and min_price otherwise.
        good?.let {
            val inflate = LayoutInflater.from(getMyContext()).inflate(R.layout.popu_im_chat_good, null)
            val popupWindow = PopupWindow(
                inflate,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val goodImg = inflate.findViewById<EaseImageView>(R.id.img)
            val goodDesc = inflate.findViewById<TextView>(R.id.tv_desc)
            val goodPrice = inflate.findViewById<TextView>(R.id.tv_price)
            val goodSend = inflate.findViewById<TextView>(R.id.btn_send)
            val goodHide = inflate.findViewById<ImageView>(R.id.img_hide)
            GlideCornerUtil.setHttpCornerImage(getMyContext(), get2(it.images, 0), goodImg)
            goodDesc.text = it.title //描述
            goodPrice.text = "¥${it.min_price}" //最小价格

            //发送商品
            goodSend.setOnClickListener {v->
                val goodSend = WebSocketHelper.formatGoods(
                    factory_id ?: 0,
                    get2(good?.images, 0)?:"",
                    good?.title?:"",
                    good?.goods_id?.toString()?:"",
                    if (good?.instock_min_price.isNullOrEmpty())good?.min_price?:"" else good?.instock_min_price!!
                )
                WebSocketHelper.sendMsg(goodSend)
                adapter?.addChatMessage(goodSend)
                popupWindow.dismiss()
            }
            //关闭
            goodHide.setOnClickListener {v->
                popupWindow.dismiss()
            }
            // Shown after a 500 ms delay, anchored to the recycler view with a -230 vertical
            // offset.
            val showTask = Runnable {
                val myXRecyclerView = findViewById<MyXRecyclerView>(R.id.recyclerView)
                popupWindow.showAsDropDown(myXRecyclerView,0,-230)
            }
            popupWindows.add(popupWindow)
            popupShowTasks.add(showTask)
            fr_content?.postDelayed(showTask,500)
        }
    }

    /**
     * 发送订单popu
     */
    private fun setOrderPopu(){
        // The popup text shows pay_amount, while the message sent carries amount plus freight
        // minus coupon, as in twoSidesOrderList.
        order?.let {
            val inflate = LayoutInflater.from(getMyContext()).inflate(R.layout.popu_im_chat_order, null)
            val popupWindow = PopupWindow(
                inflate,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val goodImg = inflate.findViewById<EaseImageView>(R.id.img)
            val goodDesc = inflate.findViewById<TextView>(R.id.tv_desc)
            val goodPrice = inflate.findViewById<TextView>(R.id.tv_num)
            val goodSend = inflate.findViewById<TextView>(R.id.btn_send)
            val goodHide = inflate.findViewById<ImageView>(R.id.img_hide)
            // The picture is the first image of the first goods group, or null if either list is
            // missing or empty.
            GlideCornerUtil.setHttpCornerImage(getMyContext(), it.good?.let { it1 ->
                get2(it1,
                    0)?.goods_image?.let { it2 -> get2(it2,0) }
            }, goodImg)
            goodDesc.text = "你可能想咨询该订单"//描述
            var buyNum = 0
            // Adds up the quantities in every goods group's list. For example, groups [1, 2] and
            // [4] give 7.
            it.good?.forEach { order->
                order.list.forEach { goods ->
                    buyNum+=(goods.quantity?:0)
                }
            }
            goodPrice.text = "共${buyNum}件商品，合计¥${it.pay_amount}" //商品件数与合计金额

            //发送订单
            goodSend.setOnClickListener {v->
                val totalPrice =
                    ((it.order_amount?.toDouble() ?: 0.0) + (it.freight_amount?.toDouble() ?: 0.0))-(it.coupon_amount?.toDouble() ?: 0.0)
                // The first goods group's image and title become the message's picture and title,
                // with empty strings as fallbacks.
                val send = WebSocketHelper.formatOrder(
                    factory_id ?: 0,
                    it.good?.let { it1 ->
                        get2(it1,
                            0)?.goods_image?.let { it2 -> get2(it2,0) }
                    }?:"",
                    it.good?.let { it1 -> get2(it1, 0)?.goods_title }?:"",
                    it.order_no?:"",
                    formatDecimal(totalPrice,2),
                    buyNum.toString()
                )
                WebSocketHelper.sendMsg(send)
                adapter?.addChatMessage(send)
                popupWindow.dismiss()
            }

            //关闭
            goodHide.setOnClickListener {v->
                popupWindow.dismiss()
            }
            // Uses the same delayed, offset display as the goods popup. Both may be queued when
            // both extras are present.
            val showTask = Runnable {
                val myXRecyclerView = findViewById<MyXRecyclerView>(R.id.recyclerView)
                popupWindow.showAsDropDown(myXRecyclerView,0,-230)
            }
            popupWindows.add(popupWindow)
            popupShowTasks.add(showTask)
            fr_content?.postDelayed(showTask,500)
        }
    }

    /**
     * No drag grid is given to the base image chooser.
     */
    override fun initChooseImgDragGrid(): ChooseImgDragGrid? {
        return null
    }




}
