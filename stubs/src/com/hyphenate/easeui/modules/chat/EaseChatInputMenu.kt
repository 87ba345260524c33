// Stand-in for EaseUI's EaseChatInputMenu (com.hyphenate.easeui.modules.chat): a text field with a "+" button that
// shows the extend menu and a send button that passes the text to onSendMessage and clears the field.
package com.hyphenate.easeui.modules.chat

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.hyphenate.easeui.modules.chat.interfaces.ChatInputMenuListener
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu
import com.hyphenate.easeui.modules.chat.interfaces.IChatPrimaryMenu

class EaseChatInputMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: ChatInputMenuListener? = null
    private val extendMenu = EaseChatExtendMenu(context)
    val primaryMenu: IChatPrimaryMenu = PrimaryMenu(context)

    init {
        orientation = VERTICAL
        addView(primaryMenu as View)
        extendMenu.visibility = View.GONE
        extendMenu.onItemClick = { itemId, view -> listener?.onChatExtendMenuItemClick(itemId, view) }
        addView(extendMenu)
    }

    fun getChatExtendMenu(): IChatExtendMenu = extendMenu

    fun setChatInputMenuListener(listener: ChatInputMenuListener) {
        this.listener = listener
    }

    /**
     * With no voice or emoji buttons, onExpressionClicked and onPressToSpeakBtnTouch are never
     * called here, unlike EaseUI.
     */
    private inner class PrimaryMenu(context: Context) : LinearLayout(context), IChatPrimaryMenu {
        /**
         * Assigning this only stores the value and changes no buttons, unlike EaseUI's primary
         * menu, where the style sets what shows.
         */
        override var menuShowType = EaseInputMenuStyle.DISABLE_VOICE_EMOJICON
        private val editText = EditText(context)

        init {
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    listener?.onTyping(s, start, before, count)
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(Button(context).apply {
                text = "+"
                setOnClickListener { extendMenu.visibility = if (extendMenu.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
            })
            addView(Button(context).apply {
                text = "发送"
                setOnClickListener {
                    val content = editText.text.toString()
                    if (content.isNotBlank()) {
                        listener?.onSendMessage(content)
                        editText.setText("")
                    }
                }
            })
        }
    }
}
