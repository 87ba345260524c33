/*
 * The settings screen shows the cache size when the view is built and sends each button to its own
 * screen or action. Clearing the cache and logging out are both confirmed through a RemindDialog
 * first. The version button passes the current version name to the presenter, which reports back
 * through versionCheck. Logging out posts LoginOutEvent(-1) on the default EventBus. This activity
 * also subscribes to that event, so it needs the EventBus flag set before the base onCreate runs.
 */
package com.zalvolio.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.LoginOutEvent
import com.zalvolio.haochang.app.general.wedgit.RemindDialog
import com.zalvolio.haochang.app.user.login.bean.VersionCheckBean
import com.zalvolio.haochang.app.user.setting.present.SettingHomePresenter
import com.zalvolio.haochang.app.user.setting.view.SettingHomeView
import com.zalvolio.haochang.app.user.user.activity.UserEditeInfoActivity
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.AppMarketUtils
import com.zalvolio.haochang.base.util.AppUtils
import com.zalvolio.haochang.base.util.CacheUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.activity_setting_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SettingHomeActivity : BaseActivity(), SettingHomeView {

    /**
     * The presenter is created along with the activity and holds it as its SettingHomeView. That
     * is how version-check results come back into versionCheck below.
     */
    private val presenter: SettingHomePresenter = SettingHomePresenter(this)

    override fun setLayout(): Int {
        return R.layout.activity_setting_home
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("设置")
        // The cache size is read once, when the view is set up. It is not recalculated when the
        // screen is shown again.
        tv_hc.setText(CacheUtil.getTotalCacheSize(getMyContext()))
    }

    override fun initData() {
    }

    override fun initListener() {
//        个人信息
        btn_1.setOnClickListener {
            UserEditeInfoActivity.start(getMyContext())
        }

//        黑名单
        btn_hmd.setOnClickListener { BlackListActivity.start(getMyContext()) }
//        消息通知
        btn_2.setOnClickListener { NoticeActivity.start(getMyContext()) }
//        清除缓存
        btn_3.setOnClickListener {
            val remindDialog: RemindDialog = RemindDialog(
                getMyContext(), "确定清除缓存？",
                object : RemindDialog.OnClick {
                    override fun onOkClick() {
                        CacheUtil.clearAllCache(getMyContext())
                        // The label is set to fixed text instead of being read again from
                        // CacheUtil after clearing.
                        tv_hc.setText("0MB")
                    }
                })
            remindDialog.create()
            remindDialog.show()
        }
//        版本检测
        btn_4.setOnClickListener { presenter.versionCheck(AppUtils.getVersionName(getMyContext())) }
//        意见反馈
        btn_5.setOnClickListener {
            UserFeedbackActivity.start(getMyContext())
        }
//        关于我们
        btn_6.setOnClickListener { AboutAppActivity.start(getMyContext()) }
//        退出登录
        btn_logout.setOnClickListener {
            val remindDialog: RemindDialog = RemindDialog(
                getMyContext(), "确定退出登录吗？",
                object : RemindDialog.OnClick {
                    override fun onOkClick() {
                        // Code -1 is the value onToken tests for. Any other subscriber to
                        // LoginOutEvent receives this post as well.
                        EventBus.getDefault().post(LoginOutEvent(-1))
                        finishActivity()
                    }
                })
            remindDialog.create()
            remindDialog.show()
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write SettingHomeActivity.start(context) without going
         * through Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SettingHomeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun versionCheck(response: BaseBean<VersionCheckBean>) {
        // Only a response code of 1007 offers the market update. Every other code falls into the
        // no-new-version dialog.
        if (response.code == 1007) {
            val remindDialog: RemindDialog = RemindDialog(
                getMyContext(), "检测到最新版本，是否更新？",
                object : RemindDialog.OnClick {
                    override fun onOkClick() {
                        AppMarketUtils.gotoMarket(getMyContext())
                    }
                })
            remindDialog.create()
            remindDialog.show()
        } else {
            val remindDialog: RemindDialog = RemindDialog(
                getMyContext(), "没有检测到最新版本"
            )
            remindDialog.create()
            remindDialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag must be set before super.onCreate, so it is already in place while the base
        // class's onCreate runs. Without it, onToken would not receive events.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onToken(event: LoginOutEvent) {
        if(event.code == -1)
            finishActivity()
    }
}
