/*
 * Shows one enquiry and offers an action that depends on who is viewing it. The id from the
 * "enquiry_id" extra goes to ManuInquiryDetailPresenter in initData. The returned EnquiryBean is
 * stored, fills the image grid and the text fields, and sets the label of btnClose. The click
 * handler then reads that label to choose between closing the enquiry and starting a chat, so
 * enquiryDetail must set it first.
 */
package com.zalvolio.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.activity.WBannerActivity
import com.zalvolio.haochang.app.general.adapter.ImgsAdapter
import com.zalvolio.haochang.app.general.wedgit.RemindDialog
import com.zalvolio.haochang.app.im.activity.ImChatActivity
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.zalvolio.haochang.app.manufacturer.manu.present.ManuInquiryDetailPresenter
import com.zalvolio.haochang.app.manufacturer.manu.view.ManuInquiryDetailView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.manu_activity_inquiry_detail.*

import kotlin.jvm.JvmStatic

/**
 * 需求单详情
 */
class ManuInquiryDetailActivity : BaseActivity(), ManuInquiryDetailView {
    internal val presenter = ManuInquiryDetailPresenter(this)

    /**
     * Set to the extra, or to 0, in getIntentData, and initData sends a request only when it is
     * non-null.
     */
    var enquiry_id: Int? = null
    private var adapter: ImgsAdapter? = null
    private var bean: EnquiryBean? = null

    companion object {
        @JvmStatic
        fun start(context: Context, enquiry_id: Int) {
            val intent = Intent(context, ManuInquiryDetailActivity::class.java);
            intent.putExtra("enquiry_id", enquiry_id)
            context.startActivity(intent);
        }
    }

    override fun getIntentData() {
        intent?.let {
            enquiry_id = it.getIntExtra("enquiry_id", 0);
        }
    }

    override fun setLayout(): Int {
        return R.layout.manu_activity_inquiry_detail
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("需求详情")
        setRefreshonResume(true)

        adapter = ImgsAdapter(myContext, object : ImgsAdapter.OnClick {
            override fun onItemClick(position: Int) {
                // Opens the banner viewer over every image in the grid, starting at the tapped
                // one.
                WBannerActivity.start(myContext, adapter?.data ?: ArrayList(), position)
            }
        })

        recyclerView.layoutManager = GridLayoutManager(myContext, 3);
        recyclerView.adapter = adapter;
    }

    override fun initData() {
        enquiry_id?.let {
            presenter.enquiryDetail(it)
        }
    }

    override fun initListener() {
        btnClose.setOnClickListener {
            if (btnClose.text == "关闭需求") {
                val remindDialog =
                    RemindDialog(myContext, "你确定关闭当前询价单吗？", object : RemindDialog.OnClick {
                        override fun onOkClick() {
                            // 调用接口关闭
                            presenter.enquiryUpdate(enquiry_id ?: 0, 1)
                        }
                    })
                remindDialog.create()
                remindDialog.show()
            } else if (btnClose.text == "立即洽谈") {
                // The connect request goes out and the chat screen opens straight after, without
                // waiting for the presenter's answer. Both use the publisher's user_id, which
                // falls back to 0 if the bean is not loaded.
                presenter.enquiryConnect(bean?.user_id ?: 0,bean?.enquiry_id ?: 0)

                // 进入聊天
                ImChatActivity.start(myContext, bean?.user_id ?: 0)
            }
        }
    }

    override fun enquiryDetail(bean: EnquiryBean) {
        this.bean = bean
        // 设置图片
        adapter?.data?.clear()
        // The images are cleared first, so a reload replaces the grid instead of stacking a second
        // copy, and a null or empty list leaves the grid empty.
        if (!bean.images.isNullOrEmpty()) {
            adapter?.data?.addAll(bean.images!!)
        }
        adapter?.notifyDataSetChanged()

        // Any type other than 1 falls to the second label, and need_invoice below works the same
        // way with 1.
        tv_xqlx.text = if (bean.type == 1) "找货源" else "找代工"
        tv_cpmc.text = bean.title
        tv_cgsl.text = "${bean.quantity}件"
        tv_djsx.text = "${bean.price}元/件"
        tv_xxms.text = bean.detail
        tv_qwjh.text = bean.lead_date
        tv_shdz.text = bean.address
        tv_kjfp.text = if (1 == bean.need_invoice) "需要发票" else "不需要发票"

        // 判断 自己是不是发布者，发布者显示修改
        val userId = bean.user_id
        // The stored user_id string is parsed to Int so that it can be compared with the enquiry's
        // numeric user_id.
        val localUserId = Hawk.get<String>("user_id").toInt()

        // The owner gets the edit entry and the close button. Other users get no button when status
        // is non-zero, and chat only when status is 0.
        if ((userId == localUserId)) {
            setToolbarRightTv("修改") {
                ManuPostInquiryActivity.start(myContext, bean);
            };
            btnClose.text = "关闭需求";
            btnClose.visibility = View.VISIBLE
        } else if (bean.status != 0) {
            btnClose.visibility = View.GONE
        } else {
            btnClose.text = "立即洽谈";
            btnClose.visibility = View.VISIBLE
        }
    }

}
