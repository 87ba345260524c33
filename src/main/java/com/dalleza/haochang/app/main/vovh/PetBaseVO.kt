package com.dalleza.haochang.app.main.vovh

import com.dalleza.myrecyclerview.vovh.BaseVO

/**
 * desc : 宠物家信息基类: the fields every row type shares, filled by PetPresenter.formatPetBaseVO
 * and shown by PetBaseVH.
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
