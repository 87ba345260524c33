/*
 * Binds a pet entry shown as one thumbnail. It picks a landscape or portrait frame from the
 * thumbnail's width and height, loads the image into the frame it picked, and opens the pet detail
 * screen when the item is tapped. Creator inflates the layout for each new holder.
 */
package com.dalleza.haochang.app.main.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.activity.PetDetailActivity
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator

class PetVideoVH(view: View, var onClick: OnClick? = null) : PetBaseVH<PetVideoVO>(view) {

    /**
     * Each view is nullable. If the layout has no view with that id, the lookup gives null and
     * every step that uses it is skipped.
     */
    val ll_item: LinearLayout? by lazy { itemView.findViewById(R.id.ll_item) }
    val rl_h: RelativeLayout? by lazy { itemView.findViewById(R.id.rl_h) }
    val rl_v: RelativeLayout? by lazy { itemView.findViewById(R.id.rl_v) }
    val img_h: ImageView? by lazy { itemView.findViewById(R.id.img_h) }
    val img_v: ImageView? by lazy { itemView.findViewById(R.id.img_v) }

    override fun setData(data: PetVideoVO) {
        super.setData(data)

        // Missing sizes count as 0, so a thumbnail with no dimensions takes the landscape branch,
        // because 0 >= 0.
        val x = data.resourceBean?.thumb?.x ?: 0
        val y = data.resourceBean?.thumb?.y ?: 0
        // Square or wider goes landscape: x 1920, y 1080 shows rl_h, while x 720, y 1280 shows
        // rl_v.
        if (x >= y) {
            // Both frames are set on every bind because a recycled holder may still be showing the
            // other one.
            rl_h?.visible()
            rl_v?.gone()
            img_h?.let {
                GlideCornerUtil.setHttpImage(context, data.resourceBean?.thumb?.url ?: "", it)
            }
        } else {
            rl_h?.gone()
            rl_v?.visible()
            img_v?.let {
                GlideCornerUtil.setHttpImage(context, data.resourceBean?.thumb?.url ?: "", it)
            }
        }
        ll_item?.setOnClickListener {
            PetDetailActivity.start(context, data.id ?: 0, data.user_id ?: 0)
        }
    }

    class Creator(
        private val mItemInteract: OnClick? = null
    ) : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.vh_main_pet_video, parent, false)
            return PetVideoVH(view, mItemInteract)
        }
    }

    interface OnClick {}
}
