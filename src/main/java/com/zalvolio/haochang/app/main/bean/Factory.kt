/*
 * Only factory_id and company_name may be null; main_trade and tag are required.
 */
package com.zalvolio.haochang.app.main.bean

data class Factory(
        var factory_id: Int?,
        var company_name: String?,
        val main_trade: String,
        val tag: MutableList<String>
)
