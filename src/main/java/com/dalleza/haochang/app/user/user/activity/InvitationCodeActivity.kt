/*
 * Shows the user's stored invite code, a share image and a list of invite log entries, and offers
 * a share dialog. initView reads the code from Hawk, wires the adapter to the list and builds the
 * dialog once. initData asks InvitationPresenter for the log. The result comes back through
 * userInviteLog, which either fills the list or shows the empty-state text.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.adapter.InvitationAdapter
import com.dalleza.haochang.app.user.user.bean.InviteLogBean
import com.dalleza.haochang.app.user.user.present.InvitationPresenter
import com.dalleza.haochang.app.user.user.view.InvitationView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.orhanobut.hawk.Hawk

/**
 * 我的邀请码activity
 */
class InvitationCodeActivity : BaseAppActivity(), InvitationView {
    private val presenter = InvitationPresenter(this)

    /**
     * Created in initView; it is nullable because the property exists before view setup runs.
     */
    private var adapter: InvitationAdapter? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, InvitationCodeActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var dialog: ShareTaskDialog? = null

    override fun getIntentData() {

    }

    override fun setLayout(): Int {
        return R.layout.activity_invitation_code
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        setNeedShare(true)
        // Reads the value stored in Hawk under "code"; the text stays empty if nothing was stored.
        findViewById<TextView>(R.id.tv_code).text = Hawk.get("code")
        GlideCornerUtil.setHttpImage(
            myContext,
            "https://assets.example/open/app_share_h5_qrcode.png",
            findViewById(R.id.img_code)
        )
        adapter = InvitationAdapter(myContext)
        val recyclerView = findViewById<MyXRecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(myContext)
        recyclerView.adapter = adapter
        // The dialog is built only once. A missing task_id falls back to 0.
        if (dialog == null) {
            val task_id = Hawk.get<Int>("task_id") ?: 0
            dialog = ShareTaskDialog(task_id)
        }
    }

    override fun initData() {
        presenter.userInviteLog()
    }

    override fun userInviteLog(list: List<InviteLogBean>) {
        // An empty result switches to the tv_sm message. Otherwise the adapter's list is replaced
        // rather than appended to, so repeated calls do not duplicate rows.
        if (list.isEmpty()) {
            findViewById<WLinearLayout>(R.id.ll).gone()
            findViewById<WTextView>(R.id.tv_sm).visible()
        } else {
            findViewById<WLinearLayout>(R.id.ll).visible()
            findViewById<MyXRecyclerView>(R.id.recyclerView).visible()
            findViewById<WTextView>(R.id.tv_sm).gone()
            adapter?.data?.clear()
            adapter?.data?.addAll(list)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.btn_back1).setOnClickListener {
            finishActivity()
        }
        findViewById<WTextView>(R.id.btn_share1).setOnClickListener {
            showDia()
        }
    }

    /**
     * The isAdded check keeps a second tap from calling show on a dialog fragment that is already
     * attached, which the fragment manager would reject.
     */
    fun showDia() {
        dialog?.let {
            if (!it.isAdded)
                it.show(supportFragmentManager, "")
        }
    }
}
