/*
 * Collects a company name, a contact name and a contact number, and submits them through
 * MainPresenter.updateProperty. The activity acts as the presenter's MainView. When the presenter
 * calls back updateProperty, the screen shows a toast, opens MainActivity and finishes itself.
 * Input is only checked for emptiness, in form order, so the message shown is the one for the
 * first empty field.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.main.present.MainPresenter
import com.dalleza.haochang.app.main.view.MainView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView

/**
 *描述:完善供应商信息
 */
class SupplierInfoActivity : BaseAppActivity() , MainView {

    private val presenter:MainPresenter= MainPresenter(this)


    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SupplierInfoActivity::class.java))
        }
    }

    /**
     * Runs when the presenter reports through MainView. MainActivity is started before this screen
     * finishes, so the user lands on it.
     */
    override fun updateProperty() {
        toastShortCenter("完成")
        MainActivity.start(getMyContext())
        finishActivity()
    }



    override fun setLayout(): Int {
        return R.layout.activity_supplier_info
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
    }

    override fun initData() {
    }

    override fun initListener() {


        findViewById<TextView>(R.id.btn_close).setOnClickListener {
            finishActivity()
        }

        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {

            var company_mame=findViewById<EditText>(R.id.ed_name_qy).text.toString()
            var user_name=findViewById<EditText>(R.id.ed_name).text.toString()
            var user_phone=findViewById<EditText>(R.id.ed_phone).text.toString()

            // EditText text is never null here, so isNullOrEmpty works as a plain empty check.
            // Input made only of spaces passes.
            if(company_mame.isNullOrEmpty()){
                toastShortCenter("请输入企业名称（与营业执照一致）")
                return@setOnClickListener
            }

            if(user_name.isNullOrEmpty()){
                toastShortCenter("请输入真实姓名")
                return@setOnClickListener
            }


            if(user_phone.isNullOrEmpty()){
                toastShortCenter("请输入联系电话")
                return@setOnClickListener
            }

            // ed_name_qy maps to company_name, ed_name to contacter and ed_phone to
            // contact_number.
            presenter.updateProperty(company_name = company_mame, contacter = user_name, contact_number = user_phone)
        }
    }

    override fun getIntentData() {
    }
}
