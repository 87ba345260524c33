// Stand-in for EaseUI's IChatExtendMenu (com.hyphenate.easeui.modules.chat.interfaces): the grid of extra actions
// under the chat input row.
package com.hyphenate.easeui.modules.chat.interfaces

import android.view.View

interface IChatExtendMenu {
    fun clear()
    fun registerMenuItem(nameRes: Int, drawableRes: Int, itemId: Int, listener: View.OnClickListener?)
}
