// Stand-in for EaseUI's EaseInputMenuStyle (com.hyphenate.easeui.modules.chat): which buttons the input row shows.
// The stand-in's row has neither voice nor emoji buttons, so this is its only style.
package com.hyphenate.easeui.modules.chat

enum class EaseInputMenuStyle {
    DISABLE_VOICE_EMOJICON
}
