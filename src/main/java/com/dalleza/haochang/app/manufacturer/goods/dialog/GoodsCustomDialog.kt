/*
 * A dialog fragment for placing a custom goods order. It shows the title, price and first image,
 * and lets the user pick one tag from produce_type and one from produce_kind. The user also enters
 * a unit price and a quantity and picks a date. Tag taps store 1-based positions in type and kind.
 * These positions form the key "type,kind", which is matched against each produce_detail entry's
 * produce_combo to get the minimum price, the moq limit and the id passed on. Text watchers keep
 * the count and total labels current. The order button runs check() before calling onClick.order.
 */
package com.dalleza.haochang.app.manufacturer.goods.dialog

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.ProduceDetail
import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.haochang.base.wedgit.EditTextDecimal
import com.dalleza.haochang.base.wedgit.WTextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * All inputs come through the constructor. The moq argument only feeds the label in initView,
 * while check() limits quantity by the moq of the matched produce_detail entry.
 */
class GoodsCustomDialog(
    val price: String? = null,
    val title: String? = null,
    val imgs: List<String> = listOf(),
    val produce_type: List<String> = listOf(),
    val produce_kind: List<String> = listOf(),
    val produce_detail: List<ProduceDetail> = listOf(),
    val moq: Int = 0, val onClick: OnClick? = null
) : BaseDialogFragment() {

    interface OnClick {
        /**
         * The first five arguments are the tag titles and the raw texts of the price, quantity and
         * date fields. kind and type are 1-based tag positions, and produce_detail_id is 0 when
         * the matched detail has none.
         */
        fun order(
            jgfs: String,
            jglx: String,
            djjg: String,
            jgsl: String,
            qwjq: String,
            kind: Int,
            type: Int,
            produce_detail_id: Int,            //加工产品详情id
        )
    }

    /**
     * -1 means no tag has been tapped yet, and check() rejects that. Only the tag click listeners
     * write these fields, storing position + 1, so the first tag gives 1.
     */
    private var kind = -1
    /**
     * The title of the last tapped tag, or an empty string when get2 finds nothing at that
     * position.
     */
    private var kind_title = ""
    private var type = -1
    private var type_title = ""

    override fun initData() {

    }

    override fun getIntentData() {
    }

    override fun initView() {


        contentView.findViewById<TextView>(R.id.tv_goods_name).text = title
        contentView.findViewById<TextView>(R.id.tv_goods_price).text = price


        // Only the first image is loaded, and an empty list skips loading entirely.
        imgs.takeIf { it.isNotEmpty() }?.also {
            GlideCornerUtil.setHttpCornerImage(
                myContext, it[0], contentView.findViewById<ImageView>(R.id.avatar)
            )
        }


        /**
         * 加工方式
         * */
        val adapterData = mutableListOf<FollowTagBean>()
        // Each name becomes a FollowTagBean that starts unchecked.
        produce_type.map {
            adapterData.add(FollowTagBean(it, isCheck = false))
        }
        // The adapter is built over an empty list, and the tag data is supplied by setmTagDatas
        // just below.
        contentView.findViewById<TagFlowLayout>(R.id.recy_jgfs)
            .setAdapter(initAdapter(contentView.findViewById<TagFlowLayout>(R.id.recy_jgfs),adapterData))

        adapterData.let {
            contentView.findViewById<TagFlowLayout>(R.id.recy_jgfs).adapter.setmTagDatas(adapterData)
        }
        // Every tap overwrites type with the tapped position, for example position 1 gives type 2,
        // and nothing here resets it.
        contentView.findViewById<TagFlowLayout>(R.id.recy_jgfs).setOnTagClickListener { view, position, parent ->
            type = position + 1
            type_title = adapterData.get2(position)?.title ?: ""
            false
        }


        /**
         * 加工类型
         * */
        val adapterData1 = mutableListOf<FollowTagBean>()
        produce_kind.map {
            adapterData1.add(FollowTagBean(it, isCheck = false))
        }
        contentView.findViewById<TagFlowLayout>(R.id.recy_jglx)
            .setAdapter(initAdapter(contentView.findViewById<TagFlowLayout>(R.id.recy_jglx),adapterData1))

        adapterData1.let {
            contentView.findViewById<TagFlowLayout>(R.id.recy_jglx).adapter.setmTagDatas(adapterData1)
        }
        // Same as the processing-method tags: a tap at position 0 sets kind to 1, and the title
        // follows the tapped bean.
        contentView.findViewById<TagFlowLayout>(R.id.recy_jglx)
            .setOnTagClickListener { view, position, parent ->
                kind = position + 1
                kind_title = adapterData1.get2(position)?.title ?: ""
                false
            }

        // The label is built by string concatenation with the constructor moq, for example 50
        // gives "*50件起".
        contentView.findViewById<TextView>(R.id.tv_qp).text = "*" + moq + "件起"


    }

    override fun initListener() {

        // Any price edit refreshes both the count label and the total label.
        contentView.findViewById<EditTextDecimal>(R.id.ed_djjg).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setTv_gj()
                setTv_zj()
            }

        })

        contentView.findViewById<EditText>(R.id.ed_jgsl).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Blank text leaves the labels unchanged. A negative number clears the field, which
            // fires this watcher again with blank text. Non-numeric text parses as 0 and refreshes
            // the labels.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotBlank()){
                    if ( (s.toString().toIntOrNull() ?: 0)<0){
                        contentView.findViewById<EditText>(R.id.ed_jgsl).setText("")
                    }else{
                        setTv_gj()
                        setTv_zj()
                    }
                }


            }

        })
        // The picker range runs from now to 50 years ahead. It is computed once when the listeners
        // are installed, not on each click.
        val startDate = Calendar.getInstance()


        val endDate = Calendar.getInstance()
        endDate.time = Date()
        endDate[Calendar.YEAR] = endDate[Calendar.YEAR] + 50



        contentView.findViewById<TextView>(R.id.tv_qwjq).setOnClickListener {

            // The chosen date is written as yyyy-MM-dd into tv_qwjq, which check() later requires
            // to be non-blank.
            val pvTime = TimePickerBuilder(
                myContext
            ) { date, v ->
                contentView.findViewById<TextView>(R.id.tv_qwjq).text = getTime(date)
            }
                .setTitleText("选择日期")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleColor(myContext.resources.getColor(R.color.c464646))
                .setSubmitColor(myContext.resources.getColor(R.color.ceb5127))
                .setCancelColor(myContext.resources.getColor(R.color.c9a9a9a))
                .setTitleBgColor(myContext.resources.getColor(R.color.cffffff))
                .setTextColorCenter(myContext.resources.getColor(R.color.c3a3c4b))
                .setLineSpacingMultiplier(2.0f)
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .build()

            // The layout changes are made after show(): the container margins are zeroed, and the
            // window is set to bottom gravity with full width and no padding.
            pvTime.show()
            val params = pvTime.dialogContainerLayout.layoutParams as FrameLayout.LayoutParams
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout.layoutParams = params
            pvTime.dialog.window?.setGravity(Gravity.BOTTOM)
            pvTime.dialog.window?.decorView?.setPadding(0, 0, 0, 0)
            pvTime.dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        }

        // Nothing is sent if check() fails or if no produce_detail entry has produce_combo equal
        // to "type,kind". For example, type 2 with kind 1 must match "2,1". This handler does not
        // dismiss the dialog.
        contentView.findViewById<WTextView>(R.id.btn_jrjhd).setOnClickListener {
            if (check())
                produce_detail.firstOrNull {
                    it.produce_combo == "$type,$kind"
                }?.let { detail ->
                    onClick?.order(
                        type_title,
                        kind_title,
                        requireView().findViewById<EditTextDecimal>(R.id.ed_djjg).text.toString(),
                        requireView().findViewById<EditText>(R.id.ed_jgsl).text.toString(),
                        requireView().findViewById<TextView>(R.id.tv_qwjq).text.toString(),
                        kind,
                        type,
                        detail.produce_detail_id ?: 0
                    )
                }
        }

        contentView.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }

        // Empty or non-numeric text counts as 0, so a tap can produce -1, which the quantity
        // watcher then clears.
        contentView.findViewById<LinearLayout>(R.id.btn_minus).setOnClickListener {
            val jgslText = contentView.findViewById<EditText>(R.id.ed_jgsl).text.toString()
            var jgsl = jgslText.toIntOrNull() ?: 0
            contentView.findViewById<EditText>(R.id.ed_jgsl).setText("${--jgsl}")
        }
        // Empty or non-numeric text counts as 0, so the first tap writes 1 and triggers the
        // watcher's label refresh.
        contentView.findViewById<LinearLayout>(R.id.btn_add).setOnClickListener {

            val jgslText = contentView.findViewById<EditText>(R.id.ed_jgsl).text.toString()
            var jgsl = jgslText.toIntOrNull() ?: 0
            contentView.findViewById<EditText>(R.id.ed_jgsl).setText("${++jgsl}")
        }
    }
     /**
      * onSelected and unSelected copy the selection state into isCheck of the given list and swap
      * the tag's background and text colours between the two colour resources.
      */
     private fun initAdapter(tagLayout: TagFlowLayout,list: List<FollowTagBean>): TagAdapter<FollowTagBean> {

        return object : TagAdapter<FollowTagBean>(mutableListOf()) {
            override fun getView(parent: FlowLayout?, position: Int, bean: FollowTagBean): View {

                    val view = LayoutInflater.from(context).inflate(R.layout.item_goods_custom_dia, tagLayout, false)
                    view.findViewById<WTextView>(R.id.checkbox).text = bean.title

                return view
            }

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                list.get2(position)?.isCheck = true
                view?.findViewById<WTextView>(R.id.checkbox)?.setWBackground(R.color.ceb5127)
                view?.findViewById<WTextView>(R.id.checkbox)?.setTextColor2(R.color.cffffff)
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                list.get2(position)?.isCheck = false

                view?.findViewById<WTextView>(R.id.checkbox)?.setWBackground(R.color.cffffff)
                view?.findViewById<WTextView>(R.id.checkbox)?.setTextColor2(R.color.ceb5127)
            }
        }


    }

    /**
     * The checks run in a fixed order: type, kind, price, minimum price, quantity, moq, then date.
     * The first failure shows a centred toast and returns false.
     */
    private fun check(): Boolean {
        if (type == -1) {
            toastShortCenter("请选择加工方式")
            return false
        }
        if (kind == -1) {
            toastShortCenter("请选择加工类型")
            return false
        }
        val djjg = contentView.findViewById<EditTextDecimal>(R.id.ed_djjg).text.toString()
        if (djjg.isEmpty()) {
            toastShortCenter("请输入单件价格")
            return false
        }
        val detail = produce_detail.firstOrNull {
            it.produce_combo == "$type,$kind"
        }
        // Unparsable price text becomes -1.0, so it fails whenever the minimum is at least 0. With
        // no matched detail the minimum is 0.0. For example, a price of 8 against a price_min of
        // 10 is rejected.
        if ((djjg.toDoubleOrNull() ?: -1.0) < (detail?.price_min?.toDouble() ?: 0.0)) {
            toastShortCenter("单件价格不能小于${(detail?.price_min?.toDouble() ?: 0.0)}")
            return false
        }
        val jgsl = contentView.findViewById<EditText>(R.id.ed_jgsl).text.toString()
        if (jgsl.isEmpty()) {
            toastShortCenter("请输入加工数量")
            return false
        }

        //加工数量
        if ((jgsl.toIntOrNull() ?: -1) < (detail?.moq ?: 0)) {
            toastShortCenter("加工数量不能小于${(detail?.moq ?: 0)}")
            return false
        }


        val qwjq = contentView.findViewById<TextView>(R.id.tv_qwjq).text.toString()
        if (qwjq.isBlank()) {
            toastShortCenter("请选择日期")
            return false
        }

        return true
    }

    /**
     * Empty and non-numeric quantity text both display as 0 items.
     */
    private fun setTv_gj() {
        val jgsl = contentView.findViewById<EditText>(R.id.ed_jgsl).text.toString()
        val jgsl_int = if (jgsl.isEmpty()) {
            0
        } else {
            jgsl.toIntOrNull() ?: 0
        }
        contentView.findViewById<TextView>(R.id.tv_gj).text = "共" + jgsl_int + "件"
    }


    private fun setTv_zj() {
        val jgsl = contentView.findViewById<EditText>(R.id.ed_jgsl).text.toString()
        val jgsl_int = if (jgsl.isEmpty()) {
            0
        } else {
            jgsl.toIntOrNull() ?: 0
        }
        val djjg = contentView.findViewById<EditTextDecimal>(R.id.ed_djjg).text.toString()
        val djjg_double = if (djjg.isEmpty()) {
            0.00
        } else {
            djjg.toDoubleOrNull() ?: 0.0
        }

        // For example, a price of 12.5 times a quantity of 3 gives 37.5, shown as "37.50". A total
        // of zero or less shows 0.00.
        val zj = djjg_double * jgsl_int
        if (zj > 0.0) {
            contentView.findViewById<TextView>(R.id.tv_zj).text =
                "总计 ¥" + DecimalFormat("0.00").format(zj)
        } else {
            contentView.findViewById<TextView>(R.id.tv_zj).text = "总计 ¥0.00"
        }


    }

    /**
     * 时间获得（yyyy-MM-dd）
     */
    @SuppressLint("SimpleDateFormat")
    private fun getTime(date: Date): String {
        // A new formatter is created on each call, using the device's default time zone.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * The base class inflates this layout as contentView, which the other methods look up views
     * in.
     */
    override fun dialogView(): Int {
        return R.layout.goods_dialog_custom
    }


}
