/*
 * Lets the user publish a new pet listing or edit an existing one, gathering media from a drag
 * grid, a category, a region, a text body and a price into one shared PetCreateRequest.
 * getIntentData decodes the optional PetBean first; initView then copies it into the request and
 * the widgets, and its presence later selects petUpdate over petCreate. The picker callbacks write
 * straight into the request, while the submit handler rereads the text, price and grid media,
 * validates with check() and passes the request to PetPresenter. The chooser's allowed media type
 * follows the first grid entry: a video entry switches it to videos, image entries to images.
 */
package com.dalleza.haochang.app.main.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.app.general.util.AreaUtil
import com.dalleza.haochang.app.main.bean.PetBean
import com.dalleza.haochang.app.main.bean.PetCategoryBean
import com.dalleza.haochang.app.main.bean.PetCreateRequest
import com.dalleza.haochang.app.main.present.PetPresenter
import com.dalleza.haochang.app.main.view.PetView
import com.dalleza.haochang.app.manufacturer.manu.bean.TradeListBean
import com.dalleza.haochang.base.activity.BaseChooseImgActivity
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.wedgit.EditTextDecimal
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragAdapter
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.dalleza.haochang.base.wedgit.photochoose.UploadImg
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.zhihu.matisse.MimeType

class PetCreateActivity : BaseChooseImgActivity(), PetView {
    /**
     * Non-null only in edit mode; its id is copied into the request on submit, and its presence
     * picks update over create.
     */
    private var petBean: PetBean? = null
    private val presenter = PetPresenter(this)

    /**
     * One request object lives for the whole screen: prefill, both pickers and the submit handler
     * all mutate it in place, so earlier values persist until overwritten.
     */
    private val request = PetCreateRequest()
    override fun getIntentData() {
        this.intent?.let {
            // The extra is the JSON written by start(), so the bean round-trips through JsonUtil.
            it.getStringExtra("petBean")?.let { str ->
                this.petBean = JsonUtil.json2Bean(str, PetBean::class.java)
            }
        }
    }


    override fun initView() {
        super.initView()
        // Caps the grid at nine entries; the adapter is built with this value in
        // initChooseImgAdapter.
        maxImgs=9
        setChooseType(MimeType.ofAll())
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("发布信息")
        setToolbarRightTv("规则说明") {
            MyWebViewActivity.start(myContext, "https://app-host.example:10443/pet_rule.html", "规则说明")
        }

        // Edit mode: the request is seeded from the bean so fields the user never touches still
        // pass check() and are sent unchanged.
        petBean?.let {bean->
            request.area_id=bean.area_id
            request.city=bean.city
            request.province=bean.province
            request.summary=bean.summary
            request.price=bean.price
            request.pet_category_id=bean.pet_category_id
            request.resource_type=bean.resource_type
            // The request's list is refilled rather than replaced; if it is null, nothing is
            // copied.
            request.resource?.clear()
            request.resource?.addAll(bean.resource?: mutableListOf())

            findViewById<EditText>(R.id.ed_detail).setText(bean.summary)
            // Same "length/1000" format the TextWatcher keeps updated, so the counter is right
            // before any typing.
            findViewById<TextView>(R.id.tv_detailLen).setText("${bean.summary?.length?:0}/1000")
            findViewById<TextView>(R.id.tv_xxfl).setText(bean.pet_category_text)
            findViewById<TextView>(R.id.tv_dq).setText("${bean.province} ${bean.city}")
            findViewById<EditTextDecimal>(R.id.ed_jg).setText(bean.price?.toString())

            // resource_type 1 means images. They are inserted at index 0 from last to first, so the
            // grid shows them in bean.resource order, ahead of entries the adapter already held.
            if (bean.resource_type==1){
                setChooseType(MimeType.ofImage())
                bean.resource?.reversed()?.forEach{resource->
                    val img=UploadImg(resource.original?.url)
                    img.isVideo=false
                    img.resourceBean=resource
                    getDragAdapter()?.channelList?.add(0,img)
                }
            }else{
                setChooseType(MimeType.ofAll())
                // For a video, the adapter's first entry is dropped and only the bean's first
                // resource is appended, shown by its thumbnail URL.
                getDragAdapter()?.channelList?.removeAt(0)
                val first=bean.resource?.first()
                val img=UploadImg(first?.thumb?.url)
                img.isVideo=true
                img.resourceBean=first
                getDragAdapter()?.channelList?.add(img)
            }
            // The list was mutated directly, so the grid must be told to redraw.
            getDragAdapter()?.notifyDataSetChanged()
        }
    }

    override fun initData() {
        // Loads categories asynchronously; the result arrives in petCategoryList(list).
        presenter.petCategoryList()
    }

    override fun initListener() {
        super.initListener()

        findViewById<RelativeLayout>(R.id.btn_xxfl).setOnClickListener {
            val tv=findViewById<TextView>(R.id.tv_xxfl)
            // The chosen title is written into the row's TextView by the picker callback.
            initOptionsPicker3("选择分类",tv)
        }
        findViewById<RelativeLayout>(R.id.btn_dq).setOnClickListener {
            initOptionsPicker2()
        }
        findViewById<EditText>(R.id.ed_detail).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Counts characters in the whole text, e.g. 12 typed characters show "12/1000".
                findViewById<TextView>(R.id.tv_detailLen).setText("${s?.toString()?.length?:0}/1000")
            }

        })

        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            request.id=petBean?.id
            request.summary=findViewById<EditText>(R.id.ed_detail).text.toString()
            // An empty price field keeps the previous request price, for example the one prefilled
            // in edit mode, instead of failing to parse.
            findViewById<EditTextDecimal>(R.id.ed_jg).text.toString().let {
                if (it.isNotEmpty()){
                    request.price=it.toDouble()
                }
            }
            // Media is rebuilt from the grid on every submit; entries without a resourceBean
            // contribute nothing.
            request.resource?.clear()
            getDragAdapter()?.channelList?.forEach{ img->
                img.resourceBean?.let {
                    request.resource?.add(it)
                }
            }
            // The first grid entry decides the type sent: 2 for video, 1 for images.
            getDragAdapter()?.channelList?.first()?.let {
                request.resource_type=if (it.isVideo) 2 else 1
            }
            // Nothing is sent unless every required field passes; check() shows the toast for the
            // first missing one.
            if (check()){
                if (petBean==null){
                    presenter.petCreate(request)
                }else{
                    presenter.petUpdate(request)
                }
            }
        }
    }

    private fun initOptionsPicker2() { //条件选择器初始化

        // options1 indexes provinceList and options2 indexes that province's city list; for
        // example (2, 0) picks provinceList[2] and cityList[2][0].
        val pvOptions = OptionsPickerBuilder(myContext) { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            val province: TradeListBean = AreaUtil.provinceList[options1]
            val city: TradeListBean = AreaUtil.cityList[options1][options2]
            // A province without an area_id is stored as 0, which check() accepts because it only
            // tests for null.
            request.area_id=province.area_id?:0
            request.city=city.name
            request.province=province.name
            findViewById<TextView>(R.id.tv_dq).setText("$province $city")
        }
            .setSubmitText("确定")
            .setCancelText("取消")
            .setTitleText("选择地区")
            .setTitleColor(myContext.resources.getColor(R.color.c464646))//标题文字颜色
            .setSubmitColor(myContext.resources.getColor(R.color.ceb5127))//确定按钮文字颜色
            .setCancelColor(myContext.resources.getColor(R.color.c9a9a9a))//取消按钮文字颜色
            .setTitleBgColor(myContext.resources.getColor(R.color.cffffff))//标题背景颜色
            .setTextColorCenter(myContext.resources.getColor(R.color.c3a3c4b))
            .setLineSpacingMultiplier(2.0f)
            .setSelectOptions(0, 0)
            .build<TradeListBean>()

        // Two-level picker: cityList must be parallel to provinceList, one inner list per
        // province.
        pvOptions.setPicker(AreaUtil.provinceList, AreaUtil.cityList)//二级选择器
        pvOptions.show()

    }

    /**
     * Filled only by the presenter callback, so opening the category picker before the load
     * finishes shows an empty list.
     */
    private val petCategoryList = mutableListOf<PetCategoryBean>()
    override fun petCategoryList(list: List<PetCategoryBean>) {
        super.petCategoryList(list)
        petCategoryList.clear()
        petCategoryList.addAll(list)
    }
    private fun initOptionsPicker3(desc: String, textView: TextView): OptionsPickerView<PetCategoryBean> { //条件选择器初始化

        val pvOptions = OptionsPickerBuilder(myContext) { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            request.pet_category_id=petCategoryList[options1].id?:0
            textView.setText(petCategoryList[options1].title)
        }
            .setSubmitText("确定")
            .setCancelText("取消")
            .setTitleText(desc)
            .setTitleColor(myContext.resources.getColor(R.color.c464646))//标题文字颜色
            .setSubmitColor(myContext.resources.getColor(R.color.ceb5127))//确定按钮文字颜色
            .setCancelColor(myContext.resources.getColor(R.color.c9a9a9a))//取消按钮文字颜色
            .setTitleBgColor(myContext.resources.getColor(R.color.cffffff))//标题背景颜色
            .setTextColorCenter(myContext.resources.getColor(R.color.c3a3c4b))
            .setLineSpacingMultiplier(2.0f)
            .build<PetCategoryBean>()

        pvOptions.setPicker(petCategoryList)//一级选择器
        pvOptions.show()
        return pvOptions
    }

    /**
     * Checks run in a fixed order: media, text, category, region and then price, and only the
     * first failure is reported.
     */
    private fun check():Boolean{
        if (request.resource.isNullOrEmpty()){
            toastShortCenter("请添加图片/视频")
            return false
        }
        if (request.summary.isNullOrEmpty()){
            toastShortCenter("请填写内容")
            return false
        }
        if (request.pet_category_id==null){
            toastShortCenter("请选择分类")
            return false
        }
        // The region needs all three of area_id, province and city, as set together by
        // initOptionsPicker2 or the edit prefill.
        if (request.area_id==null||request.province.isNullOrEmpty()||request.city.isNullOrEmpty()){
            toastShortCenter("请选择地区")
            return false
        }
        if (request.price==null){
            toastShortCenter("请填写价格")
            return false
        }
        return true
    }

    override fun initChooseImgAdapter(): ChooseImgDragAdapter {
        // The callback lifts the chooser back to all media types whenever the first grid entry's
        // url is "add".
        val adapter = ChooseImgDragAdapter(myContext, maxImgs, 3) {
            if (getDragAdapter()?.channelList?.get2(0)?.url=="add"){
                setChooseType(MimeType.ofAll())
            }
        }
        adapter.setAddStr("添加图片/视频")
        return adapter
    }

    override fun initChooseImgDragGrid(): ChooseImgDragGrid {
        return findViewById(R.id.drag)
    }

    override fun updateUI(file: String, bean: ToolUpLoadBean) {
        super.updateUI(file, bean)
        // After an upload the first grid entry sets the allowed type: none left means any media, a
        // video means videos only, otherwise images only.
        val img = getDragAdapter()?.channelList?.get2(0)
        if (img == null) {
            setChooseType(MimeType.ofAll())
        } else if (img.isVideo) {
            setChooseType(MimeType.ofVideo())
            // In the video case the last grid entry is removed and the grid redrawn.
            getDragAdapter()?.channelList?.removeLast()
            getDragAdapter()?.notifyDataSetChanged()
        } else {
            setChooseType(MimeType.ofImage())
        }
    }
    override fun setLayout(): Int {
        return R.layout.activity_pet_create
    }

    companion object {
        /**
         * Passing a PetBean opens the screen in edit mode; omitting it opens a blank create form.
         */
        fun start(context: Context, petBean: PetBean?=null) {
            val intent = Intent(context, PetCreateActivity::class.java)
            petBean?.let {
                intent.putExtra("petBean",JsonUtil.toJson(it))
            }
            context.startActivity(intent)
        }
    }
}
