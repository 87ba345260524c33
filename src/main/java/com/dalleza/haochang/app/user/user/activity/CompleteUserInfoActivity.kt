/*
 * Collects the user's role and an optional invite code through a presenter that uses this activity
 * as its view. initData asks for job types, which come back through jobType and fill a two-column
 * grid. An invite code of six or more characters triggers a lookup, and getUserByIviteCode shows
 * the owner's avatar and nickname. The OK button sends the checked role's id and the code to
 * presenter.property. The uiType extra decides whether the toolbar shows a back arrow or a text
 * that closes the screen.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.adapter.CompleteUserInfoAdapter
import com.dalleza.haochang.app.user.user.bean.JobTypeBean
import com.dalleza.haochang.app.user.user.bean.UserByIviteCodeBean
import com.dalleza.haochang.app.user.user.present.CompleteUserInfoPresenter
import com.dalleza.haochang.app.user.user.view.CompleteUserInfoView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.invisible
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.haochang.base.wedgit.WEditText
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.hyphenate.easeui.widget.EaseImageView

class CompleteUserInfoActivity : BaseAppActivity(), CompleteUserInfoView {

    private var adapter: CompleteUserInfoAdapter? = null
    /**
     * Created at field initialisation with this activity as its view, so it exists before any init
     * method runs.
     */
    private val presenter = CompleteUserInfoPresenter(this)
    private var uiType = "完善信息-首次登录"
    override fun setLayout(): Int {
        return R.layout.activity_complete_user_info
    }

    override fun getIntentData() {
        // A missing extra falls back to the same first-login string, which selects the toolbar
        // with the closing text instead of back navigation.
        uiType = intent?.getStringExtra("uiType") ?: "完善信息-首次登录"
    }

    override fun initData() {
        presenter.jobType()
    }

    override fun initView() {
        if (uiType == "完善信息-首次登录") {
            setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_TITLE_TV)
            setToolbarRightTv("跳过") {
                finishActivity()
            }
        } else {
            setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        }

        setTitle("完善信息")
        adapter = CompleteUserInfoAdapter(myContext)
        findViewById<MyXRecyclerView>(R.id.recyclerView).run {
            layoutManager = GridLayoutManager(myContext, 2)

            // Guards against adding a second divider if initView runs again.
            if (itemDecorationCount == 0){
                addItemDecoration(RecycleViewDivider(myContext, 0,10,R.color.cffffff))
            }
            // Inside run, a bare adapter refers to the RecyclerView's own property, so the
            // activity field has to be qualified.
            adapter = this@CompleteUserInfoActivity.adapter
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, uiType: String) {
            val starter = Intent(context, CompleteUserInfoActivity::class.java).putExtra("uiType", uiType)
            context.startActivity(starter)
        }
    }

    override fun jobType(list: List<JobTypeBean>) {
        // Replaces the data rather than appending to it, so each response fully resets the grid.
        adapter?.data?.clear()
        adapter?.data?.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    override fun getUserByIviteCode(bean: UserByIviteCodeBean?) {
        // A null result hides the avatar and blanks the name, matching the state shown for short
        // codes.
        if (bean == null) {
            findViewById<EaseImageView>(R.id.avatar).invisible()
            findViewById<TextView>(R.id.tv_name).text = ""
        } else {
            findViewById<EaseImageView>(R.id.avatar).visible()
            GlideCornerUtil.setHttpImage(myContext, bean.avatar, findViewById<ImageView>(R.id.avatar))
            findViewById<TextView>(R.id.tv_name).text = bean.nickname
        }
    }

    override fun initListener() {
        findViewById<WEditText>(R.id.ed_yqm).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val length = s?.toString()?.length ?: 0
                // Every edit at six or more characters starts a new lookup, so typing a seventh
                // character queries again. Dropping below six clears the preview without a
                // request.
                if (length >= 6) {
                    val content = findViewById<WEditText>(R.id.ed_yqm).text.toString()
                    if (content.isNotEmpty()) {
                        presenter.getUserByIviteCode(content)
                    }
                } else {
                    findViewById<EaseImageView>(R.id.avatar).invisible()
                    findViewById<TextView>(R.id.tv_name).text = ""
                }

            }
        })

        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            // An id of 0 means nothing was picked. A missing adapter, no item with isCheck equal
            // to 1, or a picked item whose id is 0 all stop here with a toast.
            val id = adapter?.data?.firstOrNull { it.isCheck == 1 }?.id ?: 0

            if (id == 0) {
                toastShortCenter("请选择我的身份")
                return@setOnClickListener
            }
            val content = findViewById<WEditText>(R.id.ed_yqm).text.toString()
            // An empty code field is sent as null, not as an empty string.
            presenter.property(id, if (content.isNotEmpty()) content else null)
        }
    }
}
