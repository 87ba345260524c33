/*
 * Shows one inquiry's details, loaded by id through ManuInquiryDetailPresenter, which reports back
 * through enquiryDetail to fill the views and image grid. The id arrives in the "enquiry_id" extra
 * written by getBundle and is read in getIntentData before initData requests the detail.
 * enquiryDetail also sets the label of the single bottom button, and the click handler picks its
 * action from that label. The action either closes the inquiry after confirmation, or calls
 * enquiryConnect and opens an IM chat with the poster.
 */
package com.dalleza.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.WBannerActivity
import com.dalleza.haochang.app.general.adapter.ImgsAdapter
import com.dalleza.haochang.app.general.wedgit.RemindDialog
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.app.manufacturer.manu.present.ManuInquiryDetailPresenter
import com.dalleza.haochang.app.manufacturer.manu.view.ManuInquiryDetailView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.orhanobut.hawk.Hawk

import kotlinx.android.synthetic.main.manu_activity_inquiry_detail.*

class ManuInquiryDetailActivity : BaseAppActivity(), ManuInquiryDetailView {
    private var adapter: ImgsAdapter? = null
    private var bean: EnquiryBean? = null
    // Becomes 0, not null, when the extra is missing, because getIntExtra returns its default; it
    // is null only if the intent itself is null.
    var enquiry_id: Int? = null

    companion object {
        @JvmStatic
        fun start(context: Context, enquiry_id: Int) {
            val intent = Intent(context, ManuInquiryDetailActivity::class.java)
            intent.putExtras(getBundle(enquiry_id))
            context.startActivity(intent)

        }

        @JvmStatic
        fun getBundle(enquiry_id: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("enquiry_id", enquiry_id)
            return bundle
        }
    }

    // Created with this activity as its view, so detail results come back through enquiryDetail.
    val presenter = ManuInquiryDetailPresenter(this)

    override fun getIntentData() {
        enquiry_id = intent?.getIntExtra("enquiry_id", 0)
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("需求详情")

        setRefreshonResume(true)

        adapter = ImgsAdapter(myContext, object : ImgsAdapter.OnClick {
            override fun onItemClick(position: Int) {
                // Opens the image viewer on the adapter's current list at the tapped position,
                // falling back to an empty list if the adapter is not set.
                WBannerActivity.start(myContext, adapter?.data ?: mutableListOf<String>(), position)
            }
        })
        // Images are laid out three per row.
        recyclerView.layoutManager = GridLayoutManager(myContext, 3)
        recyclerView.adapter = adapter
    }

    override fun initData() {
        enquiry_id?.let {
            presenter.enquiryDetail(it)
        }
    }

    override fun initListener() {
        //关闭询价
        btnClose.setOnClickListener {
            // The action depends on the label text set in enquiryDetail; any other label, such as
            // before the detail loads, makes the click do nothing.
            if (btnClose.text == "关闭需求") {
                val dialog = RemindDialog(
                    myContext,
                    null,
                    "你确定关闭当前询价单吗？",
                    null,
                    "取消",
                    "确定",
                    object : RemindDialog.OnClick {
                        override fun onOkClick() {
                            // Runs only when 确定 is pressed; a missing id is sent as 0.
                            presenter.enquiryUpdate(enquiry_id ?: 0, 1)
                        }
                    })
                dialog.create()
                dialog.show()
            } else if (btnClose.text == "立即洽谈") {
                // Uses the last loaded bean, so before the detail arrives both ids fall back to 0.
                presenter.enquiryConnect(
                    bean?.user_id ?: 0,
                    bean?.enquiry_id ?: 0
                )
                //打开IM
                ImChatActivity.start(myContext, bean?.user_id ?: 0)
                UMEventUtil.onEvent(myContext, "requirement_chat", "需求详情-洽谈")
            }

        }
    }

    override fun setLayout(): Int {
        return R.layout.manu_activity_inquiry_detail
    }

    override fun enquiryDetail(bean: EnquiryBean) {
        this.bean = bean
        // Previously shown images are always cleared, so a null or empty list shows none.
        adapter?.data?.clear()
        if (!bean.images.isNullOrEmpty()) {
            adapter?.data?.addAll(bean.images!!)
        }
        adapter?.notifyDataSetChanged()

        // Only type 1 shows 找货源; every other value, including 0, shows 找代工.
        tv_xqlx.text = if (bean.type == 1) "找货源" else "找代工"
        tv_cpmc.text = bean.title
        tv_cplm.text = bean.category_title
        tv_phone.text = bean.mobile
        // Quantity and price get unit suffixes, for example quantity 50 shows "50件" and price 3
        // shows "3元/件".
        tv_cgsl.text = "${bean.quantity}件"
        tv_djsx.text = "${bean.price}元/件"
        tv_xxms.text = bean.detail
        tv_qwjh.text = bean.lead_date
        tv_shdz.text = bean.address
        // Only need_invoice == 1 counts as needing an invoice; any other value shows 不需要发票.
        tv_kjfp.text = if (bean.need_invoice == 1) "需要发票" else "不需要发票"
        // Only the poster, matched against the user_id stored in Hawk, gets the 修改 action and the
        // 关闭需求 label; others see 立即洽谈 while status is 0, otherwise no button.
        if (bean.user_id == Hawk.get<Int>("user_id")) {
            // Opens the post screen with the loaded bean so the owner can edit this inquiry.
            setToolbarRightTv("修改") {
                ManuPostInquiryActivity.start(myContext, bean)
            }
            btnClose.text = "关闭需求"
            btnClose.visibility = View.VISIBLE
        } else {
            if (bean.status == 0) {
                btnClose.text = "立即洽谈"
                btnClose.visibility = View.VISIBLE
            } else {
                btnClose.visibility = View.GONE
            }

        }
    }

    override fun onBackClick() {
        super.onBackClick()
        // The analytics event is recorded after the base class has handled the back action.
        UMEventUtil.onEvent(myContext, "requirement_back", "需求详情-返回")
    }
}
