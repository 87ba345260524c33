package com.dalleza.haochang.app.manufacturer.manu.bean

/**
 * 基础数据
 */
data class FilterDiaBean(
        var id: Int? = null,
        var pid: Int? = null,
        var name: String? = null,
        // 首字母
        var first_key: String? = null,
        var child: MutableList<FilterDiaBean>? = null,
        var isChecked: Boolean? = false,

        val category_id: Int? = null, // int 商品分类ID
        val title: String? = null     // string 验厂标签标题
)
