/*
 * Creates or edits a purchase inquiry through a form with product name, quantity, price ceiling,
 * images, delivery date, delivery area and invoice choice. If a serialized EnquiryBean arrives in
 * the intent, getIntentData restores it and initView pre-fills the form and image grid from it. In
 * that case submit calls enquiryModify with its id; otherwise submit calls enquiryCreate. The
 * date, area and invoice pickers write their results into TextViews, and the area picker also
 * writes ids into fields. After check() passes, submit reads the form back from those views, so
 * the bean must be set before initView runs for the pre-fill to happen.
 */
package com.zalvolio.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.util.AreaUtil
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.zalvolio.haochang.app.manufacturer.manu.present.ManuPostInquiryPresenter
import com.zalvolio.haochang.app.manufacturer.manu.view.ManuPostInquiryView
import com.zalvolio.haochang.base.activity.BaseChooseImgActivity
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.wedgit.EditTextDecimal
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.WTextView
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.zalvolio.haochang.base.wedgit.photochoose.UploadImg
import com.zhihu.matisse.MimeType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ManuPostInquiryActivity : BaseChooseImgActivity(), ManuPostInquiryView {

    companion object {
        /**
         * Passing a bean opens the screen in edit mode: it travels as a JSON string under the
         * "bean" extra, and omitting it leaves the screen in create mode.
         */
        @JvmStatic
        fun start(context: Context, bean: EnquiryBean? = null) {
            val intent = Intent(context, ManuPostInquiryActivity::class.java)
            if (bean != null) {
                intent.putExtra("bean", JsonUtil.toJson(bean))
            }
            context.startActivity(intent)
        }
    }

    /**
     * A non-null value means edit mode: it decides which presenter call submit makes and supplies
     * the enquiry_id sent with the modify call.
     */
    private var bean: EnquiryBean? = null
    private val presenter: ManuPostInquiryPresenter = ManuPostInquiryPresenter(this)
    /**
     * Parses the "bean" extra back into an EnquiryBean; if the extra is missing, bean stays null.
     */
    override fun getIntentData() {
        intent?.let {
            it.getStringExtra("bean")?.let {
                bean = JsonUtil.json2Bean(it, EnquiryBean::class.java)
            }
        }
    }

    /**
     * Inquiry type sent to the presenter, 1 or 2; it starts at 1 and only the radio group listener
     * reassigns it.
     */
    private var type = 1


    override fun initView() {
        super.initView()
        // Allows at most nine picked items, limited to image MIME types.
        setMaxImgs(9)
        setChooseType(MimeType.ofImage())
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("发布需求")


        // Area ids are copied from the bean, with 0 for missing values, so submit can send the
        // stored area without the area picker ever being reopened.
        bean?.let { bean ->
            province_id = bean.province_id ?: 0
            city_id = bean.city_id ?: 0
            district_id = bean.district_id ?: 0

            // A type of 1 checks radio1; any other value, or null, checks radio2.
            findViewById<RadioButton>(bean.type?.let { if (it == 1) R.id.radio1 else R.id.radio2 }
                    ?: R.id.radio2).isChecked = true
            findViewById<EditText>(R.id.ed_name).setText(bean.title)
            findViewById<EditText>(R.id.ed_cpsl).setText("${bean.quantity}")
            findViewById<EditTextDecimal>(R.id.ed_zgxj).setText("${bean.price}")
            findViewById<EditText>(R.id.ed_detail).setText(bean.detail)
            findViewById<TextView>(R.id.tv_qwjhsj).text = bean.lead_date
            findViewById<TextView>(R.id.tv_shdz).text = bean.address
            // A need_invoice of 1 shows the first option string and anything else shows the
            // second. Submit compares against the same first string to send 1 or 0.
            findViewById<TextView>(R.id.tv_kjfp).text =
                    bean.need_invoice?.let { if (it == 1) "需要发票" else "不需要发票" }
                            ?: "不需要发票"
            //图片
            val myChooseImgBeans: MutableList<UploadImg> = dragAdapter?.getChannnelList() ?: ArrayList()
            //最后一个添加按钮
            myChooseImgBeans.removeAt(myChooseImgBeans.size - 1)
            // Each stored image string becomes a non-video UploadImg appended in place to the
            // adapter's own list.
            bean.images?.let {
                if (it.isNotNullOrEmpty()) {
                    for (s in it) {
                        UploadImg(s).run {
                            isVideo = false
                            myChooseImgBeans.add(this)
                        }
                    }
                }
            }

            // The add tile comes back only while the grid is below maxImgs; for example, nine
            // stored images leave no add tile.
            if (myChooseImgBeans.size != maxImgs) {
                myChooseImgBeans.add(UploadImg("add"))
            }
            // The adapter's list was changed directly, so the grid has to be told to redraw.
            dragAdapter?.notifyDataSetChanged()

        }
    }

    override fun setLayout(): Int {
        return R.layout.manu_activity_post_inquiry
    }

    override fun initChooseImgDragGrid(): ChooseImgDragGrid {
        return findViewById(R.id.drag)
    }

    override fun initListener() {
        super.initListener()

        //立即询价
        findViewById<WTextView>(R.id.btn_ljxj).setOnClickListener {
            // check() only rejects empty text, so the quantity and price fields are parsed as they
            // stand with toInt and toFloat.
            if (check()) {
                val imgs = getImgs()
                // With no bean this is a new inquiry; otherwise the modify call uses the bean's
                // enquiry_id, or 0 if it has none.
                if (bean == null) {
                    presenter.enquiryCreate(
                            findViewById<EditText>(R.id.ed_name).text.toString(),
                            type,
                            findViewById<EditText>(R.id.ed_cpsl).text.toString().toInt(),
                            findViewById<EditTextDecimal>(R.id.ed_zgxj).text.toString().toFloat(),
                            findViewById<TextView>(R.id.tv_qwjhsj).text.toString(),
                            province_id,
                            city_id,
                            district_id,
                            if (findViewById<TextView>(R.id.tv_kjfp).text.toString() == "需要发票") 1 else 0,
                            if (imgs.isEmpty()) null else imgs,
                            findViewById<EditText>(R.id.ed_detail).text.toString()
                    )
                } else {
                    bean?.let { b ->
                        presenter.enquiryModify(
                                b.enquiry_id ?: 0,
                                findViewById<EditText>(R.id.ed_name).text.toString(),
                                type,
                                findViewById<EditText>(R.id.ed_cpsl).text.toString().toInt(),
                                findViewById<EditTextDecimal>(R.id.ed_zgxj).text.toString().toFloat(),
                                findViewById<TextView>(R.id.tv_qwjhsj).text.toString(),
                                province_id,
                                city_id,
                                district_id,
                                if (findViewById<TextView>(R.id.tv_kjfp).text.toString() == "需要发票") 1 else 0,
                                if (imgs.isEmpty()) null else imgs,
                                findViewById<EditText>(R.id.ed_detail).text.toString()
                        )
                    }
                }
            }
        }


        //期望交货时间
        val startDate = Calendar.getInstance()
        // startDate is captured once when the listeners are set, so the earliest selectable date
        // is that moment; passing null leaves the range open at the end.
        findViewById<RelativeLayout>(R.id.btn_qwjhsj).setOnClickListener {
            val tv = findViewById<TextView>(R.id.tv_qwjhsj)
            initTimePicker(tv, "交货时间", startDate, null).show()
        }

        //送货地址
        findViewById<RelativeLayout>(R.id.btn_shdz).setOnClickListener {
            initOptionsPicker2()
        }

        //开具发票
        val dataList1: MutableList<String> = ArrayList()
        dataList1.add("需要发票")
        dataList1.add("不需要发票")
        // The picker writes the chosen string into tv_kjfp, and submit maps the first string in
        // dataList1 to 1 and the other to 0.
        findViewById<RelativeLayout>(R.id.btn_kjfp).setOnClickListener {
            val tv = findViewById<TextView>(R.id.tv_kjfp)
            initOptionsPicker("开具发票", tv, dataList1)
        }


        // Only updates the "length/500" counter under the detail field; the typed text itself is
        // left unchanged.
        findViewById<EditText>(R.id.ed_detail).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val length = s.toString().length
                findViewById<TextView>(R.id.tvDetailLen).text = "${length}/500"
            }

        })

        // radio1 sets type 1 and radio2 sets type 2; any other checked id leaves type as it was.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                com.dalleza.haochang.R.id.radio1 -> {
                    type = 1
                }
                com.dalleza.haochang.R.id.radio2 -> {
                    type = 2
                }
            }
        }

    }

    override fun initData() {

    }


    /**
     * Formats as yyyy-MM-dd, the same pattern initTimePicker parses, so a date already in the
     * TextView reopens the picker on that day.
     */
    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }


    /**
     * 时间选择控制器
     */
    private fun initTimePicker(
            tv: TextView,
            pickerTitle: String,
            startDate: Calendar,
            stopDate: Calendar?
    ): TimePickerView {
        // On confirm, the callback writes the formatted date into tv. The selectable range runs
        // from startDate to stopDate. The caller must call show() on the result.
        return TimePickerBuilder(myContext) { date, v -> tv.text = getTime(date) }
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText(pickerTitle)
                .setTitleColor(myContext.resources.getColor(R.color.c464646))
                .setSubmitColor(myContext.resources.getColor(R.color.cFF5050))
                .setCancelColor(myContext.resources.getColor(R.color.c9a9a9a))
                .setTitleBgColor(myContext.resources.getColor(R.color.cffffff))
                .setTextColorCenter(myContext.resources.getColor(R.color.c3a3c4b))
                .setLineSpacingMultiplier(2.0f)
                .setRangDate(startDate, stopDate)
                .build().apply {
                    // If tv already holds a date, it is parsed and becomes the picker's initial
                    // selection; an empty tv leaves the picker's default.
                    tv.text.toString().takeIf { it.isNotEmpty() }?.let {
                        val calendar = Calendar.getInstance()
                        calendar.time = SimpleDateFormat("yyyy-MM-dd").parse(it)
                        setDate(calendar)
                    }
                }


    }

    /**
     * Single-level picker: on confirm, tv receives dataList[options1]. Unlike initTimePicker, it
     * shows itself as soon as it is built.
     */
    private fun initOptionsPicker(
            pickerTitle: String,
            tv: TextView,
            dataList: List<String>
    ): OptionsPickerView<String> {
        //弹窗
        return OptionsPickerBuilder(myContext) { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            tv.text = dataList[options1]
        }
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText(pickerTitle)
                .setTitleColor(myContext.resources.getColor(R.color.c464646))
                .setSubmitColor(myContext.resources.getColor(R.color.cFF5050))
                .setCancelColor(myContext.resources.getColor(R.color.c9a9a9a))
                .setTitleBgColor(myContext.resources.getColor(R.color.cffffff))
                .setTextColorCenter(myContext.resources.getColor(R.color.c3a3c4b))
                .setLineSpacingMultiplier(2.0f)
                .build<String>().apply {
                    setPicker(dataList)
                    show()
                }
    }


    /**
     * Set from the bean in initView or from the area picker's choice, with 0 standing for an
     * absent id; sent unchanged with both create and modify.
     */
    private var province_id = 0
    private var city_id = 0
    private var district_id = 0


    /**
     * Three-level area picker: cityList is indexed by province, and districtList by province and
     * then city.
     */
    private fun initOptionsPicker2() {
        //弹窗
        OptionsPickerBuilder(
                myContext
        ) { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            val tx1 = AreaUtil.provinceList[options1]
            // The picked indices select nested entries; for example, (2, 1, 3) gives
            // provinceList[2], cityList[2][1] and districtList[2][1][3].
            val tx2 = AreaUtil.cityList[options1][option2]
            val tx3 = AreaUtil.districtList[options1][option2]
            val tx4 = tx3[options3]


            province_id = tx1.area_id ?: 0
            city_id = tx2.area_id ?: 0
            district_id = tx4.area_id ?: 0

            // The shown address joins the three items' string forms with spaces. Because of
            // setSelectOptions(0, 0, 0), the picker always reopens at the first entries rather
            // than the last choice.
            val tx = "$tx1 $tx2 $tx4"
            findViewById<TextView>(R.id.tv_shdz).text = tx
        }
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("送货地址")
                .setTitleColor(myContext.resources.getColor(R.color.c464646))
                .setSubmitColor(myContext.resources.getColor(R.color.cFF5050))
                .setCancelColor(myContext.resources.getColor(R.color.c9a9a9a))
                .setTitleBgColor(myContext.resources.getColor(R.color.cffffff))
                .setTextColorCenter(myContext.resources.getColor(R.color.c3a3c4b))
                .setLineSpacingMultiplier(2.0f)
                .setSelectOptions(0, 0, 0)
                .build<Any?>().apply {
                    setPicker(AreaUtil.provinceList, AreaUtil.cityList, AreaUtil.districtList)
                    show()
                }
    }

    /**
     * Joins the uri of every grid entry whose uri is non-null. Each uri is prefixed with a comma
     * and the leading comma is then dropped, so entries a and b give "a,b". A grid with no uris
     * gives "".
     */
    private fun getImgs(): String {

        var path = ""
        dragAdapter?.channelList?.forEach {
            if (it.uri != null) {
                path += ("," + it.uri)
            }
        }
        if (path.length > 1) {
            path = path.substring(1)
        }
        return path

    }

    /**
     * Checks the fields in a fixed order, and the first empty one shows its toast and returns
     * false. At least one image with a uri is required, and only emptiness is checked, not format.
     */
    private fun check(): Boolean {
        if (findViewById<EditText>(R.id.ed_name).text.toString().isEmpty()) {
            toastShortCenter("请输入产品名称")
            return false
        }
        if (findViewById<EditText>(R.id.ed_cpsl).text.toString().isEmpty()) {
            toastShortCenter("请输入采购数量")
            return false
        }
        if (findViewById<EditTextDecimal>(R.id.ed_zgxj).text.toString().isEmpty()) {
            toastShortCenter("请输入单价上限")
            return false
        }

        if (getImgs().isEmpty()) {
            toastShortCenter("请上传图片")
            return false
        }

        if (findViewById<TextView>(R.id.tv_qwjhsj).text.toString().isEmpty()) {
            toastShortCenter("请选择期望收货日期")
            return false
        }
        if (findViewById<TextView>(R.id.tv_shdz).text.toString().isEmpty()) {
            toastShortCenter("请输入送货地址")
            return false
        }
        if (findViewById<TextView>(R.id.tv_kjfp).text.toString().isEmpty()) {
            toastShortCenter("请选择是否需要开具发票")
            return false
        }


        return true
    }


}
