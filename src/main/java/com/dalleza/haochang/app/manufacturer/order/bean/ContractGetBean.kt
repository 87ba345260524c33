package com.dalleza.haochang.app.manufacturer.order.bean

// 合同文件返回值类
data class ContractGetBean(
    val id: Int?, // 合同id
    val order_no: String?, // 订单编号
    val action: Int?, // 合同状态
    val attach: List<String>?, // 合同文件的预览地址
    val remark: String?    // 合同备注信息
)
