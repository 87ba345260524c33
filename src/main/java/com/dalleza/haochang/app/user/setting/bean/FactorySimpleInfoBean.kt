/*
 * Holds the factory status and amounts, all nullable, from the simple-info request.
 */
package com.dalleza.haochang.app.user.setting.bean

data class FactorySimpleInfoBean(
    val status: Int?, //工厂状态
    val order_num: Double?, //当期云工厂服务费统计
    val balance_num: Double?, //当前公会应收余额
    val withdraw_amount: Double?, //当前可提现金额
)
