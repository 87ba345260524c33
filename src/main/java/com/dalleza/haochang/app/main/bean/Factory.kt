/*
 * Every field defaults to null, so Factory() builds an empty instance.
 */
package com.dalleza.haochang.app.main.bean

data class Factory(
    var factory_id:Int?=null,

    var company_name:String?=null,

    val main_trade: String?=null,

    val tag: List<String>?=null
)
