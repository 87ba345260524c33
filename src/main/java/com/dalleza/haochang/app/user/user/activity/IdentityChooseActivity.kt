/*
 * Lets the user pick one of six identity codes from two collapsible radio groups and submits the
 * choice through MainPresenter. Each group's listener writes the picked code into ide. Opening one
 * group clears and hides the other, so only one selection is live at a time. The confirm button
 * sends ide only when it is non-zero, and the updateProperty callback then moves on to
 * MainActivity and closes this screen.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.main.present.MainPresenter
import com.dalleza.haochang.app.main.view.MainView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView

/**
 * 身份选择activity
 */
class IdentityChooseActivity : BaseAppActivity(), MainView {

    private val presenter = MainPresenter(this)
    /**
     * Currently selected identity code, shared by both radio groups; 0 means nothing is chosen and
     * blocks submission. It holds only the value written by the most recent listener call.
     */
    private var ide = 0


    /**
     * Codes handed to the presenter as the identity value; the cgs buttons map to 2, 4 and 6, and
     * the gys buttons map to 1, 3 and 5.
     */
    companion object {
        private const val IDE_PPF = 1

        private const val IDE_STD = 2

        private const val IDE_GC = 3

        private const val IDE_DSWS = 4

        private const val IDE_JXS = 5

        private const val IDE_PTYH = 6

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, IdentityChooseActivity::class.java)
            context.startActivity(intent)
        }
    }


    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
    }

    override fun setLayout(): Int {
        return R.layout.activity_identity_choose
    }

    override fun initData() {
    }

    override fun initListener() {
        val radioGroup_cgs = findViewById<RadioGroup>(R.id.radioGroup_cgs)
        // Any id other than the three cgs buttons resets ide to 0, including the -1 that
        // clearCheck reports.
        radioGroup_cgs.setOnCheckedChangeListener { groyp, checkId ->
            when (checkId) {
                R.id.cgs1 -> {
                    ide = IDE_STD
                }
                R.id.cgs2 -> {
                    ide = IDE_DSWS
                }
                R.id.cgs3 -> {
                    ide = IDE_PTYH
                }
                else -> {
                    ide = 0
                }
            }
        }
        var radioGroup_gys = findViewById<RadioGroup>(R.id.radioGroup_gys)
        radioGroup_gys.setOnCheckedChangeListener { groyp, checkId ->
            when (checkId) {
                R.id.gys1 -> {
                    ide = IDE_PPF
                }
                R.id.gys2 -> {
                    ide = IDE_GC
                }
                R.id.gys3 -> {
                    ide = IDE_JXS
                }
                else -> {
                    ide = 0
                }
            }
        }
        var llCgs = findViewById<FrameLayout>(R.id.ll_cgs)
        // Toggles the cgs group. Opening it first clears the gys group, whose listener then
        // receives -1 and zeroes ide, so a choice in the hidden group cannot be submitted.
        llCgs.setOnClickListener {
            if (radioGroup_cgs.visibility != View.VISIBLE) {
                radioGroup_gys.clearCheck()
                radioGroup_gys.gone()
                radioGroup_cgs.visible()
                findViewById<ImageView>(R.id.img_cgs).setImageResource(R.drawable.icon_xjt6)
                findViewById<ImageView>(R.id.img_gys).setImageResource(R.drawable.icon_yjt7)
            } else {
                radioGroup_cgs.gone()
                findViewById<ImageView>(R.id.img_cgs).setImageResource(R.drawable.icon_yjt7)
            }
        }
        var llGys = findViewById<FrameLayout>(R.id.ll_gys)
        // Mirror of the cgs handler: opening gys clears and hides cgs, gives gys the icon_xjt6
        // arrow and gives cgs icon_yjt7.
        llGys.setOnClickListener {
            if (radioGroup_gys.visibility != View.VISIBLE) {
                radioGroup_cgs.clearCheck()
                radioGroup_cgs.gone()
                radioGroup_gys.visible()
                findViewById<ImageView>(R.id.img_cgs).setImageResource(R.drawable.icon_yjt7)
                findViewById<ImageView>(R.id.img_gys).setImageResource(R.drawable.icon_xjt6)
            } else {
                radioGroup_gys.gone()
                findViewById<ImageView>(R.id.img_gys).setImageResource(R.drawable.icon_yjt7)
            }
        }
        findViewById<WTextView>(R.id.btn_ok2).setOnClickListener {
            if (ide != 0) {
                // ide goes in the fourth position, with every other argument null.
                presenter.updateProperty(null, null, null, ide, null, null, null, null, null)
            } else {
                toastShortCenter("请选择您的身份")
            }
        }
    }

    /**
     * Starts MainActivity and then finishes this screen, so back navigation does not return to the
     * identity choice.
     */
    override fun updateProperty() {
        MainActivity.start(myContext)
        finishActivity()
    }
}
