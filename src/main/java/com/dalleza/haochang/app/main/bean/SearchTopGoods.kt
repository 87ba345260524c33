/*
 * Pairs a nullable goods id with a nullable title; neither has a default value.
 */
package com.dalleza.haochang.app.main.bean

data class SearchTopGoods(val goods_id: Int?,val title: String?)
