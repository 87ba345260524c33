/*
 * Screen for entering a message. The confirm button in the toolbar returns the text under "ly" and
 * the factory_id it was given, and finishes with RESULT_OK. The caller must start it for a result,
 * and start does this using the supplied request code.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText

import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar

import java.io.Serializable

class RemarkActivity : BaseActivity(){

    private var factory_id: Int? = null
    override fun getIntentData() {
        // When start leaves the extra out, this reads 0 rather than null, so 0 is what gets
        // returned.
        factory_id = intent?.getIntExtra("factory_id", 0)
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("留言")
        setToolbarRightTv("确定"){
            val intent = Intent()
            intent.putExtra("ly", findViewById<EditText>(R.id.ed_ly).text.toString())
            // The cast selects the Serializable overload of putExtra, because a nullable Int
            // cannot use the Int overload. The receiver must read the value back as a Serializable
            // extra.
            intent.putExtra("factory_id", factory_id as Serializable?)
            setResult(Activity.RESULT_OK,intent)
            finishActivity()
        }
    }

    override fun initData() {

    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.manu_activity_remark
    }


    companion object {

        @JvmStatic
        fun start(
            context: Context,
            requestCode: Int,
            factory_id: Int? = null
        ) {
            val intent = Intent(context, RemarkActivity::class.java)
            // When factory_id is null, no extra is added.
            factory_id?.let {
                intent.putExtra("factory_id",factory_id)
            }
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }
}
