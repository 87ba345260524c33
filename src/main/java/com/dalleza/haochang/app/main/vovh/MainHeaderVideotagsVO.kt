/*
 * Carries one tag entry, including its checked flag, for MainHeaderVideotagsVH.
 */
package com.dalleza.haochang.app.main.vovh

import com.dalleza.haochang.app.main.bean.ShortCutBean
import com.dalleza.myrecyclerview.vovh.BaseVO

/***
 *
 * 按钮状态的V0
 *
 */
class MainHeaderVideotagsVO : BaseVO() {
    var bean: ShortCutBean? = null
}
