package com.dalleza.haochang.app.manufacturer.manu.bean

/**
 * 关注标签
 */
data class FollowTagBean(
        val title: String?, // string 标签名称
        val factory_follow_tag_id: Int? = null, // int 该标签对应的tag_id
        val goods_collect_tag_id: Int? = null, // int 该标签对应的tag_id
        val category_id: Int? = null, // int 标签分类ID
        var isCheck: Boolean = false) {

}
