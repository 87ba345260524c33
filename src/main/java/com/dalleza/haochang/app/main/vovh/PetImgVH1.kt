/*
 * Shows a pet listing with text and one image: Creator inflates the item layout and builds the
 * holder, and setData lets PetBaseVH bind the shared fields before adding the thumbnail and a
 * click that opens the detail page.
 */
package com.dalleza.haochang.app.main.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.activity.PetDetailActivity
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator
import com.hyphenate.easeui.widget.EaseImageView

/**
 * desc : 宠物家 文字+单张图片
 */
class PetImgVH1(view: View, var onClick: OnClick? = null) : PetBaseVH<PetImgVO1>(view) {

    interface OnClick {
    }

    /**
     * The optional OnClick passed here is handed to every holder this creator builds.
     */
    class Creator(private val mItemInteract: PetImgVH1.OnClick? = null) : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.vh_main_pet_img_1, parent, false)
            return PetImgVH1(itemView, mItemInteract)
        }
    }

    //----------------------------------------------------------------------------------------------
    val ll_item: LinearLayout by lazy { view.findViewById<LinearLayout>(R.id.ll_item) }
    val img_z: EaseImageView by lazy { view.findViewById<EaseImageView>(R.id.img_z) }  //图片

    override fun setData(data: PetImgVO1) {
        super.setData(data)

        // A missing resource, thumb or url passes null to the loader.
        GlideCornerUtil.setHttpImage(context,data.resourceBean?.thumb?.url,img_z)

        ll_item.setOnClickListener {
            // Null listing or poster ids are passed as 0.
            PetDetailActivity.start(this.context,data.id?:0,data.user_id?:0)
        }
    }

}
