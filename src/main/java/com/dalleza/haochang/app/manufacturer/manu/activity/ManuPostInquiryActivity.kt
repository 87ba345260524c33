/*
 * Shows a form for posting or editing a purchase inquiry and sends it to the presenter as either a
 * create or a modify request. A caller opens it through start(), optionally with an existing
 * EnquiryBean passed as JSON, and the presence of that bean decides edit mode. In edit mode,
 * initView copies the bean's values into the fields and the image grid. The pickers write the
 * chosen category and area ids into the activity's fields. The submit click runs check(), then
 * reads every field back from its view and passes it to the presenter.
 */
package com.dalleza.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.util.AreaUtil
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.app.manufacturer.manu.present.ManuPostInquiryPresenter
import com.dalleza.haochang.app.manufacturer.manu.view.ManuPostInquiryView
import com.dalleza.haochang.base.activity.BaseChooseImgActivity
import com.dalleza.haochang.base.util.CheckUtil
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.wedgit.EditTextDecimal
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WEditText
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.dalleza.haochang.base.wedgit.photochoose.UploadImg
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.zhihu.matisse.MimeType

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic

/**
 * 发布询盘
 */
class ManuPostInquiryActivity : BaseChooseImgActivity(), ManuPostInquiryView {

    companion object {
        @JvmStatic
        fun start(context: Context,bean: EnquiryBean? = null) {
            val intent = Intent(context, ManuPostInquiryActivity::class.java)
            bean?.let {
                intent.putExtra("bean", JsonUtil.toJson(it))
            }
            context.startActivity(intent)
        }
    }


    /**
     * Receives this activity as its view, and the results come back through overrides such as
     * categoryParents.
     */
    private val presenter = ManuPostInquiryPresenter(this)

    /**
     * Holds 1 or 2, set by the radio group listener from radio1 or radio2. It starts at 1 when
     * nothing is checked.
     */
    private var type: Int = 1
    /**
     * Starts empty and is filled only when the presenter answers the categoryParents request from
     * initData. Until then the category picker has nothing to show.
     */
    private val categoryList = ArrayList<EnquiryBean>()
    /**
     * A value of 0 means no category has been chosen, and check() rejects it. The area ids use 0
     * the same way, but only the address text is validated.
     */
    private var category_id = 0
    private var province_id = 0
    private var city_id = 0
    private var district_id = 0

    private var bean:EnquiryBean?=null

    override fun getIntentData() {
        intent?.apply {
            getStringExtra("bean")?.let {
                // Leaves bean null when the extra is missing. That keeps the activity in create
                // mode.
                bean = JsonUtil.json2Bean(it,EnquiryBean::class.java)
            }
        }
    }

    override fun initView() {
        super.initView()

        // The limit also decides whether the "add" placeholder tile is put back after the existing
        // images are loaded.
        setMaxImgs(9)

        setChooseType(MimeType.ofImage())
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        title = "发布需求"

        bean?.apply {
            // Inside apply the bare names resolve to the bean's properties, so this copies the
            // bean's ids into the activity's fields. A null id becomes 0.
            this@ManuPostInquiryActivity.category_id = category_id?:0
            this@ManuPostInquiryActivity.province_id = province_id?:0
            this@ManuPostInquiryActivity.city_id = city_id?:0
            this@ManuPostInquiryActivity.district_id = district_id?:0
            findViewById<RadioButton>(if(type==1) R.id.radio1 else R.id.radio2).isChecked=true
            findViewById<EditText>(R.id.ed_name).setText(title)
            findViewById<TextView>(R.id.btn_cplm).text = category_title
            findViewById<WEditText>(R.id.ed_phone).setText(mobile)
            // quantity and price are written with toString(), so on submit the same text is parsed
            // back with toInt()/toFloat().
            findViewById<EditText>(R.id.ed_cpsl).setText(quantity.toString())
            findViewById<EditTextDecimal>(R.id.ed_zgxj).setText(price.toString())
            findViewById<EditText>(R.id.ed_detail).setText(detail)
            findViewById<TextView>(R.id.tv_qwjhsj).text=lead_date
            findViewById<TextView>(R.id.tv_shdz).text = address
            // Only need_invoice == 1 gives the "需要发票" label. On submit the label is compared with
            // that string again to rebuild the 1/0 flag.
            findViewById<TextView>(R.id.tv_kjfp).text = if(need_invoice==1) "需要发票" else "不需要发票"


            // The grid's list ends with an "add" placeholder entry. It is dropped here so the
            // bean's images are appended before it and the placeholder is re-added last.
            val list = getDragAdapter()?.channnelList?:ArrayList()
            //去掉默认的加号图片
            list.removeAt(list.size - 1)

            images?.apply {
                if (isNotNullOrEmpty())list.addAll(this.map { UploadImg(it).apply { isVideo =false }})
            }
            // The placeholder goes back only while there is room. For example, 3 loaded images
            // give 4 entries, but 9 images give exactly 9 and no add tile.
            if (list.size != maxImgs) list.add(UploadImg("add"))
            getDragAdapter()?.notifyDataSetChanged()
        }

    }

    override fun initChooseImgDragGrid(): ChooseImgDragGrid {
        return findViewById(R.id.drag)
    }

    override fun initData() {
        // The answer arrives asynchronously in categoryParents.
        presenter.categoryParents()
    }

    override fun categoryParents(list: List<EnquiryBean>) {
        // The list is cleared before filling, so a repeated response replaces the categories
        // instead of appending duplicates.
        categoryList.clear()
        categoryList.addAll(list)
    }

    override fun initListener() {
        super.initListener()
        findViewById<WTextView>(R.id.btn_ljxj).setOnClickListener {
            // check() has already confirmed that quantity and price are non-empty, so the
            // toInt/toFloat calls below only see user-entered text.
            if (check()) {
                val imgs = getImgs()
                if(bean==null){
                    presenter.enquiryCreate(
                        category_id,
                        findViewById<WEditText>(R.id.ed_phone).text.toString(),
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
                }else{
                    // Takes the same arguments as create plus the enquiry id in third position. A
                    // missing id is sent as 0.
                    presenter.enquiryModify(
                        category_id,
                        findViewById<WEditText>(R.id.ed_phone).text.toString(),
                        bean?.let { it.enquiry_id?:0}?:0,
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

        findViewById<TextView>(R.id.btn_cplm).setOnClickListener {
            initOptionsPicker3("请选择", findViewById(R.id.btn_cplm))
        }

        // Created once when the listeners are set up. This moment becomes the earliest selectable
        // delivery date for every later opening of the time picker.
        val calendar = Calendar.getInstance()

        findViewById<RelativeLayout>(R.id.btn_qwjhsj).setOnClickListener {
            // initTimePicker only builds the picker, so it is shown here. The other picker helpers
            // show themselves.
            initTimePicker(findViewById(R.id.tv_qwjhsj), "交货时间", calendar, null).show()
        }

        findViewById<RelativeLayout>(R.id.btn_shdz).setOnClickListener {

            initOptionsPicker2()
        }

        val list = ArrayList<String>().apply {
            add("需要发票")
            add("不需要发票")
        }

        findViewById<RelativeLayout>(R.id.btn_kjfp).setOnClickListener {
            initOptionsPicker("开具发票", findViewById(R.id.tv_kjfp), list)
        }

        findViewById<EditText>(R.id.ed_detail).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                val len = p0.toString().length
                // Updates the counter on every edit, for example "12/500" after twelve characters.
                // It only displays the count and does not cut the text.
                findViewById<TextView>(R.id.tvDetailLen).text = "${len}/500"
            }
        })

        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Any other checked id leaves type unchanged.
                R.id.radio1 -> type = 1
                R.id.radio2 -> type = 2
            }
        }
    }


    /**
     * Formats in the same yyyy-MM-dd pattern that initTimePicker parses back, so a chosen date
     * round-trips through the TextView.
     */
    private fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }


    private fun initTimePicker(
        textView: TextView,
        title: String,
        start: Calendar,
        end: Calendar?
    ): TimePickerView {
        // The confirm callback writes the picked date as text into the given TextView. That text
        // is what check() and the submit click read.
        val timePicker = TimePickerBuilder(
            myContext
        ) { date, v ->
            textView.text = getTime(date)

        }.setSubmitText("确定")
            .setCancelText("取消")
            .setTitleText(title)
            .setTitleColor(myContext.resources.getColor(R.color.c464646))
            .setSubmitColor(myContext.resources.getColor(R.color.ceb5127))
            .setCancelColor(myContext.resources.getColor(R.color.c9a9a9a))
            .setTitleBgColor(myContext.resources.getColor(R.color.cffffff))
            .setTextColorCenter(myContext.resources.getColor(R.color.c3a3c4b))
            .setLineSpacingMultiplier(2f)
            .setRangDate(start, end)
            .build()

        // When the TextView already holds a date, the picker opens on that date instead of the
        // default. An empty text leaves the picker's own starting date.
        textView.text.toString().let { time ->
            time.takeIf { time.isNotEmpty() }?.let {
                val newTime = Calendar.getInstance()
                newTime.time = SimpleDateFormat("yyyy-MM-dd").parse(time)
                timePicker.setDate(newTime)
            }
        }
        return timePicker

    }


    private fun initOptionsPicker(
        title: String,
        textView: TextView,
        list: List<String>
    ): OptionsPickerView<String>{
        // Writes the chosen string back into the TextView by its index in the list. The invoice
        // row relies on those exact strings.
        val optionsPickerview = OptionsPickerBuilder(
            myContext
        ) { options1, options2, options3, v ->
            textView.text = list[options1]
        }
            .setSubmitText("确定")
            .setCancelText("取消")
            .setTitleText(title)
            .setTitleColor(myContext.resources.getColor(R.color.c464646))
            .setSubmitColor(myContext.resources.getColor(R.color.ceb5127))
            .setCancelColor(myContext.resources.getColor(R.color.c9a9a9a))
            .setTitleBgColor(myContext.resources.getColor(R.color.cffffff))
            .setTextColorCenter(myContext.resources.getColor(R.color.c3a3c4b))
            .setLineSpacingMultiplier(2f)
            .build<String>()

        optionsPickerview.setPicker(list)
        optionsPickerview.show()
        return optionsPickerview
    }


    private fun initOptionsPicker3(
        title: String,
        textView: TextView
    ): OptionsPickerView<EnquiryBean> {
        // The chosen entry's category_id is stored, with null mapped to 0, and its title is
        // displayed. That means a category with a null id still fails check() afterward.
        val optionsPickerview: OptionsPickerView<EnquiryBean> = OptionsPickerBuilder(
            myContext
        ) { options1, options2, options3, v ->
            category_id = categoryList[options1].category_id?:0
            textView.text = categoryList[options1].title
        }
            .setSubmitText("确定")
            .setCancelText("取消")
            .setTitleText(title)
            .setTitleColor(myContext.resources.getColor(R.color.c464646))
            .setSubmitColor(myContext.resources.getColor(R.color.ceb5127))
            .setCancelColor(myContext.resources.getColor(R.color.c9a9a9a))
            .setTitleBgColor(myContext.resources.getColor(R.color.cffffff))
            .setTextColorCenter(myContext.resources.getColor(R.color.c3a3c4b))
            .setLineSpacingMultiplier(2f)
            .build()

        optionsPickerview.setPicker(categoryList)
        optionsPickerview.show()
        return optionsPickerview
    }


    /**
     * Builds a three-level linked picker from AreaUtil's province, city and district lists and
     * shows it at once.
     */
    private fun initOptionsPicker2() {
        val optionsPickerview: OptionsPickerView<Any> = OptionsPickerBuilder(
            myContext
        ) { options1, options2, options3, v ->
            val province =
                AreaUtil.provinceList[options1]
            // The indices are nested. The city comes from cityList of the chosen province, and the
            // district from districtList of that province and city, so all three lists must stay
            // aligned level by level.
            val city =
                AreaUtil.cityList[options1][options2]
            val district =
                AreaUtil.districtList[options1][options2][options3]
            province_id = province.area_id?:0
            city_id = city.area_id?:0
            district_id = district.area_id?:0
            // The label is built from the area objects' string forms. The address check only tests
            // that this text is non-empty.
            findViewById<TextView>(R.id.tv_shdz).text = "${province} ${city} ${district}"
        }
            .setSubmitText("确定")
            .setCancelText("取消")
            .setTitleText("送货地址")
            .setTitleColor(myContext.resources.getColor(R.color.c464646))
            .setSubmitColor(myContext.resources.getColor(R.color.ceb5127))
            .setCancelColor(myContext.resources.getColor(R.color.c9a9a9a))
            .setTitleBgColor(myContext.resources.getColor(R.color.cffffff))
            .setTextColorCenter(myContext.resources.getColor(R.color.c3a3c4b))
            .setLineSpacingMultiplier(2f)
            .setSelectOptions(0, 0, 0)
            .build()

        // Opens on the first province, city and district because of setSelectOptions(0, 0, 0).
        optionsPickerview.setPicker(
            AreaUtil.provinceList,
            AreaUtil.cityList,
            AreaUtil.districtList
        )
        optionsPickerview.show()
    }

    /**
     * Joins the grid's images into one comma-separated string and skips the "add" placeholder. For
     * each entry, a uri starting with "http" is used; otherwise url is used.
     */
    private fun getImgs(): String {
        var imgs = ""
        getDragAdapter()?.apply {
            channelList?.forEach {
                if (it.url != "add") {
                    imgs += ","+if(it.uri!=null && it.uri.startsWith("http")) it.uri else it.url
                }
            }
        }
        // Every entry was added with a leading comma, so the first character is dropped. For
        // example, ",a.jpg,b.jpg" becomes "a.jpg,b.jpg", and no images leave "".
        if (imgs.length > 1) imgs = imgs.substring(1)
        return imgs
    }


    /**
     * The rules are checked in the order the user sees them. The first failing one shows its toast
     * and returns false, so only one message appears per tap.
     */
    private fun check(): Boolean {
        if (findViewById<EditText>(R.id.ed_name).text.toString().isEmpty()) {
            toastShortCenter("请输入产品名称")
            return false
        }

        if (category_id == 0) {
            toastShortCenter("请选择产品类目")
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

        // At least one image is required. That makes the null branch for empty images in the
        // submit call unreachable through this path.
        val imgs = getImgs()
        if (imgs.isEmpty()) {
            toastShortCenter("请上传图片")
            return false
        }


        // This branch shows no toast of its own; any message comes from CheckUtil.isPhone.
        if (!CheckUtil.isPhone(myContext, findViewById<WEditText>(R.id.ed_phone).text.toString()))
            return false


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

    /**
     * Returns the layout used for all findViewById lookups in this activity.
     */
    override fun setLayout(): Int {
        return R.layout.manu_activity_post_inquiry
    }


}
