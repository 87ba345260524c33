package com.dalleza.haochang.app.user.user.bean

/**
 * Groups nullable total, today, yestoday and goods summaries with a nested list of strings.
 */
data class FactoryHomeBean(
    val total: Total?,
    val today: Today?,
    val yestoday: Yestoday?,
    val list: List<List<String>>?,
    val goods: Goods?
)
