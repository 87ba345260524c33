/*
 * Shows an order form for custom processing as a dialog: two tag groups pick a type and a kind,
 * two edit fields take a unit price and a quantity, and a picker supplies a date. Tag clicks store
 * 1-based indices and titles in the four private fields. Text watchers refresh the count and total
 * labels whenever price or quantity change. On submit, check() validates the inputs against the
 * ProduceDetail whose produce_combo equals "type,kind", and the values are then handed to
 * OnClick.order.
 */
package com.zalvolio.haochang.app.manufacturer.goods.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.bean.ProduceDetail
import com.zalvolio.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.zalvolio.haochang.base.fragment.BaseDialogFragment
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.get2
import com.zalvolio.haochang.base.util.setTextColor2
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.goods_dialog_custom.*
import kotlinx.android.synthetic.main.goods_dialog_custom.view.*
import kotlinx.android.synthetic.main.item_goods_custom_dia.view.*
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * produce_detail supplies the per-combination minimum price and quantity used by check(), while
 * moq only feeds the label in initView.
 */
class GoodsCustomDialog(
        val price: String?,
        val title: String?,
        val imgs: List<String>,
        val produce_type: List<String>,
        val produce_kind: List<String>,
        val produce_detail: List<ProduceDetail>,
        val moq: Int,
        val onClick: OnClick? = null
) : BaseDialogFragment() {
    /**
     * Holds the clicked tag position plus one, and stays -1 until a tag is clicked, which check()
     * rejects; it forms the first half of the produce_combo key.
     */
    private var type = -1
    private var kind = -1
    /**
     * Titles of the clicked tags, passed to OnClick.order; they stay empty if the position is out
     * of range.
     */
    private var type_title = ""
    private var kind_title = ""


    override fun getIntentData() {
    }

    override fun initView() {
        view.tv_goods_name.setText(title)
        view.tv_goods_price.setText(price)
        // Only the first image is shown, and an empty list leaves the avatar untouched.
        imgs.takeIf { !it.isNullOrEmpty() }?.let { GlideCornerUtil.setHttpCornerImage(myContext, it[0], view.avatar) }
        val jgfs = arrayListOf<FollowTagBean>()
        produce_type.forEach {
            jgfs.add(FollowTagBean(it, check = false))
        }
        // The adapter starts with an empty list and gets its data on the next line through the
        // adapter read back from the layout, so it must be assigned first.
        view.recy_jgfs.adapter = initAdapter(view.recy_jgfs, jgfs)

        view.recy_jgfs.adapter.setmTagDatas(jgfs)

        // Positions are 0-based, so clicking the second tag stores type 2; that matches the
        // 1-based numbers inside produce_combo.
        view.recy_jgfs.setOnTagClickListener { view, position, parent ->
            type = position + 1
            type_title = jgfs.get2(position)?.title ?: ""
            false
        }
        val jglx = arrayListOf<FollowTagBean>()
        produce_kind.forEach {
            jglx.add(FollowTagBean(it, check = false))
        }
        view.recy_jglx.adapter = initAdapter(view.recy_jglx, jglx)
        view.recy_jglx.adapter.setmTagDatas(jglx)
        view.recy_jglx.setOnTagClickListener { view, position, parent ->
            kind = position + 1
            kind_title = jglx.get2(position)?.title ?: ""
            false
        }

        // This label uses the constructor's moq, whereas check() enforces the moq of the selected
        // combination.
        view.tv_qp.setText("*${moq}件起")
    }

    override fun initListener() {

        view.ed_djjg.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any price edit, including clearing it, recomputes both labels; a blank or invalid
            // price counts as 0.
            override fun afterTextChanged(s: Editable?) {
                setTv_gj()
                setTv_zj()
            }
        })
        view.ed_jgsl.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Blank quantity returns early, so both labels keep their previous values.
                s.toString().takeIf { it.isNotBlank() } ?: return
                // A negative quantity, such as -1 after pressing minus at 0, clears the field;
                // that re-fires this watcher with blank text, which returns early.
                if ((s.toString().toIntOrNull() ?: 0) < 0) view.ed_jgsl.setText("") else {
                    setTv_gj()
                    setTv_zj()
                }
            }
        })

        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        endDate.time = Date()
        // The picker range runs from now to fifty years ahead, both computed once when the
        // listeners are installed.
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 50) //最大可选日期为五十年后


        // Each click builds a new picker; the chosen date is written as yyyy-MM-dd via getTime and
        // later only checked for blankness.
        view.tv_qwjq.setOnClickListener {
            // 时间选择器
            val pvTime = TimePickerBuilder(myContext, OnTimeSelectListener { date, v ->
                view.tv_qwjq.setText(getTime(date))
            })
                    .setTitleText("选择日期")
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setTitleColor(myContext.resources.getColor(R.color.c464646))
                    .setSubmitColor(myContext.resources.getColor(R.color.cFF5050))
                    .setCancelColor(myContext.resources.getColor(R.color.c9a9a9a))
                    .setTitleBgColor(myContext.resources.getColor(R.color.cffffff))
                    .setTextColorCenter(myContext.resources.getColor(R.color.c3a3c4b))
                    .setLineSpacingMultiplier(2.0f)
                    .isDialog(true)
                    .setRangDate(startDate, endDate)
                    .build()
            pvTime.show()

            //这边代码是修改弹出框宽高的。
            val params: ViewGroup.LayoutParams = pvTime.dialogContainerLayout.getLayoutParams()
            // The cast assumes the picker's container sits in a FrameLayout; zeroing the side
            // margins lets it span the full width.
            val param: FrameLayout.LayoutParams = params as FrameLayout.LayoutParams
            param.leftMargin = 0
            param.rightMargin = 0
            pvTime.dialogContainerLayout.setLayoutParams(param)
            //这边设置显示在底部
            val dialogWindow: Window? = pvTime.getDialog().getWindow()
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            }
            if (dialogWindow != null) {
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0)
            }
            if (dialogWindow != null) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }


        }

        view.btn_jrjhd.setOnClickListener {
            if (!check()) return@setOnClickListener
            // For example, type 2 and kind 1 give "2,1", which must equal a produce_combo exactly.
            val produce_combo = "$type,$kind"
            val item = produce_detail.find { it.produce_combo == produce_combo }
            // If no combination matches, or no callback was given, the click does nothing and the
            // dialog stays open.
            item ?: return@setOnClickListener
            onClick ?: return@setOnClickListener
            // kind is passed before type, and a missing produce_detail_id becomes 0.
            onClick.order(type_title, kind_title, ed_djjg.text.toString(), ed_jgsl.text.toString(), tv_qwjq.text.toString(), kind, type, item.produce_detail_id ?: 0)
        }
        view.btn_close.setOnClickListener {
            dismiss()
        }
        view.btn_minus.setOnClickListener {
            // Non-numeric text counts as 0, so minus on an empty field writes "-1", which the
            // quantity watcher then clears.
            val count = view.ed_jgsl.text.toString().let { it.toIntOrNull() ?: 0 }

            view.ed_jgsl.setText((count - 1).toString())

        }
        view.btn_add.setOnClickListener {
            val count = view.ed_jgsl.text.toString().let { it.toIntOrNull() ?: 0 }
            view.ed_jgsl.setText((count + 1).toString())
        }
    }

    /**
     * Builds a tag adapter that mirrors selection into origin_data's check flags and swaps the
     * tag's colours between selected and unselected styles.
     */
    private fun initAdapter(tagLayout: TagFlowLayout, origin_data: List<FollowTagBean>): TagAdapter<FollowTagBean> {
        return object : TagAdapter<FollowTagBean>(arrayListOf()) {
            override fun getView(parent: FlowLayout, position: Int, bean: FollowTagBean): View {
                val view = LayoutInflater.from(context).inflate(R.layout.item_goods_custom_dia, tagLayout, false)
                view.checkbox.setText(bean.title)

                return view
            }

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)

                // get2 guards the index, so a position without a backing bean only restyles the
                // view.
                origin_data.get2(position)?.check = true
                view?.checkbox?.setBackgroundResource(R.color.c0f375a)
                view?.checkbox?.setTextColor2(R.color.cffffff)

            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                origin_data.get2(position)?.check = false
                view?.checkbox?.setBackgroundResource(R.drawable.shape_s_0f375a_1)
                view?.checkbox?.setTextColor2(R.color.c0f375a)
            }
        }
    }

    /**
     * Rules are tested in order and only the first failure is toasted: type, kind, price present,
     * price minimum, quantity present, quantity minimum, date.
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
        val price = view.ed_djjg.text.toString()
        if (price.isEmpty()) {
            toastShortCenter("请输入单件价格")
            return false
        }
        val produce_combo = "$type,$kind"

        val item = produce_detail.find { it.produce_combo == produce_combo }
        // An unparsable price becomes -1.0, so it fails even when no combination matches and the
        // minimum falls back to 0.0; for example, "abc" gives -1.0 < 0.0 and is rejected.
        if ((price.toDoubleOrNull() ?: -1.0) < (item?.price_min?.toDouble() ?: 0.0)) {
            toastShortCenter("单件价格不能小于" + (item?.price_min?.toDouble() ?: 0.0))
            return false
        }

        val count = view.ed_jgsl.text.toString()
        if (count.isEmpty()) {
            toastShortCenter("请输入加工数量")
            return false
        }
        // An unparsable quantity becomes -1 and fails the same way against the combination's moq,
        // or against 0.
        if ((count.toIntOrNull() ?: -1) < (item?.moq ?: 0)) {
            toastShortCenter("加工数量不能小于" + (item?.moq ?: 0))
            return false
        }
        val startDate = view.tv_qwjq.text.toString()
        if (startDate.isBlank()) {
            toastShortCenter("请选择日期")
            return false
        }
        return true

    }


    /**
     * Writes the quantity label; empty or non-numeric text shows 0.
     */
    private fun setTv_gj() {
        val gj: String
        val count = view.ed_jgsl.text.toString()
        gj = "共" + (if (count.isEmpty()) 0 else (count.toIntOrNull() ?: 0)) + "件"
        view.tv_gj.setText(gj)
    }


    /**
     * For example, quantity 3 at price 12.5 gives 37.5, shown as 37.50; any zero or invalid input
     * falls to the 0.00 branch.
     */
    private fun setTv_zj() {
        val count = view.ed_jgsl.text.toString()
        val jgsl = if (count.isEmpty()) 0 else (count.toIntOrNull() ?: 0)
        val price = view.ed_djjg.text.toString()
        val djjg = if (price.isEmpty()) 0.0 else (price.toDoubleOrNull() ?: 0.0)
        val zj = jgsl * djjg

        if (zj > 0) {
            val df = DecimalFormat("0.00")
            view.tv_zj.setText("总计 ¥" + df.format(zj))
        } else {
            view.tv_zj.setText("总计 ¥0.00")
        }
    }

    /**
     * A new SimpleDateFormat is created for each call.
     */
    private fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * order receives the raw text of the price, quantity and date fields.
     */
    interface OnClick {
        fun order(jgfs: String, jglx: String, djjg: String, jgsl: String, qwjq: String, kind: Int, type: Int, produce_detail_id: Int)
    }

    override fun initData() {
    }

    override fun dialogView() = R.layout.goods_dialog_custom
}
