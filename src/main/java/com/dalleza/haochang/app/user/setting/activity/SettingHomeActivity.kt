/*
 * Shows the settings screen: on start it fills in the cache size and version labels, then gives
 * each row a click action. Each action opens another screen or asks for confirmation in a
 * RemindDialog. Network requests go through the presenter, which reports back through this
 * activity's SettingHomeView methods, such as versionCheck. Logging out posts a LoginOutEvent on
 * the default EventBus and then closes the screen. Deleting the account goes one of two ways
 * depending on a user type stored in Hawk.
 */
package com.dalleza.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.dalleza.haochang.MyApplication
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.LoginOutEvent
import com.dalleza.haochang.app.general.wedgit.RemindDialog
import com.dalleza.haochang.app.general.wedgit.VersionCheckDialog
import com.dalleza.haochang.app.user.login.bean.VersionCheckBean
import com.dalleza.haochang.app.user.setting.present.SettingHomePresenter
import com.dalleza.haochang.app.user.setting.view.SettingHomeView
import com.dalleza.haochang.app.user.user.activity.UserEditeInfoActivity
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.AppUtils
import com.dalleza.haochang.base.util.CacheUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.orhanobut.hawk.Hawk
import org.greenrobot.eventbus.EventBus

/**
 * 设置页
 * */
class SettingHomeActivity : BaseAppActivity(), SettingHomeView {
    /**
     * The presenter gets this activity as its view, so its results come back to overrides here
     * such as versionCheck.
     */
    private val presenter: SettingHomePresenter = SettingHomePresenter(this)
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingHomeActivity::class.java))
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_setting_home
    }

    override fun getIntentData() {
    }

    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("设置")

        // The size is read through the application context. If MyApplication.instance is null, the
        // label keeps the text from the layout.
        MyApplication.instance?.applicationContext?.let {
            findViewById<TextView>(R.id.tv_hc).text = CacheUtil.getTotalCacheSize(it)
        }
        findViewById<TextView>(R.id.tv_dqbb).text = "当前版本 " + AppUtils.getVersionName(getMyContext())

    }

    override fun initListener() {
        // 个人资料
        findViewById<LinearLayout>(R.id.btn_1).setOnClickListener {
            UserEditeInfoActivity.start(getMyContext())
        }
        // 黑名单
        findViewById<LinearLayout>(R.id.btn_hmd).setOnClickListener {
            BlackListActivity.start(getMyContext())
        }
        // 通知设置
        findViewById<LinearLayout>(R.id.btn_2).setOnClickListener {
            NoticeActivity.start(getMyContext())
        }
        // 清除缓存
        findViewById<LinearLayout>(R.id.btn_3).setOnClickListener {
            // The cache is cleared only when OK is pressed. The label is read again right after
            // clearing, so it shows the size left afterwards.
            val dialog = RemindDialog(getMyContext(), msg = "确定清除缓存？", onClick = object : RemindDialog.OnClick {
                override fun onOkClick() {

                    MyApplication.instance?.applicationContext?.let {
                        CacheUtil.clearAllCache(it)
                        findViewById<TextView>(R.id.tv_hc).text = CacheUtil.getTotalCacheSize(it)
                    }
                }
            })
            dialog.create()
            dialog.show()
        }
        // 版本检测
        findViewById<LinearLayout>(R.id.btn_4).setOnClickListener {
            // A null version name is sent as an empty string. The answer arrives later through
            // versionCheck, not as a return value.
            presenter.versionCheck(AppUtils.getVersionName(getMyContext()) ?: "")
        }
        findViewById<LinearLayout>(R.id.btn_5).setOnClickListener {
            // 用户反馈
            UserFeedbackActivity.start(getMyContext())
        }
        findViewById<LinearLayout>(R.id.btn_6).setOnClickListener {
            // 关于app
            AboutAppActivity.start(getMyContext())
        }
        // 退出登录
        findViewById<TextView>(R.id.btn_logout).setOnClickListener {
            val dialog = RemindDialog(getMyContext(), msg = "确定退出登录吗？", onClick = object : RemindDialog.OnClick {
                override fun onOkClick() {
                    // The event is posted before finishActivity, so it is sent while this screen
                    // is still open; handlers elsewhere carry out the logout.
                    EventBus.getDefault().post(LoginOutEvent(-1))
                    finishActivity()
                }
            })
            dialog.create()
            dialog.show()
        }
        // 注销
        findViewById<TextView>(R.id.btn_zx).setOnClickListener {
            // Hawk.get gives a nullable Int. A missing key compares unequal to 10 and falls
            // through to the confirmation dialog. Only type 10 opens LockActivity straight away.
            val type = Hawk.get<Int>("user_type")
            if (type == 10) {
                LockActivity.start(getMyContext())
            } else {
                val dialog = RemindDialog(getMyContext(), msg = "确定注销账号吗？", onClick = object : RemindDialog.OnClick {
                    override fun onOkClick() {
                        // The lock request is sent only after the user confirms; its result is
                        // handled by the presenter and view.
                        presenter.lock()
                    }
                })
                dialog.create()
                dialog.show()
            }
        }
    }

    override fun initData() {
    }

    override fun versionCheck(response: BaseBean<VersionCheckBean>) {
        // The update dialog appears only when upgradeable is 1, and it gets the server's data. Any
        // other value, such as 0, shows a plain notice with no click handler.
        if (response.data.upgradeable == 1) {
            val dialog = VersionCheckDialog(
                getMyContext(),
                response.data
            )
            dialog.create()
            dialog.show()
        } else {
            val dialog = RemindDialog(getMyContext(), msg = "没有检测到最新版本")
            dialog.create()
            dialog.show()
        }
    }
}
