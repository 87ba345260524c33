// Stand-in for EaseUI's EaseChatExtendMenu (com.hyphenate.easeui.modules.chat): a row of extra chat actions (icon
// over label); a tap goes to the item's own listener, else to the input menu's onChatExtendMenuItemClick. The
// itemStrings/itemdrawables/itemIds slots hold the actions the app registers (0, 1, 5 and 6); 2 to 4 are unused.
package com.hyphenate.easeui.modules.chat

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalleza.haochang.R
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu

class EaseChatExtendMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), IChatExtendMenu {
    val itemStrings = intArrayOf(R.string.extend_item_picture, R.string.extend_item_take_picture, 0, 0, 0, R.string.extend_item_order, R.string.extend_item_phone)
    val itemdrawables = intArrayOf(
        android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_camera, 0, 0, 0,
        android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_call
    )
    val itemIds = intArrayOf(R.id.extend_item_picture, R.id.extend_item_take_picture, 0, 0, 0, R.id.extend_item_order, R.id.extend_item_phone)
    internal var onItemClick: ((Int, View) -> Unit)? = null

    init {
        registerMenuItem(itemStrings[0], itemdrawables[0], itemIds[0], null)
        registerMenuItem(itemStrings[1], itemdrawables[1], itemIds[1], null)
    }

    override fun clear() {
        removeAllViews()
    }

    override fun registerMenuItem(nameRes: Int, drawableRes: Int, itemId: Int, listener: View.OnClickListener?) {
        val item = TextView(context)
        item.id = itemId
        item.gravity = Gravity.CENTER
        item.setText(nameRes)
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0)
        item.setOnClickListener { v -> listener?.onClick(v) ?: onItemClick?.invoke(itemId, v) }
        addView(item, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}
