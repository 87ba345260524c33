/*
 * Carries one banner entry for MainHeaderBannerVH to bind.
 */
package com.dalleza.haochang.app.main.vovh

import com.dalleza.haochang.app.main.bean.ShortCutBean
import com.dalleza.myrecyclerview.vovh.BaseVO

/***
 *
 * banner的V0
 *
 */
class MainHeaderBannerVO : BaseVO() {
    var bean: ShortCutBean? = null
}
