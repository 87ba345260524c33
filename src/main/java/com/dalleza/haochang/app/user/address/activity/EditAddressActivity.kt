/*
 * Creates or edits one delivery address, in one of two modes chosen by the type extra: 1 is a
 * personal address, and any other value is a business receiving address. start puts the type and
 * an optional AddressListBean into the Intent, and getIntentData reads them back. initView then
 * picks create or edit mode by whether a bean arrived, and makes an empty bean when none did. The
 * area picker, the default toggle and the save action all write into that one bean. Save runs
 * check and then calls one of four presenter methods, picked by type and is_update; delete picks
 * one of two.
 */
package com.dalleza.haochang.app.user.address.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.util.AreaUtil
import com.dalleza.haochang.app.manufacturer.manu.bean.TradeListBean
import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.app.user.address.present.EditAddressPresenter
import com.dalleza.haochang.app.user.address.view.EditAddressView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.CheckUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import kotlinx.android.synthetic.main.user_activity_edit_address.*
import kotlin.jvm.JvmStatic

class EditAddressActivity: BaseAppActivity(), EditAddressView {

    /**
     * In mode 1 the code uses name, address, province, city, district, address_ids, is_default and
     * user_address_id. Every other value uses contact_name, road, area and id instead.
     */
    private var type = 1 //1个人地址 2商家收货地址
    /**
     * This is null only until initView runs in create mode. After that, the picker, the toggle and
     * save all read and write this one object.
     */
    private var bean: AddressListBean? = null

    companion object {
        @JvmStatic
        fun start(context: Context,type:Int? = 1, bean:AddressListBean? = null) {
            val intent = Intent(context, EditAddressActivity::class.java)
            intent.putExtra("type", type)
            if (bean!=null){
                // The bean is read back with getSerializableExtra in getIntentData. If it is left
                // out here, the screen opens in create mode.
                intent.putExtra("bean", bean)
            }
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        // If the intent or the extra is missing, this falls back to 1, which is personal mode.
        type = intent?.getIntExtra("type", 1)?:1
        // The as? cast gives null when the extra is absent or has another type, and initView
        // treats that as create mode.
        bean = intent?.getSerializableExtra("bean") as? AddressListBean
    }

    override fun setLayout(): Int = R.layout.user_activity_edit_address

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)

        // The edit texts are copied into the bean before check() runs, so validation sees what is
        // on screen. Each mode writes the same two inputs into different fields.
        setToolbarRightTv("保存") {
            //保存
            if (type == 1)
            {
                bean?.name = findViewById<EditText>(R.id.ed_name).text.toString()
                bean?.address = findViewById<EditText>(R.id.ed_address).text.toString()
            }else{
                bean?.contact_name = findViewById<EditText>(R.id.ed_name).text.toString()
                bean?.road = findViewById<EditText>(R.id.ed_address).text.toString()
            }
            bean?.mobile = findViewById<EditText>(R.id.ed_phone).text.toString()

            if(check()){
                // is_update is set only in initView: 0 means create and 1 means edit.
                if (is_update == 0){
                    //添加
                    if (type == 1)
                        // Any null field is sent as "" or 0. In create mode is_default starts at 0
                        // unless the toggle was pressed.
                        presenter.userAddressCreate(bean?.name?:"",
                            bean?.mobile?:"",
                            bean?.province?:"",
                            bean?.city?:"",
                            bean?.district?:"",
                            bean?.address?:"",
                            bean?.address_ids?:"",
                            bean?.is_default?:0)
                    else
                        presenter.businessAddressCreate(bean?.contact_name?:"",
                            bean?.area?:"",
                            bean?.road?:"",
                            bean?.mobile?:""
                            )
                }else{
                    //更新
                    if (type == 1)
                        // If the bean has no user_address_id, 0 is sent as the id.
                        presenter.userAddressUpdate(bean?.user_address_id?:0,
                            bean?.name?:"",
                            bean?.mobile?:"",
                            bean?.province?:"",
                            bean?.city?:"",
                            bean?.district?:"",
                            bean?.address?:"",
                            bean?.address_ids?:"",
                            bean?.is_default?:0)
                    else
                        presenter.businessAddressUpdate(bean?.id?:0,
                            bean?.contact_name?:"",
                            bean?.area?:"",
                            bean?.road?:"",
                            bean?.mobile?:"")
                }
            }
        }

        // The default toggle row is shown only for personal addresses.
        if (type == 1)
            ll_mr.visible()
        else
            ll_mr.gone()

        // A new bean with is_default 0 makes the toggle start unchecked. The delete button is
        // hidden because there is nothing stored to delete yet.
        if (bean == null){
            setTitle("新建地址")
            is_update = 0
            bean  = AddressListBean()
            bean?.is_default = 0
            btn_delete.gone()
        }else{
            setTitle("编辑地址")
            is_update = 1
            btn_delete.visible()

            // In edit mode each input is filled from the fields that match the current type.
            if (type == 1) {
                ed_name.setText(bean?.name)
                ed_phone.setText(bean?.mobile)
                tv_area.text = bean?.province + bean?.city + bean?.district
                ed_address.setText(bean?.address ?: null)
                btn_mr.setImageResource(
                    if (bean?.is_default == 1) R.drawable.icon_cb_checked2 else R.drawable.icon_cb_uncheck2
                )
            }else{
                ed_name.setText(bean?.contact_name)
                ed_phone.setText(bean?.mobile)
                tv_area.text = bean?.area.toString()
                ed_address.setText(bean?.road ?: null)
            }
        }
    }

    override fun initListener() {
        //选择地址
        tv_area.setOnClickListener {
            // The callback gets three selected positions. City and district lists are nested by
            // the earlier positions, so positions 2, 0, 3 read provinceList[2], cityList[2][0] and
            // districtList[2][0][3] through get2.
            OptionsPickerBuilder(myContext) { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置
                var province: TradeListBean? = AreaUtil.provinceList.get2(options1)
                var city: TradeListBean? = AreaUtil.cityList.get2(options1).get2(options2)
                var district: TradeListBean? = AreaUtil.districtList.get2(options1).get2(options2).get2(options3)

                if (type == 1)
                {
                    bean?.province = province?.name
                    bean?.city = city?.name
                    // If no district is chosen, the name becomes "其他" while its id below becomes
                    // 0.
                    bean?.district = district?.name ?: "其他"
                    // The ids are joined by commas. For example, province 11, city 1101 and no
                    // district give "11,1101,0".
                    bean?.address_ids =
                        (province?.area_id ?: 0).toString() + ',' + (city?.area_id ?: 0).toString() + ',' + (district?.area_id
                            ?: 0).toString()

                    tv_area.text = bean?.province + bean?.city + bean?.district
                } else {
                    // Business mode stores only the names, joined by spaces, and keeps no ids.
                    bean?.area = province?.name + ' ' + city?.name + ' ' + (district?.name
                        ?: "其他")
                    tv_area.text = bean?.area
                }

            }.setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setTitleColor(myContext.resources.getColor(R.color.c464646)) //标题文字颜色
                .setSubmitColor(myContext.resources.getColor(R.color.ceb5127)) //确定按钮文字颜色
                .setCancelColor(myContext.resources.getColor(R.color.c9a9a9a)) //取消按钮文字颜色
                .setTitleBgColor(myContext.resources.getColor(R.color.cffffff)) //标题背景颜色
                .setTextColorCenter(myContext.resources.getColor(R.color.c3a3c4b)) //选中文字颜色
                .setLineSpacingMultiplier(2f)
                .setSelectOptions(0, 0, 0) //选中默认
                .build<TradeListBean?>().let {
                    // The same three lists are given to the picker, so the positions it returns
                    // match the lookups in the callback above.
                    it.setPicker(AreaUtil.provinceList, AreaUtil.cityList, AreaUtil.districtList)
                    it.show()
                }
        }

        //选择默认
        btn_mr.setOnClickListener {
            // A value of 1 becomes 0, and any other value becomes 1.
            bean?.is_default = (if (bean?.is_default == 1) 0 else 1)
            btn_mr.setImageResource(
                if (bean?.is_default == 1) R.drawable.icon_cb_checked2 else R.drawable.icon_cb_uncheck2
            )
        }

        btn_delete.setOnClickListener {
            if (type == 1)
                // The id is picked by type. A missing id is sent as 0.
                presenter.userAddressDelete(bean?.user_address_id?:0)
            else
                presenter.businessAddressDelete(bean?.id?:0)

        }
    }

    override fun initData() {

    }

    private var is_update = 0  //=0表示创建，=1表示修改

    /**
     * Checks name, phone, area and detailed address in that order. It stops at the first failure,
     * so only one message is shown. Each check passes if either mode's field is filled.
     */
    private fun check():Boolean{
        if (bean?.name.isNullOrEmpty() && bean?.contact_name.isNullOrEmpty()){
            toastShortCenter("请填写收货人姓名")
            return false
        }
        // A failed phone check returns false without any toast in this method.
        if (!CheckUtil.isPhone(getMyContext(), bean?.mobile?: "")){
            return false
        }
        // The area passes when all three personal parts are set. If any part is missing, it passes
        // only when area is non-empty.
        if (bean?.province == null || bean?.city == null || bean?.district == null)
            if (bean?.area.isNullOrEmpty()){
                toastShortCenter("请选择所在地区")
                return false
            }
        if (bean?.address.isNullOrEmpty() && bean?.road.isNullOrEmpty()){
            toastShortCenter("请填写详细地址")
            return false
        }

        return true
    }

    /**
     * The presenter is built when the activity object is constructed, with this activity as its
     * view. It is called only from the click handlers.
     */
    private val presenter = EditAddressPresenter(this)

}
