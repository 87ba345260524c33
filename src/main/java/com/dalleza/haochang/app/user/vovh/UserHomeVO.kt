/*
 * Carries the viewed user's id and their home-page data to UserHomeVH.
 */
package com.dalleza.haochang.app.user.vovh

import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.myrecyclerview.vovh.BaseVO

class UserHomeVO : BaseVO() {

    var user_id: Int? = null

    var bean: HomeIndexBean? = null
}
