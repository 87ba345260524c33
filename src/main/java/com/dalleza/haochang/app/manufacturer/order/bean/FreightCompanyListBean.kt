/*
 * Holds one freight company entry, with every field nullable so missing values don't fail.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

/**
 * Only pinying and isCheck are mutable, defaulting to null and false.
 */
data class FreightCompanyListBean(
    val freight_company_id: Int?,//id
    val code: String?,//编码
    val title: String?,//名称
    val pinyin: String?,//拼音
    val url: String?,//路径
    val logo: String?,//logo
    val weight: Int?,
    val status: Int?,
    var pinying:String?=null,
    var isCheck:Boolean? = false,

    ){
}
