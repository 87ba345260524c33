/*
 * Runs a form that either creates a new address or edits an existing one. The mode depends on
 * whether the intent carried a bean. All input is gathered into one AddressListBean: the area
 * picker writes the province, city and district names and their ids, the default toggle flips
 * is_default, and the save button copies the text fields. Save then runs check() and sends the
 * bean's fields to the presenter as a create or an update, with nulls replaced by empty strings or
 * 0. Delete is shown only in edit mode.
 */
package com.zalvolio.haochang.app.user.address.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.util.AreaUtil
import com.zalvolio.haochang.app.manufacturer.manu.bean.TradeListBean
import com.zalvolio.haochang.app.user.address.bean.AddressListBean
import com.zalvolio.haochang.app.user.address.present.EditAddressPresenter
import com.zalvolio.haochang.app.user.address.view.EditAddressView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.CheckUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar

import java.io.Serializable

/**
 * @describe 编辑地址
 */
class EditAddressActivity : BaseActivity(), EditAddressView {
    private val presenter = EditAddressPresenter(this)
    /**
     * This is the single working copy that the picker, the toggle and save all write into; in
     * create mode initView replaces null with a fresh bean.
     */
    private var bean: AddressListBean? = null
    /**
     * 0 means create and 1 means edit; initView sets it from whether a bean arrived.
     */
    private var type = 0//是否是编辑

    override fun getIntentData() {
        bean = intent?.getSerializableExtra("bean") as? AddressListBean
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        // The text fields are copied into the bean before check(), because check() validates the
        // bean's fields, not the views.
        setToolbarRightTv("保存") {
            bean?.name = findViewById<EditText>(R.id.ed_name).text.toString()
            bean?.mobile = findViewById<EditText>(R.id.ed_phone).text.toString()
            bean?.address = findViewById<EditText>(R.id.ed_address).text.toString()
            if (check()) {
                bean?.apply {
                    if (type == 0) {
                        // Fallbacks such as ?: "" only matter for fields check() does not reject;
                        // name, mobile, the area and address have already passed validation here.
                        presenter.userAddressCreate(name ?: "", mobile ?: "", province ?: "",
                                city ?: "", district ?: "", address ?: "",
                                address_ids ?: "", is_default ?: 0)
                    } else {
                        // Update identifies the record by user_address_id, which falls back to 0
                        // when absent.
                        presenter.userAddressUpdate(user_address_id ?: 0,
                                name ?: "", mobile ?: "", province ?: "",
                                city ?: "", district ?: "", address ?: "",
                                address_ids ?: "", is_default ?: 0)
                    }
                }
            }
        }
        if (bean == null) {
            setTitle("新建地址")
            type=0
            bean = AddressListBean()
            // New addresses start as not default.
            bean?.is_default = 0
            findViewById<TextView>(R.id.btn_delete).gone()
        } else {
            setTitle("编辑地址")
            type=1
            findViewById<TextView>(R.id.btn_delete).visible()
            findViewById<EditText>(R.id.ed_name).setText(bean?.name)
            findViewById<EditText>(R.id.ed_phone).setText(bean?.mobile)
            // The area label joins the three names with no separator, so the names A, B and C show
            // as "ABC".
            findViewById<TextView>(R.id.tv_area).text = "${bean?.province}" +
                    "${bean?.city}" +
                    "${bean?.district}"
            findViewById<EditText>(R.id.ed_address).setText(bean?.address)
            findViewById<ImageView>(R.id.btn_mr).setImageResource(if (bean?.is_default == 1) R.drawable.icon_cb_checked2 else R.drawable.icon_cb_uncheck2)
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_area).setOnClickListener {
            // options1 indexes provinceList; cityList[options1] is that province's cities;
            // districtList[options1][option2] is that city's districts. For example, (2, 0, 3)
            // picks provinceList[2], cityList[2][0] and districtList[2][0][3].
            val pvOptions = OptionsPickerBuilder(myContext) { options1, option2, options3, v ->
                val opt1tx = AreaUtil.provinceList[options1] as TradeListBean
                val opt2tx = (AreaUtil.cityList[options1] as List<*>)[option2] as TradeListBean
                val opt3tx = (AreaUtil.districtList[options1] as List<*>)[option2] as List<*>
                val opt4tx = opt3tx[options3] as TradeListBean
                bean?.province = opt1tx.name
                bean?.city = opt2tx.name
                bean?.district = opt4tx.name
                // The area ids are stored comma-joined in province, city, district order, for
                // example "11,1101,110105".
                bean?.address_ids = "${opt1tx.area_id},${opt2tx.area_id},${opt4tx.area_id}"
                findViewById<TextView>(R.id.tv_area).text = "${bean?.province}" +
                        "${bean?.city}" +
                        "${bean?.district}"
            }.setSubmitText("确定") //确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("请选择")//标题
                    .setTitleColor(myContext.resources.getColor(R.color.c464646))//标题文字颜色
                    .setSubmitColor(myContext.resources.getColor(R.color.c0f375a))//确定按钮文字颜色
                    .setCancelColor(myContext.resources.getColor(R.color.c9a9a9a))//取消按钮文字颜色
                    .setTitleBgColor(myContext.resources.getColor(R.color.cffffff))//标题背景颜色
                    .setTextColorCenter(myContext.resources.getColor(R.color.c3a3c4b))
                    .setLineSpacingMultiplier(2f)
                    .setSelectOptions(0, 0, 0) //设置默认选中项
                    .build()
            pvOptions.setPicker(AreaUtil.provinceList, AreaUtil.cityList, AreaUtil.districtList)
            pvOptions.show()
        }
        findViewById<ImageView>(R.id.btn_mr).setOnClickListener {
            // Any value other than 1, including null, becomes 1, and 1 becomes 0.
            bean?.is_default = if (bean?.is_default == 1) 0 else 1
            findViewById<ImageView>(R.id.btn_mr).setImageResource(if (bean?.is_default == 1) R.drawable.icon_cb_checked2 else R.drawable.icon_cb_uncheck2)
        }
        findViewById<TextView>(R.id.btn_delete).setOnClickListener {
             bean?.apply {
                 // The presenter is called only when the bean has an id, so an unsaved bean sends
                 // no request.
                 user_address_id?.let { presenter.userAddressDelete(it) }
             }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, bean: AddressListBean? = null) {
            val intent = Intent(context, EditAddressActivity::class.java)
            // Without a bean no extra is added, and getIntentData leaves bean null, which selects
            // create mode.
            bean?.let { intent.putExtra("bean", it as Serializable) }
            context.startActivity(intent)
        }
    }


    override fun setLayout(): Int {
        return R.layout.user_activity_edit_address
    }

    /**
     * 验证
     */
    private fun check(): Boolean {
        // The rules run in order, and the first failure returns false, so each save attempt shows
        // at most one message from here.
        if (bean?.name.isNullOrEmpty()) {
            toastShortCenter("请填写收货人姓名")
            return false
        }
        val phone = bean?.mobile ?: ""
        // An invalid number returns false without a toast from this method.
        if (!CheckUtil.isPhone(myContext, phone)) return false
        // The area is checked only for null; in create mode only the picker sets these fields,
        // while in edit mode the loaded values pass.
        if (bean?.province == null || bean?.city == null || bean?.district == null) {
            toastShortCenter("请选择所在地区")
            return false
        }

        if (bean?.address.isNullOrEmpty()) {
            toastShortCenter("请填写详细地址")
            return false
        }
        return true
    }
}
