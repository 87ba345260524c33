// Stand-in for EaseUI's IChatPrimaryMenu (com.hyphenate.easeui.modules.chat.interfaces): the text row of the chat input menu.
package com.hyphenate.easeui.modules.chat.interfaces

import com.hyphenate.easeui.modules.chat.EaseInputMenuStyle

interface IChatPrimaryMenu {
    var menuShowType: EaseInputMenuStyle
}
