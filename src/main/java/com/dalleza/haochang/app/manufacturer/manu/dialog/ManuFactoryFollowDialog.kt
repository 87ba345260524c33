/*
 * A dialog for choosing follow tags in two four-column grids. The bottom grid (adapter2) shows the
 * preset list passed in. The top grid (adapter1) shows chosen and typed tags, followed by an input
 * placeholder item. Tapping a preset flips its isCheck flag, and the shared callback from
 * setOnClick inserts that same bean object at the front of the top list or removes it. Deleting
 * from the top list unchecks the preset with the same id. The OK button joins the top titles and
 * any pending typed text with commas and passes the result to onOk.
 */
package com.dalleza.haochang.app.manufacturer.manu.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.util.ToastUtil

/**
 * The beans in list are placed in adapter2 as they are, so toggling isCheck changes the caller's
 * objects.
 */
class ManuFactoryFollowDialog(
    val myContext: Context,
    val list: List<FollowTagBean>,
    var onClick: OnClick? = null
) : Dialog(myContext) {

    /**
     * onCanel receives the dialog because the cancel button does not dismiss it. onOk receives the
     * comma-joined tag titles.
     */
    interface OnClick {
        fun onCanel(dialog: ManuFactoryFollowDialog)
        fun onOk(tag: String)
    }


    private var btn_canel: TextView? = null
    private var btn_ok: TextView? = null

    private var recyclerView1: RecyclerView? = null
    private var recyclerView2: RecyclerView? = null

    /**
     * Type 1 is the top grid, with delete buttons and the input placeholder. Type 2 is the preset
     * grid without delete buttons.
     */
    private val adapter1 = RecyAdapter(myContext, 1)
    private val adapter2 = RecyAdapter(myContext, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.manu_dialog_factory_follow)
        setCanceledOnTouchOutside(false)

        btn_canel = findViewById(R.id.btn_canel)
        btn_ok = findViewById(R.id.btn_ok)

        recyclerView1 = findViewById(R.id.recyclerView1)
        recyclerView2 = findViewById(R.id.recyclerView2)

        // Item with id -1 is the placeholder that shows the tag input field
        val bean = FollowTagBean("", -1)
        // The placeholder stays at the end because every new tag is inserted at index 0.
        adapter1.data.clear()
        adapter1.data.add(bean)
        adapter1.onClick = setOnClick()
        recyclerView1?.let {
            it.layoutManager = GridLayoutManager(myContext, 4)
            it.adapter = adapter1
        }
        adapter2.data.clear()
        adapter2.data.addAll(list)
        adapter2.onClick = setOnClick()
        recyclerView2?.let {
            it.layoutManager = GridLayoutManager(myContext, 4)
            it.adapter = adapter2
        }

        btn_canel?.setOnClickListener {
            onClick?.onCanel(this)
        }

        btn_ok?.setOnClickListener {
            // Each nonblank title is prefixed with a comma, and the first comma is then cut off.
            // For example, "A" and "B" give ",A,B" and then "A,B". The placeholder's empty title
            // is skipped.
            var str = ""
            adapter1.data.forEach { bean ->
                if (!bean.title.isNullOrBlank()) {
                    str += ",${bean.title}"
                }
            }
            if (!str.isBlank()) {
                str = str.substring(1)
            }
            val layoutManager = recyclerView1?.layoutManager
            // Takes the last attached child view as the placeholder row in order to read its
            // unsubmitted input text.
            val view = layoutManager?.getChildAt(adapter1.data.size - 1)

            val ed_tag = view?.findViewById<EditText>(R.id.ed_tag)
            val ed_tag_text = ed_tag?.text.toString()
            // Text still in the field is appended. For example, "A,B" plus "C" gives "A,B,C", and
            // with no chosen tags the result is just "C". Both branches call onOk.
            if (!ed_tag_text.isBlank()) {
                if (!str.isBlank()) {
                    str += ","+ed_tag_text
                } else {
                    str = ed_tag_text
                }
                onClick?.onOk(
                    str
                )
            } else {
                onClick?.onOk(
                    str
                )
            }

        }

    }

    private fun setOnClick(): RecyAdapter.OnClick {

        return object : RecyAdapter.OnClick {

            /**
             * Matches by factory_follow_tag_id rather than by object, and only the first preset
             * with that id is unchecked.
             */
            override fun delete(bean: FollowTagBean) {
                adapter1.data.remove(bean)
                adapter1.notifyDataSetChanged()
                adapter2.data.firstOrNull {
                    it.factory_follow_tag_id == bean.factory_follow_tag_id
                }?.isCheck = false
                adapter2.notifyDataSetChanged()
            }

            /**
             * The adapter has already flipped isCheck, so true means the bean was just selected.
             * This callback also runs for taps in the top grid, where unchecking removes the bean,
             * and the preset grid is refreshed because it may hold the same object.
             */
            override fun itemClick(bean: FollowTagBean) {
                if (bean.isCheck) {
                    adapter1.data.add(0, bean)
                } else {
                    adapter1.data.remove(bean)
                }
                adapter1.notifyDataSetChanged()
                adapter2.notifyDataSetChanged()
            }

        }
    }


    private class RecyAdapter(
        val context: Context,
        val type: Int,
        var onClick: OnClick? = null
    ) : RecyclerView.Adapter<RecyAdapter.ViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.manu_item_factory_follow_dialog, parent, false)
            )
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = data[position]

            if (type == 1) {
                holder.btn_delete.visibility = View.VISIBLE
                // In the top grid, only the item with id -1 shows the edit field. An item with a
                // null id is shown as a normal tag.
                if (bean.factory_follow_tag_id == null || bean.factory_follow_tag_id != -1) {
                    holder.ll_tag.visibility = View.VISIBLE
                    holder.ed_tag.visibility = View.GONE
                } else {
                    holder.ll_tag.visibility = View.GONE
                    holder.ed_tag.visibility = View.VISIBLE
                }
            } else {
                holder.btn_delete.visibility = View.GONE
                holder.ll_tag.visibility = View.VISIBLE
                holder.ed_tag.visibility = View.GONE
            }

            if (bean.isCheck) {
                holder.checkbox.setBackgroundResource(R.drawable.shape_ff5050_stroke_1)
                holder.checkbox.setTextColor2(R.color.cFF5050)
            } else {
                holder.checkbox.setBackgroundResource(R.drawable.shape_a0a2ad_stroke_1)
                holder.checkbox.setTextColor2(R.color.ca0a2ad)
            }
            holder.checkbox.text = bean.title

            // The flag is flipped before the callback, so itemClick sees the new state.
            holder.checkbox.setOnClickListener {
                bean.isCheck = !bean.isCheck
                onClick?.itemClick(bean)
            }

            holder.btn_delete.setOnClickListener {
                onClick?.delete(bean)
            }

            if(type == 1)
            // Only the placeholder row in the top grid gets the keyboard and submit handlers.
            if (bean.factory_follow_tag_id != null && bean.factory_follow_tag_id == -1) {
                holder.ed_tag.setOnClickListener {
                    SoftInputUtil.showKeyboard(it)
                }
                // On the IME done action, nonblank text becomes a checked tag at index 0.
                // data.size includes the placeholder, so input is accepted at sizes 1 and 2 and
                // shows a toast at size 3. Returning true consumes the action.
                holder.ed_tag.setOnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        val input = holder.ed_tag.text.toString()
                        if (!input.isNullOrBlank()) {
                            if(data.size < 3){
                            val bean = FollowTagBean(input, isCheck = true)
                            data.add(0, bean)
                                holder.ed_tag.setText("")
                                notifyDataSetChanged()
                            }else{
                                ToastUtil.toastShortCenter(
                                    context,
                                    "最多设置3个"
                                )
                            }
                        } else {
                            ToastUtil.toastShortCenter(
                                context,
                                "不能输入空格"
                            )
                        }
                        true
                    } else {
                        false
                    }
                }
            }

        }

        /**
         * The dialog mutates this list directly and then calls notifyDataSetChanged.
         */
        val data = mutableListOf<FollowTagBean>()

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var checkbox: TextView = view.findViewById(R.id.checkbox)
            var btn_delete: ImageView = view.findViewById(R.id.btn_delete)
            var ed_tag: EditText = view.findViewById(R.id.ed_tag)
            var ll_tag: FrameLayout = view.findViewById(R.id.ll_tag)
        }

        interface OnClick {
            fun delete(bean: FollowTagBean)
            fun itemClick(bean: FollowTagBean)
        }

    }

}
