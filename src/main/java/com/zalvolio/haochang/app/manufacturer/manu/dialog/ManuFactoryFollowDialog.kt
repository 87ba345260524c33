/*
 * Shows a dialog for choosing follow tags, with a top grid of chosen tags that ends in an input
 * item and a bottom grid of the tags passed in. Both grids use the inner adapter, type 1 for the
 * top and type 2 for the bottom. Tapping a bottom tag flips its isCheck flag and moves that same
 * object into or out of the top list, so both adapters are refreshed together. OK joins the top
 * titles and any typed text into one comma-separated string for onOk; neither button dismisses the
 * dialog itself.
 */
package com.zalvolio.haochang.app.manufacturer.manu.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.zalvolio.haochang.base.util.SoftInputUtil
import com.zalvolio.haochang.base.util.ToastUtil
import com.zalvolio.haochang.base.util.setTextColor2

class ManuFactoryFollowDialog(val myContext:Context,val list: List<FollowTagBean>,
                              var onClick: OnClick?=null): Dialog(myContext) {
    private var btn_canel:TextView?=null
    private var btn_ok:TextView?=null
    private var recyclerView1: RecyclerView?=null
    private var recyclerView2: RecyclerView?=null
    /**
     * Type 1 shows delete buttons and turns the item with id -1 into a text field; type 2 shows
     * plain selectable tags.
     */
    private val adapter1=
        RecyAdapter(
            myContext,
            1
        )
    private val adapter2=
        RecyAdapter(
            myContext,
            2
        )

    interface OnClick{
        fun onOk(tag:String)
        fun onCanel(dialog: ManuFactoryFollowDialog)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.manu_dialog_factory_follow)
        // Outside taps do not close the dialog, so the cancel button is the only path here, and it
        // hands the dialog to onCanel for the caller to close.
        setCanceledOnTouchOutside(false)

        btn_canel=findViewById(R.id.btn_canel)
        btn_ok=findViewById(R.id.btn_ok)
        recyclerView1=findViewById(R.id.recyclerView1)
        recyclerView2=findViewById(R.id.recyclerView2)

        // The id -1 marks the input item. Chosen and typed tags are always inserted at index 0, so
        // this item stays last in adapter1.
        val bean=FollowTagBean(
            "",
            -1
        )
        //输入框item
        adapter1.data.clear()
        adapter1.data.add(bean)
        adapter1.onClick=setOnClick()
        recyclerView1?.layoutManager= GridLayoutManager(
            myContext,
            4
        )
        recyclerView1?.adapter=adapter1
        //标签列表
        adapter2.data.clear()
        adapter2.data.addAll(list)
        adapter2.onClick=setOnClick()
        recyclerView2?.layoutManager= GridLayoutManager(
            myContext,
            4
        )
        recyclerView2?.adapter=adapter2


        btn_canel?.setOnClickListener { onClick?.onCanel(this) }
        btn_ok?.setOnClickListener {
            //获取其中被选中的标签
            var tag=""
            // The blank title of the input item is skipped. For chosen tags A and B this builds
            // ",A,B", which the substring call turns into "A,B".
            adapter1.data.map {
                if(!it.title.isNullOrBlank()){
                    tag+=",${it.title}"
                }
            }
            if(!tag.isNullOrBlank()){
                //去掉逗号
                tag=tag.substring(1)
            }

            //输入框中的数据
            val layoutManager=recyclerView1?.layoutManager
            // Text typed but not yet confirmed with the Done key is not in adapter1.data, so it is
            // read from the EditText of the last laid-out child, expected to be the input item.
            val childView=layoutManager?.getChildAt(adapter1.data.size-1)
            val editText=childView?.findViewById<EditText>(R.id.ed_tag)

            val tag2=editText?.text?.toString() ?: ""
            // With "A,B" already built and "C" typed, the result is "A,B,C". With nothing chosen
            // and nothing typed, onOk receives an empty string.
            if(!tag2.isNullOrBlank()){
                if(!tag.isNullOrBlank()){
                    tag+=",${tag2}"
                }else{
                    tag=tag2
                }

                onClick?.onOk(tag)
            }else{
                onClick?.onOk(tag)
            }
        }
    }

    private fun setOnClick():RecyAdapter.OnClick{
        return object:RecyAdapter.OnClick{
            /**
             * Removes the tag from the top grid and clears the flag on the first bottom tag with
             * the same factory_follow_tag_id, so that tag can be chosen again.
             */
            override fun delete(bean: FollowTagBean) {
                adapter1.data.remove(bean)
                adapter1.notifyDataSetChanged()

                //取消已经选中
                val item=adapter2.data.firstOrNull { p->
                    return@firstOrNull p.factory_follow_tag_id==bean.factory_follow_tag_id
                }
                item?.isCheck=false
                adapter2.notifyDataSetChanged()
            }

            /**
             * The adapter has already flipped isCheck before this call, so the flag tells whether
             * the tag was just selected or deselected. The top list holds the same objects as the
             * bottom list, so both grids are redrawn to show the new flag.
             */
            override fun itemClick(bean: FollowTagBean) {
                if(bean.isCheck){
                    //选中就添加到标签上面
                    adapter1.data.add(0,bean)
                }else{
                    adapter1.data.remove(bean)
                }
                adapter1.notifyDataSetChanged()
                adapter2.notifyDataSetChanged()
            }
        }
    }
    private class RecyAdapter(val context: Context,
                              val type:Int,
                              var onClick: OnClick?=null):
        RecyclerView.Adapter<RecyAdapter.ViewHolder>(){
        /**
         * Filled by the dialog before the adapter is attached. Type 1 also grows here when a tag
         * is typed.
         */
        val data= mutableListOf<FollowTagBean>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view= LayoutInflater.from(context).inflate(R.layout.manu_item_factory_follow_dialog,parent,false)
            return ViewHolder(
                view
            )
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean=data[position]
            if(type==1){
                holder.btn_delete.visibility=ViewGroup.VISIBLE
                // A null id counts as an ordinary tag, so only an id of exactly -1 shows the text
                // field.
                if(bean.factory_follow_tag_id==null||bean.factory_follow_tag_id!=-1){
                    holder.ll_tag.visibility=ViewGroup.VISIBLE
                    holder.ed_tag.visibility=ViewGroup.GONE
                }else{
                    holder.ll_tag.visibility=ViewGroup.GONE
                    holder.ed_tag.visibility=ViewGroup.VISIBLE
                }
            }else{
                holder.btn_delete.visibility=ViewGroup.GONE
                holder.ll_tag.visibility=ViewGroup.VISIBLE
                holder.ed_tag.visibility=ViewGroup.GONE
            }
            if(bean.isCheck){
                holder.checkbox.setBackgroundResource(R.drawable.shape_ff5050_stroke_1)
                holder.checkbox.setTextColor2(R.color.cFF5050)
            }else{
                holder.checkbox.setBackgroundResource(R.drawable.shape_a0a2ad_stroke_1)
                holder.checkbox.setTextColor2(R.color.ca0a2ad)
            }
            holder.checkbox.text=bean.title

            //item点击事件
            holder.checkbox.setOnClickListener {
                // Listeners are set again on every bind, so a recycled holder always acts on the
                // bean now at its position.
                bean.isCheck=!bean.isCheck
                onClick?.itemClick(bean)
            }
            //删除按钮
            holder.btn_delete.setOnClickListener { onClick?.delete(bean) }

            //输入标签
            if(type==1&&bean.factory_follow_tag_id==-1){
                holder.ed_tag.setOnClickListener {
                    SoftInputUtil.showKeyboard(it)
                }
                // Action id 6 is EditorInfo.IME_ACTION_DONE. Returning true consumes the key, and
                // any other action falls through.
                holder.ed_tag.setOnEditorActionListener { v, actionId, event ->
                    if(actionId==6){
                        //完成键
                        val content=holder.ed_tag.text.toString()
                        if(!content.isNullOrBlank()){
                            // The size counts the input item, so with two tags already in the list
                            // the size is 3 and the toast is shown instead.
                            if(data.size<3){
                                val mBean=FollowTagBean(
                                    content,
                                    isCheck = true)
                                // The typed tag is marked as checked so it gets the red selected
                                // style, and it goes ahead of the input item.
                                data.add(0,mBean)
                                holder.ed_tag.setText("")
                                notifyDataSetChanged()
                            }else{
                                ToastUtil.toastShortCenter(
                                    context,
                                    "最多设置3个"
                                )
                            }
                        }else{
                            ToastUtil.toastShortCenter(
                                context,
                                "不能输入空格"
                            )
                        }

                        return@setOnEditorActionListener true
                    }
                    return@setOnEditorActionListener false
                }
            }

        }

        interface OnClick{
            fun itemClick(bean: FollowTagBean)
            fun delete(bean: FollowTagBean)
        }
        /**
         * Every item inflates the same layout, and onBindViewHolder switches between the tag frame
         * and the text field by visibility.
         */
        class ViewHolder(view: View):RecyclerView.ViewHolder(view){
            var checkbox:TextView=view.findViewById(R.id.checkbox)
            var btn_delete:ImageView=view.findViewById(R.id.btn_delete)
            var ed_tag:EditText=view.findViewById(R.id.ed_tag)
            var ll_tag:FrameLayout=view.findViewById(R.id.ll_tag)
        }
    }
}
