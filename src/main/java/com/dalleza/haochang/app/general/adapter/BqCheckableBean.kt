package com.dalleza.haochang.app.general.adapter

/**
 * - 标签
 */
data class BqCheckableBean(var id: Int?, var msg: String, var isChecked: Boolean)
