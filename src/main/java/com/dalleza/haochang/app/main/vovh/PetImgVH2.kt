/*
 * Binds a pet entry whose content is a list of images. Each bind builds a fresh data set and
 * adapter for a nested three-column grid and turns every resource in the entry's list into one
 * grid item holding its thumbnail URL. Tapping any image, or the item as a whole, opens the pet
 * detail screen for the entry's id and user id. Creator inflates the item layout and passes its
 * listener to each new holder.
 */
package com.dalleza.haochang.app.main.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.vovh.ImgsVH2
import com.dalleza.haochang.app.general.vovh.ImgsVO2
import com.dalleza.haochang.app.main.activity.PetDetailActivity
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator

class PetImgVH2(view: View, var onClick: OnClick? = null) : PetBaseVH<PetImgVO2>(view) {

    /**
     * The view is looked up once, on first use, and then kept for the life of this holder, so
     * later binds reuse it.
     */
    val img_recy: RecyclerView by lazy {
        view.findViewById(R.id.img_recy)
    }
    val ll_item: LinearLayout by lazy { view.findViewById(R.id.ll_item) }

    override fun setData(data: PetImgVO2) {
        super.setData(data)

        // A new data set on every bind means images from an entry bound earlier never carry over
        // when the holder is recycled.
        val dataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
        val mAdapter = RvAdapter(dataSet)
        dataSet.registerDVRelation(
            ImgsVO2::class.java,
            ImgsVH2.Creator(object : ImgsVH2.OnClick {
                override fun onItemClick(position: Int) {
                    // A missing id or user id is sent as 0.
                    PetDetailActivity.start(context, data.id ?: 0, data.user_id ?: 0)
                }
            })
        )

        img_recy.layoutManager = GridLayoutManager(img_recy.context, 3)
        // Holders are bound many times, so the count check adds the divider only on the first bind
        // and spacing does not pile up.
        if (img_recy.itemDecorationCount == 0)
            img_recy.addItemDecoration(
                RecycleViewDivider(
                    img_recy.context,
                    0,
                    10,
                    R.color.cF7F8FA
                )
            )
        img_recy.adapter = mAdapter

        // Used only for its side effect: a resource with no thumbnail still adds an item, with a
        // null URL.
        data.list.map {
            val imgsVO = ImgsVO2()
            imgsVO.url = it.thumb?.url
            dataSet.appendData(imgsVO)
        }
        // Items are appended after the adapter is attached, so this call is what makes the grid
        // show them.
        dataSet.onDataSetChanged()
        ll_item.setOnClickListener {
            PetDetailActivity.start(context, data.id ?: 0, data.user_id ?: 0)
        }
    }

    class Creator(
        private val mItemInteract: OnClick? = null
    ) : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.vh_main_pet_img_2, parent, false)
            return PetImgVH2(view, mItemInteract)
        }
    }

    interface OnClick {
    }
}
