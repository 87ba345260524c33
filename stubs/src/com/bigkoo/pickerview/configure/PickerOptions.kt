// Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview.configure): what the builders set.
package com.bigkoo.pickerview.configure

import android.content.Context
import android.graphics.Color
import java.util.Calendar

class PickerOptions(val context: Context) {
    var submitText = "确定"
    var cancelText = "取消"
    var titleText = ""
    var titleColor = Color.BLACK
    var submitColor = Color.rgb(0x05, 0x7D, 0xFF)
    var cancelColor = Color.rgb(0x05, 0x7D, 0xFF)
    /**
     * White here; Android-PickerView's default title background is light grey, 0xFFF5F5F5.
     */
    var titleBgColor = Color.WHITE
    var textColorCenter = Color.rgb(0x2A, 0x2A, 0x2A)
    var option1 = 0
    var option2 = 0
    var option3 = 0
    var isDialog = false
    var startDate: Calendar? = null
    var endDate: Calendar? = null
}
