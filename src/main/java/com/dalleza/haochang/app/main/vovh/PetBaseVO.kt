package com.dalleza.haochang.app.main.vovh

import com.dalleza.myrecyclerview.vovh.BaseVO

/**
 * The fields every pet post row shows (PetBaseVH); the image and video rows extend it.
 */
open class PetBaseVO : BaseVO() {
    var id: Int? = null
    var user_id: Int? = null
    var summary: String? = null
    var avatar: String? = null
    var nickname: String? = null
    var province: String? = null
    var city: String? = null
    var price: Double? = null
    var status: Int? = null
    var view_num: Int? = null
    var create_time: String? = null
}
