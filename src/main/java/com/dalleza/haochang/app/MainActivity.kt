/*
 * Hosts the bottom tab bar and keeps one fragment per tab in fragments, switching tabs by hiding
 * and showing them inside R.id.fl, so a page that has been added keeps its state. On start,
 * initData asks the presenter for the version check, the page design and the city data, and, when
 * logged in, for device registration and the chat list. The MainView callbacks store design and
 * unread and push both into whichever tab pages already have views, through showState. The version
 * dialog leads into the advert popups, which lead one to the next. EventBus events switch tabs,
 * refresh the cart, rebuild the tabs on login or clear the session on logout.
 */
package com.dalleza.haochang.app

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.Environment
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.general.event.LoginInEvent
import com.dalleza.haochang.app.general.event.LoginOutEvent
import com.dalleza.haochang.app.general.wedgit.VersionCheckDialog
import com.dalleza.haochang.app.im.bean.ChatMessage
import com.dalleza.haochang.app.im.bean.ImHomeBean
import com.dalleza.haochang.app.main.MainHomeFragment
import com.dalleza.haochang.app.main.bean.AdvertBean
import com.dalleza.haochang.app.main.bean.AdvertUserBean
import com.dalleza.haochang.app.main.bean.AreaJsonBean
import com.dalleza.haochang.app.main.fragment.FindGoodsFragment
import com.dalleza.haochang.app.main.fragment.MainVideoList2Fragment
import com.dalleza.haochang.app.main.present.MainPresenter
import com.dalleza.haochang.app.main.view.MainView
import com.dalleza.haochang.app.receipt.ReceiptHomeFragment
import com.dalleza.haochang.app.user.UserFHomeFragment
import com.dalleza.haochang.app.user.UserUHomeFragment
import com.dalleza.haochang.app.user.login.activity.LoginActivity
import com.dalleza.haochang.app.user.login.bean.VersionCheckBean
import com.dalleza.haochang.app.user.user.activity.UserUpLoadVideoActivity
import com.dalleza.haochang.base.activity.BaseChooseImgActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.HttpUtil
import com.dalleza.haochang.base.util.AppUtils
import com.dalleza.haochang.base.util.FileUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.Md5Util
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.websocket.WebSocketUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.orhanobut.hawk.Hawk
import com.zhihu.matisse.MimeType
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 主页面: the five bottom tabs (首页, 发现, 分类, 进货单, 我的). An "event" extra (a CommenEvent as
 * JSON) picks the tab to show; without it the home tab shows.
 */
class MainActivity : BaseChooseImgActivity(), MainView {
    private val presenter = MainPresenter(this)

    /**
     * The tab pages, in bottom-bar order; other screens reach the home page as fragments[0].
     */
    val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Built at its first use in initView, once the layout exists. Its order must match fragments,
     * because showTab(i) uses the same index for the label and the page.
     */
    private val tabs: List<TextView> by lazy { listOf(tab_0, tab_1, tab_2, tab_3, tab_4) }
    /**
     * Null until getDesign answers; showState passes it on only once it is set.
     */
    private var design: DesignBean? = null
    /**
     * Null until the first count arrives; an unread message without unread_num sets it back to
     * null, and that null is what setRedNum receives.
     */
    private var unread: Int? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    override fun setLayout(): Int = R.layout.activity_main

    override fun getIntentData() {
    }

    /**
     * Listeners first, then the pages with tab 0 shown, and only then the intent's event, so an
     * event's tab choice wins over the default home tab.
     */
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        setNeedShare(true)
        // 发布视频: the album picks one video.
        chooseType = MimeType.ofVideo()
        maxImgs = 1
        tabs.forEachIndexed { i, tv -> tv.setOnClickListener { showTab(i) } }
        initTabs()
        eventOf(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls read the new extras, not the
        // ones the activity was first started with.
        setIntent(intent)
        eventOf(intent)
    }

    // The event is handled once the tab pages have their views.
    private fun eventOf(intent: Intent?) {
        // When json2Bean gives no event, for example because the extra is absent, the home tab
        // chosen by initTabs stays.
        val event = JsonUtil.json2Bean(intent?.getStringExtra("event"), CommenEvent::class.java) ?: return
        window.decorView.post { onCommenEvent(event) }
    }

    private fun initTabs() {
        // Drops every fragment the manager already holds, such as those from an earlier initTabs
        // or ones restored after recreation, so a rebuild after login does not stack old pages
        // under the new ones.
        val t = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { t.remove(it) }
        t.commitNowAllowingStateLoss()
        fragments.clear()
        // 0 when no one is logged in.
        val userId = Hawk.get<Int>("user_id") ?: 0
        // A missing user_type counts as 1 and gives UserUHomeFragment; any other value, such as 2,
        // gives UserFHomeFragment.
        val me = if ((Hawk.get<Int>("user_type") ?: 1) == 1) UserUHomeFragment() else UserFHomeFragment()
        me.arguments = Bundle().apply { putInt("user_id", userId) }
        fragments.add(MainHomeFragment())
        fragments.add(MainVideoList2Fragment())
        fragments.add(FindGoodsFragment())
        fragments.add(ReceiptHomeFragment(ReceiptHomeFragment.TYPE_JHD, "MainActivity"))
        fragments.add(me)
        showTab(0)
    }

    // A page is added the first time its tab is shown.
    private fun showTab(index: Int) {
        // An index with no page (get2 gives null) does nothing.
        val f = fragments.get2(index) ?: return
        // The design reaches the 我的 page only through its arguments, and only before its first
        // add; if getDesign has not answered by then, that page gets no designBean.
        if (index == 4 && !f.isAdded) {
            design?.let { f.arguments?.putString("designBean", JsonUtil.toJson(it)) }
        }
        val t = supportFragmentManager.beginTransaction()
        // Pages never shown are not added at all, so only pages already added need hiding.
        fragments.filter { it.isAdded && it != f }.forEach { t.hide(it) }
        if (f.isAdded) t.show(f) else t.add(R.id.fl, f)
        // Committed now rather than later, so the page's added state and view are already in place
        // when showState checks for them just below.
        t.commitNowAllowingStateLoss()
        // The selected tab's label uses c0f375a and every other label c999999.
        tabs.forEachIndexed { i, tv ->
            tv.setTextColor(resources.getColor(if (i == index) R.color.c0f375a else R.color.c999999))
        }
        showState()
    }

    // The page looks (getDesign) and the unread count go to the pages that have their views.
    private fun showState() {
        // A page without a view is skipped because its setters touch views; it gets the state
        // later, when its tab is first shown and showTab calls showState again.
        val find = (fragments.get2(2) as? FindGoodsFragment)?.takeIf { it.view != null }
        val cart = (fragments.get2(3) as? ReceiptHomeFragment)?.takeIf { it.view != null }
        design?.let { find?.setDesign(it); cart?.setDesign(it) }
        find?.setRedNum(unread)
        (fragments.get2(4) as? UserUHomeFragment)?.takeIf { it.view != null }?.setRedNum(unread)
        (fragments.get2(4) as? UserFHomeFragment)?.takeIf { it.view != null }?.setRedNum(unread)
    }

    override fun initData() {
        // Logged in means a stored token that is not blank.
        val logged = !Hawk.get<String>("token").isNullOrBlank()
        if (logged) {
            presenter.updateProperty(
                PushServiceFactory.getCloudPushService().getDeviceId(),
                AppUtils.getModel(),
                AppUtils.getManufacturer()
            )
            presenter.chatMessageChatList()
        }
        // 定位: where the phone last was, for the distance on a factory's map (ManuMapActivity).
        runCatching { getSystemService(LocationManager::class.java).run { getProviders(true).firstNotNullOfOrNull { getLastKnownLocation(it) } } }
            .getOrNull()?.let { Hawk.put("latitude", it.latitude); Hawk.put("longitude", it.longitude) }
        presenter.versionCheck(AppUtils.getVersionName(myContext) ?: "")
        presenter.getDesign()
        presenter.areaJson()
    }

    override fun initListener() {
    }

    override fun initChooseImgDragGrid(): ChooseImgDragGrid? = null

    // 发布视频 (UserFHomeFragment → chooseAlbum)
    override fun chooseAlbumResult(selectUrls: MutableList<String>) {
        // Uses the first chosen path, or "" when none was chosen, together with the stored
        // factory_id.
        UserUpLoadVideoActivity.start(myContext, selectUrls.get2(0) ?: "", Hawk.get<Int>("factory_id"))
    }

    // -------------------------------------- 启动弹框: 版本更新 → 广告 --------------------------------------
    override fun versionCheck(bean: VersionCheckBean) {
        // Only upgradeable 1 shows the update dialog, and the adverts wait until it calls next;
        // any other value goes straight on to the adverts.
        if (bean.upgradeable == 1) {
            VersionCheckDialog(myContext, bean, object : VersionCheckDialog.OnClick {
                override fun next() {
                    advertUser()
                }
            }).show()
        } else {
            advertUser()
        }
    }

    private fun advertUser() {
        // Adverts are fetched only for a logged-in user.
        if (!Hawk.get<String>("token").isNullOrBlank()) {
            presenter.advertUser()
        }
    }

    override fun advertUser(response: BaseBean<AdvertUserBean>) {
        // New-user popups come first, then the general ones; a missing list counts as empty, and
        // an empty result shows nothing because showAdvert returns at once.
        val list = (response.data?.HOME_NEW_USER_POP_UP ?: listOf()) + (response.data?.HOME_POPUP ?: listOf())
        showAdvert(list, 0)
    }

    // The popups show one after another: each one's close or tap opens the next.
    private fun showAdvert(list: List<AdvertBean>, index: Int) {
        // Past the last popup get2 gives null, which ends the chain.
        val advert = list.get2(index) ?: return
        AdvertDialog(advert, object : AdvertDialog.OnClick {
            override fun onOk() {
                // withToken appends the token only when the link is on the app's own server host.
                val url = HttpUtil.withToken(advert.link_detail ?: "", Hawk.get<String>("token"))
                MyWebViewActivity.start(myContext, url, advert.title)
            }

            override fun next() {
                showAdvert(list, index + 1)
            }
        }).show(supportFragmentManager, "AdvertDialog")
        // Each popup is logged as it is shown, with id 0 when it has none.
        presenter.updateLog(advert.id ?: 0)
    }

    override fun getDesign(list: DesignBean) {
        design = list
        showState()
    }

    override fun chatMessageChatList(bean: ImHomeBean?) {
        // Sums unread_num over all sessions, counting a missing number as 0: sessions with 2, none
        // and 3 give 5. A missing bean or session list gives 0.
        unread = bean?.session_list?.sumOf { it.unread_num ?: 0 } ?: 0
        showState()
    }

    // 城市数据: downloaded again when the server's copy differs from the one in Downloads.
    override fun areaJson(bean: AreaJsonBean) {
        // Without a URL nothing is checked or downloaded.
        val url = bean.url ?: return
        val path = "${getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}${File.separator}city.json"
        val file = File(path)
        // Downloads only when the file is absent or its MD5 differs from the one the server sends.
        if (!file.exists() || Md5Util.md5(file) != bean.md5) {
            FileUtil.downLoads(url, path)
        }
    }

    // -------------------------------------- 事件 --------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommenEvent(event: CommenEvent) {
        // A msg not listed here is ignored.
        when (event.msg) {
            "去首页" -> showTab(0)
            "去首页-找工厂" -> showHomeTab(1)
            "去首页-需求大厅" -> showHomeTab(2)
            "去首页-发现" -> showTab(1)
            "去首页-分类" -> showTab(2)
            "去进货单" -> showTab(3)
            "去首页-我的" -> showTab(4)
            "刷新购物车数据-进货单" -> (fragments.get2(3) as? ReceiptHomeFragment)?.takeIf { it.view != null }?.initData()
            "更新导航栏-我是卖家" -> tab_4.text = "我是卖家"
            "更新导航栏-我的" -> tab_4.text = "我的"
        }
    }

    /**
     * Shows the home tab, then moves the home page's inner ViewPager to the given page (1 找工厂, 2
     * 需求大厅). If the home page has no view yet, only the tab changes.
     */
    private fun showHomeTab(index: Int) {
        showTab(0)
        fragments.get2(0)?.view?.findViewById<ViewPager>(R.id.viewPager)?.currentItem = index
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageEvent(message: ChatMessage) {
        // Only "unread" messages change the count; other chat message types are ignored here.
        if (message.type == "unread") {
            unread = message.data?.unread_num
            showState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginInEvent(event: LoginInEvent) {
        // The tabs are rebuilt because the new user's user_type decides which 我的 page is used, and
        // initData then reloads the data that needs the new token.
        initTabs()
        initData()
    }

    // Logged out (or the token was refused): the session is cleared, the chat socket closed and the login page opens.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOutEvent(event: LoginOutEvent) {
        // A logout event that arrives while this activity is already finishing does nothing, so
        // the session is not cleared twice and the login page does not open twice.
        if (isFinishing) return
        listOf(
            "token", "user_id", "factory_id", "user_type", "nickname", "avatar", "user_phone",
            "code", "wechat_kf", "identity_verify", "accept_recommend", "sign_alter"
        ).forEach { Hawk.delete(it) }
        WebSocketUtil.getInstance().close()
        LoginActivity.start(myContext)
        finishActivity()
    }
}
