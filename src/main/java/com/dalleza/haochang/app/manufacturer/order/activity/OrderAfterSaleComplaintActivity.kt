/*
 * Shows an after-sale appeal screen in one of two modes, chosen by the "type" extra: submitting a
 * new appeal (TYPE_TJSS) or viewing an existing one (TYPE_SSXQ). getIntentData reads the extras,
 * initView sets up the layout for the mode, and initData asks the presenter for the refund record
 * and, in view mode, for the appeal detail. The presenter calls back refundGet and appealDetail,
 * which fill in the amount, goods list, description and images. In submit mode the button
 * validates the input and sends it through the presenter. When refundAppeal is called back, this
 * screen reopens in view mode and closes itself.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderDetailSpecAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.AppealDetailBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderAfterSaleComplaintPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderAfterSaleComplaintView
import com.dalleza.haochang.base.activity.BaseChooseImgActivity
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragAdapter
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.dalleza.haochang.base.wedgit.photochoose.UploadImg
import com.zhihu.matisse.MimeType

class OrderAfterSaleComplaintActivity : BaseChooseImgActivity(), OrderAfterSaleComplaintView {
    /**
     * MAX_PHOTO feeds both setMaxImgs and the drag adapter, so the picker limit and the grid limit
     * stay equal.
     */
    private val MAX_PHOTO = 4
    private var imgOrderAdapter: OrderDetailSpecAdapter? = null
    private var type = 0
    private var order_refund_id = 0
    private var userIdentity = ""
    /**
     * A missing intent or a missing extra falls back to submit mode, refund id 0 and an empty
     * identity; a null string extra also becomes "".
     */
    override fun getIntentData() {
        type = intent?.let {
            it.getIntExtra("type", TYPE_TJSS)
        } ?: TYPE_TJSS
        order_refund_id = intent?.let {
            it.getIntExtra("order_refund_id", 0)
        } ?: 0
        userIdentity = intent?.let {
            it.getStringExtra("userIdentity")
        } ?: ""
    }

    override fun initView() {
        super.initView()
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setChooseType(MimeType.ofImage())//只选择图片
        setMaxImgs(MAX_PHOTO)//最大图片数量
        // A type matching neither constant skips both branches and leaves the layout defaults in
        // place.
        when (type) {
            TYPE_TJSS -> {
                setTitle("申诉内容")
                findViewById<TextView>(R.id.tv_pz).text = "补充描述和凭证"
                findViewById<ConstraintLayout>(R.id.ll_1).gone()
                findViewById<WTextView>(R.id.btn_ok).visible()
            }
            TYPE_SSXQ -> {
                setTitle("申诉进度")
                findViewById<TextView>(R.id.tv_pz).text = "描述和凭证"
                // In view mode the images are read-only, so deleting from the grid is turned off.
                getDragAdapter()?.setCanDelete(false)
                findViewById<ConstraintLayout>(R.id.ll_1).visible()
                findViewById<WTextView>(R.id.btn_ok).gone()
            }
        }
        imgOrderAdapter = OrderDetailSpecAdapter(getMyContext())
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(getMyContext())
            adapter = imgOrderAdapter
        }
        findViewById<TextView>(R.id.tv_order_no).text = "售后编号：$order_refund_id"

    }

    private val presenter = OrderAfterSaleComplaintPresenter(this)
    override fun initData() {
        presenter.refundGet(order_refund_id)
        if (type == TYPE_SSXQ) {
            // Only an exact match on this identity string uses the business appeal endpoint; any
            // other value, including "", uses appealDetail.
            if (userIdentity == "工厂") {
                presenter.businessAppealDetail(order_refund_id)
            } else {
                presenter.appealDetail(order_refund_id)
            }
        }
    }

    override fun refundGet(bean: RefundGetBean) {
        findViewById<TextView>(R.id.tv_ze).text = "¥" + bean.order_info?.pay_amount
        // The list is cleared before it is refilled, so a repeated callback replaces the goods
        // rather than appending them; null goods leave the list empty.
        imgOrderAdapter?.data?.clear()
        imgOrderAdapter?.data?.addAll(bean.goods ?: ArrayList<OrderGetGoodsListBean>())
        imgOrderAdapter?.notifyDataSetChanged()
    }

    override fun appealDetail(bean: AppealDetailBean) {
        findViewById<TextView>(R.id.tv_time).text = bean.create_time
        findViewById<EditText>(R.id.ed_bz).setText(bean.description)
        findViewById<EditText>(R.id.ed_bz).setEnabled(false)
        // images is a comma-joined string, so "a.jpg,b.jpg" becomes two UploadImg entries. No
        // "add" entry is inserted, so the grid shows only the saved images.
        var datas = ArrayList<UploadImg>()
        bean.images?.let { s ->
            s.split(",").forEach {
                datas.add(UploadImg(it))
            }
        }
        getDragAdapter()?.setListDate(datas)
    }

    override fun initListener() {
        super.initListener()
        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            if (check()) {
                presenter.refundAppeal(order_refund_id, findViewById<EditText>(R.id.ed_bz).text.toString(), getImgs())
            }
        }
    }

    /**
     * Reopening in TYPE_SSXQ loads the saved appeal from the server, and finishing keeps the edit
     * screen off the back stack.
     */
    override fun refundAppeal() {
        start(getMyContext(), TYPE_SSXQ, order_refund_id, userIdentity)
        finishActivity()
    }

    /**
     * The description only has to be non-empty, so whitespace passes; there must also be at least
     * one image with a uri.
     */
    private fun check(): Boolean {
        if ((findViewById<EditText>(R.id.ed_bz).text.toString().length == 0)) {
            toastShortCenter("请补充描述")
            return false
        }
        if (getImgs().isNullOrBlank()) {
            toastShortCenter("请上传图片")
            return false
        }
        return true
    }

    /**
     * Entries with a null uri are skipped. Each uri is prefixed with a comma and the leading comma
     * is then removed, so uris u1 and u2 give ",u1,u2" and then "u1,u2".
     */
    private fun getImgs(): String {
        var imgs = ""
        getDragAdapter()?.channelList?.forEach {
            if (it.uri != null) {
                imgs = imgs + "," + it.uri
            }
        }
        if (imgs.length > 1) {
            imgs = imgs.substring(1)
        }
        return imgs
    }

    override fun initChooseImgDragGrid(): ChooseImgDragGrid {
        return findViewById(R.id.drag)
    }

    override fun initChooseImgAdapter(): ChooseImgDragAdapter {
        val imgAdapter = ChooseImgDragAdapter(getMyContext(), MAX_PHOTO, 4)
        imgAdapter.setAddStr("上传凭证\n（最多4张）")
        return imgAdapter
    }

    /**
     * Submit mode starts the grid with a single "add" entry. View mode starts it empty until
     * appealDetail fills it.
     */
    override fun initChooseImgAdapterData() {
        var datas = ArrayList<UploadImg>()
        if (type == TYPE_TJSS) {
            datas.add(UploadImg("add"))
        }
        getDragAdapter()?.setListDate(datas)

    }

    override fun setLayout(): Int {
        return R.layout.activity_order_after_sale_complaint
    }

    companion object {
        const val TYPE_TJSS = 0
        const val TYPE_SSXQ = 1

        /**
         * The extra keys here must match the ones read in getIntentData, or the target falls back
         * to its defaults.
         */
        @JvmStatic
        fun start(context: Context, type: Int, order_refund_id: Int, userIdentity: String) {
            val intent = Intent(context, OrderAfterSaleComplaintActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("order_refund_id", order_refund_id)
            intent.putExtra("userIdentity", userIdentity)
            context.startActivity(intent)
        }
    }
}
