/*
 * Lets the user type a message and hands it back to the launching screen as an activity result,
 * together with the factory id it was started with. start launches the screen for a result. The
 * toolbar's right-hand button puts the text under "ly", adds factory_id to the result intent, sets
 * RESULT_OK and finishes.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.dalleza.haochang.R
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar

class RemarkActivity : BaseAppActivity(){
    companion object{
        @JvmStatic
        fun start(context: Context, requestCode: Int, factory_id: Int? = null) {
            var intent = Intent(context, RemarkActivity::class.java)
            if (factory_id != null) {
                intent.putExtra("factory_id", factory_id)
            }
            (context as Activity).startActivityForResult(intent,requestCode)
        }
    }
    private var factory_id: Int? = null

    override fun getIntentData() {
        // When start was called without factory_id, the extra is absent and this yields 0, so
        // factory_id is 0 rather than null from here on.
        factory_id = intent?.getIntExtra("factory_id", 0)
    }
    override fun initData() {


    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("留言")
        setToolbarRightTv("确定") {

            var intent = Intent()
            // The text is returned as typed, empty included, because nothing is checked before
            // RESULT_OK.
            intent.putExtra("ly", findViewById<EditText>(R.id.ed_ly).text.toString())
            intent.putExtra("factory_id",factory_id)
            setResult(Activity.RESULT_OK,intent)
            finishActivity()
        }


    }

    override fun initListener() {


    }

    override fun setLayout(): Int {
        return R.layout.manu_activity_remark
    }

}
