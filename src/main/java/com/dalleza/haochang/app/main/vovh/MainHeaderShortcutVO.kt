/*
 * Carries one quick-menu entry for MainHeaderShortcutVH to bind.
 */
package com.dalleza.haochang.app.main.vovh

import com.dalleza.haochang.app.main.bean.ShortCutBean
import com.dalleza.myrecyclerview.vovh.BaseVO

/***
 *
 * 头部快捷菜单的V0
 *
 */
class MainHeaderShortcutVO : BaseVO() {
    var bean: ShortCutBean? = null
}
