package com.dalleza.haochang.app.manufacturer.manu.bean

/**
 * 验厂主页面
 */
data class Productivity(
        val product_employee: Int? = null,           // int 工人数
        val design_employee: Int? = null,            // int 打版师数
        val proofing_employee: Int? = null,          // int 拷贝师数
        val proofing_day: Int? = null,               // int 最快拷贝天数
        val annual_month_value: Int? = null,         // int 月产值
        val special_tech : String? = null,           // string 特殊工艺
        val qc_employee : String? = null,            // string
        val qc_group : String? = null,               // string 品管组
        val foundry_model_text : String? = null,     // string
        val quality_certification : String? = null,  // string//品质证书

        val management_system_certification : String? = null   // string//管理体系证书
)
