/*
 * Hosts the task web page in MyWebViewActivity and links it to a native ShareTaskDialog. The page
 * URL is built from the stored token before super.initView runs. EventBus is enabled before
 * super.onCreate so that onCommenEvent can receive events. When the page's share request arrives
 * as a CommenEvent, showDia shows the single cached dialog and sets its task_id. After a
 * successful share, the dialog's callback reruns getonepage() in the page, which onResume also
 * does.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.JavaScriptMethod
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.general.event.CommenEventMsg
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.orhanobut.hawk.Hawk
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskActivity : MyWebViewActivity() {


    private var dialog:ShareTaskDialog?=null


    companion object{
        fun start(context: Context){
            context.startActivity(Intent(context, TaskActivity::class.java))
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_task
    }

    override fun initView() {
        var token= Hawk.get<String>("token")
        // Assigned before super.initView, so the base setup runs only once the URL is known.
        url="https://app.example/h5/#/task?token="+token

        setNeedShare(true)
        super.initView()
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        if(dialog==null){
            // The dialog is created once. This stored task_id is only its starting value, because
            // showDia overwrites it.
            var task_id=Hawk.get<Int>("task_id")?:0

            dialog= ShareTaskDialog(task_id,object :ShareTaskDialog.OnClick{
                override fun onShare() {

                    refreshH5()
                }

            })
        }

    }
    private val btn_back3: ImageView by lazy { findViewById(R.id.btn_back3) }

    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    // The page's "share_wechat_img" (JavaScriptMethod) asks for the share dialog of its task.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommenEvent(event: CommenEvent) {
        if (event.msg == CommenEventMsg.EVENT_MSG_TaskActivity_share) showDia(event.obj as? JavaScriptMethod.JumpBean)
    }


    override fun onResume() {
        super.onResume()
        // Each return to the screen asks the page to reload its data through getonepage().
        refreshH5()
    }

    fun refreshH5(){
        mWebView?.loadUrl("javascript:getonepage()")
    }

    public fun showDia(bean:JavaScriptMethod.JumpBean?){
        // The isAdded check stops the same fragment from being shown twice. The task_id is set
        // after show, and a null bean or id gives 0.
        if(dialog!=null&&!dialog!!.isAdded){
            dialog!!.show(supportFragmentManager,"")
        }
        if (dialog!=null){
            dialog!!.task_id = bean?.id?.toInt()?:0
        }
    }

    override fun initListener() {
        super.initListener()

        btn_back3.setOnClickListener {
            finishActivity()
        }
    }

}
